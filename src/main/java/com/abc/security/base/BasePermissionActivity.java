/*
 * A subclass supplies the permissions and the contacts. onCreate either asks for the permissions
 * or, when all are already held, returns the contacts at once; onRequestPermissionsResult ends the
 * request the same way. The activity shows nothing of its own, and every path ends in finish.
 */
package com.abc.security.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.abc.security.contacts.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for getRequiredPermissions(); once all are granted it returns getContacts() to the caller
 * as the ArrayList extra EXTRA_CONTACTS. A refusal returns RESULT_CANCELED.
 */
public abstract class BasePermissionActivity extends AppCompatActivity {
    public static final String EXTRA_CONTACTS = "contacts";
    private static final int REQUEST_PERMISSIONS = 1;

    protected abstract String[] getRequiredPermissions();

    protected abstract List<ContactInfo> getContacts();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to ask for the whole list again. onCreate then
                // stops and the result callback takes over.
                ActivityCompat.requestPermissions(this, getRequiredPermissions(), REQUEST_PERMISSIONS);
                return;
            }
        }
        returnContacts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Any single denial turns the whole result into a refusal.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            returnContacts();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void returnContacts() {
        // The ArrayList goes in as a Serializable extra, so ContactInfo must be serializable for
        // the Intent to be delivered.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CONTACTS, new ArrayList<>(getContacts())));
        finish();
    }
}
