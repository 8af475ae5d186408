// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves. There is no
// ad network here, so every ad request ends as one with no fill does: loadAd reports
// onAdFailedToLoad (code ERROR_CODE_NO_FILL, or ERROR_CODE_INVALID_REQUEST when no ad unit id or
// size was set) to the listener set at that moment, later on the main thread. No ad is shown.
// Written from the app's callers only.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final String DOMAIN = "com.google.android.gms.ads";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /** Layouts may set the size and unit id as the attributes adSize and adUnitId. */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("adUnitId".equals(name)) {
                int res = attrs.getAttributeResourceValue(i, 0);
                adUnitId = res != 0 ? context.getString(res) : attrs.getAttributeValue(i);
            } else if ("adSize".equals(name) && "BANNER".equals(attrs.getAttributeValue(i))) {
                adSize = AdSize.BANNER;
            }
        }
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final LoadAdError error;
        if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
            error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                    "Invalid request: the ad unit id and ad size must be set.", DOMAIN);
        } else {
            error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
        }
        // Like a real request, the answer comes later on the main thread, so a listener set
        // right after loadAd still hears it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (!destroyed && listener != null) {
                    listener.onAdFailedToLoad(error);
                }
            }
        });
    }

    /**
     * Empty here, unlike the real AdView, which pauses and resumes its ad's processing.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
