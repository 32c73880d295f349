/*
 * Shows the animated start screen, runs app-wide setup through AppInitializer and resets the
 * stored lock mode and lock status. It then waits for the start button, which opens the lock type
 * chooser.
 */
package com.abc.security.applocker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.padrasoft.app.R;

public class Splash extends AppCompatActivity {
    private Button startButton;
    Animation animation;
    TextView slogan;
    ImageView appIconSplash;
    Context context;
    SharedPreferences prefs;
    /**
     * Created in onCreate from this activity's context and used here only to set the lock status.
     */
    private AppLockStore appLockStore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        context = this;
        appLockStore = new AppLockStore(this);
        startButton = findViewById(R.id.start_now);
        prefs = context.getSharedPreferences("chosen_apps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        appIconSplash =  findViewById(R.id.appIconSplash);
        slogan =  findViewById(R.id.slogan);
        AppInitializer.init(context);
        // One animation object drives both the icon and the slogan, so they slide down together.
        animation = AnimationUtils
                .loadAnimation(context, R.anim.slide_down);
        appIconSplash.setAnimation(animation);
        slogan.setAnimation(animation);
        // Runs on every launch of this screen, so any previously chosen lock mode is cleared and
        // the lock status is set to "true" again.
        LockModeHolder.setLockMode("", this);
        appLockStore.setLockStatus("true");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Splash.this, SetLockTypeActivity.class);
                // Sends the "first" extra with the value "true". Finishing afterwards removes the
                // splash from the back stack, so Back from the chooser does not return here.
                i.putExtra("first", "true");
                startActivity(i);
                finish();


            }
        });
    }
}
