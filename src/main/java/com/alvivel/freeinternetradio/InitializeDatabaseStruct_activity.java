/*
 * Decides at startup whether the radio station list must be refreshed, then either downloads it or
 * moves on to the main screen. onCreate asks isUpdateRequired, which reads a last-check timestamp
 * and an "empty database" flag from the default SharedPreferences. If an update is due and the
 * device is online, a background thread fetches and parses the JSON and rewrites
 * RADIO_STATIONS_TABLE in one transaction, carrying favorite and alarm data over by stream URL.
 * The thread then posts a result code to handler, which updates the flags on the main thread and
 * calls makeDisisionWhatToDo: that opens the next activity when the database holds data, or shows
 * a retry dialog when it is empty.
 */
package com.alvivel.freeinternetradio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenredex.EntryValues;
import com.flurry.android.FlurryAgent;
import com.helper.database.DatabaseRadioStations;
import com.helper.database.RadioStationObject;
import com.helper.json.JSONParser;
import com.helper.json.SameJsonVersionException;
import com.helper.staticmembers.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class InitializeDatabaseStruct_activity extends Activity {
	private DatabaseRadioStations databaseRadioStations;
	/**
	 * Result codes the update thread sends to handler; handleMessage switches on them to decide
	 * which preferences to update.
	 */
	public static final int THREAD_1_FINISHED = 1;
	public static final int THREAD_1_INTERUPTED = 2;
	public static final int THREAD_1_INTERUPTED_PROBLEM_WITH_DATABASE = 3;
	public static final int THREAD_1_INTERUPTED_SAME_JSON_VERSION = 4;

	private ImageView loader_iv = null;
	private TextView loaderText_tv = null;
	

	private JSONParser jParser;
	private JSONObject jsonObject;
	SharedPreferences sp;

	/**
	 * Set in onDestroy and read by handler, so a thread result that arrives after the activity is
	 * gone does not start navigation or show a dialog.
	 */
	private boolean actDestroyed = false; // da li je Activity unisten
	 AlertDialog alertDialog;
	 /**
	  * Set when the user goes to the Wi-Fi picker; onResume shows the dialog again once on return
	  * and clears the flag.
	  */
	 private boolean showBuilderAgain = false; 

	 @Override
	protected void onResume() {
		super.onResume();
		 if(showBuilderAgain)
		 {
			 showAlertBuilder();
		 }
		 showBuilderAgain = false;
	}
	 
	/**
	 * The dialog text depends on Utils.isOnline at the moment of the call: offline offers retry or
	 * the Wi-Fi picker, while online means the data step failed, so only retry is offered. The
	 * dialog is not cancelable, so the key listener is the only way out: releasing Back finishes
	 * the activity.
	 */
	private void showAlertBuilder() {
		
		 alertDialog = new AlertDialog.Builder(InitializeDatabaseStruct_activity.this).create();
		 
		 alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
		        @Override
		        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
		                
		            	InitializeDatabaseStruct_activity.this.finish();
		                return true;
		            } else {
		                return false; // pass on to be processed as normal
		            }
		        }
		    });
		 
		 
		
		if(!Utils.isOnline())
		{
			
			Log.i("test_za_json_result","----> nema internet konekcije");
			
			alertDialog.setMessage(getString(R.string.no_internet_connection));
			alertDialog.setCancelable(false);
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.try_again),
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
							
							alertDialog.dismiss();
						// Retry builds a new thread each time, because a Thread object can be
						// started only once.
						InitializeInstanceOfThreadForUpdate().start();
					}

				});
			
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.go_to_settings),
					new DialogInterface.OnClickListener() {
				
					public void onClick(DialogInterface dialog, int which) {
						
						alertDialog.dismiss();
						// Without this flag, the user would come back from the picker to a screen
						// with no dialog and no way forward.
						showBuilderAgain = true;
							Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
							
							startActivity(intent);
							return;
					}

				});
			 
			 
		}
		else
		 {
			 Log.i("test_za_json_result","----> problem u obradi podataka json-a");
				
				alertDialog.setMessage(getString(R.string.error_getting_data));
				alertDialog.setCancelable(false);
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.try_again),
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
								
								alertDialog.dismiss();
							InitializeInstanceOfThreadForUpdate().start();
						}
					

						});
		 }
		 
		alertDialog.show();
	}

	@Override
	protected void onDestroy() {
		actDestroyed = true;

		if (databaseRadioStations != null) {
			databaseRadioStations.close();
		}

		super.onDestroy();
	}

	// object za transformaciju jsona
	Utils.JsonProcessingResult jsonProcessingResult = new Utils.JsonProcessingResult();
	
	/**
	 * ZA PODESAVANJE VERZIJE JSON-a SA KOJIM APLIKACIJA MOZE DA RADI
	 */
	
	
	private int returnCurrentVersionOfJsonInApp()
	{
		return sp.getInt("s_KEY_JSON_CURENT_VERSION_OF_JSON_IN_APP", 0);
		
	}
	
	private void setCurrentVersionOfJsonInApp(int broj_verzije)
	{
		sp.edit().putInt("s_KEY_JSON_CURENT_VERSION_OF_JSON_IN_APP", broj_verzije).apply();
	}
	
	private boolean isDatabaseEmpty() {
		// Defaults to true, so on a first install with nothing stored the database counts as empty
		// and a download is forced.
		return sp.getBoolean("s_KEY_DATABASE_OF_RADIO_STATIONS_EMPTY",
				true);
	}

	private void setDatabaseEmpty(boolean value) {
		sp.edit()
				.putBoolean("s_KEY_DATABASE_OF_RADIO_STATIONS_EMPTY", value)
				.apply();
	}

	/**
	 * Returns false only when a check time is stored, the database is marked non-empty, and less
	 * than EntryValues.PERIOD_FOR_CHECKING_JSON_VERSION has passed. For example, with period P and
	 * the last check at T, a current time of T+P-1 gives false and T+P gives true.
	 */
	private boolean isUpdateRequired() {
		
		boolean updateRequired = true;
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		
		if(sp.contains("s_KEY_LAST_TIME_JSON_CHECKED"))
			{
			if(!isDatabaseEmpty())
			{
			
			// update at most once per day
			long lastTime = sp.getLong("s_KEY_LAST_TIME_JSON_CHECKED", (System.currentTimeMillis() - EntryValues.PERIOD_FOR_CHECKING_JSON_VERSION - 100));
			// The getLong fallback lies 100 ms beyond the period, so a missing value would read as
			// due; contains() above already ensures the value is present.
			long difference = System.currentTimeMillis() - lastTime;
			
			if(difference >= EntryValues.PERIOD_FOR_CHECKING_JSON_VERSION)
			{
				
				updateRequired = true;
			}
			else
			{
				updateRequired = false;
			}
			}
			else
			{
				updateRequired = true;
			}
		}
		else
		{
			updateRequired = true;
		}
		
		return updateRequired;
	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_initialize_database_struct);
		sp = PreferenceManager.getDefaultSharedPreferences(this);

		databaseRadioStations = new DatabaseRadioStations(
				InitializeDatabaseStruct_activity.this);

		loaderText_tv = (TextView)findViewById(R.id.loader_text); 
       
		
		
		loaderText_tv.setText(getResources().getString(
				R.string.provera_za_update_text));

		loader_iv = (ImageView) findViewById(R.id.loader_iv);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Titillium-Regular.otf");

		// A download needs both conditions; otherwise the decision step runs at once and either
		// continues with the stored data or shows the dialog.
		if (isUpdateRequired() && Utils.isOnline()) {
			loaderText_tv.setText(getResources().getString(
					R.string.skidanje_podataka_text));

			Log.i("test_za_json_result",
					"----> update je potreban i uredjaj je online");
			InitializeInstanceOfThreadForUpdate().start();
		} else {
			Log.i("test_za_json_result",
					"----> update nije  potreban ili uredjaj nije online");
			makeDisisionWhatToDo();
		}

		// odradi sve iz thread-a ako je moguce i ako nije potrebno istovremeno
		// pokreni i AnimateLoader() i thread

		StartAnimationForLoader();

	}

	/**
	 * Called from onCreate and from handler after each thread result. It reads the empty flag, so
	 * handleMessage writes that flag before calling here.
	 */
	private void makeDisisionWhatToDo() {
		
		// provera za WIDGET da moze da na prvom ulasku unapred napite na ovu staru bazu
		Utils.updateMyWidgets(this, false);
		
		if (!isDatabaseEmpty()) {
			Log.i("test_za_json_result",
					"----> baza nije prazna nastavi dalje");
			StopAnimationForLoader();
			
			Intent inte = new Intent(this, Country_Genre_Stations_Favorites_activity.class);
			startActivity(inte);
			overridePendingTransition(R.anim.left_anim2,
					R.anim.left_anim1);
			// ako baza podataka nije prazna idi dalje
			finish();
		} else {
			// ako je baza podataka prazna werovatno je doslo do greske prilikom
			// startovanja aplikacije
			Log.i("test_za_json_result",
					"----> baza je prazna upali alert dijalog");
			showAlertBuilder();
		}

		Utils.updateMyWidgets(this, true);

	}

	/**
	 * Stores the current time as the last check and the web JSON version as the app's version.
	 * Both a successful rewrite and the same-version case call this, and either one restarts the
	 * waiting period in isUpdateRequired.
	 */
	public void SetNewTimeanVersionOfSuccessfullJsonCheck() {
		sp.edit()
				.putLong("s_KEY_LAST_TIME_JSON_CHECKED",
						System.currentTimeMillis()).apply();
		
		// setitaj na current jsonVersion
		setCurrentVersionOfJsonInApp(jsonProcessingResult.getVersionOfJsonOnWeb());
	}
	
	
	/**
	 * Builds the thread but does not start it; callers call start() and build a new thread for
	 * each attempt. Each return path posts one result code to handler, and handler continues the
	 * flow on the main thread.
	 */
	private Thread InitializeInstanceOfThreadForUpdate() {
		Thread resultThread = new Thread() {

			@Override
			public void run() {
				try {
					jParser = new JSONParser();
					// The URL can be overridden with the radio.stations.json system property;
					// otherwise the EntryValues link is used.
					jsonObject = jParser
							.getJSONObjectFromUrl(System.getProperty("radio.stations.json", EntryValues.CONTENT_DATA_JSON_LINK));
					
					jsonProcessingResult = Utils.returnJsondata(jsonObject);
					if (jsonProcessingResult.isErrorOcured()) {
						
						Log.i("test_za_json_result","----> nepredvidjena greska kod obrade json-a");
						handler.sendEmptyMessage(THREAD_1_INTERUPTED);
						return;
						
					}
					
					
				} catch (SameJsonVersionException sjve) {
					// upravo smo se uverili da je ovo ista verzija json-a
					handler.sendEmptyMessage(THREAD_1_INTERUPTED_SAME_JSON_VERSION);
					Log.i("test_za_json_result",sjve.toString());
					return;
				}
				catch (Exception e) 
				{
					Log.i("test_za_json_result","----> dolo je do neplanirane greske kod parsiranja jsona-a: " + e.toString());
					handler.sendEmptyMessage(THREAD_1_INTERUPTED);
					return;
				}

				// ovde podaci su parsirani i sada se treba izvrsiti UPIS SVE;
				
				
				
				try {
					// The old rows are read before the delete, so favorite, alarm and
					// alarm-version values can be copied onto the matching new rows.
					ArrayList<RadioStationObject> arrayOfPreviosStations = databaseRadioStations
							.mReturnAllRadioStations();
					// If anything below throws, the catch ends the transaction without committing it.
					// The delete is part of it, so a failure rolls it back with the inserts and the
					// old rows stay.
					databaseRadioStations.returnPointerTowritebaleDatabse().beginTransaction();
					//obrisi komletnu bazu podataka
					databaseRadioStations.returnPointerTowritebaleDatabse().delete("RADIO_STATIONS_TABLE", null, null);
					
					ArrayList<RadioStationObject> arrayOfCurrentStations = jsonProcessingResult.getArrayOfStations();
					
					//ove pagode su sve u opsegu velikog napora koji nam treba da bismo lokalizovali genre-e
					
					ArrayList<Utils.GenreWithLocalizedNamesObject> generesArray = jsonProcessingResult.getGenreWithLocalizedNamesObjects();
					 // Localized genre names go to SharedPreferences, one key per genre ID and
					 // language code, and not into the database, so a rollback of the transaction
					 // does not undo them.
					 for(int i = 0; i < generesArray.size() ; i++)
					 {
						 Utils.GenreWithLocalizedNamesObject currentObject = generesArray.get(i);
						 String generID = currentObject.getGenreId();
						 
						 ArrayList<Utils.GenereLocalization> generesLocalizationsesArray = currentObject.getGeneresLocalizationses();
						 
						 for(int j = 0; j < generesLocalizationsesArray.size(); j++)
						 {
							 
							 Utils.GenereLocalization currentGenreLocalization = generesLocalizationsesArray.get(j);
							 //create the key
							 String key = Utils.generateKeyForLocalizedGenreName(generID, currentGenreLocalization.getLanguageCode());
							 String value = currentGenreLocalization.getLocalizedGenreName();
							 
							 sp.edit().putString(key, value).apply();
							 
							 Log.i("localized_generes","key-->"+ key);
							 Log.i("localized_generes","value-->"+ value);
							 
						 }
					 }
					
					
					for(int i = 0; i < arrayOfCurrentStations.size() ;i++)
					{
						RadioStationObject currentValue = arrayOfCurrentStations.get(i);
						
						// Disabled stations are skipped, so every inserted row has
						// COLUMN_STATION_ENABLED true and the voted-bad flag false.
						if(!currentValue.isRadioStationEnabled())
						{
							continue;
						}
						ContentValues values = new ContentValues();
				    	 
				    	 values.put("COLUMN_NAME_OF_RADIO_STATION_KEY", currentValue.getRadioStationName());
				    	 values.put("COLUMN_STREAM_KEY", currentValue.getRadioStationStream());
				    	 values.put("COLUMN_WEBSITE_KEY", currentValue.getRadioStationWebsite());
				    	 values.put("COLUMN_IMAGE_KEY", currentValue.getRadioStationImageUrl());
				    	 values.put("COLUMN_COUNTRY_KEY", currentValue.getRadioStationCountry());
				    	 values.put("COLUMN_CATEGORIES_KEY", currentValue.getRadioStationCategories());
				    	 values.put("COLUMN_STATION_ENABLED", Utils.sGetIntValueFromBoolean(currentValue.isRadioStationEnabled()));
				    	 values.put("COLUMN_STATION_VOTED_AS_BAD_STATION_KEY", Utils.sGetIntValueFromBoolean(false));
				    	 //here find the index of stream link
				    	 int indexINArrayOfPrevStations = - 1 ;
				    	 
				    	 // Matches by stream URL with a linear scan. The loop does not break, so
				    	 // if URLs repeat, the last match wins; the cost is new stations times old
				    	 // stations.
				    	 for(int j = 0; j < arrayOfPreviosStations.size(); j++)
				    	 {
				    		 RadioStationObject tempRSO = arrayOfPreviosStations.get(j);
				    		 if(tempRSO.getRadioStationStream().equals(currentValue.getRadioStationStream()))
				    		 {
				    			 indexINArrayOfPrevStations = j;
				    		 }
				    	 }
				    	 
				    	// index could stay -1 so we have to check that it is not negative
				    	 
				    	 if(indexINArrayOfPrevStations >= 0)
				    	 {
				    		//this means that this station was previously added in out database
				    		 
				    		 if(arrayOfPreviosStations.get(indexINArrayOfPrevStations).isRadioStationFavorite())
							    {
				    			 values.put("COLUMN_FAVORITE_KEY", Utils.sGetIntValueFromBoolean(true));
							    }
							    else
							    {
							    	values.put("COLUMN_FAVORITE_KEY", Utils.sGetIntValueFromBoolean(false));
							    }
				    	 
				    	 if(arrayOfPreviosStations.get(indexINArrayOfPrevStations).isRadioStationAlarmSet())
						    {
				    		 values.put("COLUMN_ALARM_SET_KEY", Utils.sGetIntValueFromBoolean(true));
						    }
						    else
						    {
						    	values.put("COLUMN_ALARM_SET_KEY", Utils.sGetIntValueFromBoolean(false));
						    }
				    	 
				    	 values.put("COLUMN_LAST_SET_ALARM_VERSION_NUMBER", arrayOfPreviosStations.get(indexINArrayOfPrevStations).getVersionNumberOfLastSetAlarm());

				    	
				    	 
				    	 }
				    	 else
				    	 {
				    		//this means that this station is new and that we know nothing about it
				    		 values.put("COLUMN_FAVORITE_KEY", Utils.sGetIntValueFromBoolean(false));
				    		 values.put("COLUMN_ALARM_SET_KEY", Utils.sGetIntValueFromBoolean(false));
				    		 // A station with no earlier row starts unfavorited, with no alarm and
				    		 // alarm version 0.
				    		 values.put("COLUMN_LAST_SET_ALARM_VERSION_NUMBER", 0);
				    		 
				    		 
				    		 
				    	 }
				    	       				
    				//insert this radio station in databaseRadioStations
				    	 
						    databaseRadioStations.returnPointerTowritebaleDatabse().insert("RADIO_STATIONS_TABLE", null, values);
					}
					
                    // The delete and all inserts are committed together only here, after the loop
                    // has finished.
                    databaseRadioStations.returnPointerTowritebaleDatabse().setTransactionSuccessful();
		            databaseRadioStations.returnPointerTowritebaleDatabse().endTransaction();
		    		
				} catch (Exception ex) {
					Log.i("test_greska", ex.toString());
					// inTransaction prevents ending the transaction a second time when the failure
					// came after endTransaction had already run.
					if (databaseRadioStations.returnPointerTowritebaleDatabse().inTransaction()) {
						databaseRadioStations.returnPointerTowritebaleDatabse().endTransaction();
					}

					// Marking the database empty makes the decision step show the retry dialog
					// rather than open the list.
					setDatabaseEmpty(true);

					handler.sendEmptyMessage(THREAD_1_INTERUPTED_PROBLEM_WITH_DATABASE);
					return;
				}

				handler.sendEmptyMessage(THREAD_1_FINISHED);
			}
		};
		
		return resultThread;

	}

	/**
	 * Created on the main thread together with the activity, so handleMessage runs there and may
	 * start activities and show dialogs. After the per-code preference updates, every code falls
	 * through to the decision step unless the activity has been destroyed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case THREAD_1_FINISHED:
				// uspesno je obavljen posao

				SetNewTimeanVersionOfSuccessfullJsonCheck();
				setDatabaseEmpty(false);
				Log.i("test_za_json_result","----> handler uspesno zavrsena obrada jsona i upis u bazu");
			break;
			// A download or parse failure changes no flags, so the outcome depends on whether
			// earlier data is already marked present.
			case THREAD_1_INTERUPTED:
				// doslo je do greske pri preuzimanju db iz cloud-a
				
				Log.i("test_za_json_result","----> handler nepredvidjena greska");
				
				
			break;
			case THREAD_1_INTERUPTED_PROBLEM_WITH_DATABASE:
				
				setDatabaseEmpty(true);
				Log.i("test_za_json_result","----> handler greska kod upisa u bazu");

				
			break;
			// The same version counts as a successful check: it restarts the waiting period and
			// leaves the stored stations untouched.
			case THREAD_1_INTERUPTED_SAME_JSON_VERSION:
				//ackoc ne dolazi do azuriranja
				 SetNewTimeanVersionOfSuccessfullJsonCheck();
				Log.i("test_za_json_result","----> handler ista verzija jsona");
				
			break;
			}

			if (!actDestroyed) {
				makeDisisionWhatToDo();
			}
		};
	};

	/**
	 * Loads the frame animation into the ImageView and starts it from a posted Runnable, which
	 * runs later on the main thread, after onCreate returns.
	 */
	public void StartAnimationForLoader() {
		loader_iv.clearAnimation();
		loader_iv.setImageResource(R.anim.nd_loader_animation);
		final AnimationDrawable animForLoader = (AnimationDrawable) loader_iv
				.getDrawable();
		loader_iv.post(new Runnable() {
			@Override
			public void run() {
				animForLoader.start();
			}

		});
	}

	public void StopAnimationForLoader() {
		loader_iv.clearAnimation();
		loader_iv.setAnimation(null);

	}

	
	
	@Override
	protected void onStart() {
		super.onStart();
		String flurryAnalyticsID = "YOUR_FLURRY_API_KEY";
		FlurryAgent.init(this, flurryAnalyticsID);
		// The session opened here is closed in onStop, so sessions pair with each time the screen
		// is visible.
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
	
	
	
	
	
	
	
}
