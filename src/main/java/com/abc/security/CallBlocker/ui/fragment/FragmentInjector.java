/*
 * Contract through which a component injects dependencies into a CallLogFragment.
 */
package com.abc.security.CallBlocker.ui.fragment;

public interface FragmentInjector {
    void inject(CallLogFragment fragment);
}
