// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not served by the registry.
package com.google.android.gms.ads;

public class AdRequest {
    /** The request went through but there was no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
