/*
 * Fills in the two hooks of its base activity: the permission list, here only READ_CONTACTS, and a
 * contact list loaded through ContactsProvider for this activity.
 */
package com.abc.security;

import com.abc.security.base.BasePermissionActivity;
import com.abc.security.contacts.ContactInfo;
import com.abc.security.contacts.ContactsProvider;

import java.util.List;

public class ContactsActivity extends BasePermissionActivity {
    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{"android.permission.READ_CONTACTS"};
    }

    @Override
    protected List<ContactInfo> getContacts() {
        return ContactsProvider.getContacts(this);
    }
}
