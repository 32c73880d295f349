/*
 * Tests ContactsActivity, which asks for READ_CONTACTS and returns the device's contacts as its
 * result. Without a grant, the activity requests the permission, and a denial cancels and finishes
 * it. With the permission granted beforehand, a ContentProvider registered under the contacts
 * authority supplies one phone row, which the test reads back from the serializable extra of the
 * result intent.
 */
package com.abc.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.abc.security.base.BasePermissionActivity;
import com.abc.security.contacts.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    @Test
    public void refusedPermissionReturnsNothing() {
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // With no grant, setup alone makes the activity request the permission, so the shadow has
        // recorded it.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers the refusal directly, as the system would after its dialog.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void grantedPermissionReturnsTheDeviceContacts() {
        // Granted before the activity exists, so it reads contacts during setup instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering under ContactsContract.AUTHORITY routes the activity's contacts queries to
        // DeviceContacts.
        Robolectric.buildContentProvider(DeviceContacts.class).create(ContactsContract.AUTHORITY);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // The result is set during setup alone, with no user step.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<ContactInfo> contacts = (List<ContactInfo>) shadowOf(activity).getResultIntent()
                .getSerializableExtra(BasePermissionActivity.EXTRA_CONTACTS);
        assertEquals(1, contacts.size());
        assertEquals("Ann", contacts.get(0).getName());
        assertEquals("+15550100", contacts.get(0).getPhoneNumber());
    }

    /**
     * Contacts provider in which only query returns data; the other operations change nothing.
     */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns are whatever projection the caller asked for, and addRow needs exactly
            // as many values as columns, so this works only for a two-column projection, read as
            // name and then number.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any other URI gets an empty cursor with the same columns.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                cursor.addRow(new Object[]{"Ann", "+15550100"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
