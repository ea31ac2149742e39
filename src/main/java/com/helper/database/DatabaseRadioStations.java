/*
 * Keeps the app's radio stations in one SQLite table and maps its rows to RadioStationObject
 * instances. The SQLiteOpenHelper base class calls onCreate to build the table on first open and
 * onUpgrade when DATABASE_VERSION rises. The public methods then read rows into objects or change
 * one flag column of a single row chosen by its integer ID. Each reader opens a database handle,
 * walks a cursor with the same column-to-setter mapping, then closes the cursor and the handle, so
 * each call stands alone. Boolean flags are stored as integers: writes go through
 * Utils.sGetIntValueFromBoolean and reads through Utils.sGetBooleanValueFromInt.
 */
package com.helper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.helper.staticmembers.Utils;

import java.util.ArrayList;

public class DatabaseRadioStations extends SQLiteOpenHelper {


    /**
     *  Database version 1
     *  This database holds all Radio Stations of the application.
     *
     **/

    private static final int DATABASE_VERSION = 1; // (UPDATE EVERY TIME YOU UPDATE DATABASE)
    /**
     * File name of the database on the device; changing it makes the helper open a new, empty
     * database instead of the existing one.
     */
    private static final String DATABASE_NAME = "RADIO_STATIONS_DATABASE";
    /**
     * Table name used by every query and update in this class.
     */
    private static final String TABLE_RADIO_STATIONS = "RADIO_STATIONS_TABLE";
    /**
     * Declared INTEGER PRIMARY KEY in onCreate, which in SQLite makes it the rowid, so every
     * lookup or update by ID below touches at most one row.
     */
    private static final String COLUMN_ID_KEY = "COLUMN_ID_KEY";
    private static final String COLUMN_NAME_OF_RADIO_STATION_KEY= "COLUMN_NAME_OF_RADIO_STATION_KEY";
    private static final String COLUMN_STREAM_KEY = "COLUMN_STREAM_KEY";
    private static final String COLUMN_WEBSITE_KEY = "COLUMN_WEBSITE_KEY";
    private static final String COLUMN_IMAGE_KEY = "COLUMN_IMAGE_KEY";
    private static final String COLUMN_COUNTRY_KEY = "COLUMN_COUNTRY_KEY";
    /**
     * Flag columns hold 0 or 1; onCreate gives favorite, alarm-set and voted-bad a default of 0
     * and enabled a default of 1, so a row inserted without them starts as an enabled, unflagged
     * station.
     */
    private static final String COLUMN_FAVORITE_KEY = "COLUMN_FAVORITE_KEY";
    private static final String COLUMN_ALARM_SET_KEY = "COLUMN_ALARM_SET_KEY";
    /**
     * Holds the integer written by setCurrentVersionOfAlarmForStationWithID and read back by
     * returnCurrentVersionOfAlarmForStationWithID; it is 0 until set.
     */
    private static final String COLUMN_LAST_SET_ALARM_VERSION_NUMBER = "COLUMN_LAST_SET_ALARM_VERSION_NUMBER";
    /**
     * Holds all of a station's genre identifiers in one string, joined by the separator that
     * ReturnAllGenresIdentifiresForCountry splits on.
     */
    private static final String COLUMN_CATEGORIES_KEY = "COLUMN_CATEGORIES_KEY";
    private static final String COLUMN_STATION_ENABLED = "COLUMN_STATION_ENABLED";
    /**
     * The table uses this string value as the column name, and its spelling differs from the
     * constant's name, so raw SQL written elsewhere must use the value.
     */
    private static final String COULUMN_STATION_VOTED_AS_BAD_STATION_KEY = "COLUMN_STATION_VOTED_AS_BAD_STATION_KEY";


