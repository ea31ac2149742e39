/*
 * Static helpers for a radio app. They convert between int and boolean, read and write app-private
 * files, check connectivity, and parse the downloaded station JSON into a JsonProcessingResult.
 * They also build preference keys, redraw the home-screen widgets, and put the app name into
 * localized text. Two methods share the default SharedPreferences: returnJsondata reads the stored
 * JSON version there, and updateMyWidgets reads the last played station's database id.
 * updateMyWidgets also reads the static player state of Mp3Stream_service, and it opens a
 * DatabaseRadioStations that it closes after every widget is drawn. The nested value classes are
 * what JsonProcessingResult carries back to the caller.
 */
package com.helper.staticmembers;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.helper.database.DatabaseRadioStations;
import com.helper.database.RadioStationObject;
import com.helper.json.SameJsonVersionException;
import com.helper.receivers.WidgetSoundPlay_receiver;
import com.helper.services.Mp3Stream_service;
import com.helper.widget.ExampleAppWidgetProvider;
import com.alvivel.freeinternetradio.MyApplication_application;
import com.alvivel.freeinternetradio.R;
import com.squareup.picasso.Picasso;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields, and every method and nested class is static, so nothing is shared between calls
 * except the preferences, files and service state these methods reach through a Context.
 */
public class Utils
{

