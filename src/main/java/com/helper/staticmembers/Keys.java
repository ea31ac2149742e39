/*
 * String key constants whose values are exactly their own names, grouped by name into sleep and
 * alarm timers, bundle values, user selections, prefixes, JSON version tracking, car mode and the
 * last played station. Because every value is unique, no two keys collide. Changing a value
 * changes the key string every reader sees, while renaming only the constant does not.
 */
package com.helper.staticmembers;

public class Keys {
    public final static String s_KEY_FOR_CURRENT_SLEEP_TIMER_ACTIVE_VERSION ="s_KEY_FOR_CURRENT_SLEEP_TIMER_ACTIVE_VERSION";
    /**
     * The radio alarm and sleep alarm intent ids have separate keys, so one never overwrites the
     * other.
     */
    public final static String s_KEY_FOR_RADIO_ALARM_INTENT_ID = "s_KEY_FOR_RADIO_ALARM_INTENT_ID";
    public final static String s_KEY_FOR_SLEEP_ALARM_INTENT_ID = "s_KEY_FOR_SLEEP_ALARM_INTENT_ID";
    public final static String s_KEY_LAST_PLAYED_STATION_DATABASE_ID = "s_KEY_LAST_PLAYED_STATION_DATABASE_ID";

    /**
     * The previous and active list keys differ only by the PRIVIOUSLY word, so check which one a
     * caller reads before swapping them.
     */
    public final static String s_KEY_BUNDLE_PRIVIOUSLY_ACTIVE_LIST_ENUM_VALUE ="s_KEY_BUNDLE_PRIVIOUSLY_ACTIVE_LIST_ENUM_VALUE";

    public final static String s_KEY_BUNDLE_ACTIVE_LIST_ENUM_VALUE ="s_KEY_BUNDLE_ACTIVE_LIST_ENUM_VALUE";

    public final static String s_KEY_FOR_TIMER_SLEP_ON ="s_KEY_FOR_TIMER_SLEP_ON";

    public final static String s_KEY_BUNDLE_CURRENT_COUNTRY = "s_KEY_BUNDLE_CURRENT_COUNTRY";

    public final static String s_KEY_BUNDLE_CURRENT_GENRE = "s_KEY_BUNDLE_CURRENT_GENRE";

    public final static String s_KEY_CURRENT_COUNTRY_USER_LAST_SELECTION = "s_KEY_CURRENT_COUNTRY_USER_LAST_SELECTION";
    public final static String s_KEY_CURRENT_GENRE_USER_LAST_SELECTION = "s_KEY_CURRENT_GENRE_USER_LAST_SELECTION";


    /**
     * These three are named as prefixes, unlike the complete keys around them.
     */
    public final static String s_KEY_PREFIX_FOR_COUNTRY_LOCALIZED_NAME = "s_KEY_PREFIX_FOR_COUNTRY_LOCALIZED_NAME";
    public final static String s_KEY_PREFIX_FOR_FOR_COUNTRY_FLAG_IMAGE_URL = "s_KEY_PREFIX_FOR_FOR_COUNTRY_FLAG_IMAGE_URL";
    public final static String s_KEY_PREFIX_FOR_GENRE_ID_LOCALIZED_VALUE = "s_KEY_PREFIX_FOR_GENRE_ID_LOCALIZED_VALUE";
    public final static String s_KEY_JSON_CURENT_VERSION_OF_JSON_IN_APP = "s_KEY_JSON_CURENT_VERSION_OF_JSON_IN_APP";

    public final static String s_KEY_CRA_MODE_ACT_INVOKED_FROM_NOW_PLAYING_ACT = "s_KEY_CRA_MODE_ACT_INVOKED_FROM_NOW_PLAYING_ACT";
    public final static String s_KEY_CAR_MODE_ACTIVE = "s_KEY_CAR_MODE_ACTIVE";

    public final static String s_KEY_DATABASE_OF_RADIO_STATIONS_EMPTY = "s_KEY_DATABASE_OF_RADIO_STATIONS_EMPTY";

    public final static String s_KEY_LAST_TIME_JSON_CHECKED = "s_KEY_LAST_TIME_JSON_CHECKED";

    public final static String s_KEY_LAST_PLAYED_STATION_FROM_GENERES = "s_KEY_LAST_PLAYED_STATION_FROM_GENERES";

    public final static String s_KEY_INDEX_OF_STATION_IN_CURRENTLY_ACTIVE_ARRAY = "s_KEY_INDEX_OF_STATION_IN_CURRENTLY_ACTIVE_ARRAY";
}