    // constructor
    public DatabaseRadioStations(Context context) {
        // A null cursor factory selects the default cursor; the database file is opened or created
        // on the first getReadableDatabase or getWritableDatabase call, not here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    // create tables (invoked when the database is created for the first time)
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here sets the table layout; readers look columns up by name with
        // getColumnIndex, so reordering does not break them.
        String CREATE_RADIO_STATIONS_TABLE = "CREATE TABLE " + TABLE_RADIO_STATIONS + "(" +
                COLUMN_ID_KEY + " INTEGER PRIMARY KEY," +
                COLUMN_NAME_OF_RADIO_STATION_KEY + " TEXT," +
                COLUMN_STREAM_KEY + " TEXT," +
                COLUMN_WEBSITE_KEY + " TEXT," +
                COLUMN_IMAGE_KEY + " TEXT," +
                COLUMN_COUNTRY_KEY + " TEXT,"+
                COLUMN_FAVORITE_KEY + " INTEGER DEFAULT 0,"+
                COLUMN_ALARM_SET_KEY + "  INTEGER DEFAULT 0,"+
                COLUMN_LAST_SET_ALARM_VERSION_NUMBER + "  INTEGER DEFAULT 0,"+ /* if alarm is set for radio station, that alarm number will be set here */
                COLUMN_CATEGORIES_KEY + " TEXT," +
                COLUMN_STATION_ENABLED + " INTEGER DEFAULT 1,"+
                COULUMN_STATION_VOTED_AS_BAD_STATION_KEY + " INTEGER DEFAULT 0"+"" + ")";
        db.execSQL(CREATE_RADIO_STATIONS_TABLE);
    }


