package com.abc.security.mmd.adapter.booster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class BoostAlarm extends android.content.BroadcastReceiver {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sets "booster" to "1" in the "pharid" file that BoosterFragment reads. commit() is
        // synchronous, so the write finishes before onReceive returns.
        preferences = context.getSharedPreferences("pharid", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("booster","1");
        editor.commit();
    }
}
