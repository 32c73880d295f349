/*
 * Asks for a new PIN twice. When the two entries match and are not empty, it stores the PIN with
 * PinStore, sets the lock mode to "pin" and closes.
 */
package com.abc.security.applocker;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.padrasoft.app.R;

public class SetNormalPIN extends androidx.appcompat.app.AppCompatActivity {

    EditText pinInputBox, confirmPinInputBox;
    Button setNormalPIN;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_normal_pin);
        pinInputBox = findViewById(R.id.setPIN);
        confirmPinInputBox = findViewById(R.id.confirm);
        setNormalPIN = findViewById(R.id.setNormalPIN);
        setNormalPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String PIN, cPin;
                PIN = pinInputBox.getText().toString();
                cPin = confirmPinInputBox.getText().toString();

                // An empty PIN is not stored, even when both boxes are empty.
                if (!PIN.isEmpty() && PIN.equals(cPin)) {
                    // Reads the first box again, which equals PIN here. The mode is written only
                    // after the PIN is stored, and finish returns to whatever screen lies below,
                    // since the chooser finished itself.
                    PinStore.savePin(pinInputBox.getText().toString(), SetNormalPIN.this);
                    LockModeHolder.setLockMode("pin",SetNormalPIN.this);
                    finish();
                }

                // This check also runs after finish() on success, but the strings match then, so
                // no toast appears. Any difference, including one empty box, shows the mismatch
                // message.
                if (!PIN.equals(cPin))
                    Toast.makeText(SetNormalPIN.this, getString(R.string.not_matched), Toast.LENGTH_LONG).show();

            }
        });
    }



}
