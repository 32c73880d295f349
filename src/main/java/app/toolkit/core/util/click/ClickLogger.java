/*
 * Writes one debug log line naming a tapped view. The resource entry name of its id is used, and a
 * view whose id has no resource, such as NO_ID, falls back to its class's simple name.
 */
package app.toolkit.core.util.click;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

/**
 * Logs a tap on a view, by its resource name where it has one.
 */
public final class ClickLogger {
    private static final String TAG = "ClickLogger";

    /**
     * Never instantiated; only the static log is used.
     */
    private ClickLogger() {
    }

    public static void log(View view) {
        String name;
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            name = view.getClass().getSimpleName();
        }
        Log.d(TAG, "click on " + name);
    }
}
