// Stand-in for RateMe (com.androidsx.rateme), not served by the registry: a star rating dialog whose Rate
// button opens the app's store page and whose Share button shares its link.
package com.androidsx.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final String packageName = args.getString("packageName");
        final String appName = args.getString("appName");
        int textColor = args.getInt("bodyTextColor");

        LinearLayout header = new LinearLayout(getActivity());
        header.setBackgroundColor(args.getInt("headerBackgroundColor"));
        if (args.getInt("icon") != 0) {
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(args.getInt("icon"));
            header.addView(icon);
        }
        TextView title = new TextView(getActivity());
        title.setText(appName);
        title.setTextColor(textColor);
        header.addView(title);
        View divider = new View(getActivity());
        divider.setBackgroundColor(args.getInt("lineDividerColor"));
        final RatingBar ratingBar = new RatingBar(getActivity());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(args.getInt("defaultStars"));
        LinearLayout body = new LinearLayout(getActivity());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(args.getInt("bodyBackgroundColor"));
        body.addView(header);
        body.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, 2);
        body.addView(ratingBar, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The body is built in code, and Rate, Not now and Share are the AlertDialog's standard
        // buttons, where the library inflates its own layout with its own buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(body)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(OnRatingListener.RatingAction.RATED, ratingBar.getRating());
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + packageName)));
                        }
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(OnRatingListener.RatingAction.DISMISSED, ratingBar.getRating());
                    }
                });
        if (args.getBoolean("showShareButton")) {
            builder.setNeutralButton("Share", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    report(OnRatingListener.RatingAction.SHARED, ratingBar.getRating());
                    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, appName + " " + STORE_PAGE + packageName);
                    startActivity(Intent.createChooser(share, appName));
                }
            });
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                StateListDrawable background = new StateListDrawable();
                background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt("rateButtonPressedBackgroundColor")));
                background.addState(new int[0], new ColorDrawable(args.getInt("rateButtonBackgroundColor")));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackground(background);
            }
        });
        return dialog;
    }

    private void report(OnRatingListener.RatingAction action, float rating) {
        OnRatingListener listener = getArguments().getParcelable("listener");
        if (listener != null) listener.onRating(action, rating);
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("packageName", packageName);
            args.putString("appName", appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("headerBackgroundColor", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("bodyBackgroundColor", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("bodyTextColor", color);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt("icon", icon);
            return this;
        }

        public Builder setDefaultNumberOfStars(int stars) {
            args.putInt("defaultStars", stars);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean("showShareButton", show);
            return this;
        }

        public Builder setLineDividerColor(int color) {
            args.putInt("lineDividerColor", color);
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            args.putInt("rateButtonBackgroundColor", color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("rateButtonPressedBackgroundColor", color);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(new Bundle(args));
            return dialog;
        }
    }
}
