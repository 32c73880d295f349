/*
 * Shows each log string as one row of the platform's simple_list_item_1 layout.
 */
package com.abc.security.applocker;

import android.content.Context;
import android.widget.ArrayAdapter;

public class LogAdapter extends ArrayAdapter<String> {

    public LogAdapter(Context context, String[] logs) {
        super(context, android.R.layout.simple_list_item_1, logs);
    }
}
