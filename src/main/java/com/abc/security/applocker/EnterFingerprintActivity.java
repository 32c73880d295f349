/*
 * Shows the fingerprint layout and starts fingerprint authentication as soon as the screen is
 * created. The outcome is only written to the debug log and does not change the screen.
 */
package com.abc.security.applocker;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.padrasoft.app.R;

import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;

public class EnterFingerprintActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_fingerprint);
        // The library must be initialized with a context before authenticate is called on the next
        // line.
        Reprint.initialize(this);
        Reprint.authenticate(new AuthenticationListener() {
            @Override
            public void onFailure(AuthenticationFailureReason reason, boolean fatal, CharSequence message, int tag, int code) {
                // A failure, fatal or not, only logs, so the screen stays open.
                Log.d("failure", "");
            }

            @Override
            public void onSuccess(int tag) {
                Log.d("success", "");
            }
        });
    }
}
