// Stand-in for the Facebook Audience Network SDK: not the real SDK; an interstitial with no ad that reports loaded, displayed and dismissed through its listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * loadAd() reports onAdLoaded on the main looper; show() on a loaded ad reports
 * onInterstitialDisplayed and then onInterstitialDismissed, also on the main looper.
 * After destroy() pending callbacks are dropped and a new loadAd() reports onError.
 */
public class InterstitialAd implements Ad {

    private static final String TAG = "FBInterstitialAd";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = false;
        if (destroyed) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(InterstitialAd.this, new AdError(-1, "ad was destroyed"));
                    }
                }
            });
            return;
        }
        Log.i(TAG, "loading placement " + placementId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /** Shows the loaded ad; returns false and does nothing when no ad is loaded. */
    public boolean show() {
        if (!loaded || destroyed) {
            Log.w(TAG, "show() with no loaded ad");
            return false;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && listener != null) {
                            listener.onInterstitialDismissed(InterstitialAd.this);
                        }
                    }
                });
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
