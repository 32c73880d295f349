/*
 * Lets the generated component inject an AddContactDialog; InjectableDialogFragment casts its
 * component to this type.
 */
package com.abc.security.CallBlocker.ui.blockcontact;

public interface AddContactDialogInjector {
    void inject(AddContactDialog bindingContainer);
}
