/*
 * Holds one row of the widgets table, a widget ID and a position, both stored as strings.
 * DatabaseHandler writes these rows, and getAllElements fills them using the empty constructor and
 * the setters.
 */
package com.helper.widget;

public class DatabaseElement {
    
	String _widgetID;
    String _pozicija;
     
    // Empty constructor
    public DatabaseElement(){
         
    }
    // constructor
    public DatabaseElement(String widgetID, String pozicija){
        this._widgetID = widgetID;
        this._pozicija = pozicija;
    }
     
    // getting widget ID
    public String getwidgetID(){
        return this._widgetID;
    }
     
    // setting widget ID
    public void setwidgetID(String widgetID){
        this._widgetID = widgetID;
    }
     
    // getting position
    public String getPozicija(){
        return this._pozicija;
    }
     
    // setting position
    public void setPozicija(String pozicija){
        this._pozicija = pozicija;
    }
}
