/*
 * Dialog button listener that opens the device's auto-start permission screen through
 * AutoStartPermissionHelper, using MainActivity's current instance.
 */
package com.abc.security.hilt

import android.content.DialogInterface

import com.abc.security.license.MainActivity
import com.judemanutd.autostarter.AutoStartPermissionHelper

object AutoStartDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AutoStartPermissionHelper.getInstance().getAutoStartPermission(MainActivity.instance)
    }
}
