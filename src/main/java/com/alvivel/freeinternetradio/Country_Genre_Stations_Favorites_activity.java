package com.alvivel.freeinternetradio;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.helper.adapters.FavoritesListAdapter;
import com.helper.adapters.ListAdapterGenres;
import com.helper.adapters.StationsFromGenreAdapter;
import com.helper.database.DatabaseRadioStations;
import com.helper.database.RadioStationObject;
import com.helper.interstitial.InterstitialHelper;
import com.helper.moreapps.MoreAppsHelper;
import com.helper.services.Mp3Stream_service;
import com.helper.staticmembers.Consts;
import com.helper.staticmembers.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class Country_Genre_Stations_Favorites_activity extends Activity {
	
	/**
	 * Set in onCreate from the default Locale's language code; setActiveList uses it to build the
	 * preference key for a genre name in that language.
	 */
	public static String currentlanguageCode;
	/**
	 * Replaced by a new helper on every onCreate; the activity forwards its own onResume, onPause
	 * and onDestroy to it.
	 */
	public static InterstitialHelper interstitialHelper;
	/**
	 * Created in onCreate; MoreAppsClick reads the publisher search term from it and onDestroy
	 * cancels it.
	 */
	public static MoreAppsHelper mAH;
	/**
	 * Shown only while the favorites panel is visible and the favorites list is empty.
	 */
	private TextView noFavNotifTxt;
	/**
	 * Opened in onCreate and closed in onDestroy; it is the source of the favorites, genre and
	 * station lists.
	 */
	public DatabaseRadioStations bazaStanica;
	
	/**
	 * Full-screen, non-cancelable loader shown during startup; it is either dismissed at once or
	 * left up until the 5000 ms timer in ShowInterstitialLoaderDialog fires.
	 */
	Dialog interstitialLoaderDialog;
	
	//*****************************
	//Broad cast reciever
	private BroadcastReceiver mReceiver;
	
	
	//*******************************
	//ACTIVE LIST ENUM
	public enum ActiveListEnumValue
	{
			/**
			 * Shows StaionsFromGenreList in setActiveList.
			 */
			STATIONS,				
			/**
			 * Shows FavoritesListRL and the back button in setActiveList.
			 */
			FAVORITES				
	}
	
	//*****************************
	//Key-evi za BUNDLE
	private static final String s_KEY_BUNDLE_ACTIVE_LIST_ENUM_VALUE				  = "s_KEY_BUNDLE_ACTIVE_LIST_ENUM_VALUE";
	/**
	 * Both keys store the enum itself as a Serializable, so onCreate casts the value straight back
	 * to ActiveListEnumValue.
	 */
	private static final String s_KEY_BUNDLE_PRIVIOUSLY_ACTIVE_LIST_ENUM_VALUE	  = "s_KEY_BUNDLE_PRIVIOUSLY_ACTIVE_LIST_ENUM_VALUE";
	
	//*****************************
	//Enum values for current active list
	
	private ActiveListEnumValue activeListEnumValue = ActiveListEnumValue.STATIONS;
	/**
	 * List to return to when leaving favorites. Only FavoritesClick assigns it, and only from a
	 * value other than FAVORITES, so with two enum values it only ever holds STATIONS.
	 */
	private ActiveListEnumValue previousListEnumValue = ActiveListEnumValue.STATIONS;
	
	/**
	 * Genre identifier whose stations are listed; restored from the Bundle or taken as the first
	 * genre, and saved as the user's last genre selection on every path to the now playing screen.
	 */
	private String currentGenre = "";
	
	
	//Slika u footeru
	private ImageView slikaUFooteru;
	
	
	//These are the main variables that will hold countries and favorites and genres 
	public ArrayList<RadioStationObject> StationsFromGenreArrayList;
	/**
	 * Reloaded from the database in updateujStanje; the favorites click listener looks up the
	 * clicked position in it.
	 */
	public ArrayList<RadioStationObject> listaSvihFavorita;
	/**
	 * onCreate uses only its first element, as the default genre.
	 */
	public ArrayList<String> listaSvihZanrova;
	
	
	//Main list elements 
	public ListView StaionsFromGenreList;
	public ListView FavoritesList;
	public RelativeLayout FavoritesListRL;
	
	private ListAdapterGenres adapterGenresFromCountry;
	private StationsFromGenreAdapter stationsFormGenreAdater;
	private FavoritesListAdapter favoritesListAdapter;
	
	/**
	 * Glow layers behind the browse and the favorites footer buttons; at most one is visible,
	 * since setActiveList stops both before starting one.
	 */
	RelativeLayout activeGlow;
	RelativeLayout activeGlow2;
	/**
	 * animation1 and animation2 chain each other for the browse glow, animation3 and animation4
	 * for the favorites glow; each Start method recreates its pair.
	 */
	AlphaAnimation animation1;
	AlphaAnimation animation2;
	AlphaAnimation animation3;
	AlphaAnimation animation4;
	//Footer 										
	public Typeface lightTypeface;
	public Typeface regularTypeface;
	TextView titleText;
	TextView tvBrowse;
	TextView tvNow;
	TextView tvFavorites;
	TextView tvMoreApps;
	ImageView backBtn;
	ImageView settingsBtn;
		
	/**
	 * Set to this in initializeOtherScreenElements and used as the Context in listeners and
	 * intents; onDestroy sets it to null.
	 */
	Country_Genre_Stations_Favorites_activity instancaMa;
	private SharedPreferences sp;
	
	//id stanice za intent
	public int idZaIntent,pom;
	
	/**
	 * Makes the entry interstitial run at most once per activity instance; set either by the
	 * loader timer or by onResume.
	 */
	boolean entryInterstitialCalled = false;
	/**
	 * True until the first onResume finishes, so the onResume right after onCreate never calls the
	 * entry interstitial itself.
	 */
	boolean initialEntryInApp = true;
	
	
	/**
	 * Single place that decides what the screen shows: it hides both lists, the back button and
	 * both glows, then shows only the chosen list with its title and glow. Callers must run
	 * initializeActivityElements first, since every view used here comes from it.
	 */
	public void setActiveList(ActiveListEnumValue lista)
	{
		StaionsFromGenreList.setVisibility(View.INVISIBLE);
		FavoritesListRL.setVisibility(View.INVISIBLE);
		
		backBtn.setVisibility(View.INVISIBLE);
		StopFavoritesGlowInFooter();
		StopBrowseGlowInFooter();

		
		activeListEnumValue = lista;
		
		if(activeListEnumValue == ActiveListEnumValue.STATIONS)
		{
			
			StaionsFromGenreList.setVisibility(View.VISIBLE);
			
			// The localized name lookup tries the current-language key first, then the English
			// key, and falls back to the raw genre identifier.
			String keyForLocalizedGenreNameOfCurrentLocal = Utils.generateKeyForLocalizedGenreName(currentGenre, currentlanguageCode);
			String keyForLocalizedGenreNameOnEnglish = Utils.generateKeyForLocalizedGenreName(currentGenre, "en");
			
			String localizedGenre = currentGenre;
			
		
			if(sp.contains(keyForLocalizedGenreNameOfCurrentLocal))
			{
				localizedGenre = sp.getString(keyForLocalizedGenreNameOfCurrentLocal, currentGenre);
			}else{
				localizedGenre = sp.getString(keyForLocalizedGenreNameOnEnglish, currentGenre);
			}
			
			titleText.setText(getString(R.string.app_name));
			StartBrowseGlowInFooter();
			
		}else if(activeListEnumValue == ActiveListEnumValue.FAVORITES)
		{
			// Runs while the favorites panel is still invisible, so it reloads the list and
			// adapters but leaves noFavNotifTxt unchanged; FavoritesClick calls updateujStanje
			// again after the panel is shown.
			updateujStanje();
			FavoritesListRL.setVisibility(View.VISIBLE);
			titleText.setText(R.string.favorites);
			
			backBtn.setVisibility(View.VISIBLE);
			StartFavoritesGlowInFooter();
		}
	}

	  /**
	   * Initializes Flurry and opens an analytics session on every start; onStop closes the
	   * session.
	   */
	  @Override
	  protected void onStart() {
	    super.onStart();
	    String flurryAnalyticsID = "YOUR_FLURRY_API_KEY";
	   
	    //Use the following code for SHOWING AND COLLECTING APP USER 
	    FlurryAgent.init(this, flurryAnalyticsID);
	    FlurryAgent.onStartSession(this);
	  }
	
	
	  @Override
	  protected void onStop() {
	   
		//ADDED TO SUPPORT ANALYTICS ABOUT USAGE OF THIS APP
		FlurryAgent.onEndSession(this);
		
		// While stopped the screen gets no radio state updates; onResume registers a fresh
		// receiver and refreshes the state before that.
		unregisterReceiverForRadioChanges();
		
	    super.onStop();
	  }


	  
	  @Override
	  protected void onDestroy() {
		  // Clearing the splash flag means a later creation that does not come through the splash
		  // screen shows no startup loader.
		  Splash_activity.usaoUglavnuKrozSplash = false;
		  interstitialHelper.onDestroy();
			
		  instancaMa = null;
		  
		  if(bazaStanica != null)
		  {
			  // The database is closed only here, so updateujStanje must not run after
			  // destruction; its try block swallows any such failure.
			  bazaStanica.close();
		  }
		  
		  //Make it null
		  ((MyApplication_application) getApplication()).gsfa = null;
		  ((MyApplication_application) getApplication()).animacija = null;
		  ((MyApplication_application) getApplication()).animacijaelementaliste = null;

		  try{
			  // Failures from cancelling the helper are ignored so the rest of the cleanup still
			  // runs.
			  mAH.cancel(true);
		  }catch(Exception ex)
		  {
			  
		  }
		  // May run after onStop already unregistered the receiver; unregisterReceiver then throws
		  // IllegalArgumentException, which the helper swallows.
		  unregisterReceiverForRadioChanges();
		  super.onDestroy();

	   }
	  
	  @Override
	  public void onBackPressed() 
	  {
		// CAR_MODE_INACTIVE is the value used when the key is unset. Only an active car mode with a
		// list on screen goes to the now playing screen; "vrti" false is passed there, where list
		// clicks pass true.
		if( ((sp.getInt("s_KEY_CAR_MODE_ACTIVE",Consts.CAR_MODE_INACTIVE) == Consts.CAR_MODE_ACTIVE_FAV) ||
		    (sp.getInt("s_KEY_CAR_MODE_ACTIVE",Consts.CAR_MODE_INACTIVE) == Consts.CAR_MODE_ACTIVE_GENRE))
		    &&
		    (
		    	(FavoritesListRL.getVisibility() == View.VISIBLE) || (StaionsFromGenreList.getVisibility() == View.VISIBLE)
		    ) 
		    )
		{
			//lets show equivalent of now playing activity
			Intent i = new Intent(instancaMa, NowPlayingActivity_Regular_CarMode_activity.class);
			i.putExtra("vrti",false);
			
			// Every path to the now playing screen records an empty country and the current genre
			// as the user's last selection.
			sp.edit().putString("s_KEY_CURRENT_COUNTRY_USER_LAST_SELECTION", "").apply();
			sp.edit().putString("s_KEY_CURRENT_GENRE_USER_LAST_SELECTION", currentGenre).apply();
			
			
			startActivity(i);
			instancaMa.overridePendingTransition(R.anim.left_anim2, R.anim.left_anim1);
			
		}else
		{
			
		
			// In favorites, Back slides the favorites panel out and the stations list in; the
			// slide's end callback calls setActiveList to restore the list state. In any other
			// case the default handling finishes the activity.
			if(activeListEnumValue == ActiveListEnumValue.FAVORITES)
			{
				pokreniAnimacijuDesnoNova(FavoritesListRL, StaionsFromGenreList);
			}else{
				super.onBackPressed();
			}
		}
	  }
	 
	
	    /**
	     * Gives the four footer buttons the same press tracking and ties each one to its click
	     * handler.
	     */
	    private void initializeFooterElements()
	    {
		    //slika u footeru
		    slikaUFooteru = (ImageView) findViewById(R.id.now_playing_antena_indicator);
		    
			RelativeLayout browseStanje = (RelativeLayout) findViewById(R.id.browseStanje);
			RelativeLayout nowPlayingStanje = (RelativeLayout) findViewById(R.id.nowPlayingFBtn);
			RelativeLayout favStanje = (RelativeLayout) findViewById(R.id.fav_rl);
			RelativeLayout moreAppsStanje = (RelativeLayout) findViewById(R.id.more_apps_stanje_rl);
	    
			// On DOWN the listener stores the view's bounds in parent coordinates and shows the
			// pressed image; on MOVE it restores the normal image once the finger leaves those
			// bounds; on UP it restores the image and fires the click only if the finger was
			// released inside. Returning true for DOWN and MOVE keeps the following events coming
			// to this view.
			browseStanje.setOnTouchListener(new View.OnTouchListener() {
		        Rect rect;
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		        	
		        	Log.i("stanja", "prosaooooo");
		        	
		        	ImageView browseImg = (ImageView) findViewById(R.id.ImageView04);
		        	
		            if(event.getAction() == MotionEvent.ACTION_UP){
		                
		            	browseImg.setImageResource(R.drawable.nd_browse_normal);
		            	
		            	Log.i("stanja", "prosaooooo ACTION_UP");
		            	
		                // Event coordinates are relative to the view, so the view's left and top
		                // are added to compare them with the stored parent-coordinate rect.
		                // Example: a view at left 100, top 20, 80 wide, released at x 30 gives
		                // 130, inside 100 to 180, so BrowseClick runs.
		                if(rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())){
		                	BrowseClick(null);
		                }
		                
		                return false;
		            } else if(event.getAction() == MotionEvent.ACTION_DOWN){
		            	
		            	browseImg.setImageResource(R.drawable.nd_browse_normal_pressed);
		            	
		            	Log.i("stanja", "prosaooooo ACTION_DOWN");
		            	
		                rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
		                
		            } else if(event.getAction() == MotionEvent.ACTION_MOVE){
		                if(!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())){
		                    // User moved outside bounds
		                	browseImg.setImageResource(R.drawable.nd_browse_normal);
		                }
		            }
		            return true;
		        }
		    });
			
			 nowPlayingStanje.setOnTouchListener(new View.OnTouchListener() {
			        Rect rect;
			        @Override
			        public boolean onTouch(View v, MotionEvent event) {
			        	
			        	Log.i("stanja", "prosaooooo");
			        	
			        	ImageView nowPlayingImg = (ImageView) findViewById(R.id.now_playing_antena_indicator);
			        	
			            if(event.getAction() == MotionEvent.ACTION_UP){
			                
			            	// The image is swapped only while the player is not playing, because
			            	// during playback the same ImageView holds the antenna animation from
			            	// pokreniAnimaciju.
			            	if( Mp3Stream_service.currentStateOfPlayer != Mp3Stream_service.MP3ServicePlayerPlaying )
			            	{
			            		nowPlayingImg.setImageResource(R.drawable.nd_now_playing_anim3);
			            	}
			            	
			            	Log.i("stanja", "prosaooooo ACTION_UP");
			            	
			                if(rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())){
			                	nowPlayingClick(null);
			                }
			                
			                return false;
			            } else if(event.getAction() == MotionEvent.ACTION_DOWN){
			            	
			            	if( Mp3Stream_service.currentStateOfPlayer != Mp3Stream_service.MP3ServicePlayerPlaying )
			            	{
			            		nowPlayingImg.setImageResource(R.drawable.nd_now_playing_anim3_pressed);
			            	}
			            	
			            	Log.i("stanja", "prosaooooo ACTION_DOWN");
			            	
			                rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			                
			            } else if(event.getAction() == MotionEvent.ACTION_MOVE){
			                if(!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())){
			                    // User moved outside bounds
			                	if( Mp3Stream_service.currentStateOfPlayer != Mp3Stream_service.MP3ServicePlayerPlaying )
			            		{
			                		nowPlayingImg.setImageResource(R.drawable.nd_now_playing_anim3);
			            		}
			                }
			            }
			            return true;
			        }
			    });
			 
			 favStanje.setOnTouchListener(new View.OnTouchListener() {
			        Rect rect;
			        @Override
			        public boolean onTouch(View v, MotionEvent event) {
			        	
			        	Log.i("stanja", "prosaooooo");
			        	
			        	ImageView favoritesImg = (ImageView) findViewById(R.id.ImageView01);
			        	
			            if(event.getAction() == MotionEvent.ACTION_UP){
			                
			            	favoritesImg.setImageResource(R.drawable.nd_favorite_normal);
			            	
			            	Log.i("stanja", "prosaooooo ACTION_UP");
			            	
			                if(rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())){
			                	FavoritesClick(null);
			                }
			                
			                return false;
			            } else if(event.getAction() == MotionEvent.ACTION_DOWN){
			            	
			            	favoritesImg.setImageResource(R.drawable.nd_favorite_normal_pressed);
			            	
			            	Log.i("stanja", "prosaooooo ACTION_DOWN");
			            	
			                rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			                
			            } else if(event.getAction() == MotionEvent.ACTION_MOVE){
			                if(!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())){
			                    // User moved outside bounds
			                	favoritesImg.setImageResource(R.drawable.nd_favorite_normal);
			             
			                }
			            }
			            return true;
			        }
			    });
			 
			 
			 moreAppsStanje.setOnTouchListener(new View.OnTouchListener() {
			        Rect rect;
			        @Override
			        public boolean onTouch(View v, MotionEvent event) {
			        	
			        	Log.i("stanja", "prosaooooo");
			        	
			        	ImageView moreAppsImg = (ImageView) findViewById(R.id.ImageView03);
			        	
			            if(event.getAction() == MotionEvent.ACTION_UP){
			                
			            	moreAppsImg.setImageResource(R.drawable.nd_moreapps_normal);
			            	
			            	Log.i("stanja", "prosaooooo ACTION_UP");
			            	
			                if(rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())){
			                	MoreAppsClick(null);
			                }
			                
			                return false;
			            } else if(event.getAction() == MotionEvent.ACTION_DOWN){
			            	
			            	moreAppsImg.setImageResource(R.drawable.nd_moreapps_normal_pressed);
			            	
			            	Log.i("stanja", "prosaooooo ACTION_DOWN");
			            	
			                rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			                
			            } else if(event.getAction() == MotionEvent.ACTION_MOVE){
			                if(!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())){
			                    // User moved outside bounds
			                	moreAppsImg.setImageResource(R.drawable.nd_moreapps_normal);
			                }
			            }
			            return true;
			        }
			    });
			  
	    }
	    
	    
	    /**
	     * Builds the loader dialog and shows it at once during onCreate; onCreate then either
	     * keeps it up through ShowInterstitialLoaderDialog or dismisses it right away.
	     */
	    private void initializeLoaderScreen()
	    {
	    	
	    	//Inicijalizacija elemenata na ladder screenu
	    	interstitialLoaderDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
	    	interstitialLoaderDialog.setContentView(R.layout.activity_initialize_database_struct);
	    	
	    	TextView tv = ((TextView) interstitialLoaderDialog.findViewById(R.id.loader_text));
	    	tv.setText(this.getResources().getString(R.string.skidanje_podataka_text));
	    	
	    	Typeface face = Typeface.createFromAsset(getAssets(),"fonts/Titillium-Regular.otf");
	    	interstitialLoaderDialog.setTitle("");
	    	interstitialLoaderDialog.setCancelable(false);

	    	// Stretching the dialog window to match the parent lets the translucent loader cover
	    	// the whole screen.
	    	interstitialLoaderDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
	    	
	    	interstitialLoaderDialog.show();  
	
	    }
	    
	   
	    /**
	     * Must run before setActiveList and before any listener fires, since it assigns
	     * instancaMa, the title, the glows and the back button.
	     */
	    private void initializeOtherScreenElements()
	    {
	    	noFavNotifTxt = (TextView) findViewById(R.id.no_fav_notif_txt);
	    	instancaMa = this;
	    	((MyApplication_application) getApplication()).gsfa = this;
	    	activeGlow = (RelativeLayout)findViewById(R.id.activeGlow);
	    	activeGlow2 = (RelativeLayout)findViewById(R.id.activeGlow2);
	    	
	        lightTypeface = Typeface.createFromAsset(getAssets(),"fonts/Titillium-Light.otf");
			regularTypeface = Typeface.createFromAsset(getAssets(),"fonts/Titillium-Regular.otf");
	    	
	    	titleText = (TextView)findViewById(R.id.title);
	    	tvBrowse = (TextView)findViewById(R.id.tvBrowse);
			tvNow= (TextView)findViewById(R.id.tvNow);
			tvFavorites= (TextView)findViewById(R.id.tvFavorites);
			tvMoreApps= (TextView)findViewById(R.id.tvMoreApps);
			backBtn = (ImageView)findViewById(R.id.back_btn);
		    settingsBtn =(ImageView)findViewById(R.id.country_flag);    
		    
		    settingsBtn.setOnClickListener(new View.OnClickListener(){
		            @Override
		            public void onClick(View v) {
		            	Intent i = new Intent(instancaMa, Settings_activity.class);
		            	startActivity(i);
		            	instancaMa.overridePendingTransition(R.anim.left_anim2, R.anim.left_anim1);
		            }
		        });
	    }
	    
	    
	    /**
	     * The two item listeners match except for the list they read and the stored FROM_GENERES
	     * flag.
	     */
	    private void initializeListElements()
	    {
	    	 FavoritesList = (ListView) findViewById(R.id.listViewFavorites);
		     FavoritesListRL = (RelativeLayout) findViewById(R.id.favList_rl_wrap); 
		     favoritesListAdapter = new FavoritesListAdapter(this);
	    	 FavoritesList.setAdapter(favoritesListAdapter);
	    	 
	    
	    	 FavoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    	        @Override
	    	        public void onItemClick(AdapterView<?> parent, final View v,
	    	            int position, long id) {
	    	        	
	    	        	// Records that the last played station came from favorites; the stations
	    	        	// list listener stores true.
	    	        	sp.edit().putBoolean("s_KEY_LAST_PLAYED_STATION_FROM_GENERES", false).apply();
	    	        	
	    	        	//lets save static identifier for the infos about
	    	        	sp.edit().putInt("s_KEY_INDEX_OF_STATION_IN_CURRENTLY_ACTIVE_ARRAY", position).apply();
	    	        
	    	        	// The previous station id must be read before it is overwritten below.
	    	        	// Otherwise the same-station check could never tell a switch from a
	    	        	// repeat tap.
	    	        	pom = sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",-1);
	    	        	
	    	        	Log.i("poruka","kliknut element");
	    	        	
	    	        	// Assumes the adapter rows line up with listaSvihFavorita, since the
	    	        	// clicked position indexes that list.
	    	        	idZaIntent = listaSvihFavorita.get(position).getRadioStationDatabaseID();
	    	        	
	    	        	sp.edit().putInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",idZaIntent).apply();
	    	        	
	    	        	Intent i = new Intent(instancaMa, NowPlayingActivity_Regular_CarMode_activity.class);
	    	        	// True asks the now playing screen for a started station; onBackPressed
	    	        	// passes false.
	    	        	i.putExtra("vrti",true);

	    	        	sp.edit().putString("s_KEY_CURRENT_COUNTRY_USER_LAST_SELECTION", "").apply();
	    	        	sp.edit().putString("s_KEY_CURRENT_GENRE_USER_LAST_SELECTION", currentGenre).apply();

	    	        	
	    	        	startActivity(i);
	    	        	instancaMa.overridePendingTransition(R.anim.left_anim2, R.anim.left_anim1);
	    	        	
	    	        	//******************************
	    		       	//This section checks was player previously playing
	    		       	//was station switched 
	    		       	if((Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying) &&
	    		       	    (pom == idZaIntent))
	    		       	{
	    		       		
	    		       	}
	    		       	else{
	    		       	// Sends the play command unless the player is already playing this same
	    		       	// station. Example: last id 12, tapped id 12 while playing, nothing is
	    		       	// sent; if paused, or tapped id 15, the play command for the tapped id
	    		       	// goes out.
	    		       	pokreniStanicu();
	    		       	}
	    	        	
	    	        }
	    	   });
	    	    
	    	  
	    	 // Stations list for currentGenre, backed by StationsFromGenreArrayList, which
	    	 // onCreate loads before this runs.
	    	 StaionsFromGenreList = (ListView) findViewById(R.id.listViewStations);
	    	 stationsFormGenreAdater = new StationsFromGenreAdapter(this);
	    	 StaionsFromGenreList.setAdapter(stationsFormGenreAdater);
	    	 
	    	 StaionsFromGenreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    	        @Override
	    	        public void onItemClick(AdapterView<?> parent, final View v,
	    	            int position, long id) {
	    	        	
	    	        	// Marks the last played station as coming from the genre list.
	    	        	sp.edit().putBoolean("s_KEY_LAST_PLAYED_STATION_FROM_GENERES", true).apply();
	    	        	
	    	        	//lets save static identifier for the infos about
	    	        	sp.edit().putInt("s_KEY_INDEX_OF_STATION_IN_CURRENTLY_ACTIVE_ARRAY", position).apply();
	    	        	
	    	        	
	    	        	// Read before the new id is stored, as in the favorites listener, so the
	    	        	// check below compares the previous station with the tapped one.
	    	        	pom = sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",-1);
	    	        	
	    	        	Log.i("poruka","kliknut element");
	    	        	
	    	        	// The clicked position indexes StationsFromGenreArrayList, so the adapter
	    	        	// rows must follow that list's order.
	    	        	idZaIntent = StationsFromGenreArrayList.get(position).getRadioStationDatabaseID();
	    	        	
	    	        	sp.edit().putInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",idZaIntent).apply();
	    	        	
	    	        	
	    	        	Intent i = new Intent(instancaMa, NowPlayingActivity_Regular_CarMode_activity.class);
	    	        	i.putExtra("vrti",true);
	    	        	
	    	        	sp.edit().putString("s_KEY_CURRENT_COUNTRY_USER_LAST_SELECTION", "").apply();
	    	        	sp.edit().putString("s_KEY_CURRENT_GENRE_USER_LAST_SELECTION", currentGenre).apply();

	    	        	
	    	        	startActivity(i);
	    	        	instancaMa.overridePendingTransition(R.anim.left_anim2, R.anim.left_anim1);
	    	        	
	    	        	
	    	        	//******************************
	    		       	//This section checks was player previously playing
	    		       	//was station switched 
	    		       	if((Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying) &&
	    		       	    (pom == idZaIntent))
	    		       	{
	    		       		
	    		       	}
	    		       	else{
	    		       	// Same rule as for favorites: an already playing station that is tapped
	    		       	// again is not restarted.
	    		       	pokreniStanicu();
	    		       	}
	    		       	
	    		       
	    	        	
	    	        }
	    	   });
	  
	    }
	    
	/**
	 * Order matters: the loader dialog must exist before onCreate shows or hides it, and the
	 * footer and other elements must exist before setActiveList.
	 */
	private void initializeActivityElements()
	{
			initializeFooterElements();
		   	initializeLoaderScreen();
		   	initializeOtherScreenElements(); 
		   	initializeListElements(); 
	  }
	    
		
	
	    /************************************
		 * Show interstitial while tasks executes in background
		 * 
		 */
		
		public void ShowInterstitialLoaderDialog()
		{
			// Reuses the dialog created in initializeLoaderScreen, so it must not run before that.
			ImageView dialog_loader_iv = (ImageView) interstitialLoaderDialog.findViewById(R.id.loader_iv); 
	
			dialog_loader_iv.clearAnimation();
			dialog_loader_iv.setImageResource(R.anim.nd_loader_animation);
			
			final AnimationDrawable animacija;
			
			animacija = (AnimationDrawable) dialog_loader_iv.getDrawable();
			
			// The frame animation is started in a post so it begins once the dialog's view is
			// attached, not during this call.
			dialog_loader_iv.post( new Runnable() {
			      public void run()
			      {
			          animacija.start();   // Start the animation
			      }
			    });
			
			interstitialLoaderDialog.show();  
			
			hnForRemovingInterstitialLoaderDialog = new Handler();
			
			// After 5000 ms the loader is hidden and the entry interstitial is called. If onPause
			// comes first, HideInterstitialLoaderDialog removes this runnable,
			// entryInterstitialCalled stays false, and the next onResume makes the call instead.
			runnableForRemovingInterstitialLoaderDialog = new Runnable() {
				@Override
				public void run() 
				{
					HideInterstitialLoaderDialog();
					
					
					entryInterstitialCalled = true;
					interstitialHelper.CallInterstitial(Country_Genre_Stations_Favorites_activity.this, "INTERSTITIAL_ON_ENTRY");
					
				}
			};
			hnForRemovingInterstitialLoaderDialog.postDelayed(runnableForRemovingInterstitialLoaderDialog, 5000); 
				
		}
		
	    /**
	     * Cancels the pending loader timer first, so a pause stops the entry interstitial from
	     * firing, then dismisses after 500 ms if the dialog is still showing.
	     */
	    private void HideInterstitialLoaderDialog() {
			
	    	removeCallbacksForInterstitialLoader();

			Handler hn = new Handler();
			
			hn.postDelayed( new Runnable() {
				@Override
				public void run() {
					if(interstitialLoaderDialog.isShowing())
					{
						try{
							// Dismiss errors are ignored, for example when the window is already
							// gone by the time the delayed runnable runs.
							interstitialLoaderDialog.dismiss();
						}catch(Exception ex)
						{
							
						}
					}
			}
				
			}, 500);
				
		}
	    
	    /**
	     * Used by onCreate when no loader is wanted; it also drops any pending timer.
	     */
	    private void HideInterstitialLoaderDialogWhitoutDelay() {
			
	    	removeCallbacksForInterstitialLoader();
	    	
			interstitialLoaderDialog.dismiss();
				
		}


		  
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	interstitialHelper.onResume();
	    	
	    	// Trace: first onResume after onCreate has initialEntryInApp true and skips; any later
	    	// resume with no interstitial yet, for example after the loader timer was cancelled by
	    	// a pause, calls it once.
	    	if(!initialEntryInApp && !entryInterstitialCalled)
	        {
	            entryInterstitialCalled = true;
	        	interstitialHelper.CallInterstitial(this, "INTERSTITIAL_ON_ENTRY");
	        }
	    	
	    	initialEntryInApp = false;
	    	
	    	// The service may have changed state while the screen was away, so the footer and
	    	// lists are refreshed before listening for new broadcasts.
	    	updateujStanje();
	    	registerReceiverForRadioChanges(); 
	    	
	    }
	    
	    @Override
	    protected void onPause() {
	    	// Cancels the loader timer if it is still pending and dismisses the loader.
	    	HideInterstitialLoaderDialog();
	    	
	    	interstitialHelper.onPause();
	    	
	    	super.onPause();
	    }
	    
	    
	    /************************************
		 * Interstitial realted members
		 * Interstitial loader runnable and handler
		 * 
		 */
		
		
		Handler hnForRemovingInterstitialLoaderDialog = null;
		/**
		 * Set together in ShowInterstitialLoaderDialog and cleared together in
		 * removeCallbacksForInterstitialLoader.
		 */
		Runnable runnableForRemovingInterstitialLoaderDialog = null;
	    
		/**
		 * Nulling both references makes a second call a no-op, so several hide paths can call it
		 * safely.
		 */
		private void removeCallbacksForInterstitialLoader()
		{
			if(hnForRemovingInterstitialLoaderDialog != null && runnableForRemovingInterstitialLoaderDialog != null)
			{
				hnForRemovingInterstitialLoaderDialog.removeCallbacks(runnableForRemovingInterstitialLoaderDialog);
			}
			
			hnForRemovingInterstitialLoaderDialog = null;
			runnableForRemovingInterstitialLoaderDialog = null;
		}
		
		
	    private void startServiceIfNotStarted()
	    {
	    	  // Uses the application context so the start is not tied to this activity; calling
	    	  // startService on a running service only delivers another start command.
	    	  getApplicationContext().startService(new Intent(getApplicationContext(), Mp3Stream_service.class));
	    }
		   
		
	    /***********
	     * BROADCASTER
	     * 
	     */
	    
	    private void unregisterReceiverForRadioChanges()
	    {
	    	try{  
	    		unregisterReceiver(mReceiver); 
			 }catch(Exception ex)
			 {
				
			 }
	    }
	    
	    private void registerReceiverForRadioChanges()
	    {
	    	 // Listens for the state-change action that matches this filter string.
	    	 IntentFilter intentFilter = new IntentFilter("com.alvivel.freeinternetradioRADIO_CHANGED_STATE_FILTER");
			    
			 // Refresh the screen whenever the radio state changes. The receiver of the resume
			 // before, still registered when no stop came between, is unregistered first.
			 unregisterReceiverForRadioChanges();
			 // A new receiver is created each time, and mReceiver always points to the one
			 // currently registered.
			 mReceiver = new BroadcastReceiver() {
			   @Override
			   public void onReceive(Context context, Intent intent) {	     
				   
				   try{
					   // Errors during the refresh are swallowed so a broadcast arriving at a bad
					   // moment cannot crash the receiver.
					   updateujStanje();
				   }catch(Exception ex)
				   {
					   
				   }
			   }
			 };
			 
			 registerReceiver(mReceiver, intentFilter);
	    }
	
	  
	   @Override
	   protected void onSaveInstanceState(Bundle outState) {
		   //Lets save current enum value for displayed lists
		   outState.putString("s_KEY_BUNDLE_CURRENT_COUNTRY", "");
		   // onCreate reads the genre back under this key, so a restored screen keeps listing the
		   // same genre.
		   outState.putString("s_KEY_BUNDLE_CURRENT_GENRE", currentGenre);
		   
		   // Both list values are restored in onCreate; a missing key falls back to STATIONS.
		   outState.putSerializable(s_KEY_BUNDLE_ACTIVE_LIST_ENUM_VALUE, activeListEnumValue);
		   outState.putSerializable(s_KEY_BUNDLE_PRIVIOUSLY_ACTIVE_LIST_ENUM_VALUE, previousListEnumValue);
		   
	       super.onSaveInstanceState(outState);
	       
	   }
   
	
	   
		  @Override   			  
		  protected void onCreate(Bundle savedInstanceState) {    
		    super.onCreate(savedInstanceState);

		    setContentView(R.layout.activity_main_new_design);  
		  
		    /*****************************
			 * Integration of more apps functionality in the app
			 */

			mAH = new MoreAppsHelper(getApplicationContext());
			
			// Runs the helper's check right after it is created.
			mAH.ProveriTerminZaMoreAppsPoPotrebi();
			
			interstitialHelper = new InterstitialHelper(this, true);

		    // Read once per creation, so a language change takes effect only when the activity is
		    // recreated.
		    currentlanguageCode = Locale.getDefault().getLanguage();
		    sp = PreferenceManager.getDefaultSharedPreferences(this);
		   
		   bazaStanica = new DatabaseRadioStations(this);
		    
		   //This will be morphed to all favorites
		   listaSvihFavorita = bazaStanica.returnAllFavs();
		   //this will be morphed to all genres
		   
		   listaSvihZanrova = bazaStanica.ReturnAllGenresIdentifiresForCountry("");
		   
		   //Lets set up current genre
		   if(savedInstanceState != null && savedInstanceState.containsKey("s_KEY_BUNDLE_CURRENT_GENRE"))
		   {
			   currentGenre = savedInstanceState.getString("s_KEY_BUNDLE_CURRENT_GENRE");
		   }else
		   {
			   // Assumes the database returns at least one genre; an empty list makes get(0) throw
			   // IndexOutOfBoundsException.
			   currentGenre = listaSvihZanrova.get(0);
		   }
		   
		   //Lets set up active list enum value
		   if(savedInstanceState != null && savedInstanceState.containsKey(s_KEY_BUNDLE_ACTIVE_LIST_ENUM_VALUE))
		   {
			   activeListEnumValue = (ActiveListEnumValue) savedInstanceState.getSerializable(s_KEY_BUNDLE_ACTIVE_LIST_ENUM_VALUE);
		   }else
		   {
			   activeListEnumValue = ActiveListEnumValue.STATIONS; 
		   }
		   
		   //Lets set up previously active list enum value
		   if(savedInstanceState != null && savedInstanceState.containsKey(s_KEY_BUNDLE_PRIVIOUSLY_ACTIVE_LIST_ENUM_VALUE))
		   {
			   previousListEnumValue = (ActiveListEnumValue) savedInstanceState.getSerializable(s_KEY_BUNDLE_PRIVIOUSLY_ACTIVE_LIST_ENUM_VALUE);
		   }else
		   {
			   previousListEnumValue = ActiveListEnumValue.STATIONS; 
		   }
		   
		   //We need to init current arraylist that stores stations
		   StationsFromGenreArrayList = bazaStanica.ReturnAllStationsFromCountryAndGenre("",currentGenre);
		   
		   
		   //Lets initialize activity elements
		   initializeActivityElements();
		   //************************
		   //Lets start service through intent
		   startServiceIfNotStarted();
		   
		   StartBrowseGlowInFooter();
		   
		   // Applies the restored or default list after all views exist.
		   setActiveList(activeListEnumValue);
		   
		   // The loader and its delayed entry interstitial appear only on a fresh creation,
		   // online, reached through the splash screen; rotation or direct entry dismisses the
		   // loader right away.
		   if( savedInstanceState == null && Utils.isOnline() && Splash_activity.usaoUglavnuKrozSplash)
		   {
		    	ShowInterstitialLoaderDialog();
		   }else
		   {
		    	HideInterstitialLoaderDialogWhitoutDelay();
		   }
		   
		   
		   // Only CAR_MODE_ACTIVE_FAV together with the one-shot flag opens favorites directly.
		   // CAR_MODE_ACTIVE_GENRE only affects Back.
		   if((sp.getInt("s_KEY_CAR_MODE_ACTIVE",Consts.CAR_MODE_INACTIVE) == Consts.CAR_MODE_ACTIVE_FAV) && 
			   sp.getBoolean("s_KEY_CRA_MODE_ACT_INVOKED_FROM_NOW_PLAYING_ACT",false) == true)
		   {
			   // Switches straight to favorites without the slide animation.
			   setCurrentActiveListExternalToFavs();
		   }
		   
		   // The flag is one-shot: it is cleared on every creation so a later recreation does not
		   // jump to favorites again.
		   sp.edit().putBoolean("s_KEY_CRA_MODE_ACT_INVOKED_FROM_NOW_PLAYING_ACT",false).apply();
		
		   
	}
		  
		  /**
		   * Back button handler; it follows the same car mode and favorites rules as the system
		   * Back key.
		   */
		  public void BackButtonClick(View v)
		  {
			 onBackPressed(); 
		  }
		  
		  /**
		   * Opens now playing and makes sure audio runs: the last played station id is used, or id
		   * 1 when none is stored (-1), and the play command is sent only when the player is not
		   * already playing.
		   */
		  public void nowPlayingClick(View v)
		  {
		        Intent i = new Intent(instancaMa, NowPlayingActivity_Regular_CarMode_activity.class);
	        	i.putExtra("vrti",true);
	        	
	        	sp.edit().putString("s_KEY_CURRENT_COUNTRY_USER_LAST_SELECTION", "").apply();
	        	sp.edit().putString("s_KEY_CURRENT_GENRE_USER_LAST_SELECTION", currentGenre).apply();

	        	
	        	
	        	startActivity(i);
	        	
	        	//Svakako startujemo poslednju stanicu
	        	
	        	if(sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",-1) != -1)
	        	{
	        		idZaIntent = sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",-1);
	        	}else{
	        		idZaIntent = 1;
	        	} 
	        	
	        	if(Mp3Stream_service.currentStateOfPlayer != Mp3Stream_service.MP3ServicePlayerPlaying )
		       	{
		       		pokreniStanicu();
		       	}
	        	
	        	instancaMa.overridePendingTransition(R.anim.left_anim2, R.anim.left_anim1);
		  }

		 
		  
		  /**
		   * Slides the leaving view out with left_anim1 and the entering view in with a bounce 150
		   * ms later; the entering view becomes visible when its animation starts and the leaving
		   * view hides when its own ends. Calls made while a transition runs are ignored.
		   */
		  private void PokreniAnimacijuULevoNova(View leavingView, View enteringView)
		  {
				 if(transitionAnimActive == false)
				 {    
					 
					 Log.i("anim_test","ulazi u anim");
					 
				     Animation animacija11 = AnimationUtils.loadAnimation(this,R.anim.left_anim1);
				     
			          final View leavingViewFinal = leavingView;
			          
					
				     animacija11.setAnimationListener(new Animation.AnimationListener() {

		                 @Override
		                 public void onAnimationStart(Animation animation) {
		                 }

		                 @Override
		                 public void onAnimationRepeat(Animation animation) {
		                 }

		                 @Override
		                 public void onAnimationEnd(Animation animation) {  
		                	 Log.i("anim_test","onAnimationEnd"); 
		                     leavingViewFinal.setVisibility(View.INVISIBLE);
		                 }
		             });
		             
				     leavingViewFinal.clearAnimation();
					 leavingViewFinal.setAnimation(animacija11);
					 
					 Animation animacija22 = AnimationUtils.loadAnimation(this,R.anim.left_anim2);
					 //We are instantiating a BounceInterpolator
					 BounceInterpolator bounceInterpolator = new BounceInterpolator();
					 //We set the interpolator to bounce
					 animacija22.setInterpolator(bounceInterpolator);
					 //Lets add a little bit of delay so that the souce view can also animate out
					 animacija22.setStartOffset(150);
					 final View enteringViewFinal = enteringView;
					 //We are setting a listener to listen to the time frame in which the animation is moving
			           animacija22.setAnimationListener(new Animation.AnimationListener() {

			                 @Override
			                 public void onAnimationStart(Animation animation) {
			                	 Log.i("anim_test","onAnimationStart"); 
			                	 enteringViewFinal.setVisibility(View.VISIBLE);
		                		  
			                 }

			                 @Override
			                 public void onAnimationRepeat(Animation animation) {
			                 }

			                 @Override
			                 public void onAnimationEnd(Animation animation) {
			                	 transitionAnimActive = false;
			                 }
			             });
						 
					     enteringViewFinal.clearAnimation();
						 enteringViewFinal.setAnimation(animacija22);
						 
			             // The set groups both animations so their start times begin together when
			             // it is started.
			             AnimationSet as = new AnimationSet(true);
			             as.addAnimation(animacija11);
			             as.addAnimation(animacija22);
			           
			             
			             transitionAnimActive = true;
			             
			             as.start();   
				  }
		  }
		  
		  /**
		   * Guards both slide methods against overlapping transitions; it is cleared only in the
		   * entering animation's end callback.
		   */
		  boolean transitionAnimActive = false;
		  
		  
		  /**
		   * Mirror of the left slide with the right animations and no bounce; when the favorites
		   * panel is the one leaving, the end callback also restores the list state.
		   */
		  public void pokreniAnimacijuDesnoNova(View leavingView,View enteringView)
		  {
				if(transitionAnimActive == false)
				{    

					Animation animacija11 = AnimationUtils.loadAnimation(this,R.anim.right_anim);
			          final View leavingViewFinal = leavingView;
					
				     animacija11.setAnimationListener(new Animation.AnimationListener() {
		
		                 @Override
		                 public void onAnimationStart(Animation animation) {
		                 }
		
		                 @Override
		                 public void onAnimationRepeat(Animation animation) {
		                 }
		
		                 @Override
		                 public void onAnimationEnd(Animation animation) {  
		                     leavingViewFinal.setVisibility(View.INVISIBLE);
		                 }
		             });
		             
				     leavingViewFinal.clearAnimation();
					 leavingViewFinal.setAnimation(animacija11);
		
		             final View enteringViewFinal = enteringView;
					 
					 Animation animacija22 = AnimationUtils.loadAnimation(this,R.anim.right_anim_2);
					
					 animacija22.setStartOffset(150);
					  
			         animacija22.setAnimationListener(new Animation.AnimationListener() {
		
			                 @Override
			                 public void onAnimationStart(Animation animation) {
			                	 enteringViewFinal.setVisibility(View.VISIBLE);
			                 }
		
			                 @Override
			                 public void onAnimationRepeat(Animation animation) {
			                 }
		
			                 @Override
			                 public void onAnimationEnd(Animation animation) {
			                	 // The slide alone changes only visibility, so setActiveList is
			                	 // called to bring the enum, title, back button and glow in line
			                	 // with the stations list.
			                	 if(leavingViewFinal.getId() == R.id.favList_rl_wrap)
			                	 {
			                		 setActiveList(previousListEnumValue);
			                	 }
				                 transitionAnimActive = false;
			                 }
			             });
					   
					     enteringViewFinal.clearAnimation();
						 enteringViewFinal.setAnimation(animacija22);
						 
			             AnimationSet as = new AnimationSet(true);
			             as.addAnimation(animacija11);
			             as.addAnimation(animacija22);
			           
			             
			             transitionAnimActive = true;
			             
			             as.start();   
				 }
			    

		  }

		  
		  
		  
		  /**
		   * Resets the footer antenna image to its static picture.
		   */
		  public void stopALL(View v)
		  {
			  	zaustaviAnimaciju(slikaUFooteru);
		      
		  }

		  /**
		   * Stores the frame animation in the application object so zaustaviAnimaciju can cancel
		   * it; it is started in a post once the drawable is attached.
		   */
		  public void pokreniAnimaciju(ImageView slika)
		  {
		      slika.setImageResource(R.anim.now_playing_animation);
		      
		      ((MyApplication_application) getApplication()).animacija = (AnimationDrawable) slika.getDrawable();
		      
		      slika.post( new Runnable() {
			      public void run() {
			          // If zaustaviAnimaciju cleared the shared reference before this post ran,
			          // the animation is not started.
			          if(((MyApplication_application) getApplication()).animacija != null)	((MyApplication_application) getApplication()).animacija.start();   // Start the animation
			      }
			    });
		  }
		  
		  /**
		   * Nulls the shared reference first so any pending start posted by pokreniAnimaciju is
		   * skipped, then restores the static image.
		   */
		  public void zaustaviAnimaciju(ImageView slika)
		  {
			  ((MyApplication_application) getApplication()).animacija = null;
		      slika.clearAnimation();
		      slika.setAnimation(null);
		      
		      slika.setImageResource(R.drawable.nd_now_playing_anim3);
		  }

		  /**
		   * Same pattern as pokreniAnimaciju, but for a list row image, under its own application
		   * field.
		   */
		  public void pokreniAnimacijuZaListElement(ImageView slika)
		  {
			  	slika.setImageResource(R.anim.list_item_active);
		      
		      ((MyApplication_application) getApplication()).animacijaelementaliste = (AnimationDrawable) slika.getDrawable();
		      
		      				      
		      slika.post( new Runnable() {
			      public void run()
			      {
			          if(((MyApplication_application) getApplication()).animacijaelementaliste != null) ((MyApplication_application) getApplication()).animacijaelementaliste.start();   // Start the animation
			      }
			    });
		  }
		  
		  
		  /**
		   * Syncs the screen with the service state: the antenna animates only while playing,
		   * favorites are reread so removed entries disappear, and every adapter is notified. The
		   * whole body is in a try block, so a failure leaves the screen unchanged.
		   */
		  public void updateujStanje()
		  {
			  try{
			    
			   if(Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying)
			    {
					pokreniAnimaciju(slikaUFooteru);
			    }else
			    {
					stopALL(null);
			    }
			   
			   //This line is added so that we can watch if favorite is removed
		       listaSvihFavorita = bazaStanica.returnAllFavs();
		       favoritesListAdapter.notifyDataSetChanged();
		       		       
			    // The empty-favorites text is updated only while the panel is visible; with it
			    // hidden the text keeps its last state.
			    if(FavoritesListRL.getVisibility() == View.VISIBLE)
			    {
				    if(listaSvihFavorita.size() == 0)
				    {
				    	noFavNotifTxt.setVisibility(View.VISIBLE);
				    }else
				    {
				    	noFavNotifTxt.setVisibility(View.INVISIBLE);
				    }
				    
			    }
			    
			    if(adapterGenresFromCountry != null)
			    {
			    	adapterGenresFromCountry.notifyDataSetChanged();
			    }
	            stationsFormGenreAdater.notifyDataSetChanged();
			    favoritesListAdapter.notifyDataSetChanged();
			    
			    }catch(Exception ex)
		       {
		    	   
		       }
		   
		  }
		    
		  
		   /****************
		    * Now Playing ActivityLOGIC
		    * 
		    */
		    
		   public void pokreniStanicu()
		   {
				   Handler hn = new Handler();
			        
			        hn.postDelayed(new Runnable() {
			            @Override
			            public void run()
			            {
			            	Intent br_intent = new Intent("com.alvivel.freeinternetradioRADIO_COMMANDS_SEND_TO_SERVICE_FILTER");
							// setAction replaces the action given to the constructor, so the
							// broadcast carries only the play action.
							br_intent.setAction("com.alvivel.freeinternetradioACT_PLAY_URL");						
							br_intent.putExtra("idStaniceZaPlay",idZaIntent);

							getApplicationContext().sendBroadcast(br_intent);
							
							Log.i("prolaz","ProlaziOvde");
			            	
			            }
			        },700);
		   }
		   
		   
		   /**
		    * Acts only from favorites and switches at once without the slide; a tap while already
		    * browsing does nothing.
		    */
		   public void BrowseClick(View v)
		   {
			   if(activeListEnumValue == ActiveListEnumValue.FAVORITES)
		       {
				   setActiveList(previousListEnumValue);
				   
		       }
			   
		   }
		  
		   
		   /**
		    * Remembers the current list, shows favorites, then refreshes again now that the panel
		    * is visible so the empty-favorites text is correct.
		    */
		   public void FavoritesClick(View v)
		   {
			   if(activeListEnumValue != ActiveListEnumValue.FAVORITES)
		       {
				   previousListEnumValue = activeListEnumValue;
				   setActiveList(ActiveListEnumValue.FAVORITES);   
				   
				   updateujStanje();
		       }
			   
		   }
		   
		   public void setCurrentlyActiveListToStations()
		   {
			   setActiveList(ActiveListEnumValue.STATIONS);
		   }
		   
		   public void setCurrentActiveListExternalToFavs()
		   {
			   setActiveList(ActiveListEnumValue.FAVORITES);
		   }
		   
		   /**
		    * Loops the browse glow: a fade in from 0.2 to 1.0 over 1500 ms, then after a 3000 ms
		    * offset a fade out over 1000 ms, about 5500 ms per cycle, each fade starting the other
		    * from its end callback.
		    */
		   public void StartBrowseGlowInFooter()
		   {
		    activeGlow.setBackgroundResource(R.drawable.nd_active_glow);
		    activeGlow.setVisibility(View.VISIBLE);
		    
		    animation1 = new AlphaAnimation(0.2f, 1.0f);
		    animation1.setDuration(1500);
		    animation1.setAnimationListener(new Animation.AnimationListener() {
		     @Override
		     public void onAnimationEnd(Animation arg0) {
		        // start animation2 when animation1 ends (continue)
		       activeGlow.startAnimation(animation2);
		     }
		     @Override
		     public void onAnimationRepeat(Animation arg0) {
		      
		     }
		     @Override
		     public void onAnimationStart(Animation arg0) {
		    
		     }
		    });
		    
		    animation2 = new AlphaAnimation(1.0f, 0.2f);
		    animation2.setDuration(1000);
		    animation2.setStartOffset(3000);

		    animation2.setAnimationListener(new Animation.AnimationListener() {
		     @Override
		     public void onAnimationEnd(Animation arg0) {
		       // start animation1 when animation2 ends (repeat)
		       activeGlow.startAnimation(animation1);
		     }
		     @Override
		     public void onAnimationRepeat(Animation arg0) {
		      
		     }
		     @Override
		     public void onAnimationStart(Animation arg0) {
		      
		     }
		    });
		    
		    activeGlow.startAnimation(animation1);
		   }
		   
		   /**
		    * Hides the glow, clears its drawable with a transparent color and removes its
		    * animation.
		    */
		   public void StopBrowseGlowInFooter()
		   {
			   activeGlow.setVisibility(View.GONE);
			   activeGlow.setBackgroundColor(Color.parseColor("#00000000"));
			   activeGlow.clearAnimation();
		   }
		   
		   /**
		    * Same loop as the browse glow, run on the favorites glow with animation3 and
		    * animation4.
		    */
		   public void StartFavoritesGlowInFooter()
		   {
		    activeGlow2.setBackgroundResource(R.drawable.nd_active_glow);
		    activeGlow2.setVisibility(View.VISIBLE);
		    
		    animation3 = new AlphaAnimation(0.2f, 1.0f);
		    animation3.setDuration(1500);
		    animation3.setAnimationListener(new Animation.AnimationListener() {
		     @Override
		     public void onAnimationEnd(Animation arg0) {
		        // start animation4 when animation3 ends (continue)
		       activeGlow2.startAnimation(animation4);
		     }
		     @Override
		     public void onAnimationRepeat(Animation arg0) {
		      
		     }
		     @Override
		     public void onAnimationStart(Animation arg0) {
		    
		     }
		    });
		    
		    animation4 = new AlphaAnimation(1.0f, 0.2f);
		    animation4.setDuration(1000);
		    animation4.setStartOffset(3000);

		    animation4.setAnimationListener(new Animation.AnimationListener() {
		     @Override
		     public void onAnimationEnd(Animation arg0) {
		       // start animation3 when animation4 ends (repeat)
		       activeGlow2.startAnimation(animation3);
		     }
		     @Override
		     public void onAnimationRepeat(Animation arg0) {
		      
		     }
		     @Override
		     public void onAnimationStart(Animation arg0) {
		      
		     }
		    });
		    
		    activeGlow2.startAnimation(animation3);
		   }
		   
		   /**
		    * Hides the favorites glow, clears its drawable with a transparent color and removes
		    * its animation.
		    */
		   public void StopFavoritesGlowInFooter()
		   {
			   activeGlow2.setVisibility(View.GONE);
			   activeGlow2.setBackgroundColor(Color.parseColor("#00000000"));
			   activeGlow2.clearAnimation();
		   }
		   
		    /**
		     * Opens a store search for the publisher term from mAH through the market URI; if
		     * starting it throws, for example when no app handles that URI, the web store search
		     * is tried, and a second failure is ignored.
		     */
		    public void MoreAppsClick(View v)
		    {
				
				try{ 
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"" +mAH.VratiTerminZaPretragu() +"\""));
	
				startActivity(browserIntent);
				 }catch(Exception ex)
				 {
					 // Fall back to the web store when no market app is available
					 try{
						 
					 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:\"" +mAH.VratiTerminZaPretragu() +"\""));
					 startActivity(browserIntent);	
					 }catch(Exception ex1)
					 {
							
					 }
				 }
		    }
		 
}
