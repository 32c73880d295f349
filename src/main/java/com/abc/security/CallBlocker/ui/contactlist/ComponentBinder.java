/*
 * Assigns the given PermissionHelper directly to a ContactListFragment instance's permissionHelper
 * field.
 */
package com.abc.security.CallBlocker.ui.contactlist;

import app.permission.PermissionHelper;

public final class ComponentBinder {
  public static void setPermissionHelper(ContactListFragment instance, PermissionHelper permissionHelper) {
    instance.permissionHelper=permissionHelper;
  }
}
