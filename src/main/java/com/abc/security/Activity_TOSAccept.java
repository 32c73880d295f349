/*
 * Forwards straight to EnterActivity and finishes itself at once, so it shows nothing of its own
 * and does not stay on the back stack.
 */
package com.abc.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.abc.security.applocker.EnterActivity;

/**
 * Opened from the lock service's notification; enters the app through its lock.
 */
public class Activity_TOSAccept extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, EnterActivity.class));
        finish();
    }
}
