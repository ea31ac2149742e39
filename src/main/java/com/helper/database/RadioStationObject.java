/*
 * Holds one radio station's data as a mutable bean: database id, name, stream, website, image URL,
 * country, categories text, the alarm version number and four flags (favorite, alarm set, enabled,
 * voted as bad). One constructor fills in defaults and the other takes every field in a fixed
 * positional order. The getters and setters read and replace each field directly, with no checks
 * or conversions.
 */
package com.helper.database;

public class RadioStationObject {

	/**
	 * The no-argument constructor sets this to -1, and it stays there until
	 * setRadioStationDatabaseID or the full constructor supplies another value.
	 */
	private int radioStationDatabaseID;
	private String radioStationName;
	private String radioStationStream;
	private String radioStationWebsite;
	private String radioStationImageUrl;
	private String radioStationCountry;
	/**
	 * Categories are kept as one string, not a list; nothing here splits or parses it, so the
	 * separator format is left to callers.
	 */
	private String radioStationCategories;
	/**
	 * Starts at 1 in the no-argument constructor, not 0; this class only stores and returns it and
	 * never increments it.
	 */
	private int versionNumberOfLastSetAlarm;
	private boolean radioStationFavorite;
	private boolean radioStationAlarmSet;
	private boolean radioStationEnabled;
	private boolean radioStationVotedAsBad;
	
	
	/**
	 * Every string field starts as an empty string rather than null, so the getters on a default
	 * object return "" until a setter runs; all four flags start false.
	 */
	public RadioStationObject(){
		this.radioStationDatabaseID = -1;
		this.radioStationName = "";
		this.radioStationStream = "";
		this.radioStationWebsite = "";
		this.radioStationImageUrl = "";
		this.radioStationCountry = "";
		this.radioStationCategories ="";
		this.versionNumberOfLastSetAlarm = 1;
		this.radioStationFavorite = false;
		this.radioStationAlarmSet = false;
		this.radioStationEnabled = false;
		this.radioStationVotedAsBad = false;
	}
	
	/**
	 * Assigns all twelve values as given, with no validation, so strings may be null here, unlike
	 * with the default constructor. The order is id first, alarm version eighth, and the four
	 * booleans last as favorite, alarm set, enabled, voted as bad; swapping adjacent boolean
	 * arguments still compiles.
	 */
	public RadioStationObject(int radioStationDatabaseID, String radioStationName, String radioStationStream, 
								 String radioStationWebsite, String radioStationImageUrl,String radioStationCountry,String radioStationCategories,int versionNumberOfLastSetAlarm,
								 boolean radioStationFavorite,boolean radioStationAlarmSet,
								 boolean radioStationEnabled, boolean radioStationVotedAsBad){
		
		this.radioStationDatabaseID = radioStationDatabaseID;
		this.radioStationName = radioStationName;
		this.radioStationStream = radioStationStream;
		this.radioStationWebsite = radioStationWebsite;
		this.radioStationImageUrl = radioStationImageUrl;
		this.radioStationCountry = radioStationCountry;
		this.radioStationCategories = radioStationCategories;
		this.versionNumberOfLastSetAlarm = versionNumberOfLastSetAlarm;
		this.radioStationFavorite = radioStationFavorite;
		this.radioStationAlarmSet = radioStationAlarmSet;
		this.radioStationEnabled = radioStationEnabled;
		this.radioStationVotedAsBad = radioStationVotedAsBad;
	}
	
	
	public int getRadioStationDatabaseID() {
		return radioStationDatabaseID;
	}
	public String getRadioStationName() {
		return radioStationName;
	}
	public String getRadioStationStream() {
		return radioStationStream;
	}
	public String getRadioStationWebsite() {
		return radioStationWebsite;
	}
	public String getRadioStationImageUrl() {
		return radioStationImageUrl;
	}
	public String getRadioStationCountry() {
		return radioStationCountry;
	}
	public String getRadioStationCategories() {
		return radioStationCategories;
	}
	public int getVersionNumberOfLastSetAlarm() {
		return versionNumberOfLastSetAlarm;
	}
	public boolean isRadioStationFavorite() {
		return radioStationFavorite;
	}
	public boolean isRadioStationAlarmSet() {
		return radioStationAlarmSet;
	}
	public boolean isRadioStationEnabled() {
		return radioStationEnabled;
	}
	public boolean isRadioStationVotedAsBad() {
		return radioStationVotedAsBad;
	}
	/**
	 * Setters store the value directly; the string setters accept null, which then replaces the
	 * empty-string default.
	 */
	public void setRadioStationDatabaseID(int radioStationDatabaseID) {
		this.radioStationDatabaseID = radioStationDatabaseID;
	}
	public void setRadioStationName(String radioStationName) {
		this.radioStationName = radioStationName;
	}
	public void setRadioStationStream(String radioStationStream) {
		this.radioStationStream = radioStationStream;
	}
	public void setRadioStationWebsite(String radioStationWebsite) {
		this.radioStationWebsite = radioStationWebsite;
	}
	public void setRadioStationImageUrl(String radioStationImageUrl) {
		this.radioStationImageUrl = radioStationImageUrl;
	}
	public void setRadioStationCountry(String radioStationCountry) {
		this.radioStationCountry = radioStationCountry;
	}
	public void setRadioStationCategories(String radioStationCategories) {
		this.radioStationCategories = radioStationCategories;
	}
	public void setVersionNumberOfLastSetAlarm(int versionNumberOfLastSetAlarm) {
		this.versionNumberOfLastSetAlarm = versionNumberOfLastSetAlarm;
	}
	public void setRadioStationFavorite(boolean radioStationFavorite) {
		this.radioStationFavorite = radioStationFavorite;
	}
	public void setRadioStationAlarmSet(boolean radioStationAlarmSet) {
		this.radioStationAlarmSet = radioStationAlarmSet;
	}
	public void setRadioStationEnabled(boolean radioStationEnabled) {
		this.radioStationEnabled = radioStationEnabled;
	}
	public void setRadioStationVotedAsBad(boolean radioStationVotedAsBad) {
		this.radioStationVotedAsBad = radioStationVotedAsBad;
	}	
}
