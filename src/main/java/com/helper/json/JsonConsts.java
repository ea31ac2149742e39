package com.helper.json;

/**
 * 
 * Keys used in the radio stations JSON
 *
 */

public class JsonConsts {

    //Top level lists
    public static final String TAG_STATIONS = "stations";
    /**
     * Each value is matched exactly against a key in the radio stations JSON, so a value can only
     * change together with the JSON itself.
     */
    public static final String TAG_COUNTRIES = "contries";
    public static final String TAG_GENERES = "genres";
    
    //Tags for Version
    public static final String TAG_JSON_FILE_VERSION = "version";
    
    //Tags for countries JSON
    public static final String TAG_COUNTRY_NAME = "countryName";
    public static final String TAG_COUNTRY_IMAGE_FLAG_URL = "contryFlagImageUrl";
    
    //Tags for a single radio station
    public static final String TAG_RADIO_STATION_NAME = "name";
    public static final String TAG_RADIO_STATION_IMAGE_URL = "imageUrl";
    public static final String TAG_RADIO_STATION_STREAM_URL = "streamUrl";
    public static final String TAG_RADIO_STATION_WEBSITE = "website";
    public static final String TAG_RADIO_STATION_CONTRY = "country";
    public static final String TAG_RADIO_STATION_CATEGORIES = "categories";
    public static final String TAG_RADIO_STATION_ENABLED = "enabled";
    
    
    
    /**
     * If passed to String.split, this holds no regular expression metacharacters, so it matches
     * only this exact text.
     */
    public static final String s_REGULAR_EXPRESSION_SEQUENCE_FOR_SPLITING_GENERES = "RADIO_STATIONS_RESG";

}
