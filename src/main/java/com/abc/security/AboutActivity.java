/*
 * Screen showing app information, with an up arrow that closes it and a button that opens a rating
 * dialog. onCreate inflates the layout, fills the version label and wires the button to
 * showCustomDialog. onOptionsItemSelected treats the home item as finish and passes every other
 * item to the superclass.
 */
package com.abc.security;

import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.abc.security.base.BaseActivity;
import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.padrasoft.app.R;

public class AboutActivity extends BaseActivity {
    TextView versionText;

    /**
     * Builds and shows a dialog through the RateMeDialog builder; every colour is read from resources at
     * the time of the call.
     */
    private void showCustomDialog() {
        RateMeDialog.Builder builder = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name));
        builder.setHeaderBackgroundColor(getResources().getColor(R.color.mainEnd));
        builder.setBodyBackgroundColor(getResources().getColor(R.color.black_gray));
        builder.setBodyTextColor(getResources().getColor(R.color.white));
        builder.showAppIcon(R.mipmap.ic_launcher);
        // The dialog opens with five stars preselected and a share button shown.
        builder.setDefaultNumberOfStars(5);
        builder.setShowShareButton(true);
        builder.setLineDividerColor(getResources().getColor(R.color.white55));
        builder.setRateButtonBackgroundColor(getResources().getColor(R.color.mainEnd));
        builder.setRateButtonPressedBackgroundColor(getResources().getColor(R.color.mainStart));
        builder.setOnRatingListener(new OnRatingListener() {
            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
            }

            public void onRating(OnRatingListener.RatingAction action, float rating) {
            }
        });
        builder.build().show(getFragmentManager(), "custom-dialog");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // This requires the theme to supply an action bar; the up arrow it enables is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.versionText = findViewById(R.id.subVersion);
        this.versionText.setText("1.0.5");
        // Each tap builds a fresh dialog, so colour resources are read again on every click.
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AboutActivity.this.showCustomDialog();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than home goes to the superclass; home closes the screen and reports the
        // event as handled.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
