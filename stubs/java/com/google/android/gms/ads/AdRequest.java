// Stand-in for Google Mobile Ads (AdMob): not the real SDK; an empty ad request built with AdRequest.Builder.
package com.google.android.gms.ads;

/** A request for an ad; carries nothing in this stand-in. */
public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an AdRequest. */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
