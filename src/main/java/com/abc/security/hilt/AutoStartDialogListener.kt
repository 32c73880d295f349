package com.abc.security.hilt

import android.content.DialogInterface

import com.abc.security.license.MainActivity

object AutoStartDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        f.k.a.a.O.a().k(MainActivity.instance)
    }
}
