/*
 * Holds the app's fixed configuration values as public static constants: the version-check
 * interval, the more-apps search term, the content, privacy and more-apps links, and the ad and
 * analytics keys.
 */
package com.fenredex;

public class EntryValues {
    /**
     * The value is 24 * 60 * 60 * 1000 = 86400000, so any comparison against it must use
     * millisecond timestamps.
     */
    final public static int PERIOD_FOR_CHECKING_JSON_VERSION = 86400000;//24 hours in miliseconds

    final public static String DEFAULT_MORE_APPS_SEARCH_TERM = "ExampleDevStudio";

    final public static String CONTENT_DATA_JSON_LINK = "http://data.example/radiostations/api.json";

    final public static String LINK_TO_EXTERNAL_PRIVACY_POLICY = "https://policy.example/privacy-policy";

    final public static String LINK_ON_MORE_APPS_JSON = "https://data.example/more_apps.json";

    final public static String ADD_TO_APP = "YOUR_ADD_TO_APP_KEY";


    // Facebook Ad Placeholder
    final public static String FACEBOOK_INTERSTITIAL = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

    final public static String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    final public static String FLURRY = "YOUR_FLURRY_API_KEY";

}
