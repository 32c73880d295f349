/*
 * Shows a PIN pad for the package named by the "app" intent extra, along with that app's icon and
 * label, and checks the typed digits against PinStore.getPin() when Done is pressed. When the
 * "main" extra is "true", a correct PIN opens MainActivity. Otherwise a correct PIN sets the
 * AppLockStore status to "false", launches the target package and closes this screen. Both correct
 * and wrong attempts on that path are logged through LockLogger. An optional banner ad follows the
 * activity's pause, resume and destroy calls.
 */
package com.abc.security.applocker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.abc.security.license.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.padrasoft.app.R;

import java.util.Random;

public class EnterNormalPIN extends AppCompatActivity {
    private AdView adView;
    Button oneButton;
    Button twoButton;
    Button threeButton;
    Button fourButton;
    Button fiveButton;
    Button sixButton;
    Button sevenButton;
    Button eightButton;
    Button nineButton;
    Button zeroButton;
    Button deleteButton;
    Button doneButton;
    TextView appNameView;
    String appPackage;

    /**
     * Scratch copy of the field's text, re-read at the start of every click handler, so the
     * EditText rather than this string holds the entry.
     */
    String enteredPin = "";
    /**
     * Stays false unless the "main" extra is exactly "true"; it picks which success path the Done
     * button and launchApp take.
     */
    boolean fromMainScreen;
    String mainFlag;

    ImageView appIconView;
    EditText pinInput;

    AppLockStore appLockStore;
    LockLogger lockLogger;

    private AdView bannerAdView;

    /**
     * Returns null when the package is not installed, and setImageDrawable(null) then leaves the
     * icon view empty.
     */
    private Drawable getAppIcon(String pkg) {
        Drawable d;
        try {
            d = getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            d = null;
            e.printStackTrace();

        }
        return d;
    }

    /**
     * Returns null when the package is not found; TextView.setText(null) then shows an empty
     * label.
     */
    private String getAppLabel(String pkg) {
        String appName = null;
        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * When the screen was opened from the main screen, the package is ignored and MainActivity
     * opens instead. Otherwise nothing starts if the package has no launchable activity, because
     * getLaunchIntentForPackage returns null.
     */
    private void launchApp(String packageName) {
        Intent intent;
        if (fromMainScreen) {
            openMainScreen();
        } else {
            PackageManager manager = getPackageManager();
            intent = manager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                startActivity(intent);
            }
        }

    }

    /**
     * finish() removes the PIN screen so Back from MainActivity does not return to it.
     */
    private void openMainScreen() {
        Intent i = new Intent(EnterNormalPIN.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Three cases apply. If the "AbcMobileSecurity" flag in "config" is set, or
     * LicenseChecker.isLicensed returns false, the ad view is hidden. Only when the flag is unset
     * and the check returns true is bannerAdView assigned and an ad requested.
     */
    public void setupAds() {
        SharedPreferences sharedPreferences = getSharedPreferences("config", 0);
        if (sharedPreferences.getBoolean("AbcMobileSecurity", false)) {
            AdView ads1 = (AdView) findViewById(R.id.ads1);
            ads1.setVisibility(View.GONE);
            return;
        }

        if (!com.abc.security.LicenseChecker.isLicensed(this)) {
            AdView ads1 = (AdView) findViewById(R.id.ads1);
            ads1.setVisibility(View.GONE);
        } else {
            // This is the only place bannerAdView is assigned, so in both hidden cases it stays
            // null, which the lifecycle methods check for.
            this.bannerAdView = (AdView) findViewById(R.id.ads1);
            AdRequest adRequest;
            adRequest = new AdRequest.Builder().build();
            this.bannerAdView.loadAd(adRequest);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.enter_normal_pin);

        appLockStore = new AppLockStore(this);
        // This must come after setContentView, because findViewById needs the inflated layout.
        setupAds();

        Bundle extras = getIntent().getExtras();

        lockLogger = new LockLogger(this);
        appPackage = extras.getString("app");


        // If the "main" extra is absent, getString returns null and equals throws. The catch
        // swallows this and fromMainScreen keeps its default of false.
        try {
            mainFlag = extras.getString("main");
            fromMainScreen = mainFlag.equals("true");
        } catch (Exception ignored) {

        }


        Random rand = new Random();
        int chaosGenerator = rand.nextInt(5);

        pinInput = findViewById(R.id.pin_enter);


        appIconView = findViewById(R.id.appIconPIN);

        appNameView = findViewById(R.id.appNameTv);

        oneButton = findViewById(R.id.one);
        twoButton = findViewById(R.id.two);
        threeButton = findViewById(R.id.three);
        fourButton = findViewById(R.id.four);
        fiveButton = findViewById(R.id.five);
        sixButton = findViewById(R.id.six);
        sevenButton = findViewById(R.id.seven);
        eightButton = findViewById(R.id.eight);
        nineButton = findViewById(R.id.nine);
        zeroButton = findViewById(R.id.zero);
        deleteButton = findViewById(R.id.delete);
        doneButton = findViewById(R.id.done);


        appIconView.setImageDrawable(getAppIcon(appPackage));
        appNameView.setText(getAppLabel(appPackage));

        // Each digit handler reads the current field text and appends one digit. For example, a
        // field holding "12" becomes "123" when Three is pressed, and characters typed directly
        // into the field are kept too.
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = pinInput.getText().toString();
                pinInput.setText(enteredPin + "1");
            }
        });
        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = pinInput.getText().toString();
                pinInput.setText(enteredPin + "2");
            }
        });
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = pinInput.getText().toString();
                pinInput.setText(enteredPin + "3");
            }
        });
        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = pinInput.getText().toString();
                pinInput.setText(enteredPin + "4");
            }
        });
        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = pinInput.getText().toString();
                pinInput.setText(enteredPin + "5");
            }
        });
        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = pinInput.getText().toString();
                pinInput.setText(enteredPin + "6");
            }
        });
        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = pinInput.getText().toString();
                pinInput.setText(enteredPin + "7");
            }
        });
        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = pinInput.getText().toString();
                pinInput.setText(enteredPin + "8");
            }
        });
        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = pinInput.getText().toString();
                pinInput.setText(enteredPin + "9");
            }
        });
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = pinInput.getText().toString();
                pinInput.setText(enteredPin + "0");
            }
        });


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field stays empty, while "123" becomes "12".
                enteredPin = pinInput.getText().toString();
                // Remove only the last entered digit
                String out = enteredPin.isEmpty() ? enteredPin : enteredPin.substring(0, enteredPin.length() - 1);
                pinInput.setText(out);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole field text is compared with the stored PIN using String.equals, so
                // partial or longer entries never match.
                enteredPin = pinInput.getText().toString();
                if (fromMainScreen) {
                    if (PinStore.getPin().equals(enteredPin)) {
                        // Success here is logged under this app's own name string, not a package
                        // name.
                        lockLogger.logAttempt(getString(R.string.app_name), true);
                        openMainScreen();
                    }
                } else {
                    if (PinStore.getPin().equals(enteredPin)) {
                        // The lock status is cleared before the target app is launched and this
                        // screen finishes.
                        appLockStore.setLockStatus("false");
                        lockLogger.logAttempt(appPackage, true);
                        launchApp(appPackage);
                        finish();
                    } else {
                        Toast.makeText(EnterNormalPIN.this, getString(R.string.wrong_pin), Toast.LENGTH_LONG).show();
                        lockLogger.logAttempt(appPackage, false);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // bannerAdView is null whenever ads were hidden in setupAds, so each lifecycle method
        // checks it first.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

}