	/**
	 * Any positive number maps to true; zero and every negative number map to false, so 3 gives
	 * true and -1 gives false.
	 */
	public static boolean sGetBooleanValueFromInt(int intValue)
	{
		boolean returnValue = false;
		if (intValue > 0)
		{
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Inverse of sGetBooleanValueFromInt: true gives 1, false gives 0, so a boolean sent through
	 * both methods comes back unchanged.
	 */
	public static int sGetIntValueFromBoolean(boolean booleanValue)
	{
		int returnValue = 0;
		if (booleanValue)
		{
			returnValue = 1;
		}
		return returnValue;
	}

	/**
	 * Opens the file with MODE_PRIVATE and no append flag, so an existing file of that name is
	 * replaced, not extended. Text is encoded with the platform default charset, and read decodes
	 * it the same way. Both exceptions are only printed, so a failed write gives the caller no
	 * sign at all.
	 */
	public static void write(String content, String fileName)
	{
		try (FileOutputStream fos = MyApplication_application.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE))
		{
			fos.write(content.getBytes());
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the empty string when the file does not exist or reading fails, because the
	 * exception is printed and the initial "" is returned, so callers cannot tell a missing file
	 * from an empty one.
	 */
	public static String read(String fileName)
	{
		String content = "";
		try (FileInputStream fis = MyApplication_application.getAppContext().openFileInput(fileName))
		{
			// The buffer is sized once from available(), which here is taken as the whole file
			// length. An empty file gives an empty buffer, on which read returns 0, not -1.
			byte[] input = new byte[fis.available()];
			while (fis.read(input) > 0)
			{
			}
			content += new String(input);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Counts only networks whose type name is WIFI or MOBILE, ignoring case, and only when they
	 * are both connected and available; any other network type never makes the result true. It
	 * stays false when the ConnectivityManager is null. The loop has no early exit, but any match
	 * sets the flag, so the result does not depend on the order of entries.
	 */
	public static boolean isOnline()
	{
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) MyApplication_application.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null)
		{
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();

			for (NetworkInfo ni : netInfo)
			{
				if (ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
				{
					if (ni.isConnected() && ni.isAvailable())
					{
						connected = true;
					}
				}
			}
		}
		return connected;
	}

	/**
	 * Parses the "stations" map of the downloaded JSON into RadioStationObjects. A web version not
	 * newer than the stored one throws SameJsonVersionException; any other failure sets
	 * errorOcured and keeps whatever stations were added before it.
	 */
	public static JsonProcessingResult returnJsondata(JSONObject rootJsonObject) throws SameJsonVersionException
	{
		/*
		The first part - True or false is there some error during parsing
		Second part is data in form of arrayList;
		*/

		boolean errorOcured = false;
		// Keeps the value 1 if reading "version" throws, so a result that reports an error still
		// carries version 1 instead of the web value.
		int versionOfJsonOnWeb = 1;

		ArrayList<CountryObject> listOfCountrieObjects = new ArrayList<Utils.CountryObject>();
		ArrayList<GenreWithLocalizedNamesObject> genreWithLocalizedNamesObjectArrayList = new ArrayList<Utils.GenreWithLocalizedNamesObject>();
		ArrayList<RadioStationObject> listOfRadiostations = new ArrayList<RadioStationObject>();

		try
		{
			//get version of current json online
			versionOfJsonOnWeb = rootJsonObject.getInt("version");

			//get current version of json from preferences
			//in case values do not exists it will return 0 as default value
			SharedPreferences sp;
			sp = PreferenceManager.getDefaultSharedPreferences(MyApplication_application.getAppContext());
			// Because the default is 0, any web version of 1 or more passes on a first run. For
			// example, a stored 3 with a web 3 throws, while a web 4 goes on to parse.
			int currentVersionOfJson = sp.getInt("s_KEY_JSON_CURENT_VERSION_OF_JSON_IN_APP", 0);

			//check if json already do not exists in app
			if (versionOfJsonOnWeb <= currentVersionOfJson)
			{
				// An equal or older web version reaches the caller as this exception; the catch
				// below passes it on.
				throw new SameJsonVersionException("Same version of json in app and web, parsiing stoped");
			}

			//if program continued that means version on web i bigger then version in app and we can proceed
			JSONObject stationsObject = rootJsonObject.getJSONObject("stations");
			// Each key is a station identifier that is used only in the log below; nothing from it
			// is stored on the RadioStationObject.
			Iterator<String> stationsIterator = stationsObject.keys();
			while (stationsIterator.hasNext())
			{
				String stationIdentifier = stationsIterator.next();
				JSONObject currentStation = stationsObject.getJSONObject(stationIdentifier);
				// Every field read uses getString or getJSONArray, which throw JSONException when
				// the key is missing. One incomplete station therefore ends the loop through the
				// generic catch, and the stations after it are not parsed.
				String nameOfStation = currentStation.getString("name");
				String streamUrlOfStation = currentStation.getString("streamUrl");
				String websiteOfStation = currentStation.getString("website");
				String imageUrlOfStation = currentStation.getString("imageUrl");
				String countrylanguageCodeOfStation = currentStation.getString("country");
				boolean stationEnabled = false;
				String stationEnabledS = currentStation.getString("enabled");
				// Only the exact lower-case string "yes" enables a station; "Yes", "true" or any
				// other value leaves it disabled.
				if (stationEnabledS.equals("yes"))
				{
					stationEnabled = true;
				}
				JSONArray jsonArrayOfCategories = currentStation.getJSONArray("categories");
				String categoriesOfStations = "";
				for (int i = 0; i < jsonArrayOfCategories.length(); i++)
				{
					// Each category is followed by the separator, including the last one. So
					// ["rock","pop"] becomes "rockRADIO_STATIONS_RESGpopRADIO_STATIONS_RESG", and
					// an empty array gives "".
					categoriesOfStations += jsonArrayOfCategories.getString(i) + "RADIO_STATIONS_RESG";
				}

				//Create RadioStationObject variable with item elements
				RadioStationObject currentRadiostationObject = new RadioStationObject();
				currentRadiostationObject.setRadioStationName(nameOfStation);
				currentRadiostationObject.setRadioStationStream(streamUrlOfStation);
				currentRadiostationObject.setRadioStationWebsite(websiteOfStation);
				currentRadiostationObject.setRadioStationImageUrl(imageUrlOfStation);
				currentRadiostationObject.setRadioStationCountry(countrylanguageCodeOfStation);
				currentRadiostationObject.setRadioStationEnabled(stationEnabled);
				currentRadiostationObject.setRadioStationCategories(categoriesOfStations);

				//Adding station to list of stations
				listOfRadiostations.add(currentRadiostationObject);

				Log.i("test_za_json_result", "/////////////\n");
				Log.i("test_za_json_result", "radio station id " + stationIdentifier);
				Log.i("test_za_json_result", "/////////////\n");

				Log.i("test_za_json_result", nameOfStation + " " + streamUrlOfStation + " " + websiteOfStation + " " + imageUrlOfStation + " " + countrylanguageCodeOfStation + " " + stationEnabled + " " + categoriesOfStations);

				Log.i("test_za_json_result", "/////////////\n");
			}
		}
		catch (SameJsonVersionException e)
		{
			// Without this clause, the catch for Exception below would absorb the version
			// exception, and the caller would get an error result instead of the exception.
			throw e;
		}
		catch (Exception e)
		{
			errorOcured = true;
			Log.i("test_za_json_result", "Error ocured in parsing: " + e.toString());
		}

		// Built on both the success path and the error path, so callers must check isErrorOcured
		// before relying on the station list. The web version is only returned here; nothing in
		// this method writes it to the preferences.
		JsonProcessingResult jsonProcessingResult = new JsonProcessingResult();
		jsonProcessingResult.setErrorOcured(errorOcured);
		jsonProcessingResult.setVersionOfJsonOnWeb(versionOfJsonOnWeb);
		jsonProcessingResult.setCountryObjectArrayList(listOfCountrieObjects);
		jsonProcessingResult.setGenreWithLocalizedNamesObjects(genreWithLocalizedNamesObjectArrayList);
		jsonProcessingResult.setArrayOfStations(listOfRadiostations);

		return jsonProcessingResult;
	}

	/**
	 * Joins prefix, genre id and language code with no separator, so genre "12" with code "en"
	 * gives the prefix followed by "12en".
	 */
	public static String generateKeyForLocalizedGenreName(String genreId, String languageCode)
	{
		return "s_KEY_PREFIX_FOR_GENRE_ID_LOCALIZED_VALUE" + genreId + languageCode;
	}

	/**
	 * Prefix followed directly by the code, so "de" gives
	 * "s_KEY_PREFIX_FOR_COUNTRY_LOCALIZED_NAMEde".
	 */
	public static String generateKeyForLocalizedCountryName(String languageCode)
	{
		return "s_KEY_PREFIX_FOR_COUNTRY_LOCALIZED_NAME" + languageCode;
	}

	/**
	 * Same pattern as the country name key but with its own prefix, so the name and the flag URL
	 * of one language code never share a key.
	 */
	public static String generateKeyForCountryFlagImageUrl(String languageCode)
	{
		return "s_KEY_PREFIX_FOR_FOR_COUNTRY_FLAG_IMAGE_URL" + languageCode;
	}

	/*
	updateMyWidgets is static countext function, you can call it from anywhere in code to update widget
	 */
	public static void updateMyWidgets(Context context, boolean updateImage)
	{
		// Rebuilds the RemoteViews of every widget instance of ExampleAppWidgetProvider. For each
		// instance it binds four broadcasts to WidgetSoundPlay_receiver, then sets icons, loader
		// visibility and the station name from the player state. With no widgets placed, the loop
		// does nothing and the database is only opened and closed. updateImage decides whether
		// Picasso is asked for the station image.
		SharedPreferences sp;
		sp = PreferenceManager.getDefaultSharedPreferences(context);

		AppWidgetManager man = AppWidgetManager.getInstance(context);
		int[] ids = man.getAppWidgetIds(new ComponentName(context, ExampleAppWidgetProvider.class));
		Log.i("widget_test", "prolazi kroz update funkciju");
		int numberOfWidgets = ids.length;

		// Opened once for all widgets and closed after the loop, so every lookup inside the loop
		// must happen before that close.
		DatabaseRadioStations radioStationsDatabase = new DatabaseRadioStations(context);

		Log.i("widget_test", "Nuber of widgets = " + numberOfWidgets);
		for (int widgetIndex = 0; widgetIndex < numberOfWidgets; widgetIndex++)
		{

			RemoteViews v = new RemoteViews(context.getPackageName(), R.layout.widget1);

			int requestIDForPlay = (int) System.currentTimeMillis();
			// The four intents share a component but differ in action, and Intent.filterEquals
			// compares actions, so the PendingIntents stay distinct even when their request codes
			// are equal.
			Intent intentPlay = new Intent(context, WidgetSoundPlay_receiver.class);
			intentPlay.setAction("RECEIVER_WIDGET_PLAY_CLICKED_ACTION");
			intentPlay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(context, requestIDForPlay, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
			v.setOnClickPendingIntent(R.id.play_station_iv, pendingIntentPlay);

			int requestIDForNext = (int) System.currentTimeMillis();
			Intent intentNext = new Intent(context, WidgetSoundPlay_receiver.class);
			intentNext.setAction("RECEIVER_WIDGET_NEXT_CLICKED_ACTION");
			intentNext.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, requestIDForNext, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
			v.setOnClickPendingIntent(R.id.next_station_wrap, pendingIntentNext);

			int requestIDForPrev = (int) System.currentTimeMillis();
			Intent intentPrev = new Intent(context, WidgetSoundPlay_receiver.class);
			intentPrev.setAction("RECEIVER_WIDGET_PREV_CLICKED_ACTION");
			intentPrev.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntentPrev = PendingIntent.getBroadcast(context, requestIDForPrev, intentPrev, PendingIntent.FLAG_UPDATE_CURRENT);
			v.setOnClickPendingIntent(R.id.prev_station_wrap, pendingIntentPrev);

			//Bording for goin to app
			int requestIDForGoToApp = (int) System.currentTimeMillis();
			Intent intentGoToApp = new Intent(context, WidgetSoundPlay_receiver.class);
			intentGoToApp.setAction("RECEIVER_WIDGET_ICON_OR_TITLE_CLICKED_ACTION");
			intentGoToApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntentGoToApp = PendingIntent.getBroadcast(context, requestIDForGoToApp, intentGoToApp, PendingIntent.FLAG_UPDATE_CURRENT);
			// The same PendingIntent is bound to two views, so a tap on the left part or on the
			// station name sends the same action.
			v.setOnClickPendingIntent(R.id.widget_left_part_wrapper, pendingIntentGoToApp);
			v.setOnClickPendingIntent(R.id.current_radio_name_wrapper, pendingIntentGoToApp);

			// Read from a static field of the service for each widget. If the value matches none
			// of the three states below, only the click handlers are set and the layout's own
			// icons and text are shown.
			int currentstateOfService = Mp3Stream_service.currentStateOfPlayer;

			Log.i("widget_test", "prolazi kroz update funkciju data je null");

			// Playing: the play button is visible and shows the stop icon, and the loader is
			// hidden.
			if (currentstateOfService == Mp3Stream_service.MP3ServicePlayerPlaying)
			{

				Log.i("widget_test", "prolazi kroz update funkciju ima zvuk");
				v.setViewVisibility(R.id.play_station_iv, View.VISIBLE);
				v.setViewVisibility(R.id.station_loader, View.INVISIBLE);
				v.setImageViewResource(R.id.prev_station_iv, R.drawable.w_ico_prev);
				v.setImageViewResource(R.id.next_station_iv, R.drawable.w_ico_next);
				v.setImageViewResource(R.id.play_station_iv, R.drawable.w_icon_stop);
				v.setImageViewResource(R.id.radiostation_iv, R.mipmap.ic_launcher);

				//Take name of last played radio station
				RadioStationObject radioStationObject = null;
				// -1 is the default and means no station id has been saved. In that case, or when
				// the lookup returns null, the else branch shows the app name.
				if (sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1) != -1)
				{
					Log.i("widget_test", "prolazi kroz update funkciju prethodno pustena nije null");
					radioStationObject = radioStationsDatabase.mReturnStationWithID(sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1));
				}
				if (radioStationObject != null)
				{
					Log.i("widget_test", "prolazi kroz update funkciju prethodno pustena nije null setuje tekst na ime stanice");
					v.setTextViewText(R.id.radio_station_name_tv, radioStationObject.getRadioStationName());
					if (updateImage == true)
					{
						try
						{
							// Picasso loads the image in the background and pushes it into the
							// views of all the given widget ids itself. Any exception while
							// starting the load is ignored, so the launcher icon set above stays
							// in place.
							Picasso.with(context).load(radioStationObject.getRadioStationImageUrl()).resize(100, 100).centerInside().into(v, R.id.radiostation_iv, ids);
						}
						catch (Exception ignored)
						{
						}
					}
				}
				else
				{
					Log.i("widget_test", "prolazi kroz update funkciju prethodno pustena je null postavlja sliku na launcher i tekst na  ime aplikacije");
					v.setTextViewText(R.id.radio_station_name_tv, context.getString(R.string.app_name));
				}
			}
			else if (currentstateOfService == Mp3Stream_service.MP3ServicePlayerLoading)
			{
				// Loading: the play button is hidden and the loader is shown in its place; the
				// launcher icon given to the play view is not seen while it is invisible.
				v.setViewVisibility(R.id.play_station_iv, View.INVISIBLE);
				v.setViewVisibility(R.id.station_loader, View.VISIBLE);
				Log.i("widget_test", "prolazi kroz update funkciju ucitava");
				v.setImageViewResource(R.id.prev_station_iv, R.drawable.w_ico_prev);
				v.setImageViewResource(R.id.next_station_iv, R.drawable.w_ico_next);
				v.setImageViewResource(R.id.play_station_iv, R.mipmap.ic_launcher);
				v.setImageViewResource(R.id.radiostation_iv, R.mipmap.ic_launcher);

				//Take name of last played station
				RadioStationObject radioStationObject = null;
				if (sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1) != -1)
				{
					radioStationObject = radioStationsDatabase.mReturnStationWithID(sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1));
				}
				if (radioStationObject != null)
				{
					v.setTextViewText(R.id.radio_station_name_tv, radioStationObject.getRadioStationName());

					if (updateImage == true)
					{
						try
						{
							Picasso.with(context).load(radioStationObject.getRadioStationImageUrl()).resize(100, 100).centerInside().into(v, R.id.radiostation_iv, ids);
						}
						catch (Exception ignored)
						{
						}
					}
				}
				else
				{
					v.setTextViewText(R.id.radio_station_name_tv, context.getString(R.string.app_name));
				}
			}
			else if (currentstateOfService == Mp3Stream_service.MP3ServicePlayerStoped)
			{
				// Stopped: the play button is shown again with the play icon, and the loader is
				// hidden.
				v.setViewVisibility(R.id.play_station_iv, View.VISIBLE);
				v.setViewVisibility(R.id.station_loader, View.INVISIBLE);
				Log.i("widget_test", "prolazi kroz update funkciju nema zvuk");
				v.setImageViewResource(R.id.prev_station_iv, R.drawable.w_ico_prev);
				v.setImageViewResource(R.id.next_station_iv, R.drawable.w_ico_next);
				v.setImageViewResource(R.id.play_station_iv, R.drawable.w_ico_play);
				v.setImageViewResource(R.id.radiostation_iv, R.mipmap.ic_launcher);


				//Take name of last played station
				RadioStationObject radioStationObject = null;
				if (sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1) != -1)
				{
					radioStationObject = radioStationsDatabase.mReturnStationWithID(sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1));
				}
				if (radioStationObject != null)
				{
					v.setTextViewText(R.id.radio_station_name_tv, radioStationObject.getRadioStationName());

					if (updateImage == true)
					{
						try
						{
							Picasso.with(context).load(radioStationObject.getRadioStationImageUrl()).resize(100, 100).centerInside().into(v, R.id.radiostation_iv, ids);
						}
						catch (Exception ignored)
						{
						}
					}
				}
				else
				{
					v.setTextViewText(R.id.radio_station_name_tv, context.getString(R.string.app_name));
				}
			}

			//update widget view
			man.updateAppWidget(ids[widgetIndex], v);
		}

