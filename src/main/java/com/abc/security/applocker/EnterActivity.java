package com.abc.security.applocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Decides whether to show the splash screen, the lock type setup, or the PIN/Pattern screen.
 */
public class EnterActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences mPrefs = getSharedPreferences("enter", Context.MODE_PRIVATE);
        boolean first = mPrefs.getBoolean("first_time", true);
        Intent intent;
        if (first) {
            SharedPreferences.Editor editor = mPrefs.edit();
            // commit writes synchronously, so the first-run flag is already false before the
            // splash starts and later launches skip it.
            editor.putBoolean("first_time", false).commit();


            intent = new Intent(EnterActivity.this, Splash.class);
            startActivity(intent);
            this.finish();
        } else {
            // These checks are not chained with else; each match starts its screen and finishes
            // this one. A mode other than "", "pin" or "pattern" starts nothing and leaves this
            // activity open.
            if (LockModeHolder.getLockMode().equals("")) {
                // The user hasn't set an Unlock type yet
                Intent i = new Intent(EnterActivity.this, SetLockTypeActivity.class);
                startActivity(i);
                this.finish();
            }

            if (LockModeHolder.getLockMode().equals("pin")) {
                // The user has an unlock PIN set
                intent = new Intent(EnterActivity.this, EnterNormalPIN.class);
                intent.putExtra("main", "true");
                startActivity(intent);
                this.finish();
            }

            if (LockModeHolder.getLockMode().equals("pattern")) {
                // The user has a pattern set
                intent = new Intent(EnterActivity.this, EnterPatternLock.class);
                intent.putExtra("main", "true");
                startActivity(intent);
                this.finish();
            }
        }
    }
}
