/*
 * Lets the user choose pattern or PIN locking with two switches and then opens the matching setup
 * screen. Opening it clears the stored lock mode. Each switch listener writes a mode through
 * LockModeHolder and then flips the other switch, so the two listeners end up calling each other.
 * The start button reads both switches and either moves on, finishing this screen, or shows a hint
 * when neither is on.
 */
package com.abc.security.applocker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.padrasoft.app.R;

    public class SetLockTypeActivity extends AppCompatActivity {
        SwitchCompat pinSwitch, patternSwitch;
        Button startButton;
        Context context;


        /**
         * Finishing here takes this chooser off the back stack once the pattern setup opens.
         */
        private void navigateToPatternLock() {
            Intent i = new Intent(this, SetPatternLockActivity.class);
            startActivity(i);
            finish();
        }

        private void navigateToPinSetup() {
            Intent i = new Intent(this, SetNormalPIN.class);
            i.putExtra("try", "true");
            startActivity(i);
            finish();
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.set_lock_type);
            context = this;
            patternSwitch = findViewById(R.id.setPattern);
            pinSwitch = findViewById(R.id.setNormalPINSwitch);
            startButton = findViewById(R.id.strt);

            // Starts from an empty mode, so only a switch change writes a real one.
            LockModeHolder.setLockMode("", context);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At most one branch can match, since turning either switch on turns the other
                    // off through the listeners below.
                    if (patternSwitch.isChecked() && !pinSwitch.isChecked()) {
                        navigateToPatternLock();
                    }
                    if (!patternSwitch.isChecked() && pinSwitch.isChecked()) {
                        navigateToPinSetup();
                    }
                    if (!patternSwitch.isChecked() && !pinSwitch.isChecked()) {
                        Toast.makeText(context, context.getString(R.string.select_lock_type), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The two switches are kept mutually exclusive
            pinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {


                    // setChecked on the other switch fires that switch's listener only if its
                    // state changes, so that listener can overwrite the mode just written. For
                    // example, turning this on while pattern is on writes "pin", then the pattern
                    // listener writes "tp", and its setChecked(true) on this switch does nothing.
                    if (isChecked) {
                        LockModeHolder.setLockMode("pin", context);
                        patternSwitch.setChecked(false);
                    }
                    if (!isChecked) {
                        LockModeHolder.setLockMode("tp", context);
                        patternSwitch.setChecked(true);
                    }
                }
            });

            patternSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {


                    if (isChecked) {
                        LockModeHolder.setLockMode("pattern", context);
                        pinSwitch.setChecked(false);
                    }
                    // Turning pattern off turns PIN on, so after any toggle the switches are not
                    // both off. Turning PIN off writes "tp", then this listener runs with
                    // isChecked true and writes "pattern".
                    if (!isChecked)

                    {
                        LockModeHolder.setLockMode("tp", context);
                        pinSwitch.setChecked(true);
                    }


                }

            });


        }


    }
