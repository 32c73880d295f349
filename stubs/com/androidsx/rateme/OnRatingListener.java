// Stand-in for RateMe (com.androidsx.rateme), not served by the registry.
package com.androidsx.rateme;

import android.os.Parcelable;

/** Told what the user did in the dialog; Parcelable so that it travels in the dialog's arguments. */
public interface OnRatingListener extends Parcelable {
    enum RatingAction {
        RATED, SHARED, DISMISSED
    }

    void onRating(RatingAction action, float rating);
}
