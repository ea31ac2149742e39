// Stand-in for the Facebook Audience Network SDK: not the real SDK; an error code and message handed to InterstitialAdListener.onError.
package com.facebook.ads;

/** Why an ad could not be loaded. */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
