// Stand-in for Google Mobile Ads (AdMob): not the real SDK; an interstitial with no ad that reports loaded, opened and closed through its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * loadAd() reports onAdLoaded on the main looper and isLoaded() is then true until show();
 * show() on a loaded ad reports onAdOpened and then onAdClosed, also on the main looper.
 */
public final class InterstitialAd {

    private static final String TAG = "AdMobInterstitialAd";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        if (request == null) {
            throw new IllegalArgumentException("request is null");
        }
        loaded = false;
        Log.i(TAG, "loading ad unit " + adUnitId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; does nothing when no ad is loaded. */
    public void show() {
        if (!loaded) {
            Log.w(TAG, "show() with no loaded ad");
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                });
            }
        });
    }
}
