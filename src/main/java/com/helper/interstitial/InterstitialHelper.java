/*
 * Decides when to show a full-screen interstitial ad from either the Facebook Audience Network SDK
 * or Google AdMob, preferring Facebook whenever its ad has loaded. The constructor preloads both
 * networks and backdates the last-shown time in SharedPreferences, so the first request is not
 * throttled. CallInterstitial is the single entry point and is keyed by one of three location
 * strings; it applies a 60-second minimum gap, plus a two-click counter for prev/next requests.
 * The ad listeners update shared state (which network showed last, whether an ad is on screen,
 * whether Facebook has loaded), reload their network after each close, and stamp the close time
 * that the throttle reads. On entry, the ad appears only after the user taps a full-screen
 * continue dialog.
 */
package com.helper.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.alvivel.freeinternetradio.R;

public class InterstitialHelper {

	private final String LOG_TAG = "interstitial_helper_log";
	public static final String INTERSTITIAL_ON_ENTRY = "INTERSTITIAL_ON_ENTRY";
	public static final String INTERSTITIAL_ON_NOW_PLAYING_SCREEN = "INTERSTITIAL_ON_NOW_PLAYING_SCREEN";
	public static final String INTERSTITIAL_ON_PREV_NEXT_CLICKED = "INTERSTITIAL_ON_PREV_NEXT_CLICKED";
	
	public static final String admoblabel = "ADMOB";
	public static final String facebooklabel = "FACEBOOK";
	public static final String adtoapplabel = "ADD_TO_APP";
	
	/**
	 * Network label of the most recently opened ad; it is joined with interstitialLastLocation to
	 * form the Flurry event name when an ad shows.
	 */
	String lastShownInterstitialLabel = admoblabel;
	
	boolean logEnabled = false;
	
	private final String KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD = "KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD";
	/**
	 * 60,000 ms minimum gap, measured from the close of one ad, before the next non-entry ad is
	 * allowed.
	 */
	private final long MIN_TIME_BETWEEN_ADS = 60L*1000L;  
	
	SharedPreferences sp;
	
	private static final int NUMBER_OF_CLICKS_FOR_PREV_NEXT_CLICKED_INTERSTITIAL = 2;
	/**
	 * Counts prev/next requests made outside the cool-down; it resets to 0 when an ad closes, and
	 * an ad is attempted once it reaches 2.
	 */
	private int clickCounterForPrevNextInterstitial = 0;
	/**
	 * Set true by the first non-entry show attempt; after that, now-playing and prev/next requests
	 * are honoured only once MIN_TIME_BETWEEN_ADS has passed. Nothing here resets it to false.
	 */
	private boolean interstitialOnNonEntryLocationCalled = false;
	
	String interstitialLastLocation = INTERSTITIAL_ON_ENTRY;
	
	//GLOBAL VARIABLES
	private boolean interstitialShown = false;
	
	public Activity activityInstance = null;
	
	private InterstitialAd FBInterstitialAd;
	private com.google.android.gms.ads.InterstitialAd ad_mob_interstitialAd;

	/**
	 * Set only by the Facebook onAdLoaded callback for the current ad object, and cleared at each
	 * reload or error; it is checked before AdMob, so Facebook wins when both are ready.
	 */
	private boolean faceInterstitialLoaded = false;
	
	
	public InterstitialHelper(Activity activityInstance,boolean logEnabled) {
		this.logEnabled = logEnabled;
		LogToConsole("----> Interstitial helper initialized");
		this.activityInstance = activityInstance;
		interstitialShown = false;
		//initialize 
		long currentTimeMillis = System.currentTimeMillis();
		sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
		// Stores a time 60,100 ms in the past, so the first CallInterstitial sees a gap above the
		// minimum. For example, at t=1,000,000 it stores 939,900, giving a gap of 60,100 > 60,000.
		sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD,(currentTimeMillis - MIN_TIME_BETWEEN_ADS-100)).apply();
		
