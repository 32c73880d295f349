/*
 * Routes an unlock request to the screen for the stored lock mode, passes on the app name from the
 * "app" extra and closes itself.
 */
package com.abc.security.applocker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class UnlockActivity extends AppCompatActivity {

    private String appName = null;

        @Override
        public void onBackPressed() {
            super.onBackPressed();

        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Needs extras on the starting intent; without any, getExtras() returns null and this
            // line throws.
            appName = getIntent().getExtras().getString("app");

            // Forward to the unlock screen matching the stored lock mode
            if (LockModeHolder.getLockMode().contains("pattern")) {
                Intent intent = new Intent(this, EnterPatternLock.class);
                intent.putExtra("app", appName);
                startActivity(intent);
                finish();
            }

            if (LockModeHolder.getLockMode().contains("tp")) {
                Intent intent = new Intent(this, EnterNormalPIN.class);
                intent.putExtra("app", appName);
                startActivity(intent);
                finish();
            }

            // The "pin" mode also passes "pin" set to "true", while "tp" opens the same screen
            // without it. An empty mode, as Splash and the chooser leave it, matches no check, so
            // this activity stays open.
            if (LockModeHolder.getLockMode().contains("pin")) {
                Intent intent = new Intent(this, EnterNormalPIN.class);
                intent.putExtra("app", appName);
                intent.putExtra("pin", "true");
                startActivity(intent);
                finish();
            }
        }
    }
