/*
 * Sets a BlockedContactsFragment's PermissionHelper from outside; this must happen before
 * onResume, whose permission check uses it.
 */
package com.abc.security.CallBlocker.ui.blockedcontacts;

import app.permission.PermissionHelper;

public final class PermissionUtilInjector {
    public static void setSystemPermissionUtil(BlockedContactsFragment fragment, PermissionHelper permissionUtil) {
        fragment.systemPermissionUtil = permissionUtil;
    }
}
