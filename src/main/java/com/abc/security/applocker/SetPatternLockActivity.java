package com.abc.security.applocker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.abc.security.license.MainActivity;
import com.amnix.materiallockview.MaterialLockView;
import com.padrasoft.app.R;

import java.io.FileOutputStream;
import java.util.List;

public class SetPatternLockActivity extends AppCompatActivity {

    MaterialLockView patternView;
    Context context;
    Button savePatternButton;

    String pattern;

    /**
     * Writes the pattern string to the app-private file "pattern", replacing whatever it held
     * before, and then stores the "pattern" lock mode. Returns false when the write failed.
     */
    public boolean savePattern(String pattern){        FileOutputStream outputStream  = null;
        try {
            outputStream = context.openFileOutput("pattern",Context.MODE_PRIVATE);
            outputStream.write(pattern.getBytes());
            outputStream.flush();
            outputStream.close();
            LockModeHolder.setLockMode("pattern", context);
            return true;
        }
        catch (Exception e){
            try { if (outputStream != null) outputStream.close(); } catch (Exception ignored) { }
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pattern_lock);
        Log.d("Set"," pattern");
        context = this;
        savePatternButton = findViewById(R.id.save_pattern_cont);
        patternView = findViewById(R.id.patternLockView);
        patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {

            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String patternAsString) {
                super.onPatternDetected(pattern, patternAsString);

                // Remember the drawn pattern until it is saved
                SetPatternLockActivity.this.pattern = patternAsString;


            }

            @Override
            public void onPatternStart() {
                super.onPatternStart();
            }
        });

        savePatternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saves the pattern drawn last together with the "pattern" lock mode, then moves on
                // to MainActivity; with no pattern, or when it could not be saved, it stays.
                if (pattern == null || !savePattern(pattern)) return;
                Intent i = new Intent(context,MainActivity.class);
               startActivity(i);
                finish();

            }
        });
    }


}
