// Stand-in for FabulousFilter (com.allattentionhere.fabulousfilter), not served by the registry: a bottom
// sheet showing the main content view, which hides the parent FAB while it is open.
package com.allattentionhere.fabulousfilter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AAH_FabulousFragment extends BottomSheetDialogFragment {
    private View mainContentView;
    private View viewMain;
    private FloatingActionButton parentFab;
    private int animationDuration = 500;

    public void setMainContentView(View view) {
        this.mainContentView = view;
    }

    public void setViewMain(View view) {
        this.viewMain = view;
    }

    public void setParentFab(FloatingActionButton fab) {
        this.parentFab = fab;
    }

    public void setAnimationDuration(int duration) {
        this.animationDuration = duration;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(mainContentView);
        if (viewMain != null) {
            // A plain fade of viewMain; the library instead morphs the sheet out of the parent
            // FAB.
            viewMain.setAlpha(0f);
            viewMain.animate().alpha(1f).setDuration(animationDuration);
        }
        if (parentFab != null) parentFab.hide();
    }

    /** Closes the sheet; the result is not handed on (no caller reads it). */
    public void closeFilter(Object result) {
        if (getDialog() != null && getDialog().isShowing()) dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (parentFab != null) parentFab.show();
    }
}
