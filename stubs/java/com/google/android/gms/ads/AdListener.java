// Stand-in for Google Mobile Ads (AdMob): not the real SDK; listener base class whose callbacks do nothing unless overridden.
package com.google.android.gms.ads;

/** Callbacks of an AdMob interstitial; all empty by default. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
