/*
 * Application subclass that loads AsyncTask early and keeps the application Context in a static
 * field, readable through getAppContext. Public fields let other classes reach shared activities
 * and animations.
 */
package com.alvivel.freeinternetradio;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public class MyApplication_application extends Application {

	public Country_Genre_Stations_Favorites_activity gsfa = null;
	public NowPlayingActivity_Regular_CarMode_activity npcma = null;
	public Settings_activity sa = null;
	public AnimationDrawable animacija = null;
	public AnimationDrawable animacijaelementaliste = null;
	private static Context context;
	
	@Override
	public void onCreate() {
		
		
		   // load AsyncTask on the main thread
		   try 
		   {
		       // Loading the class here runs its static setup on the main thread.
		       Class.forName("android.os.AsyncTask");
		   } 
		   catch(Throwable ignore) 
		   {
		   }
		   super.onCreate();
		   
		   // Set only in onCreate, so getAppContext returns null before the application is
		   // created.
		   MyApplication_application.context = getApplicationContext();
		
	}
	
public static Context getAppContext() {
        return MyApplication_application.context;
    }
	

}
