// Stand-in for the Facebook Audience Network SDK: not the real SDK; the callbacks InterstitialAd delivers on the main looper.
package com.facebook.ads;

/** Callbacks of a Facebook interstitial. */
public interface InterstitialAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
