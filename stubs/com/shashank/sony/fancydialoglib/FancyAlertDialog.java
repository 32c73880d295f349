// Stand-in for FancyAlertDialog-Android (com.shashank.sony.fancydialoglib), not served by the registry:
// the Builder shows a platform AlertDialog whose two buttons call the listeners.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public final class FancyAlertDialog {

    private FancyAlertDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private String title, message, positiveBtnText, negativeBtnText;
        private int backgroundColor, positiveBtnBackground, negativeBtnBackground, icon;
        private Icon visibility = Icon.Gone;
        private Animation animation = Animation.POP;
        private boolean cancellable = true;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveBtnBackground = color;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveBtnText = text;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            this.negativeBtnBackground = color;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeBtnText = text;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int icon, Icon visibility) {
            this.icon = icon;
            this.visibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog and shows it. */
        public AlertDialog build() {
            // A platform AlertDialog with title, message and two text buttons stands in for the
            // library's own layout, so colors go on the window and buttons after show().
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancellable)
                    .setPositiveButton(positiveBtnText, clickTo(positiveListener))
                    .setNegativeButton(negativeBtnText, clickTo(negativeListener));
            if (visibility == Icon.Visible) builder.setIcon(icon);
            AlertDialog dialog = builder.create();
            dialog.show();
            if (backgroundColor != 0) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            if (positiveBtnBackground != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(positiveBtnBackground);
            if (negativeBtnBackground != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(negativeBtnBackground);
            View content = dialog.getWindow().getDecorView();
            // The library picks a window animation style per Animation value; here the decor view
            // is scaled or slid into place once the dialog is shown.
            if (animation == Animation.POP) {
                content.setScaleX(0.8f);
                content.setScaleY(0.8f);
                content.animate().scaleX(1f).scaleY(1f);
            } else if (animation == Animation.SIDE) {
                content.setTranslationX(-content.getResources().getDisplayMetrics().widthPixels);
                content.animate().translationX(0f);
            } else {
                content.setTranslationY(content.getResources().getDisplayMetrics().heightPixels);
                content.animate().translationY(0f);
            }
            return dialog;
        }

        private static DialogInterface.OnClickListener clickTo(final FancyAlertDialogListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.OnClick();
                }
            };
        }
    }
}
