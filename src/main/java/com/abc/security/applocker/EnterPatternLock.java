/*
 * Compares each pattern drawn on the lock view with the text in the private file "pattern", which
 * is read again on every attempt. A match goes to unlocked, which logs a success and then either
 * opens MainActivity or sets the lock store to "false" and starts the locked app. A mismatch
 * clears the drawing; for an app it also shows a toast and logs a failure.
 */
package com.abc.security.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.abc.security.license.MainActivity;
import com.amnix.materiallockview.MaterialLockView;
import com.padrasoft.app.R;

import java.io.FileInputStream;
import java.util.List;

/**
 * Asks for the stored pattern: from the main screen ("main" extra) it opens MainActivity, for a
 * locked app ("app" extra) it unlocks and launches that app.
 */
public class EnterPatternLock extends AppCompatActivity {
    MaterialLockView patternView;
    String appPackage;
    boolean fromMainScreen;
    AppLockStore appLockStore;
    LockLogger lockLogger;

    private String readPattern() {
        try {
            FileInputStream in = openFileInput("pattern");
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            return new String(bytes);
        } catch (Exception e) {
            // Any read error, including a missing file, gives an empty string.
            return "";
        }
    }

    private void unlocked() {
        if (fromMainScreen) {
            lockLogger.logAttempt(getString(R.string.app_name), true);
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // Marks the app as just unlocked before it is brought to the front.
            appLockStore.setLockStatus("false");
            lockLogger.logAttempt(appPackage, true);
            Intent intent = getPackageManager().getLaunchIntentForPackage(appPackage);
            // With no launch intent, as for a removed or non-launchable package, nothing starts,
            // yet this screen still finishes.
            if (intent != null) {
                startActivity(intent);
            }
        }
        // Closes the lock screen on both paths, so Back does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_pattern_lock);
        appLockStore = new AppLockStore(this);
        lockLogger = new LockLogger(this);
        appPackage = getIntent().getStringExtra("app");
        fromMainScreen = "true".equals(getIntent().getStringExtra("main"));
        patternView = findViewById(R.id.patternLockView);
        patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String patternAsString) {
                super.onPatternDetected(pattern, patternAsString);
                // Compares the view's string form of the pattern, so the saved file must hold
                // exactly that form.
                if (patternAsString.equals(readPattern())) {
                    unlocked();
                    return;
                }
                patternView.clearPattern();
                // From the main screen, a wrong pattern only clears the drawing; no toast and no
                // log entry.
                if (!fromMainScreen) {
                    Toast.makeText(EnterPatternLock.this, getString(R.string.wrong_pattern), Toast.LENGTH_LONG).show();
                    lockLogger.logAttempt(appPackage, false);
                }
            }
        });
    }
}
