/*
 * Builds a flat list of name and phone-number pairs from the device contacts provider.
 * getDeviceContacts asks PermissionHelper for the status of READ_CONTACTS and proceeds only when
 * toStringArray of that status is empty; otherwise it returns an empty list. It then walks every
 * contact and, for those flagged with a phone number, runs a second query for that contact's phone
 * rows, adding one DeviceContactEntity per row. The list is returned directly and the continuation
 * argument is not touched.
 */
package com.abc.security.contacts.datasource;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.abc.security.contacts.model.DeviceContactEntity;

import app.permission.PermissionHelper;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DeviceContactsDataSourceImpl implements DeviceContactsDataSource {
    private final Context context;
    private final PermissionHelper permissionUtil;

    public DeviceContactsDataSourceImpl(Context context, PermissionHelper permissionUtil) {
        this.context = context;
        this.permissionUtil = permissionUtil;
    }

    /**
     * The list has one entry, READ_CONTACTS, which covers both ContactsContract queries below.
     */
    private List<String> getRequiredPermissions() {
        return Arrays.asList(
                Manifest.permission.READ_CONTACTS
        );
    }

    @Override
    public Object getDeviceContacts(Continuation<? super List<DeviceContactEntity>> continuation) {
        List<Pair<String, Boolean>> permissionStatus =
                permissionUtil.checkPermissions(context, getRequiredPermissions());

        if (permissionUtil
                .toStringArray(permissionStatus)
                .length == 0
        ) {
            List<DeviceContactEntity> contacts = new ArrayList<>();
            ContentResolver contentResolver = context.getContentResolver();

            // Null projection, selection and sort order return all columns of every contact in the
            // provider's order.
            Cursor cur = contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
            );

            // A null or empty cursor skips the loop; a non-null cursor is still closed below.
            if ((cur != null ? cur.getCount() : 0) > 0) {
                while (cur != null && cur.moveToNext()) {
                    String id = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts._ID)
                    );
                    String name = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    );

                    // Contacts whose HAS_PHONE_NUMBER is 0 add nothing, so they are absent from
                    // the result.
                    if (cur.getInt(cur.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER
                    )) > 0
                    ) {
                        // The contact's _ID is bound as the selection argument, so only that
                        // contact's phone rows come back.
                        Cursor pCur = contentResolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id},
                                null
                        );
                        while (pCur != null && pCur.moveToNext()) {
                            String phoneNo = pCur.getString(
                                    pCur.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Phone.NUMBER
                                    )
                            );
                            // A contact with two numbers yields two entries sharing one name, and
                            // the name is null when DISPLAY_NAME is null.
                            contacts.add(new DeviceContactEntity(name, phoneNo));
                        }
                        // Each phone cursor is closed inside the outer loop before the next
                        // contact is queried.
                        if (pCur != null) {
                            pCur.close();
                        }
                    }
                }
            }
            if (cur != null) {
                cur.close();
            }

            System.out.println("contact list is " + contacts);

            return contacts;
        }

        return Collections.emptyList();
    }
}
