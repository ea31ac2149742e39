package com.helper.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores widget id and pozicija pairs in the widgets table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
 
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "widgetUpdate";
 
    // Widgets table name
    private static final String TABLE_WIDGETS = "widgets";
 
    // Widgets Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Stored as TEXT. Lookups and deletes pass an int as its decimal string, so a stored value
     * must be in that form to match.
     */
    private static final String KEY_WIDGET_ID = "widgetid";
    private static final String KEY_POZICIJA = "pozicija";
 
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out, as
        // addElement does.
        String CREATE_WIDGETS_TABLE = "CREATE TABLE " + TABLE_WIDGETS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_WIDGET_ID + " TEXT,"
                + KEY_POZICIJA + " TEXT" + ")";
        db.execSQL(CREATE_WIDGETS_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WIDGETS);
 
        // Create tables again
        onCreate(db);
    }
 
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
 
    // Adding new element
    void addElement(DatabaseElement element) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
      
        values.put(KEY_WIDGET_ID, element.getwidgetID());
        values.put(KEY_POZICIJA, element.getPozicija());
 
        // Inserting Row
        db.insert(TABLE_WIDGETS, null, values);
        db.close(); // Closing database connection
    }
 
    // Getting single element
    DatabaseElement getElement(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
 
        // Filters on widgetid, not on id. If one widget has several rows, only the first returned
        // row is used.
        Cursor cursor = db.query(TABLE_WIDGETS, new String[] { KEY_ID,
                KEY_WIDGET_ID, KEY_POZICIJA }, KEY_WIDGET_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        
        // When no row matches, null is returned, and callers must handle it.
        if( cursor.getCount() != 0)
        {
        // Indices follow the projection above: 1 is widgetid and 2 is pozicija.
        DatabaseElement element = new DatabaseElement(cursor.getString(1),
                cursor.getString(2));
        cursor.close();
        
        // return element
        return element;
        }
        else
        {
        	cursor.close();
        	return null;
        }
        
        
    }
     
    // Getting all elements
    public List<DatabaseElement> getAllElements() {
        // An empty table gives an empty list, never null.
        List<DatabaseElement> elementList = new ArrayList<DatabaseElement>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_WIDGETS;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DatabaseElement element = new DatabaseElement();
                // With SELECT *, columns come in CREATE TABLE order (id, widgetid, pozicija), so
                // index 1 is widgetid.
                element.setwidgetID(cursor.getString(1));
                element.setPozicija(cursor.getString(2));
                // Adding element to list
                elementList.add(element);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return element list
        return elementList;
    }
     
   
 
    // Deleting single element
    public void deleteElement(int objectID) {
        SQLiteDatabase db = this.getWritableDatabase();
        
                // Removes every row whose widgetid equals objectID.
                db.delete(TABLE_WIDGETS, KEY_WIDGET_ID + " = ?",
                new String[] { String.valueOf(objectID) });
        
          db.close();
    }
 
    // Getting elements count
    public int getElementsCount() {
        // The count is the number of rows the full select returns.
        String countQuery = "SELECT  * FROM " + TABLE_WIDGETS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        // return count
        return count;
    }
     
    
 
}
