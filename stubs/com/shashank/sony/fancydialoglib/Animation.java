// Stand-in for FancyAlertDialog-Android (com.shashank.sony.fancydialoglib), not served by the registry.
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP, SIDE, SLIDE
}
