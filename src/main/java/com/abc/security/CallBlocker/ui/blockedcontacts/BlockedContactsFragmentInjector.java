/*
 * Lets the generated component inject a BlockedContactsFragment; InjectableFragment casts its
 * component to this type.
 */
package com.abc.security.CallBlocker.ui.blockedcontacts;

public interface BlockedContactsFragmentInjector {
    void inject(BlockedContactsFragment bindingContainer);
}
