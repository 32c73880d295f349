/*
 * Callback that injectMembers casts its component to, passing the ContactListFragment.
 */
package com.abc.security.CallBlocker.ui.contactlist;

public interface FragmentInjector {
  void inject(ContactListFragment fragment);
}
