package com.abc.security.CallBlocker.ui.fragment2;

import app.permission.PermissionHelper;

public final class ComponentBinder {
  /**
   * Stores the helper on the target as given, so a null helper is not rejected.
   */
  public static void setStore(InjectTarget instance, PermissionHelper permissionHelper) {
    instance.permissionHelper=permissionHelper;
  }
}
