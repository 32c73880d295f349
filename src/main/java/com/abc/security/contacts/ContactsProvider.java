/*
 * One static query turns every phone-number row of the contacts provider into a ContactInfo, in
 * ascending display-name order, so a contact with several numbers yields one entry per number.
 */
package com.abc.security.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's phone contacts (needs READ_CONTACTS), sorted by name.
 */
public final class ContactsProvider {
    private ContactsProvider() {
    }

    public static List<ContactInfo> getContacts(Context context) {
        List<ContactInfo> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor yields an empty list, so callers never receive null.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                // Indexes 0 and 1 follow the projection order: display name, then number.
                contacts.add(new ContactInfo(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            cursor.close();
        }
        return contacts;
    }
}
