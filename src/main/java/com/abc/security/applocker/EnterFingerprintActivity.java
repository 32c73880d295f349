package com.abc.security.applocker;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.padrasoft.app.R;

import f.h.a.b.a.a;

public class EnterFingerprintActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_fingerprint);
        f.h.a.b.a.c.c(this);
        // Both listener methods only write a debug log entry with an empty message; neither opens
        // another screen nor closes this one.
        f.h.a.b.a.c.a(new f.h.a.b.a.b() {
            @Override
            public void a(a reason, boolean fatal, CharSequence message, int tag, int code) {
                Log.d("failure", "");
            }

            @Override
            public void b(int tag) {
                Log.d("success", "");
            }
        });
    }
}
