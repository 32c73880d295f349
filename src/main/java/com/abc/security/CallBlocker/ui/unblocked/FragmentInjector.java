package com.abc.security.CallBlocker.ui.unblocked;

public interface FragmentInjector {
  /**
   * InjectableFragment calls this once per new context wrapper and passes itself.
   */
  void inject(UnBlockedContactsFragment fragment);
}
