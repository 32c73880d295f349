// Stand-in for FancyAlertDialog-Android (com.shashank.sony.fancydialoglib), not served by the registry.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