		// Load requirement interstitial.
		loadInterstitialsOnStart();
	}
	
	/**
	 * Called with true from the open/display callbacks to log a Flurry event, and with false from
	 * the delayed close runnables. The false case stamps the close time that CallInterstitial's
	 * throttle measures from and restarts the prev/next count.
	 */
	public void setInterstitialShown(boolean interstitialShown) {
		this.interstitialShown = interstitialShown;
		if(interstitialShown){
			try{
				String eventForLoging = lastShownInterstitialLabel +" "+ interstitialLastLocation + " prikazan";
				// An exception from analytics logging is caught and ignored, so the shown flag set
				// above still stands.
				FlurryAgent.logEvent(eventForLoging);
			}catch(Exception ex){
				
			}
		}else{
			//postavljamo vreme prikaza kada se zatvori interstitial
			long currentTimeMillis = System.currentTimeMillis();
			sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD,currentTimeMillis).apply();
			clickCounterForPrevNextInterstitial = 0;
		}
	}

	private void loadInterstitialsOnStart() {
		loadGoogleAdmobInterstitial();
		loadFacebookInterstitial();
	}

	private void loadGoogleAdmobInterstitial() {
		LogToConsole("----> AdMOb loading....");
		if(activityInstance!=null) {
			// A new AdMob ad object is created on every load, so the listener must be attached
			// again to each one, which the next call does.
			ad_mob_interstitialAd = new com.google.android.gms.ads.InterstitialAd(activityInstance);
			ad_mob_interstitialAd
					.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			setListenersForAdMobInterstitial();
			AdRequest adRequest = new AdRequest.Builder().build();
			ad_mob_interstitialAd.loadAd(adRequest);
		}
	}

	private void setListenersForAdMobInterstitial() {
		ad_mob_interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {	
				LogToConsole("----> Ad mob loaded");
			}

			public void onAdOpened() {
				lastShownInterstitialLabel = admoblabel;
				setInterstitialShown(true);
				LogToConsole("----> Ad mob opened");
			}

			public void onAdClosed() {
				//wait for half second
				Handler hn = new Handler();
				hn.postDelayed(new Runnable() {
					@Override
					public void run() {						
						setInterstitialShown(false);
					}
				}, 500L);				
				LogToConsole("----> Ad mob closed");
				// Preloads the next AdMob ad at once, replacing ad_mob_interstitialAd.
				loadGoogleAdmobInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				LogToConsole("----> Ad mob failed to load");
			};			
		});
	}

	private void loadFacebookInterstitial() {
		LogToConsole("----> faceInterstitial loading....");
		if(activityInstance!=null) {
			FBInterstitialAd = new InterstitialAd(activityInstance,
					"YOUR_FACEBOOK_PLACEMENT_ID");
			setListenersForFacebookInterstitial();
			// Cleared before loadAd so the previous object's loaded state does not carry over to
			// the new, still-loading one.
			faceInterstitialLoaded = false;
			FBInterstitialAd.loadAd();
		}
	}

	private void setListenersForFacebookInterstitial() {
		//FaceBook interstitial
		FBInterstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onAdClicked(Ad ad) {
				LogToConsole("----> faceInterstitial  onAdClicked");
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ignores load callbacks from an ad object that a later loadFacebookInterstitial
				// call has already replaced.
				if (ad == FBInterstitialAd) {
					faceInterstitialLoaded = true;
					LogToConsole("----> faceInterstitial  onAdLoaded");
				}
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				faceInterstitialLoaded = false;
				LogToConsole("----> faceInterstitial  onError: " + adError);
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				//wait for half second
				Handler hn = new Handler();
				hn.postDelayed(new Runnable() {
					@Override
					public void run() {						
						setInterstitialShown(false);
					}
				}, 500L);	
				LogToConsole("----> faceInterstitial  onInterstitialDismissed");
				loadFacebookInterstitial();
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				lastShownInterstitialLabel = facebooklabel;
				setInterstitialShown(true);
				LogToConsole("----> faceInterstitial  onInterstitialDisplayed");
			}
		});
	}

	/**
	 * @param actForPresentingInterstitial - activity used for the continue dialog
	 * @param interstitialLocation - string id identifying the location requesting the interstitial;
	 * it is recorded as the last location and used for logging
	 */
	
	public void CallInterstitial(Activity actForPresentingInterstitial, String interstitialLocation) {
		// The location is recorded even when the request is refused, so the Flurry event logged at
		// the next display names the latest requested location.
		this.interstitialLastLocation = interstitialLocation;
		//if interstitial is not already shown and the continue dialog is not showing
		LogToConsole("----> Interstitial helper CallInterstitial called for location " + interstitialLocation);
		
		//inizijalizujemo dijalog ukoliko treba da se pokaze
		initializeAdMobContinueDialog(actForPresentingInterstitial);
		
		// Proceeds only when no ad is on screen, the continue dialog is hidden and both activities
		// are non-null. The dialog checked here is built just above on the first call, using that
		// call's activity, and is reused afterwards.
		if (!interstitialShown && !admobAdMobContinueDialog.isShowing() && activityInstance != null && actForPresentingInterstitial != null) {
			//check time for sowing ad not less than specified min delay
			long currentTimeMillis = System.currentTimeMillis();
			// The default repeats the constructor's backdated value, so a missing key yields a gap
			// of 60,100 ms.
			long lastInteratitialShowTime = sp.getLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD , (currentTimeMillis - MIN_TIME_BETWEEN_ADS-100));
			long diffrenceBetweenCurrentAndLastShownTime = currentTimeMillis - lastInteratitialShowTime;
			LogToConsole("----> Difference is ---> between time last shown ad was shown and current time is: " + diffrenceBetweenCurrentAndLastShownTime);
			
			//izuzetak za prev next kliknut zbog uvecavanja counter broja
			if(diffrenceBetweenCurrentAndLastShownTime > MIN_TIME_BETWEEN_ADS || !interstitialOnNonEntryLocationCalled){
				//ignorisemo sve klikove ukoliko je proteklo manje od MIN_TIME_BETWEEN_ADS a vec smo pozvali jedan ne entry interstitial
				if (interstitialLocation.equals(INTERSTITIAL_ON_PREV_NEXT_CLICKED)) {
					// A prev/next click counts only when a non-entry ad could show now; clicks
					// during the cool-down are ignored. Example: after a non-entry ad closes at 0
					// s, clicks at 10 s and 30 s are not counted, and clicks at 70 s and 80 s
					// bring the count to 2, so the 80 s click attempts an ad.
					clickCounterForPrevNextInterstitial++;
				}
			}
			
			// Entry requests skip the throttle and the counter. If either network is ready, the
			// continue dialog shows and the ad appears only when it is tapped; if neither is
			// ready, both networks reload and nothing shows this time.
			if (interstitialLocation.equals(INTERSTITIAL_ON_ENTRY)) {
				if (faceInterstitialLoaded) {
					ShowAdMobContinueDialog();
				} else if (ad_mob_interstitialAd.isLoaded()) {
					loadFacebookInterstitial();
					ShowAdMobContinueDialog();
				} else {
					loadFacebookInterstitial();
					loadGoogleAdmobInterstitial();
				}
			} else if (interstitialLocation.equals(INTERSTITIAL_ON_NOW_PLAYING_SCREEN)) {
				// Now-playing requests show the ad directly, without the dialog, under the same
				// cool-down; the flag is set even when neither ad is ready and only reloads
				// happen.
				if(diffrenceBetweenCurrentAndLastShownTime > MIN_TIME_BETWEEN_ADS || !interstitialOnNonEntryLocationCalled){
					//ignorisemo sve klikove ukoliko je proteklo manje od MIN_TIME_BETWEEN_ADS a vec smo pozvali jedan ne entry interstitial
					interstitialOnNonEntryLocationCalled = true;
					
					if (faceInterstitialLoaded) {
						FBInterstitialAd.show();
					} else if (ad_mob_interstitialAd.isLoaded()) {
						loadFacebookInterstitial();
						ad_mob_interstitialAd.show();
					} else {
						loadFacebookInterstitial();
						loadGoogleAdmobInterstitial();
					}
				}
			} else if (interstitialLocation.equals(INTERSTITIAL_ON_PREV_NEXT_CLICKED)) {
				if(diffrenceBetweenCurrentAndLastShownTime > MIN_TIME_BETWEEN_ADS || !interstitialOnNonEntryLocationCalled){
					//ignorisemo sve klikove ukoliko je proteklo manje od MIN_TIME_BETWEEN_ADS a vec smo pozvali jedan ne entry interstitial
					if (clickCounterForPrevNextInterstitial >= NUMBER_OF_CLICKS_FOR_PREV_NEXT_CLICKED_INTERSTITIAL) {
						interstitialOnNonEntryLocationCalled = true;
						
						if (faceInterstitialLoaded) {
							FBInterstitialAd.show();
						} else if (ad_mob_interstitialAd.isLoaded()) {
							loadFacebookInterstitial();
							ad_mob_interstitialAd.show();
						} else {
							loadFacebookInterstitial();
							loadGoogleAdmobInterstitial();
						}
					}
				}
			}
		} else {
			LogToConsole("----> Interstitial helper can't show interstitial");
			// Logs only the first failing condition, checked in the same order as the guard.
			if (interstitialShown) {
				LogToConsole("----> Interstitial is allready shown");
			} else if (admobAdMobContinueDialog.isShowing()){
				LogToConsole("----> Interstitial admobAdMobContinueDialog is active");
			} else if (activityInstance == null) {
				LogToConsole("----> Activity instance for interstitial helper is null");
			} else if (actForPresentingInterstitial == null) {
				LogToConsole("----> Activity for presenting interstitial helper is null");
			}
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * After this, CallInterstitial refuses requests through its activityInstance null check.
	 */
	public void onDestroy() {
		LogToConsole("----> Interstitial helper onDestroy called");
		if(FBInterstitialAd != null){FBInterstitialAd.destroy();}
		activityInstance = null;
	}
	
	/**
	 * Created lazily by the first CallInterstitial and kept for the helper's lifetime, tied to
	 * that call's activity.
	 */
	Dialog admobAdMobContinueDialog;
	private void initializeAdMobContinueDialog(Activity actInstanceForDialog){		
		if(admobAdMobContinueDialog == null){
			LogToConsole("----> Initializing admobAdMobContinueDialog...");
			admobAdMobContinueDialog = new Dialog(actInstanceForDialog,android.R.style.Theme_Translucent_NoTitleBar); 
			admobAdMobContinueDialog.setContentView(R.layout.admob_continue_dialog);
			// Not cancelable, so the back key cannot dismiss it; only the continue button's
			// handler hides it.
			admobAdMobContinueDialog.setCancelable(false);
			admobAdMobContinueDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			admobAdMobContinueDialog.dismiss();
		
			//listener for continue button click
			View continueButton = admobAdMobContinueDialog.findViewById(R.id.continue_dialog_button);
			continueButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Independently of which interstitial is loaded present for now showing it to user
						if (faceInterstitialLoaded) {
							FBInterstitialAd.show();
						} else if (ad_mob_interstitialAd.isLoaded()) {
							loadFacebookInterstitial();
							ad_mob_interstitialAd.show();
						} else {
							loadGoogleAdmobInterstitial();
							loadFacebookInterstitial();
						}
					//hide dialog
					Handler hn = new Handler();
					hn.postDelayed(new Runnable() {
						@Override
						public void run() {						
							HideAdMobContinueDialog();
						}
					}, 500L);
				}
			});
			
			LogToConsole("----> admobAdMobContinueDialog initialized");
		}
	}
	
	private void ShowAdMobContinueDialog(){
		LogToConsole("----> ShowAdMobContinueDialog called");
		admobAdMobContinueDialog.show();
	}
	
	private void HideAdMobContinueDialog(){
		LogToConsole("----> HideAdMobContinueDialog called");
		admobAdMobContinueDialog.dismiss();
	}
	
	private void LogToConsole(String stringForLog){
		// Writes at warning level, and only when the constructor received logEnabled true.
		if(logEnabled){
			Log.w(LOG_TAG, stringForLog);
		}
	}  
}
