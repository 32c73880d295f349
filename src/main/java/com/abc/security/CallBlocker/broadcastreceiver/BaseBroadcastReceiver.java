/*
 * Base broadcast receiver whose onReceive does nothing, so subclasses can always chain to super.
 */
package com.abc.security.CallBlocker.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //do-nothing
    }
}