		radioStationsDatabase.close();
	}

	/**
	 * Replaces every "{{APP_NAME}}" in the text with the app name in double quotes. For example,
	 * "Welcome to {{APP_NAME}}" becomes Welcome to "AppName". The id must name a TextView in the
	 * activity's current layout.
	 */
	public static void PatchAppName(Activity act, int textViewID, String TextFromLocalization)
	{
		TextView textView = (TextView) act.findViewById(textViewID);

		String newText = TextFromLocalization.replace("{{APP_NAME}}", "\"" + act.getString(R.string.app_name) + "\"");
		textView.setText(newText);
	}

	public static class JsonProcessingResult
	{
		/**
		 * Defaults describe a failed parse: an error flag, version 0 and empty lists.
		 * returnJsondata overwrites all five through the setters.
		 */
		boolean errorOcured = true;
		int versionOfJsonOnWeb = 0;
		ArrayList<GenreWithLocalizedNamesObject> genreWithLocalizedNamesObjects = new ArrayList<GenreWithLocalizedNamesObject>();
		ArrayList<RadioStationObject> arrayOfStations = new ArrayList<RadioStationObject>();
		ArrayList<CountryObject> countryObjectArrayList = new ArrayList<CountryObject>();

		public boolean isErrorOcured()
		{
			return errorOcured;
		}

		public int getVersionOfJsonOnWeb()
		{
			return versionOfJsonOnWeb;
		}

		public ArrayList<GenreWithLocalizedNamesObject> getGenreWithLocalizedNamesObjects()
		{
			return genreWithLocalizedNamesObjects;
		}

		public ArrayList<RadioStationObject> getArrayOfStations()
		{
			return arrayOfStations;
		}

		public ArrayList<CountryObject> getCountryObjectArrayList()
		{
			return countryObjectArrayList;
		}

		public void setErrorOcured(boolean errorOcured)
		{
			this.errorOcured = errorOcured;
		}

		public void setVersionOfJsonOnWeb(int versionOfJsonOnWeb)
		{
			this.versionOfJsonOnWeb = versionOfJsonOnWeb;
		}

		public void setGenreWithLocalizedNamesObjects(ArrayList<GenreWithLocalizedNamesObject> genreWithLocalizedNamesObjects)
		{
			this.genreWithLocalizedNamesObjects = genreWithLocalizedNamesObjects;
		}

		public void setArrayOfStations(ArrayList<RadioStationObject> arrayOfStations)
		{
			this.arrayOfStations = arrayOfStations;
		}

		public void setCountryObjectArrayList(ArrayList<CountryObject> countryObjectArrayList)
		{
			this.countryObjectArrayList = countryObjectArrayList;
		}
	}

	/**
	 * Plain value holder whose fields are set only by the constructor; its language code is the
	 * kind of value taken by the country key helpers above.
	 */
	public static class CountryObject
	{
		String languageCode;
		String countryName;
		String countryFlagImageUrl;

		public CountryObject(String languageCode, String countryName, String countryFlagImageUrl)
		{
			this.languageCode = languageCode;
			this.countryName = countryName;
			this.countryFlagImageUrl = countryFlagImageUrl;
		}

		public String getLanguageCode()
		{
			return languageCode;
		}

		public String getCountryName()
		{
			return countryName;
		}

		public String getCountryFlagImageUrl()
		{
			return countryFlagImageUrl;
		}
	}

	/**
	 * Pairs one language code with the genre name shown in that language.
	 */
	public static class GenereLocalization
	{
		String languageCode;
		String LocalizedGenreName;

		public GenereLocalization(String languageCode, String LocalizedGenreName)
		{
			this.languageCode = languageCode;
			this.LocalizedGenreName = LocalizedGenreName;
		}

		public String getLanguageCode()
		{
			return languageCode;
		}

		public String getLocalizedGenreName()
		{
			return LocalizedGenreName;
		}
	}

	/**
	 * The constructor stores the given list reference itself, so later changes to the caller's
	 * list show through getGeneresLocalizationses.
	 */
	public static class GenreWithLocalizedNamesObject
	{
		String genreId;
		ArrayList<GenereLocalization> generesLocalizationses;

		public GenreWithLocalizedNamesObject(String genreId, ArrayList<GenereLocalization> genresLocalizedObjectArrayList)
		{
			this.genreId = genreId;
			this.generesLocalizationses = genresLocalizedObjectArrayList;
		}

		public String getGenreId()
		{
			return genreId;
		}

		public ArrayList<GenereLocalization> getGeneresLocalizationses()
		{
			return generesLocalizationses;
		}
	}
}
