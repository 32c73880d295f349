// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not served by the registry: an ad
// slot that loads and shows nothing. Each load ends with onAdFailedToLoad(ERROR_CODE_NO_FILL), delivered on
// the main thread as the SDK delivers its callbacks, so that callers continue as they do without an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Nothing loads, so pause and resume have nothing to hold or restart. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
        mainThread.removeCallbacksAndMessages(null);
    }
}
