package com.abc.security.CallBlocker.ui.fragment;

import app.permission.PermissionHelper;

/**
 * Field setter for injecting dependencies into fragments.
 */
public final class FragmentFieldSetter {

    /**
     * Assigns the permissionHelper field to the fragment.
     */
    public static void assignField(CallLogFragment fragment, PermissionHelper permissionHelper) {
        // Overwrites any earlier value; the field must be visible within this package.
        fragment.permissionHelper = permissionHelper;
    }
}
