package com.abc.security.CallBlocker.ui.fragment2;

public interface FragmentInjector {
  /**
   * InjectableFragment calls this once per new context wrapper and passes itself.
   */
  void inject(InjectTarget fragment);
}
