package com.abc.security.license;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The web access protection accessibility service (res/xml/url_inceptor_service.xml). Home's web
 * access tile shows whether the user has enabled it in the accessibility settings.
 */
public class UrlInceptorService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
