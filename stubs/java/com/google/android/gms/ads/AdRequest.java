// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request. It carries
// nothing, as the app sets nothing on it. Written from the app's callers only.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The request was invalid, e.g. no ad unit id or ad size was set. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    /** The request was fine but no ad was returned for it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