    // perform upgrade of database (invoked if application want's to increase version of the database)
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every station together with user state such as favorites,
        // alarm flags and voted-bad flags; onCreate then rebuilds it empty with the current
        // schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RADIO_STATIONS);
        onCreate(db);
    }


    /**
     *
     *  Database API
     *
     */



    public SQLiteDatabase returnPointerTowritebaleDatabse (){
        // Each call asks the helper for the writable database; the setter methods use it for their
        // single-row updates.
        return this.getWritableDatabase();
    }


    // Return all radio stations from database
    public ArrayList<RadioStationObject> mReturnAllRadioStations() {

        ArrayList<RadioStationObject> radioStationList = new ArrayList<RadioStationObject>();

        // ORDER BY gives callers ascending ID order; without it SQLite does not promise any row
        // order.
        String selectQuery = "SELECT * FROM " + TABLE_RADIO_STATIONS + " ORDER BY " + COLUMN_ID_KEY;

        // Each reader opens its handle here and closes it before returning, so no handle or cursor
        // is shared between calls.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);


        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned, not null.
        if (cursor.moveToFirst()) {
            do {
                RadioStationObject radioStationObject= new RadioStationObject();
                // Columns are found by name on every row; the same twelve-field mapping is
                // repeated in every full-row reader in this class, so a new column has to be added
                // to each of them.
                radioStationObject.setRadioStationDatabaseID(cursor.getInt(cursor.getColumnIndex(COLUMN_ID_KEY)));
                radioStationObject.setRadioStationName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_OF_RADIO_STATION_KEY)));
                radioStationObject.setRadioStationStream(cursor.getString(cursor.getColumnIndex(COLUMN_STREAM_KEY)));
                radioStationObject.setRadioStationWebsite(cursor.getString(cursor.getColumnIndex(COLUMN_WEBSITE_KEY)));
                radioStationObject.setRadioStationImageUrl(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_KEY)));
                radioStationObject.setRadioStationCountry(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_KEY)));
                radioStationObject.setRadioStationCategories(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORIES_KEY)));
                radioStationObject.setVersionNumberOfLastSetAlarm(cursor.getInt(cursor.getColumnIndex(COLUMN_LAST_SET_ALARM_VERSION_NUMBER)));
                // Flag columns are read as ints and turned into booleans, the read side of the
                // conversion the setters use when writing.
                radioStationObject.setRadioStationFavorite(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE_KEY))));
                radioStationObject.setRadioStationAlarmSet(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SET_KEY))));
                radioStationObject.setRadioStationEnabled(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_STATION_ENABLED))));
                radioStationObject.setRadioStationVotedAsBad(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COULUMN_STATION_VOTED_AS_BAD_STATION_KEY))));
                radioStationList.add(radioStationObject);
            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database it reads from; the list holds objects already
        // filled from the cursor, so it stays usable after both are closed.
        cursor.close();

        db.close();

        return radioStationList;

    }



    // returns station object with ID
    public RadioStationObject mReturnStationWithID(int radiostationID) {

        // Created before the query, so when no row has this ID the caller receives this fresh
        // object with none of the setters applied, never null.
        RadioStationObject radioStationObject= new RadioStationObject();
        // The int ID goes straight into the SQL text; because it is the primary key, at most one
        // row matches and the do-while body runs once at most.
        String selectQuery = "SELECT  * FROM " + TABLE_RADIO_STATIONS + " WHERE " + COLUMN_ID_KEY + "=" + radiostationID;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                radioStationObject.setRadioStationDatabaseID(cursor.getInt(cursor.getColumnIndex(COLUMN_ID_KEY)));
                radioStationObject.setRadioStationName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_OF_RADIO_STATION_KEY)));
                radioStationObject.setRadioStationStream(cursor.getString(cursor.getColumnIndex(COLUMN_STREAM_KEY)));
                radioStationObject.setRadioStationWebsite(cursor.getString(cursor.getColumnIndex(COLUMN_WEBSITE_KEY)));
                radioStationObject.setRadioStationImageUrl(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_KEY)));
                radioStationObject.setRadioStationCountry(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_KEY)));
                radioStationObject.setRadioStationCategories(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORIES_KEY)));
                radioStationObject.setVersionNumberOfLastSetAlarm(cursor.getInt(cursor.getColumnIndex(COLUMN_LAST_SET_ALARM_VERSION_NUMBER)));
                radioStationObject.setRadioStationFavorite(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE_KEY))));
                radioStationObject.setRadioStationAlarmSet(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SET_KEY))));
                radioStationObject.setRadioStationEnabled(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_STATION_ENABLED))));
                radioStationObject.setRadioStationVotedAsBad(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COULUMN_STATION_VOTED_AS_BAD_STATION_KEY))));
            } while (cursor.moveToNext());
        }

        cursor.close();

        db.close();

        return radioStationObject;

    }





    // delete all stations from table
    public void mDeleteAllStationsFromTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where-clause deletes every row; the table and its schema remain, so later inserts
        // need no onCreate.
        db.delete(TABLE_RADIO_STATIONS, null, null);
        db.close();
    }




    // (use this for adding or removing favorite from list)
    public boolean setFavorite(long rowID , boolean val){

        // The boolean becomes the integer form stored in the favorite column.
        int favIntValue = Utils.sGetIntValueFromBoolean(val);
        ContentValues args = new ContentValues();
        args.put(COLUMN_FAVORITE_KEY, favIntValue);
        // update returns the number of rows changed, which with a primary-key filter is 1 when the
        // station exists and 0 otherwise. Example: setFavorite(7, true) on a table holding IDs 1
        // to 5 changes nothing and returns false.
        return returnPointerTowritebaleDatabse().update(TABLE_RADIO_STATIONS, args, COLUMN_ID_KEY + "=" + rowID, null) > 0;

    }

    // returns whether the station with the given ID is a favorite
    public boolean isFavorite(int rowID){

        // Reads only the favorite column for one ID; when the ID is missing the loop never runs
        // and false is returned, the same answer as for a non-favorite station.
        String selectQuery = "SELECT " + COLUMN_FAVORITE_KEY + " FROM " + TABLE_RADIO_STATIONS + " WHERE " + COLUMN_ID_KEY + "=" + rowID;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean rez = false;
        if (cursor.moveToFirst()) {
            do {
                rez = Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE_KEY)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rez;
    }




    // set current version of alarm for station with ID
    public  boolean setCurrentVersionOfAlarmForStationWithID (long rowID, int versionNumber)   {
        ContentValues args = new ContentValues();
        args.put(COLUMN_LAST_SET_ALARM_VERSION_NUMBER, versionNumber);
        // Stores the version number as given; as in setFavorite, true means a row with this ID
        // existed and was updated.
        return returnPointerTowritebaleDatabse().update(TABLE_RADIO_STATIONS, args, COLUMN_ID_KEY + "=" + rowID, null) > 0;
    }


    // just to retreive current alarm version number
    public int returnCurrentVersionOfAlarmForStationWithID (int rowID) {

        String selectQuery = "SELECT " + COLUMN_LAST_SET_ALARM_VERSION_NUMBER + " FROM " + TABLE_RADIO_STATIONS + " WHERE " + COLUMN_ID_KEY + "=" + rowID;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // 0 comes back both for a missing ID and for a station whose alarm version was never set,
        // because the column defaults to 0.
        int rez = 0;
        if (cursor.moveToFirst()) {
            do {
                rez = cursor.getInt(cursor.getColumnIndex(COLUMN_LAST_SET_ALARM_VERSION_NUMBER));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rez;
    }


    /**
     * Writes the alarm-set flag for one station and returns true only when a row with rowID was
     * updated; isAlarmSetForRadioStation and the full-row readers read the flag back.
     */
    public boolean setAlarmSetForRadioStation(long rowID , boolean val){

        int favIntValue = Utils.sGetIntValueFromBoolean(val);
        ContentValues args = new ContentValues();
        args.put(COLUMN_ALARM_SET_KEY, favIntValue);
        return returnPointerTowritebaleDatabse().update(TABLE_RADIO_STATIONS, args, COLUMN_ID_KEY + "=" + rowID, null) > 0;

    }


    /**
     * Sets the voted-as-bad flag column, which the full-row readers pass to
     * setRadioStationVotedAsBad; returns true only when the ID matched a row.
     */
    public boolean setBadStream(long rowId , boolean val){

        int stationHasBadStreamIntValue = Utils.sGetIntValueFromBoolean(val);
        ContentValues args = new ContentValues();
        args.put(COULUMN_STATION_VOTED_AS_BAD_STATION_KEY, stationHasBadStreamIntValue);
        return returnPointerTowritebaleDatabse().update(TABLE_RADIO_STATIONS, args, COLUMN_ID_KEY + "=" + rowId, null) > 0;

    }


    /**
     * Works like isFavorite but on the alarm-set column: a missing ID yields false.
     */
    public boolean isAlarmSetForRadioStation(int rowID){
        String selectQuery = "SELECT " + COLUMN_ALARM_SET_KEY + " FROM " + TABLE_RADIO_STATIONS + " WHERE " + COLUMN_ID_KEY + "=" + rowID;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean rez = false;
        if (cursor.moveToFirst()) {
            do {
                rez = Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SET_KEY)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rez;
    }






//  returns all FAVS
    public ArrayList<RadioStationObject> returnAllFavs() {

        ArrayList<RadioStationObject> radioStationList = new ArrayList<RadioStationObject>();
        // The true value comes from the same Utils conversion setFavorite uses, so the filter
        // matches exactly what setFavorite stores.
        int boleanTruValue = Utils.sGetIntValueFromBoolean(true);
        // Same ordering and mapping as mReturnAllRadioStations, limited to rows whose favorite
        // column equals that value; no favorites gives an empty list.
        String selectQuery = "SELECT * FROM " + TABLE_RADIO_STATIONS + " WHERE " + COLUMN_FAVORITE_KEY + "=" + boleanTruValue + " ORDER BY " + COLUMN_ID_KEY;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                RadioStationObject radioStationObject= new RadioStationObject();
                radioStationObject.setRadioStationDatabaseID(cursor.getInt(cursor.getColumnIndex(COLUMN_ID_KEY)));
                radioStationObject.setRadioStationName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_OF_RADIO_STATION_KEY)));
                radioStationObject.setRadioStationStream(cursor.getString(cursor.getColumnIndex(COLUMN_STREAM_KEY)));
                radioStationObject.setRadioStationWebsite(cursor.getString(cursor.getColumnIndex(COLUMN_WEBSITE_KEY)));
                radioStationObject.setRadioStationImageUrl(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_KEY)));
                radioStationObject.setRadioStationCountry(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_KEY)));
                radioStationObject.setRadioStationCategories(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORIES_KEY)));
                radioStationObject.setVersionNumberOfLastSetAlarm(cursor.getInt(cursor.getColumnIndex(COLUMN_LAST_SET_ALARM_VERSION_NUMBER)));
                radioStationObject.setRadioStationFavorite(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE_KEY))));
                radioStationObject.setRadioStationAlarmSet(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SET_KEY))));
                radioStationObject.setRadioStationEnabled(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_STATION_ENABLED))));
                radioStationObject.setRadioStationVotedAsBad(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COULUMN_STATION_VOTED_AS_BAD_STATION_KEY))));
                radioStationList.add(radioStationObject);
            } while (cursor.moveToNext());
        }

        cursor.close();

        db.close();

        return radioStationList;

    }




           /*
               Using this method we will get all distinct countries from Database
            */
    public ArrayList<String> returnDifferentCountriesArray() {
        ArrayList<String> countryList = new ArrayList<>();

        // DISTINCT returns each country once, sorted by SQLite's default binary collation, which
        // is case-sensitive: "Zambia" sorts before "austria". If any station has no country, a
        // single NULL entry sorts first.
        String selectQuery = "SELECT DISTINCT "+ COLUMN_COUNTRY_KEY + " FROM " + TABLE_RADIO_STATIONS + " ORDER BY "+ COLUMN_COUNTRY_KEY;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            do {
                // For the NULL group, getString yields null, so the list can contain one null
                // element at index 0.
                String element= cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_KEY));
                countryList.add(element);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return countryList;

    }

           /*
               Method to return all stations from country (need parameter country)
            */

    private ArrayList<RadioStationObject> ReturnAllStationsFromContry (String country) {
        ArrayList<RadioStationObject> radioStationList = new ArrayList<>();
        // The country is bound through the ? placeholder rather than concatenated, so quotes in a
        // country name need no escaping; rows whose country is NULL never satisfy an = comparison.
        String selectQuery = "SELECT * FROM " + TABLE_RADIO_STATIONS + " WHERE " + COLUMN_COUNTRY_KEY + "=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[] {country});


        if (cursor.moveToFirst()) {
            do {
                RadioStationObject radioStationObject= new RadioStationObject();
                radioStationObject.setRadioStationDatabaseID(cursor.getInt(cursor.getColumnIndex(COLUMN_ID_KEY)));
                radioStationObject.setRadioStationName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_OF_RADIO_STATION_KEY)));
                radioStationObject.setRadioStationStream(cursor.getString(cursor.getColumnIndex(COLUMN_STREAM_KEY)));
                radioStationObject.setRadioStationWebsite(cursor.getString(cursor.getColumnIndex(COLUMN_WEBSITE_KEY)));
                radioStationObject.setRadioStationImageUrl(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_KEY)));
                radioStationObject.setRadioStationCountry(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_KEY)));
                radioStationObject.setRadioStationCategories(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORIES_KEY)));
                radioStationObject.setVersionNumberOfLastSetAlarm(cursor.getInt(cursor.getColumnIndex(COLUMN_LAST_SET_ALARM_VERSION_NUMBER)));
                radioStationObject.setRadioStationFavorite(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE_KEY))));
                radioStationObject.setRadioStationAlarmSet(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SET_KEY))));
                radioStationObject.setRadioStationEnabled(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_STATION_ENABLED))));
                radioStationObject.setRadioStationVotedAsBad(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COULUMN_STATION_VOTED_AS_BAD_STATION_KEY))));
                radioStationList.add(radioStationObject);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return radioStationList;
    }

           /*
                 Method to return all distinct genre identifiers of all stations in the database
                 (the country parameter is not used for filtering)
           */
    public ArrayList<String> ReturnAllGenresIdentifiresForCountry (String country){
        ArrayList<RadioStationObject> radioStationListFromCountry;
        // Loads every station in the table, not only those of one country.
        radioStationListFromCountry = mReturnAllRadioStations();
        // Logs the number of stations loaded, not the number of genres found.
        Log.i("database_test", "number of genres = " + radioStationListFromCountry.size());
        ArrayList<String> arrayOfGenerIdentifiresForCountry = new ArrayList<>();
        for(int i = 0 ; i < radioStationListFromCountry.size() ; i++){
            // The separator holds only letters and underscores, so split's regex matches it
            // literally. Example: "aRADIO_STATIONS_RESGb" gives ["a","b"]. A trailing separator
            // adds nothing because split drops trailing empty strings, while an empty categories
            // string yields one empty entry. Each station's categories value must be non-null
            // here, since split is called on it directly.
            String[] arrayOfGenerIdentifiresForStation = radioStationListFromCountry.get(i).getRadioStationCategories().split("RADIO_STATIONS_RESG");
            for (int genreIndex = 0 ; genreIndex < arrayOfGenerIdentifiresForStation.length ; genreIndex++){
                String currentGenreID = arrayOfGenerIdentifiresForStation[genreIndex];
                // contains keeps the result free of duplicates and in first-seen order; it scans
                // the whole list each time, so the cost grows with the number of genres times the
                // number of entries.
                if(!arrayOfGenerIdentifiresForCountry.contains(currentGenreID)) {
                    arrayOfGenerIdentifiresForCountry.add(currentGenreID);
                }
            }
        }



        return arrayOfGenerIdentifiresForCountry;
    }




           /*
                       This method returns all stations ordered by ID
                       (country and genre ID are not used for filtering)
            */
    public ArrayList<RadioStationObject> ReturnAllStationsFromCountryAndGenre (String country , String genreID){

        ArrayList<RadioStationObject> radioStationListFromCountryAndGenre = new ArrayList<>();
        // No WHERE clause, so the result equals that of mReturnAllRadioStations whatever country
        // and genreID are passed.
        String selectQuery = "SELECT * FROM " + TABLE_RADIO_STATIONS + " ORDER BY " + COLUMN_ID_KEY;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                RadioStationObject radioStationObject= new RadioStationObject();
                radioStationObject.setRadioStationDatabaseID(cursor.getInt(cursor.getColumnIndex(COLUMN_ID_KEY)));
                radioStationObject.setRadioStationName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_OF_RADIO_STATION_KEY)));
                radioStationObject.setRadioStationStream(cursor.getString(cursor.getColumnIndex(COLUMN_STREAM_KEY)));
                radioStationObject.setRadioStationWebsite(cursor.getString(cursor.getColumnIndex(COLUMN_WEBSITE_KEY)));
                radioStationObject.setRadioStationImageUrl(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_KEY)));
                radioStationObject.setRadioStationCountry(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_KEY)));
                radioStationObject.setRadioStationCategories(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORIES_KEY)));
                radioStationObject.setVersionNumberOfLastSetAlarm(cursor.getInt(cursor.getColumnIndex(COLUMN_LAST_SET_ALARM_VERSION_NUMBER)));
                radioStationObject.setRadioStationFavorite(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE_KEY))));
                radioStationObject.setRadioStationAlarmSet(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SET_KEY))));
                radioStationObject.setRadioStationEnabled(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COLUMN_STATION_ENABLED))));
                radioStationObject.setRadioStationVotedAsBad(Utils.sGetBooleanValueFromInt(cursor.getInt(cursor.getColumnIndex(COULUMN_STATION_VOTED_AS_BAD_STATION_KEY))));
                radioStationListFromCountryAndGenre.add(radioStationObject);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Logs the size of the list about to be returned.
        Log.i("rezultat","----------> lista stanica ima duzinu " + radioStationListFromCountryAndGenre.size());

        return radioStationListFromCountryAndGenre;
    }

}
