/*
 * Names the SQLite database, its single radio stations table, the schema version and every column
 * key, as public static constants shared by code that reads and writes station rows.
 */
package com.helper.database;

public class DatabaseConsts {

    //databases
    public static final String s_DATABASE_NAME = "RADIO_STATIONS_DATABASE";
    public static final String s_TABLE_NAME = "RADIO_STATIONS_TABLE";
    public static final int s_DATABASE_VERSION = 1;

    //Table indexes
    public static final String s_COLUMN_ID_KEY = "COLUMN_ID_KEY";//element number
    public static final String s_COLUMN_COUNTRY_KEY = "COLUMN_COUNTRY_KEY";
    public static final String s_COLUMN_NAME_OF_RADIO_STATION_KEY = "COLUMN_NAME_OF_RADIO_STATION_KEY";//name of radio station
    public static final String s_COLUMN_STREAM_KEY = "COLUMN_STREAM_KEY";//stream link
    public static final String s_COLUMN_CATEGORIES_KEY = "COLUMN_CATEGORIES_KEY";
    /**
     * The stored column name is the string value "COLUMN_IMAGE_KEY", not the constant's name, so
     * raw SQL must use that value.
     */
    public static final String s_COLUMN_IMAGE_URL_KEY = "COLUMN_IMAGE_KEY";
    public static final String s_COLUMN_WEBSITE_KEY = "COLUMN_WEBSITE_KEY";
    public static final String s_COLUMN_FAVORITE_KEY = "COLUMN_FAVORITE_KEY";

    /**
     * These column keys keep alarm, enabled and bad-vote state in the same row as the station data
     * above.
     */
    public static final String s_COLUMN_LAST_SET_ALARM_VERSION_NUMBER = "COLUMN_LAST_SET_ALARM_VERSION_NUMBER";
    public static final String s_COLUMN_ALARM_SET_KEY = "COLUMN_ALARM_SET_KEY";
    public static final String s_COLUMN_STATION_ENABLED_KEY = "COLUMN_STATION_ENABLED";

    public static final String s_COLUMN_STATION_VOTED_AS_BAD_STATION_KEY = "COLUMN_STATION_VOTED_AS_BAD_STATION_KEY";

}
