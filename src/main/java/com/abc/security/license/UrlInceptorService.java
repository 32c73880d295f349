/*
 * Takes one piece of address-like text from each accessibility event, turns it into a lower-case
 * host and checks it against the list read in onCreate. On a match it presses Back and names the
 * host in a toast. An event whose text isn't a parseable address is dropped without notice.
 */
package com.abc.security.license;

import android.accessibilityservice.AccessibilityService;
import android.net.Uri;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import com.abc.security.AntiVirus.AssetReader;
import com.padrasoft.app.R;

import java.util.List;
import java.util.Locale;

/**
 * The web access protection accessibility service (res/xml/url_inceptor_service.xml). Home's web
 * access tile shows whether the user has enabled it in the accessibility settings. It reads the
 * address that a browser shows and leaves the page when its host, or a domain above it, is on the
 * block list (assets/blocked_hosts.txt, one host a line).
 */
public class UrlInceptorService extends AccessibilityService {
    private List<String> blockedHosts;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once: events come at each change of a window's content.
        blockedHosts = AssetReader.readList(this, "blocked_hosts.txt");
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Prefers the first text the event carries. The source node is asked only when the event
        // has none, so node text never overrides event text.
        CharSequence text = event.getText().isEmpty() ? null : event.getText().get(0);
        AccessibilityNodeInfo source = text == null ? event.getSource() : null;
        if (source != null) text = source.getText();
        String host = hostOf(text);
        if (host == null) return;
        for (String blocked : blockedHosts) {
            // A suffix match needs the dot: with "example.com" listed, "m.example.com" is blocked
            // and "notexample.com" is not.
            if (host.equals(blocked) || host.endsWith("." + blocked)) {
                performGlobalAction(GLOBAL_ACTION_BACK);
                Toast.makeText(this, getString(R.string.web_access_blocked, host), Toast.LENGTH_LONG).show();
                // Stops at the first match, so one event gives one Back and one toast.
                return;
            }
        }
    }

    private static String hostOf(CharSequence text) {
        if (text == null) return null;
        String address = text.toString().trim();
        // Text with a space, such as a search phrase, yields no host.
        if (address.isEmpty() || address.contains(" ")) return null;
        String host = Uri.parse(address.contains("://") ? address : "http://" + address).getHost();
        return host == null ? null : host.toLowerCase(Locale.ROOT);
    }

    @Override
    public void onInterrupt() {
    }
}
