package com.alvivel.freeinternetradio;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.helper.database.DatabaseRadioStations;
import com.helper.database.RadioStationObject;
import com.helper.receivers.OnAlarm_receiver;
import com.helper.receivers.Sleeptimer_receiver;
import com.helper.services.Mp3Stream_service;
import com.helper.staticmembers.Consts;
import com.helper.staticmembers.Utils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Now playing screen with a normal layout and a car mode layout. It can flip to a widget info face
 * and offers sleep timer, alarm, favourite, report and station switching. It follows the stream
 * service through broadcasts.
 */
public class NowPlayingActivity_Regular_CarMode_activity extends Activity {
	TextView imeStanice, imePesme, setAsAlarm, sleepTimer, widget,
			carMode, cmImePesme, cmImeStanice, vremeTrajanja, vremetrajanjaCM;

	RelativeLayout favButtonWraper;
	ImageView radioStationImage;
	ImageView favoriteImage;
	public ImageView nextStationImg, previousStationImg, nextStationImgCM,
			previousStationImgCM;
	ImageView PlayLayoutImg, PlayLayoutImgCM;

	/**
	 * The order must match the switch in startSleep, which turns the same index into seconds.
	 */
	public static final String[] DefaultVrednosti = { "5 min", "15 min", "30 min",
			"45 min", "1h", "2h", "3h", "6h" };

	Typeface typeface;
	boolean flipAnimActive = false;
	WheelView hours, mins, days, ampm;
	RelativeLayout sleepTimerDialogView, alarmTimerDialogView;
	RelativeLayout setAlarmStanje, setSleepStanje, widgetStanje, carModeStanje;
	/**
	 * Static and shared with the wheel listener; startSleep reads it.
	 */
	public static int sleepTimerCurrentWheelPosition;
	RelativeLayout rlLoaderPlayLayout, rlLoaderPlayLayoutCM;

	RelativeLayout prijavi_rl;
	TextView radioStationWebsite, cmRadioStationWebsite;
	SeekBar progressBar;
	/**
	 * Progress 0 of 10000; the bar is never moved by the user.
	 */
	int trenutniProgres = 0, maksimalniProgres = 10000;
	boolean loaderAktivan = false;
	private SharedPreferences sp;
	private BroadcastReceiver mReceiver, receiver_informacija_o_stream_u,
			receiver_informacija_o_vremenu;
	Animation animTranslateUp, animAlphaUp, animTranslateDown, animAlphaDown;
	View viewForAlpha, viewForTranslation;
	View coliderSleepTimer, coliderAlarm;
	private int sirinaReportFlaga, leftMargin;
	private Animation animToMiddle, animFromMiddle;
	private DatabaseRadioStations bazaStanica;
	private int currentIndexForPrevNextArray = 0;
	private ArrayList<RadioStationObject> prevNextActiveArrayList;
	private NowPlayingActivity_Regular_CarMode_activity thisActivityInstance = null;

	/**
	 * The day wheel shows daysCount + 1 rows centred on today.
	 */
	private final int daysCount = 20;
	/**
	 * These hold wheel selections and are updated only when a scroll finishes.
	 */
	private int trenutniIndeksDana = 0;
	private int trenutniIndeksSata = 0;
	private int trenutniIndeksMinuta = 0;
	private int trenutniIndeksAmPm = 0;

	@Override
	public void onBackPressed() {
		View carModeLayoute = findViewById(R.id.carModeLayout);
		View WidgetModeLayoute = findViewById(R.id.about_widget);

		// The order matters: car mode closes first, then widget info, then an open sleep or alarm
		// dialog. Only when none of these is showing does back leave for the list screen.
		if (carModeLayoute.getVisibility() == View.VISIBLE) {
			ExitCarMode(null);
		} else if (WidgetModeLayoute.getVisibility() == View.VISIBLE) {
			ExitWidgetInfo(null);
		} else if (sleepTimerDialogView.getVisibility() == View.VISIBLE) {
			pokreniTimerAnimacijuNaDole(false);
		} else if (alarmTimerDialogView.getVisibility() == View.VISIBLE) {
			pokreniTimerAnimacijuNaDole(true);
		} else {
			Nazad(null);
		}
	}

	/**
	 * The application's reference to this screen is cleared first so it no longer points at a
	 * destroyed activity. The database is closed after that.
	 */
	@Override
	protected void onDestroy() {
		((MyApplication_application) getApplication()).npcma = null;
		super.onDestroy();
		if (bazaStanica != null) {
			bazaStanica.close();
		}
		thisActivityInstance = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// get your flurry key here
		String flurryAnalyticsID = "YOUR_FLURRY_API_KEY";
		FlurryAgent.init(this, flurryAnalyticsID);
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		// Receivers live only while the screen is visible. They are unregistered here and created
		// again in onResume.
		UnregisterReceivers();
		// stop Flurry here
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Lets show the interstitial here
		if (Country_Genre_Stations_Favorites_activity.interstitialHelper != null) {
			Country_Genre_Stations_Favorites_activity.interstitialHelper
					.CallInterstitial(this,
							"INTERSTITIAL_ON_NOW_PLAYING_SCREEN");
		}

		// The UI is refreshed from the service's static state before registering, so changes made
		// while stopped still show.
		UpdateUI();
		RegisterReceivers();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_now_playing);

		// initialize preferences
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// initialize database class and open connection
		bazaStanica = new DatabaseRadioStations(this);

		// Initialize animation objects and scroll views
		InitializeAnimObjects();
		InitializeScrollViewsForAlarm();
		InitializeFooterElements();
		// Initialize timer animation elements
		InitializeTimerAnimElements();

		// Intent parameter: whether to show the loading animation
		Intent intentIn = getIntent();
		// Defaults to true. The loader is shown only when the service is not already playing.
		boolean vrti = intentIn.getBooleanExtra("vrti", true);

		// check inputi
		String currentCountry = sp.getString(
				"s_KEY_CURRENT_COUNTRY_USER_LAST_SELECTION", "not_defined");
		String currentGenre = sp.getString(
				"s_KEY_CURRENT_GENRE_USER_LAST_SELECTION", "not_defined");

		// With no stored country or genre the screen closes. It returns before registering with
		// the application or loading the station list.
		if (currentCountry.equals("not_defined")
				|| currentGenre.equals("not_defined")) {
			// no selection stored, close the activity
			this.finish();
			return;
		} else {

			((MyApplication_application) getApplication()).npcma = this;
			thisActivityInstance = this;

			// Both active car-mode values open straight into the car layout; CAR_MODE_INACTIVE,
			// which is also the default, keeps the normal one. EnterCarMode and GenresCarModeClick
			// write CAR_MODE_ACTIVE_GENRE, FavoritesCarModeClick CAR_MODE_ACTIVE_FAV, and
			// ExitCarMode and Splash_activity CAR_MODE_INACTIVE.
			if (sp.getInt("s_KEY_CAR_MODE_ACTIVE", Consts.CAR_MODE_INACTIVE) == Consts.CAR_MODE_ACTIVE_GENRE
					|| sp.getInt("s_KEY_CAR_MODE_ACTIVE", Consts.CAR_MODE_INACTIVE) == Consts.CAR_MODE_ACTIVE_FAV) {
				View cardFace = findViewById(R.id.normalModeLayout);
				View cardBack = findViewById(R.id.carModeLayout);
				cardFace.setVisibility(View.GONE);
				cardBack.setVisibility(View.VISIBLE);
			}
			SetActiveListForPrevNext(currentCountry, currentGenre);
			// This is a position in prevNextActiveArrayList, not a database id.
			currentIndexForPrevNextArray = sp.getInt(
					"s_KEY_INDEX_OF_STATION_IN_CURRENTLY_ACTIVE_ARRAY", 0);

			prijavi_rl = (RelativeLayout) findViewById(R.id.btnReport);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) prijavi_rl
					.getLayoutParams();

			// Width and left margin are saved before the first call that may collapse the flag,
			// because postaviReportFlag restores exactly these values. Reading them after
			// skloniReportFlag would capture zeros.
			sirinaReportFlaga = layoutParams.width;
			leftMargin = layoutParams.leftMargin;

			try {
				if (vratiStanicu().isRadioStationVotedAsBad()) {
					skloniReportFlag();
				} else {
					postaviReportFlag();
				}
			} catch (Exception e) {
			}

			rlLoaderPlayLayout = (RelativeLayout) findViewById(R.id.PlayLayout);
			rlLoaderPlayLayoutCM = (RelativeLayout) findViewById(R.id.playLayoute_wrap);
			PlayLayoutImg = (ImageView) findViewById(R.id.PlayLayoutIMG);
			PlayLayoutImgCM = (ImageView) findViewById(R.id.cmPlayBtn);

			// get fonts
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/Titillium-Regular.otf");

			// get text views
			imeStanice = (TextView) findViewById(R.id.ime_stanice);
			imePesme = (TextView) findViewById(R.id.imePesme);
			setAsAlarm = (TextView) findViewById(R.id.setAsAlarm);
			sleepTimer = (TextView) findViewById(R.id.sleepTimer);
			widget = (TextView) findViewById(R.id.widget);
			carMode = (TextView) findViewById(R.id.carMode);
			cmImePesme = (TextView) findViewById(R.id.cmImePesme);
			cmImeStanice = (TextView) findViewById(R.id.cmImeStanice);
			vremeTrajanja = (TextView) findViewById(R.id.vremeTrajanja);
			vremetrajanjaCM = (TextView) findViewById(R.id.vreme_trajanja_cm);
			vremeTrajanja.setText(milliSecondsToTimer(0));
			vremetrajanjaCM.setText(milliSecondsToTimer(0));

			radioStationImage = (ImageView) findViewById(R.id.ikonicaStanice);

			favoriteImage = (ImageView) findViewById(R.id.favoriteImageView);
			favButtonWraper = (RelativeLayout) findViewById(R.id.btnFavorite);

			// Change fonts
			RelativeLayout carModeLayout = (RelativeLayout) findViewById(R.id.carModeLayout);
			changeFonts(carModeLayout);
			LinearLayout widgetinfoLayoute = (LinearLayout) findViewById(R.id.widget_info_tekstovi_ll);
			changeFonts(widgetinfoLayoute);
			RelativeLayout okBtn = (RelativeLayout) findViewById(R.id.exit_widget_info);
			changeFonts(okBtn);

			// get progress bar
			progressBar = (SeekBar) findViewById(R.id.progressBar);
			// The bar runs from 0 to 10000 and is disabled so it cannot be dragged.
			progressBar.setMax(maksimalniProgres);
			progressBar.setProgress(trenutniProgres);
			progressBar.setEnabled(false);

			// set to loading animation
			if (Mp3Stream_service.currentStateOfPlayer != Mp3Stream_service.MP3ServicePlayerPlaying) {
				if (vrti) {
					pokreniAnimacijuZaLoader();
				}
			}
			// set Titled of widget info
			Utils.PatchAppName(this, R.id.textView6,
					getString(R.string.widget_title_text_guide));
		}
	}

	// ###########################################################################################
	@SuppressWarnings("unchecked")
	private void SetActiveListForPrevNext(String country_name,
			String genere_name) {
		// true, the default, loads the country/genre list; false loads favourites.
		// NextRadioStation and PreviousRadioStation move through whichever list is loaded.
		if (sp.getBoolean("s_KEY_LAST_PLAYED_STATION_FROM_GENERES", true)) {
			prevNextActiveArrayList = bazaStanica
					.ReturnAllStationsFromCountryAndGenre(country_name,
							genere_name);
		} else {
			prevNextActiveArrayList = bazaStanica.returnAllFavs();
		}
	}

	// ###########################################################################################
	// Go back to Country_Genre_Stations_Favorites_activity
	public void Nazad(View v) {
		// reset the splash entry flag
		Splash_activity.usaoUglavnuKrozSplash = false;

		// Resets the splash flag, opens the list screen and finishes this one. The transition is
		// overridden after finish so it applies to leaving.
		Intent inte = new Intent(this,
				Country_Genre_Stations_Favorites_activity.class);
		startActivity(inte);
		this.finish();
		overridePendingTransition(R.anim.right_anim_2, R.anim.right_anim);
	}

	// ###########################################################################################
	// vreme u string
	public String milliSecondsToTimer(long milliseconds) {
		// Formats as HH:MM:SS with zero padding. 3,725,000 ms is 1 h 2 min 5 s and gives
		// "01:02:05"; 0 gives "00:00:00". Hours are not capped, so 100 h or more prints three
		// digits.
		String finalTimerString = "";
		String secondsString = "";

		// Convert total duration into time
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		// Add hours if there
		if (hours < 10) {
			finalTimerString = "0" + hours + ":";
		} else {
			finalTimerString = hours + ":";
		}

		if (minutes < 10) {
			finalTimerString = finalTimerString + "0" + minutes + ":";
		} else {
			finalTimerString = finalTimerString + minutes + ":";
		}

		// Prepending 0 to seconds if it is one digit
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + secondsString;

		// return timer string
		return finalTimerString;
	}

	// ###########################################################################################
	public void EnterWidgetInfo() {
		View WidgetModeLayoute = findViewById(R.id.about_widget);
		View normalModeLayoute = findViewById(R.id.normalModeLayout);

		StartFlipAnimForViews(normalModeLayoute, WidgetModeLayoute);
	}

	public void ExitWidgetInfo(View v) {
		if (!flipAnimActive) {
			View WidgetModeLayoute = findViewById(R.id.about_widget);
			View normalModeLayoute = findViewById(R.id.normalModeLayout);

			StartFlipAnimForViews(WidgetModeLayoute, normalModeLayoute);
		}
	}

	// ###########################################################################################
	public void EnterCarMode() {
		View carModeLayoute = findViewById(R.id.carModeLayout);
		View normalModeLayoute = findViewById(R.id.normalModeLayout);

		sp.edit()
				.putInt("s_KEY_CAR_MODE_ACTIVE", Consts.CAR_MODE_ACTIVE_GENRE)
				.apply();

		StartFlipAnimForViews(normalModeLayoute, carModeLayoute);
	}

	public void ExitCarMode(View v) {
		if (!flipAnimActive) {
			View carModeLayoute = findViewById(R.id.carModeLayout);
			View normalModeLayoute = findViewById(R.id.normalModeLayout);

			sp.edit()
					.putInt("s_KEY_CAR_MODE_ACTIVE",
							Consts.CAR_MODE_INACTIVE).apply();

			StartFlipAnimForViews(carModeLayoute, normalModeLayoute);
		}
	}

	// ###########################################################################################
	// Font changes are currently disabled
	protected void changeFonts(ViewGroup root) {
	}

	// ###########################################################################################
	// initialize next, prev and other buttons
	private void InitializeFooterElements() {
		nextStationImg = (ImageView) findViewById(R.id.ImageView03);
		previousStationImg = (ImageView) findViewById(R.id.imageView5);
		previousStationImgCM = (ImageView) findViewById(R.id.cmPrevBtn);
		nextStationImgCM = (ImageView) findViewById(R.id.cmNextBtn);
		EnablePrevNextButtons(true);

		setAlarmStanje = (RelativeLayout) findViewById(R.id.setasAllarmStateRl);
		setSleepStanje = (RelativeLayout) findViewById(R.id.sleeptimerStanje);
		widgetStanje = (RelativeLayout) findViewById(R.id.widgetStanje);
		carModeStanje = (RelativeLayout) findViewById(R.id.carModeStanje);

		// Add touch listeners
		setAlarmStanje.setOnTouchListener(new View.OnTouchListener() {
			// All four state buttons use the same pattern. ACTION_DOWN stores the view's bounds in
			// parent coordinates and shows the pressed image. Moving out of those bounds restores
			// the normal image. ACTION_UP fires the action only if the finger lifts inside them.
			// Event coordinates are relative to the view, which is why getLeft()/getTop() are
			// added. While a flip animation runs, every event is swallowed; rect starts empty, so a
			// gesture whose ACTION_DOWN was swallowed fires nothing.
			Rect rect = new Rect();

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!flipAnimActive) {
					Log.i("stanja", "prosaooooo");
					ImageView alarmImg = (ImageView) findViewById(R.id.ImageView06);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						alarmImg.setImageResource(R.drawable.nd_alarm);
						Log.i("stanja", "prosaooooo ACTION_UP");
						if (rect.contains(v.getLeft() + (int) event.getX(),
								v.getTop() + (int) event.getY())) {
							SetAlarmClick(null);
						}
						return false;
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						alarmImg.setImageResource(R.drawable.nd_alarm_pressed);
						Log.i("stanja", "prosaooooo ACTION_DOWN");
						rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
								v.getBottom());
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						if (!rect.contains(v.getLeft() + (int) event.getX(),
								v.getTop() + (int) event.getY())) {
							alarmImg.setImageResource(R.drawable.nd_alarm);
						}
					}
				}
				// Returning true for ACTION_DOWN is what keeps the MOVE and UP events coming to
				// this listener.
				return true;
			}
		});

		setSleepStanje.setOnTouchListener(new View.OnTouchListener() {
			Rect rect = new Rect();

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!flipAnimActive) {
					ImageView sleepTimerImg = (ImageView) findViewById(R.id.ImageView05);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						sleepTimerImg.setImageResource(R.drawable.nd_sleep_timer);
						if (rect.contains(v.getLeft() + (int) event.getX(),
								v.getTop() + (int) event.getY())) {
							SleepTimerClick(null);
						}
						return false;

					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						sleepTimerImg
								.setImageResource(R.drawable.nd_sleep_timer_pressed);
						rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
								v.getBottom());
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						if (!rect.contains(v.getLeft() + (int) event.getX(),
								v.getTop() + (int) event.getY())) {
							sleepTimerImg.setImageResource(R.drawable.nd_sleep_timer);
						}
					}
				}
				return true;
			}
		});

		widgetStanje.setOnTouchListener(new View.OnTouchListener() {
			Rect rect = new Rect();

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!flipAnimActive) {
					ImageView widgetImg = (ImageView) findViewById(R.id.ImageView04);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						widgetImg.setImageResource(R.drawable.nd_widget);
						if (rect.contains(v.getLeft() + (int) event.getX(),
								v.getTop() + (int) event.getY())) {
							EnterWidgetInfo();
						}
						return false;

					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						widgetImg
								.setImageResource(R.drawable.nd_widget_pressed);
						rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
								v.getBottom());
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						if (!rect.contains(v.getLeft() + (int) event.getX(),
								v.getTop() + (int) event.getY())) {
							widgetImg.setImageResource(R.drawable.nd_widget);
						}
					}
				}
				return true;
			}
		});

		carModeStanje.setOnTouchListener(new View.OnTouchListener() {
			Rect rect = new Rect();

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!flipAnimActive) {
					ImageView carModeImg = (ImageView) findViewById(R.id.imageView6);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						carModeImg.setImageResource(R.drawable.nd_car_mode);
						if (rect.contains(v.getLeft() + (int) event.getX(),
								v.getTop() + (int) event.getY())) {
							EnterCarMode();
						}
						return false;

					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						carModeImg
								.setImageResource(R.drawable.nd_car_mode_pressed);
						rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
								v.getBottom());
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						if (!rect.contains(v.getLeft() + (int) event.getX(),
								v.getTop() + (int) event.getY())) {
							carModeImg.setImageResource(R.drawable.nd_car_mode);
						}
					}
				}
				return true;
			}
		});

	}

	// ##################################################################################################
	// Custom Scroll View Adapter
	private class DayArrayAdapter extends AbstractWheelTextAdapter {
		Calendar calendar;

		protected DayArrayAdapter(Context context, Calendar calendar) {
			super(context, R.layout.time2_day, NO_RESOURCE);
			this.calendar = calendar;

			setItemTextResource(R.id.time2_monthday);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// offset the days roll index
			int day = index - (daysCount / 2);
			// Index 10 (daysCount / 2) is the calendar's own day. Index 0 is 10 days earlier and
			// index 20 is 10 days later; for example, index 13 shows three days ahead. add moves
			// into the next or previous year where the days cross it.
			Calendar newCalendar = (Calendar) calendar.clone();
			newCalendar.add(Calendar.DAY_OF_YEAR, day);

			View view = super.getItem(index, cachedView, parent);
			TextView weekday = (TextView) view.findViewById(R.id.time2_weekday);
			DateFormat df = new SimpleDateFormat("EEE");
			weekday.setText(df.format(newCalendar.getTime()));
			weekday.setTextColor(Color.parseColor("#ffffff"));
			weekday.setTextSize(13);
			weekday.setPadding(1, 10, 0, 10);
			TextView monthday = (TextView) view
					.findViewById(R.id.time2_monthday);
			df = new SimpleDateFormat("MMM d");
			monthday.setText(df.format(newCalendar.getTime()));
			monthday.setTextColor(Color.parseColor("#ffffff"));
			monthday.setTextSize(13);
			monthday.setPadding(1, 10, 0, 10);

			return view;
		}

		@Override
		public int getItemsCount() {
			// 21 items: daysCount days around the centre plus the centre itself.
			return daysCount + 1;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Empty because getItem fills both text views itself.
			return "";
		}
	}

	// ###########################################################################################
	// initialize Scroll View ( wheels and wheel Listeners )
	private void InitializeScrollViewsForAlarm() {
		// Day Wheel
		days = (WheelView) findViewById(R.id.day);

		// Hours Wheel
		hours = (WheelView) findViewById(R.id.hour);
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 0, 12);
		hourAdapter.setItemResource(R.layout.wheel_text_item);
		hourAdapter.setItemTextResource(R.id.text);
		hourAdapter.setTextColor(Color.parseColor("#ffffff"));
		hours.setViewAdapter(hourAdapter);

		// Minutes Wheel
		mins = (WheelView) findViewById(R.id.mins);
		NumericWheelAdapter minAdapter = new NumericWheelAdapter(this, 0, 59,
				"%02d");
		minAdapter.setItemResource(R.layout.wheel_text_item);
		minAdapter.setItemTextResource(R.id.text);
		minAdapter.setTextColor(Color.parseColor("#ffffff"));
		mins.setViewAdapter(minAdapter);

		mins.setCyclic(true);

		// AM PM Wheel
		ampm = (WheelView) findViewById(R.id.ampm);
		final String ampmArray[] = { "AM", "PM" };

		ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(
				this, ampmArray);
		ampmAdapter.setItemResource(R.layout.wheel_text_item);
		ampmAdapter.setItemTextResource(R.id.text);
		ampmAdapter.setTextColor(Color.parseColor("#ffffff"));
		ampm.setViewAdapter(ampmAdapter);
	}

	// ###########################################################################################
	// initialize animation elements of WidgetInfo Layout
	private void InitializeAnimObjects() {

		animToMiddle = AnimationUtils
				.loadAnimation(this, R.anim.to_middle);
		animFromMiddle = AnimationUtils.loadAnimation(this, R.anim.from_middle);
	}

	// ###########################################################################################
	// Start animation for changing back and front layout of Widget info layout
	private void StartFlipAnimForViews(final View frontView,
			final View backView) {

		// Set here and cleared only when the second half ends. ExitCarMode, ExitWidgetInfo and the
		// touch listeners check it, so a new flip cannot start over a running one.
		flipAnimActive = true;
		// Both animations are shared fields, so each call installs new listeners bound to this
		// call's pair of views. The back view stays invisible until the second half starts.
		animToMiddle.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// anims
				backView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// anims
				frontView.setVisibility(View.INVISIBLE);
				backView.clearAnimation();
				backView.setAnimation(animFromMiddle);
				backView.startAnimation(animFromMiddle);
			}
		});

		animFromMiddle.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				backView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				flipAnimActive = false;
			}
		});

		frontView.clearAnimation();
		frontView.setAnimation(animToMiddle);
		frontView.startAnimation(animToMiddle);

	}

	// ###########################################################################################
	// Initiate loading animation
	public void pokreniAnimacijuZaLoader() {
		// The guard keeps a running loader from being restarted. Only zaustaviAnimacijuZaLoader
		// clears it.
		if (loaderAktivan == false) {
			rlLoaderPlayLayout.setClickable(false);
			rlLoaderPlayLayoutCM.setClickable(false);
			PlayLayoutImg.setClickable(false);
			PlayLayoutImgCM.setClickable(false);

			PlayLayoutImg.setImageResource(R.anim.nd_loader_animation);
			final AnimationDrawable animacija = (AnimationDrawable) PlayLayoutImg
					.getDrawable();

			// Started from post so it runs once the view is laid out; starting an
			// AnimationDrawable before the view is attached may not animate.
			PlayLayoutImg.post(new Runnable() {
				@Override
				public void run() {
					animacija.start();
				}
			});

			PlayLayoutImgCM.setImageResource(R.anim.nd_loader_animation);
			final AnimationDrawable animacija2 = (AnimationDrawable) PlayLayoutImgCM
					.getDrawable();

			PlayLayoutImgCM.post(new Runnable() {
				@Override
				public void run() {
					animacija2.start();
				}
			});

			loaderAktivan = true;
		}
	}

	// ###########################################################################################
	// Stop loading animation
	public void zaustaviAnimacijuZaLoader() {
		// Clearing the guard lets the next loading state start the loader again. Prev/next are
		// enabled here as well.
		loaderAktivan = false;
		EnablePrevNextButtons(true);

		rlLoaderPlayLayout.clearAnimation();
		rlLoaderPlayLayout.setAnimation(null);
		rlLoaderPlayLayout.setClickable(true);

		rlLoaderPlayLayoutCM.clearAnimation();
		rlLoaderPlayLayoutCM.setAnimation(null);
		rlLoaderPlayLayoutCM.setClickable(true);

		PlayLayoutImg.setClickable(true);
		PlayLayoutImgCM.setClickable(true);
	}

	// ###########################################################################################
	// Also code that is excecuted init Oncreate method is here executed onResume
	public void UpdateUI() {
		// Any exception, for example a missing station, silently skips the rest of the refresh.
		try {
			Log.i("poruka", "zove UpdateUI iz NowPlayingActivity");
			updatujInformacijeOstreamu(Mp3Stream_service.vrednostZaPrikaz);
			updateStanja();
		} catch (Exception e) {

		}
	}

	// ###########################################################################################
	// Update infos of stream
	public void updatujInformacijeOstreamu(String informacije_o_stream_u) {
		Log.i("informacije", "iz fd-------------->" + informacije_o_stream_u);
		Log.i("informacijeosteramu", "prolazi u funkciji vrednost= "
				+ Mp3Stream_service.vrednostZaPrikaz);
		imePesme.setText(informacije_o_stream_u);
		cmImePesme.setText(informacije_o_stream_u);
	}

	// ###########################################################################################
	// Update UI of the activity
	public void updateStanja() {

		// switch between the player states
		if (Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying) {
			// very similar to bellow instructions
			// this is used if you lunch UI while you are allredy playing music
			// you dont need to start service but just display UI

			// stop any loader animation if have one playing
			zaustaviAnimacijuZaLoader();

			// make sure that this textviews have right text
			imePesme.setText(Mp3Stream_service.vrednostZaPrikaz);
			cmImePesme.setText(Mp3Stream_service.vrednostZaPrikaz);

			// change PLAY button to STOP button
			((ImageView) rlLoaderPlayLayout.getChildAt(0))
					.setImageResource(R.drawable.btn_p_stop_selector);
			((ImageView) rlLoaderPlayLayoutCM.getChildAt(0))
					.setImageResource(R.drawable.btn_p_stop_selector);

			// Add OnClickListener to button
			PlayLayoutImg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Log.i("kliknaPlay", "da li radiPlay updatestanja");
					stopALL(null);
					// make sure that this textviews have right text
					imePesme.setText(Mp3Stream_service.vrednostZaPrikaz);
					cmImePesme.setText(Mp3Stream_service.vrednostZaPrikaz);
				}
			});

			PlayLayoutImgCM.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Log.i("kliknaPlay", "da li radiPlay updatestanja");
					stopALL(null);
					// make sure that this textviews have right text
					imePesme.setText(Mp3Stream_service.vrednostZaPrikaz);
					cmImePesme.setText(Mp3Stream_service.vrednostZaPrikaz);
				}
			});

		} else if (Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerStoped) {
			// this code stops the loading animation if last state was loading

			// make sure this is stop animation
			rlLoaderPlayLayout.clearAnimation();
			rlLoaderPlayLayout.setAnimation(null);
			rlLoaderPlayLayoutCM.clearAnimation();
			rlLoaderPlayLayoutCM.setAnimation(null);
			rlLoaderPlayLayout.setClickable(true);
			rlLoaderPlayLayoutCM.setClickable(true);
			PlayLayoutImg.setClickable(true);
			PlayLayoutImgCM.setClickable(true);

			// Set play button to play state
			((ImageView) rlLoaderPlayLayout.getChildAt(0))
					.setImageResource(R.drawable.btn_p_play_selector);
			((ImageView) rlLoaderPlayLayoutCM.getChildAt(0))
					.setImageResource(R.drawable.btn_p_play_selector);

			// add onClickListener to play button
			PlayLayoutImg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					PlayRadioStation();
				}
			});

			PlayLayoutImgCM.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					PlayRadioStation();
				}
			});

			// this textView have right text
			imePesme.setText(Mp3Stream_service.vrednostZaPrikaz);
			cmImePesme.setText(Mp3Stream_service.vrednostZaPrikaz);

			// bypass touch protection
			// if you start UI while you are loading state
			// you cant bypass animaton for loading easily
			// so if you hit that scenario this will fix that
			rlLoaderPlayLayout.setClickable(true);
			rlLoaderPlayLayoutCM.setClickable(true);
			PlayLayoutImg.setClickable(true);
			PlayLayoutImgCM.setClickable(true);

			// stop loading animation
			zaustaviAnimacijuZaLoader();
		} else if (Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerLoading) {
			// this occurs when you hit play meaning start loading
			// this textViews have correct text
			imePesme.setText(Mp3Stream_service.vrednostZaPrikaz);
			cmImePesme.setText(Mp3Stream_service.vrednostZaPrikaz);

			// these elements are not clickable while loading
			rlLoaderPlayLayout.setClickable(false);
			rlLoaderPlayLayoutCM.setClickable(false);
			PlayLayoutImg.setClickable(false);
			PlayLayoutImgCM.setClickable(false);

			// start loading animation
			pokreniAnimacijuZaLoader();
		}

		// INITIALIZE SOME OBJECTS THAT ARE REFRENCENCED LATER
		Log.i("testiraj", "zove update stanja");
		// Runs for every player state. vratiStanicu reads the id from preferences, so it follows
		// next/previous changes.
		RadioStationObject trenutnaStanica = vratiStanicu();

		// FILL THIS TEXT VIEWS WITH RIGHTE TEXT
		imeStanice.setText(trenutnaStanica.getRadioStationName());
		cmImeStanice.setText(trenutnaStanica.getRadioStationName());
		// Load radio station image
		try {
			Picasso.with(MyApplication_application.getAppContext())
					.load(trenutnaStanica.getRadioStationImageUrl())
					.placeholder(R.drawable.default_radio_station)
					.error(R.drawable.default_radio_station).resize(100, 100)
					.centerInside().into(radioStationImage);
		} catch (Exception e) {
			radioStationImage.setImageResource(R.drawable.default_radio_station);
		}

		// change favorite flag
		if (daLijefavorit()) {
			favoriteImage.setImageResource(R.drawable.nd_favorite_pressed);
		} else {
			favoriteImage.setImageResource(R.drawable.nd_favorite_normal);
		}

		// add listener to favorite button
		favButtonWraper.setOnClickListener(new View.OnClickListener() {
			// The favourite state is read again from the database at click time, not taken from
			// the current image.
			public void onClick(View v) {
				if (daLijefavorit()) {
					postaviFavoritNaVrednost(false);
					favoriteImage.setImageResource(R.drawable.nd_favorite_normal);
					Toast.makeText(thisActivityInstance,
							getResources().getString(R.string.sklonjen_favorit),
							Toast.LENGTH_SHORT).show();

				} else {
					postaviFavoritNaVrednost(true);
					favoriteImage
							.setImageResource(R.drawable.nd_favorite_pressed);
					Toast.makeText(thisActivityInstance,
							getResources().getString(R.string.dodat_favorit),
							Toast.LENGTH_SHORT).show();

				}

			}
		});
	}

	// ###########################################################################################
	// Start new broadcast receiver that starts, stop, or change streams
	public void PlayRadioStation() {
		try {

			Log.i("kliknaPlay", "da li radiPlay stpAll");
			rlLoaderPlayLayout.setClickable(false);
			rlLoaderPlayLayoutCM.setClickable(false);
			PlayLayoutImg.setClickable(false);
			PlayLayoutImgCM.setClickable(false);
			pokreniAnimacijuZaLoader();

			// delay send broadcast for 300 milliseconds
			Handler handler = new Handler();
			// The runnable runs on this thread's looper 300 ms later. Until then the loader is
			// showing and the play controls are not clickable.
			handler.postDelayed(new Runnable() {
				public void run() {
					// setAction replaces the action passed to the constructor, so the broadcast
					// goes out with ACT_PLAY_URL only. The station id is read when the delayed
					// runnable runs, not when play was pressed, so quick next/previous taps all
					// send the latest station.
					Intent br_intent = new Intent(
							"com.alvivel.freeinternetradioRADIO_COMMANDS_SEND_TO_SERVICE_FILTER");
					br_intent
							.setAction("com.alvivel.freeinternetradioACT_PLAY_URL");
					br_intent.putExtra("idStaniceZaPlay",
							sp.getInt(
									"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
									-1));
					sendBroadcast(br_intent);
				}
			}, 300);
		} catch (Exception e) {
		}
	}

	// ###########################################################################################
	// Stop Button
	public void stopALL(View v) {
		// The display text is set before the broadcast so the title shows the placeholder at once.
		Mp3Stream_service.vrednostZaPrikaz = "-----";
		// send to Mp3Stream_service broadcast to stop the music
		Intent br_intent = new Intent(
				"com.alvivel.freeinternetradioRADIO_COMMANDS_SEND_TO_SERVICE_FILTER");
		// As in PlayRadioStation, the action set here is the one actually sent, not the string
		// given to the constructor.
		br_intent.setAction("com.alvivel.freeinternetradioACT_STOP_PLAYER");
		sendBroadcast(br_intent);

		// stop loading ainimationand make everything runnable
		// change play button drawable and other things
		rlLoaderPlayLayout.clearAnimation();
		rlLoaderPlayLayout.setAnimation(null);
		rlLoaderPlayLayoutCM.clearAnimation();
		rlLoaderPlayLayoutCM.setAnimation(null);
		rlLoaderPlayLayout.setClickable(true);
		rlLoaderPlayLayoutCM.setClickable(true);
		PlayLayoutImg.setClickable(true);
		PlayLayoutImgCM.setClickable(true);
		((ImageView) rlLoaderPlayLayout.getChildAt(0))
				.setImageResource(R.drawable.btn_p_play_selector);
		((ImageView) rlLoaderPlayLayoutCM.getChildAt(0))
				.setImageResource(R.drawable.btn_p_play_selector);

		// change onclick action
		PlayLayoutImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlayRadioStation();
			}
		});

		PlayLayoutImgCM.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlayRadioStation();
			}
		});
	}

	// ###########################################################################################
	// ###########################################################################################
	// Extract station from Database using id, selected id is save in
	// SharePreferences
	public RadioStationObject vratiStanicu() {
		return bazaStanica.mReturnStationWithID(sp.getInt(
				"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
				-1));
	}

	// ###########################################################################################
	// check if the current station is favorite
	public boolean daLijefavorit() {
		return bazaStanica.isFavorite(sp.getInt(
				"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
				-1));
	}

	// ###########################################################################################
	// Make current station as favorite
	public void postaviFavoritNaVrednost(boolean b) {
		bazaStanica.setFavorite(sp.getInt(
				"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
				-1), b);
	}

	// ###########################################################################################
	// Share button
	public void ShareClick(View v) {

		String imeAplikacije = getResources().getString(R.string.app_name);
		// The shared text is the store link built from this package name.
		share(imeAplikacije + " android app", "https://play.google.com/store/apps/details?id=" + getPackageName());

	}

	public void share(String subject, String message) {

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		// start the chooser for sharing
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
	}

	// ###########################################################################################
	// initiate report
	public void ReportClick(View v) {
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setting Dialog Message
		alertDialog.setMessage(getResources().getString(R.string.prijavi));

		// Setting "Yes" Button
		alertDialog.setNegativeButton(getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					// The negative button carries the "yes" label and sends the report. The
					// positive button carries "no" and only closes the dialog.
					public void onClick(DialogInterface dialog, int which) {
						Report();
						dialog.cancel();
					}
				});

		// Setting "NO" Button
		alertDialog.setPositiveButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Showing Alert Message
		alertDialog.show();

	}

	// ###########################################################################################
	// send report ( mark stream as bad and remove report flag from Now Playing Activity )
	public void Report() {

		// The name is used only for the log line.
		String imeStanice = bazaStanica.mReturnStationWithID(sp.getInt(
				"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
				-1)).getRadioStationName();

		Log.i("salje", "salje los stream za stanicu: " + imeStanice);

		// mark the stream as bad in the database
		bazaStanica.setBadStream(sp.getInt(
				"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
				-1), true);

		// make button disabled
		skloniReportFlag();

		// send flurry log
		try {
			FlurryAgent.logEvent("los stream --->"
					+ vratiStanicu().getRadioStationName());
		} catch (Exception e) {
			// no action leave empty
		}

		// send toast that say hvala
		Toast.makeText(getApplicationContext(), getString(R.string.hvala),
				Toast.LENGTH_SHORT).show();
	}

	// ###########################################################################################
	// SleepTImer Button
	public void SleepTimerClick(View v) {
		// The sleep timer flag is global in preferences, not tied to a station. Clearing it does
		// not cancel the scheduled broadcast.
		boolean sleepTimerOn = sp.getBoolean("s_KEY_FOR_TIMER_SLEP_ON", false);

		if (sleepTimerOn) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			// Setting Dialog Title
			alertDialog.setTitle(getResources().getString(
					R.string.sleep_allredy_set));
			// Setting Dialog Message
			alertDialog.setMessage(getResources().getString(
					R.string.would_cancel_sleep));
			// Setting Positive "Yes" Button
			alertDialog.setPositiveButton(getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							sp.edit().putBoolean("s_KEY_FOR_TIMER_SLEP_ON", false).apply();

							// allraedy on, cancel it then
							int currentSleepTimerVersionInt = sp.getInt(
									"s_KEY_FOR_CURRENT_SLEEP_TIMER_ACTIVE_VERSION",
									1);
							// Cancelling does not touch AlarmManager. The scheduled broadcast
							// stays in place, and only this version bump marks it as outdated.
							currentSleepTimerVersionInt = currentSleepTimerVersionInt + 1;
							sp.edit()
									.putInt("s_KEY_FOR_CURRENT_SLEEP_TIMER_ACTIVE_VERSION",
											currentSleepTimerVersionInt).apply();

							dialog.cancel();
						}
					});
			// Setting Negative "NO" Button
			alertDialog.setNegativeButton(getString(R.string.no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			// Showing Alert Message
			alertDialog.show();
		} else {
			ukljuciSleepTimer();
		}
	}

	// ###########################################################################################
	// Start select timer dialog
	public void ukljuciSleepTimer() {
		// The dialog is a layout inside this screen. Each opening resets the wheel and the shared
		// position to the first entry, "5 min".
		Button SleepTimerButton = (Button) findViewById(R.id.dialog_time_button);
		Button SleepTimerCancelButton = (Button) findViewById(R.id.dialog_cancel_button);
		final WheelView dialog_wheel = (WheelView) findViewById(R.id.timer_wheel);

		ArrayWheelAdapter<String> adapterTimer;
		adapterTimer = new ArrayWheelAdapter<String>(getApplicationContext(),
				DefaultVrednosti);
		adapterTimer.setTextColor(Color.parseColor("#ffffff"));
		dialog_wheel.setViewAdapter(adapterTimer);
		dialog_wheel.setCyclic(false);
		dialog_wheel.setCurrentItem(0);
		sleepTimerCurrentWheelPosition = 0;

		OnWheelScrollListener sleepTimerListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {

			}

			public void onScrollingFinished(WheelView wheel) {
				// startSleep reads this static value, which changes only when a scroll finishes.
				sleepTimerCurrentWheelPosition = dialog_wheel.getCurrentItem();
			}
		};

		dialog_wheel.addScrollingListener(sleepTimerListener);

		SleepTimerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startSleep();
				// The timer is scheduled before the dialog slides down.
				pokreniTimerAnimacijuNaDole(false);

			}
		});

		SleepTimerCancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pokreniTimerAnimacijuNaDole(false);

			}
		});

		// start animation
		pokreniAnimacijuNaGore(false);
	}

	// ###########################################################################################
	// initialize timer animation widgets
	public void InitializeTimerAnimElements() {
		animAlphaUp = AnimationUtils
				.loadAnimation(this, R.anim.alpaha_up_anim);
		animAlphaDown = AnimationUtils.loadAnimation(this,
				R.anim.alpaha_down_anim);
		animTranslateUp = AnimationUtils.loadAnimation(this,
				R.anim.bottom_to_top_anim);
		animTranslateDown = AnimationUtils.loadAnimation(this,
				R.anim.top_to_bottom_anim);

		sleepTimerDialogView = (RelativeLayout) findViewById(R.id.timer_dijalog_view);
		alarmTimerDialogView = (RelativeLayout) findViewById(R.id.AlarmView);

		coliderSleepTimer = findViewById(R.id.coliderTimerButton);
		coliderAlarm = findViewById(R.id.coliderAlarmButton);

		// The dialogs start INVISIBLE, so onBackPressed treats them as closed until they are
		// animated up.
		sleepTimerDialogView.setVisibility(View.INVISIBLE);
		alarmTimerDialogView.setVisibility(View.INVISIBLE);

		coliderSleepTimer.setVisibility(View.INVISIBLE);
		coliderAlarm.setVisibility(View.INVISIBLE);
	}

	// ###########################################################################################
	// Start up animation for any of timer dialogs
	public void pokreniAnimacijuNaGore(boolean alarm) {

		// true selects the alarm dialog and its colider view; false selects the sleep timer dialog
		// and its colider.
		if (alarm) {
			viewForTranslation = alarmTimerDialogView;
			viewForAlpha = coliderAlarm;
		} else {
			viewForTranslation = sleepTimerDialogView;
			viewForAlpha = coliderSleepTimer;
		}

		// These listeners read the viewForAlpha and viewForTranslation fields, not the flag.
		// They act on whichever dialog the latest up or down call selected.
		animAlphaUp.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				viewForAlpha.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {

			}
		});

		animTranslateUp.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				viewForTranslation.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});

		// The listeners above are installed before the animations are attached to the views, so
		// the start callbacks that make the views visible are in place when they run.
		viewForAlpha.clearAnimation();
		viewForAlpha.setAnimation(animAlphaUp);

		viewForTranslation.clearAnimation();
		viewForTranslation.setAnimation(animTranslateUp);

		AnimationSet s = new AnimationSet(true);
		s.addAnimation(animAlphaUp);
		s.addAnimation(animTranslateUp);
		s.start();
	}

	// ###########################################################################################
	// start down animation for any of timer dialogs
	public void pokreniTimerAnimacijuNaDole(boolean alarm) {
		if (alarm) {
			viewForTranslation = alarmTimerDialogView;
			viewForAlpha = coliderAlarm;
		} else {
			viewForTranslation = sleepTimerDialogView;
			viewForAlpha = coliderSleepTimer;
		}

		animAlphaDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The colider view is hidden only after the fade ends, so it stays on screen for
				// the whole animation.
				viewForAlpha.setVisibility(View.INVISIBLE);

			}
		});

		animTranslateDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				viewForTranslation.setVisibility(View.INVISIBLE);
			}
		});

		viewForAlpha.clearAnimation();
		viewForAlpha.setAnimation(animAlphaDown);

		viewForTranslation.clearAnimation();
		viewForTranslation.setAnimation(animTranslateDown);

		AnimationSet s = new AnimationSet(true);
		s.addAnimation(animAlphaDown);
		s.addAnimation(animTranslateDown);
		s.start();
	}

	// ###########################################################################################
	// start sleep timer AlarmClock
	public void startSleep() {
		// Each sleep timer gets a new request code from the stored counter (default 1, so the
		// first one used is 2). Different request codes make different PendingIntents, so
		// FLAG_CANCEL_CURRENT never replaces an earlier timer. An older timer still fires and is
		// told apart only by the version number packed below.
		Intent i = new Intent(this, Sleeptimer_receiver.class);
		int delay;

		// get last used pending intent id for sleep timer
		int intentIDInt = sp.getInt("s_KEY_FOR_SLEEP_ALARM_INTENT_ID", 1);
		// increment in order to keep value unique
		intentIDInt = intentIDInt + 1;
		// save new value
		sp.edit().putInt("s_KEY_FOR_SLEEP_ALARM_INTENT_ID", intentIDInt)
				.apply();

		// Cases 0 to 7 must stay in step with DefaultVrednosti, whose entry at the same index is
		// shown in the toast below. For example, position 4 ("1h") maps to 3600 s.
		switch (sleepTimerCurrentWheelPosition) {
		case 0:
			delay = 300;
			break;
		case 1:
			delay = 900;
			break;
		case 2:
			delay = 1800;
			break;
		case 3:
			delay = 2700;
			break;
		case 4:
			delay = 3600;
			break;
		case 5:
			delay = 7200;
			break;
		case 6:
			delay = 10800;
			break;
		case 7:
			delay = 21600;
			break;
		default:
			delay = 0;
			break;
		}

		Toast.makeText(
				this,
				getResources().getString(R.string.app_name)
						+ " "
						+ getResources()
								.getString(R.string.set_to_stop_in)
						+ " "
						+ DefaultVrednosti[sleepTimerCurrentWheelPosition],
				Toast.LENGTH_LONG).show();

		// increment so we always invalidate lastly set sleep timer
		int currentSleepTimerVersionInt = sp.getInt(
				"s_KEY_FOR_CURRENT_SLEEP_TIMER_ACTIVE_VERSION", 1);
		// Starting and cancelling a timer both raise this version. The value written here is also
		// the one put into the intent, so any timer scheduled earlier now carries a smaller number
		// than the stored one.
		currentSleepTimerVersionInt++;

		sp.edit()
				.putInt("s_KEY_FOR_CURRENT_SLEEP_TIMER_ACTIVE_VERSION",
						currentSleepTimerVersionInt).apply();

		// Put extra data to intent, if this is not most resent sleep timer dont
		// do anything
		i.putExtra("RECEIVER_INTENT_START_SLEEP_VERSION_NUMBER",
				currentSleepTimerVersionInt);

		// prepare pendingIntent
		PendingIntent pi = PendingIntent
				.getBroadcast(getApplicationContext(), intentIDInt, i,
						PendingIntent.FLAG_CANCEL_CURRENT);

		// start alaram manager and fire alarm
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		// delay is in seconds. For wheel position 2 that is 1800 s, so the trigger is now +
		// 1,800,000 ms. The largest case, 21600 s, gives 21,600,000 ms, which fits in an int
		// before it is widened to long.
		long timeToStartSleep = System.currentTimeMillis() + delay * 1000;

		// setExact is used from API 19 on, where set() became inexact; older versions deliver
		// set() at the given time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeToStartSleep,
					pi);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, timeToStartSleep, pi);
		}

		// set flag that sleep timer is on
		sp.edit().putBoolean("s_KEY_FOR_TIMER_SLEP_ON", true).apply();

	}

	// ###########################################################################################
	// Cancel sleep timer dialog
	public void ugasiTimerDijalog(View v) {
		pokreniTimerAnimacijuNaDole(false);
	}

	// ###########################################################################################
	// Cancel alarm dialog
	public void ugasiAlarmDijalog(View v) {
		pokreniTimerAnimacijuNaDole(true);
	}

	// ###########################################################################################
	// Set one non clickable area of alarm dialog
	public void zabraniKlik(View v) {
		// just take the click
	}

	// ###########################################################################################
	// Set alarm click
	public void SetAlarmClick(View v) {
		// The alarm flag is stored per station in the database, keyed by the last played station
		// id (-1 if none is stored).
		boolean vecPostavljenAlarm = bazaStanica
				.isAlarmSetForRadioStation(sp.getInt(
						"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
						-1));

		if (vecPostavljenAlarm) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			// Setting Dialog Title
			alertDialog.setTitle(getResources().getString(
					R.string.alarm_allredy_set));
			// Setting Dialog Message
			alertDialog.setMessage(getResources().getString(
					R.string.would_cancel_alarm));
			// Setting Positive "Yes" Button
			alertDialog.setPositiveButton(
					getResources().getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// alarm pick need to be canceled
							bazaStanica
									.setAlarmSetForRadioStation(
											sp.getInt(
													"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
													-1),
											false);
							// get the version of alarm
							// increment it, so if there is AlarmManager with old
							// intents invalidate them
							int currentVersionOfalarm = bazaStanica
									.returnCurrentVersionOfAlarmForStationWithID(sp
											.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
													-1));
							// increment then save it
							currentVersionOfalarm = currentVersionOfalarm + 1;
							// As with the sleep timer, no AlarmManager entry is cancelled here.
							// Raising the stored version is what separates an already scheduled
							// alarm for this station from the current one.
							bazaStanica
									.setCurrentVersionOfAlarmForStationWithID(
											sp.getInt(
													"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
													-1),
											currentVersionOfalarm);

							dialog.cancel();
						}
					});
			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			// Showing Alert Message
			alertDialog.show();
		} else {
			prikaziDateWheel();
		}
	}

	// ###########################################################################################
	// Set alaram wheel (wheel with dates )
	public void PostaviAlarmWheel(View v) {
		// offset the days roll index
		int day = trenutniIndeksDana - (daysCount / 2);

		// Uses the same index-to-offset rule as DayArrayAdapter, so the chosen row maps to the
		// date it displayed.
		Calendar date = Calendar.getInstance(Locale.US);

		date.add(Calendar.DAY_OF_YEAR, day);

		DateFormat df = new SimpleDateFormat("MMM");
		String month = df.format(date.getTime());
		Log.i("vreme", "mesec --------->" + month);

		df = new SimpleDateFormat("d");
		String day1 = df.format(date.getTime());
		Log.i("vreme", "dan --------->" + day1);

		Log.i("vreme", "sat ---------->" + Integer.toString(trenutniIndeksSata));
		Log.i("vreme", "minut-------->" + Integer.toString(trenutniIndeksMinuta));
		String am_pm = "am";
		if (trenutniIndeksAmPm == 1) {
			am_pm = "pm";
		}

		Log.i("vreme", "am_pm--------->" + am_pm);

		// get users selection including date
		date.set(Calendar.AM_PM, trenutniIndeksAmPm);
		// The hour wheel item is used as Calendar.HOUR, together with the chosen AM/PM; its 12 is
		// hour 0, so 12 AM is midnight and 12 PM is noon. Seconds and milliseconds keep the values
		// from when this method started.
		date.set(Calendar.HOUR, trenutniIndeksSata % 12);
		date.set(Calendar.MINUTE, trenutniIndeksMinuta);

		// check if user selected wrong time
		Long pomocni = date.getTimeInMillis()
				- System.currentTimeMillis();

		// A time that is not strictly in the future is refused. Because the current seconds are
		// kept, choosing today's current minute is refused as well.
		if (pomocni <= 0) {
			// inform user that is wrong
			Toast.makeText(this,
					getString(R.string.can_not_set_alarm_for_passed_time),
					Toast.LENGTH_SHORT).show();
		} else {
			postaviAlarmFinal(date);
		}

		// cancel dialog
		ugasiAlarmDijalog(null);

	}

	// ###########################################################################################
	// Prepare for Calendar wheel selection screen
	public void prikaziDateWheel() {

		Calendar datum = Calendar.getInstance(Locale.US);

		// The wheels start at the current time. Calendar.HOUR runs 0 to 11 and the hour wheel
		// starts at 0, so the item index equals the hour value.
		trenutniIndeksSata = (datum.get(Calendar.HOUR));
		hours.setCurrentItem(trenutniIndeksSata);

		trenutniIndeksMinuta = (datum.get(Calendar.MINUTE));
		mins.setCurrentItem(trenutniIndeksMinuta);

		trenutniIndeksAmPm = (datum.get(Calendar.AM_PM));
		ampm.setCurrentItem(trenutniIndeksAmPm);

		days.setViewAdapter(new DayArrayAdapter(this, datum));
		// The row for today.
		trenutniIndeksDana = daysCount / 2;
		days.setCurrentItem(trenutniIndeksDana);

		// start the animation
		pokreniAnimacijuNaGore(true);

		// Selections are copied into the fields only when a scroll finishes. Each opening of the
		// dialog adds another set of listeners, and all of them write the same fields.
		OnWheelScrollListener dani = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {

			}

			public void onScrollingFinished(WheelView wheel) {
				trenutniIndeksDana = days.getCurrentItem();
			}
		};

		days.addScrollingListener(dani);

		OnWheelScrollListener sati = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {

			}

			public void onScrollingFinished(WheelView wheel) {
				trenutniIndeksSata = hours.getCurrentItem();
			}
		};

		hours.addScrollingListener(sati);

		OnWheelScrollListener minuti = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {

			}

			public void onScrollingFinished(WheelView wheel) {
				trenutniIndeksMinuta = mins.getCurrentItem();
			}
		};
		mins.addScrollingListener(minuti);

		OnWheelScrollListener ampmScroll = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {

			}

			public void onScrollingFinished(WheelView wheel) {
				trenutniIndeksAmPm = ampm.getCurrentItem();
			}
		};
		ampm.addScrollingListener(ampmScroll);

	}

	// ###########################################################################################
	// Set alarm ( after all user selection )
	public void postaviAlarmFinal(Calendar date) {
		// intent for the alarm receiver
		Intent i = new Intent(this, OnAlarm_receiver.class);

		// pack the station id
		i.putExtra(
				"RECEIVER_INTENT_START_ALARM_STATION_ID",
				sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
						-1));
		// get radio station name ( only for toast )
		RadioStationObject pom = bazaStanica
				.mReturnStationWithID(sp.getInt(
						"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
						-1));

		// get currently set version of alaram
		int currentVersionOfAlarm = bazaStanica
				.returnCurrentVersionOfAlarmForStationWithID(sp.getInt(
						"s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
						-1));

		// increment it so we can know that this is most resent alarm
		currentVersionOfAlarm++;

		// pack current version of alarm as extra
		i.putExtra("RECEIVER_INTENT_START_ALARM_VERSION_NUMBER",
				currentVersionOfAlarm);

		// save new value in database
		bazaStanica.setCurrentVersionOfAlarmForStationWithID(
				sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
						-1), currentVersionOfAlarm);

		// get intent id from shared preferences
		int pendingIntentIdInt = sp.getInt("s_KEY_FOR_RADIO_ALARM_INTENT_ID",
				1);
		// This request code counter is kept apart from the sleep timer counter and also starts at
		// 1, so the first alarm uses 2. The alarm version above is raised and saved in the
		// database before scheduling, so the intent and the database agree on the newest number.
		pendingIntentIdInt++;

		sp.edit().putInt("s_KEY_FOR_RADIO_ALARM_INTENT_ID", pendingIntentIdInt)
				.apply();

		// Prepare pending intent
		PendingIntent pi = PendingIntent.getBroadcast(this, pendingIntentIdInt,
				i, PendingIntent.FLAG_CANCEL_CURRENT);

		// start alarm manager
		AlarmManager am = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		// An absolute instant taken from the wheels; PostaviAlarmWheel has already checked that it
		// lies in the future.
		Long timeToFireAlarm = date.getTimeInMillis();

		// Same API 19 split as the sleep timer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			am.setExact(AlarmManager.RTC_WAKEUP, timeToFireAlarm, pi);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, timeToFireAlarm, pi);
		}

		// set flag that this station is set as alarm
		bazaStanica.setAlarmSetForRadioStation(
				sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
						-1), true);
		// toast as notification
		Toast.makeText(
				this,
				pom.getRadioStationName()
						+ " "
						+ getResources().getString(
								R.string.set_as_alarm_date), Toast.LENGTH_LONG)
				.show();
	}

	// ###########################################################################################
	// Mark that now active lists are favorites
	public void FavoritesCarModeClick(View v) {
		// is now runing activity lunched by Country_Genre_Stations_Favorites_activity
		if (((MyApplication_application) getApplication()).gsfa != null) {
			((MyApplication_application) getApplication()).gsfa.setCurrentActiveListExternalToFavs();
		} else {
			// if not mark this as car mode value
			sp.edit()
					.putInt("s_KEY_CAR_MODE_ACTIVE",
							Consts.CAR_MODE_ACTIVE_FAV).apply();
			sp.edit()
					.putBoolean("s_KEY_CRA_MODE_ACT_INVOKED_FROM_NOW_PLAYING_ACT",
							true).apply();

		}
		// Always returns to the list screen. When gsfa exists it was given the new list directly.
		// Otherwise the choice is only stored in preferences, as CAR_MODE_ACTIVE_FAV together with the
		// invoked-from-now-playing flag.
		Nazad(null);
	}

	// ###########################################################################################
	// Mark that now active lists are generes
	public void GenresCarModeClick(View v) {
		// is now runing activity lunched by Country_Genre_Stations_Favorites_activity
		if (((MyApplication_application) getApplication()).gsfa != null) {
			((MyApplication_application) getApplication()).gsfa.setCurrentlyActiveListToStations();
		} else {
			// if not mark this as car mode value
			sp.edit()
					.putInt("s_KEY_CAR_MODE_ACTIVE",
							Consts.CAR_MODE_ACTIVE_GENRE).apply();
			sp.edit()
					.putBoolean("s_KEY_CRA_MODE_ACT_INVOKED_FROM_NOW_PLAYING_ACT",
							true).apply();

		}
		// Same as FavoritesCarModeClick, but stores CAR_MODE_ACTIVE_GENRE for the genre list.
		Nazad(null);
	}

	// ###########################################################################################
	// Enable or disable Next & previous buttons
	public void EnablePrevNextButtons(boolean nextPrevBoolean) {
		// The normal and car mode buttons are always switched together.
		nextStationImg.setEnabled(nextPrevBoolean);
		previousStationImg.setEnabled(nextPrevBoolean);
		nextStationImgCM.setEnabled(nextPrevBoolean);
		previousStationImgCM.setEnabled(nextPrevBoolean);
	}

	// ###########################################################################################
	// Choose Next station to be played
	public void NextRadioStation(View v) {
		// Acts only with more than one station; with 0 or 1 the tap does nothing.
		if (prevNextActiveArrayList.size() > 1) {

			// Lets show the interstitial here
			if (Country_Genre_Stations_Favorites_activity.interstitialHelper != null) {
				Country_Genre_Stations_Favorites_activity.interstitialHelper
						.CallInterstitial(this,
								"INTERSTITIAL_ON_PREV_NEXT_CLICKED");
			}

			// Wraps forward. With 5 stations, index 4 becomes 5 % 5 = 0.
			currentIndexForPrevNextArray++;
			currentIndexForPrevNextArray = currentIndexForPrevNextArray
					% prevNextActiveArrayList.size();

			// Stores the database id, not the index. vratiStanicu and PlayRadioStation read it
			// back from preferences.
			sp.edit()
					.putInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
							prevNextActiveArrayList.get(
									currentIndexForPrevNextArray)
									.getRadioStationDatabaseID()).apply();

			// FILL THIS TEXT VIEWS WITH RIGHTE TEXT
			RadioStationObject trenutnaStanica = vratiStanicu();
			imeStanice.setText(trenutnaStanica.getRadioStationName());
			cmImeStanice.setText(trenutnaStanica.getRadioStationName());
			// Load radio station image
			try {
				Picasso.with(MyApplication_application.getAppContext())
						.load(trenutnaStanica.getRadioStationImageUrl())
						.placeholder(R.drawable.default_radio_station)
						.error(R.drawable.default_radio_station)
						.resize(100, 100).centerInside()
						.into(radioStationImage);
			} catch (Exception e) {
				radioStationImage
						.setImageResource(R.drawable.default_radio_station);
			}

			// change favorite flag
			if (daLijefavorit()) {
				favoriteImage.setImageResource(R.drawable.nd_favorite_pressed);
			} else {
				favoriteImage.setImageResource(R.drawable.nd_favorite_normal);
			}

			// The report flag follows the new station's stored bad-stream mark.
			try {
				if (vratiStanicu().isRadioStationVotedAsBad()) {
					// it was maked as bad in DB, so remove
					skloniReportFlag();
				} else {
					postaviReportFlag();
				}
			} catch (Exception e) {
			}

			PlayRadioStation();
		}
	}

	// ###########################################################################################
	// Choose previous station to be played
	public void PreviousRadioStation(View v) {
		if (prevNextActiveArrayList.size() > 1) {

			// Lets show the interstitial here
			if (Country_Genre_Stations_Favorites_activity.interstitialHelper != null) {
				Country_Genre_Stations_Favorites_activity.interstitialHelper
						.CallInterstitial(this,
								"INTERSTITIAL_ON_PREV_NEXT_CLICKED");
			}

			currentIndexForPrevNextArray--;

			// Wraps backward. Index 0 becomes size - 1.
			if (currentIndexForPrevNextArray < 0) {
				currentIndexForPrevNextArray = prevNextActiveArrayList.size() - 1;
			}

			sp.edit()
					.putInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID",
							prevNextActiveArrayList.get(
									currentIndexForPrevNextArray)
									.getRadioStationDatabaseID()).apply();

			// FILL THIS TEXT VIEWS WITH RIGHTE TEXT
			RadioStationObject trenutnaStanica = vratiStanicu();
			imeStanice.setText(trenutnaStanica.getRadioStationName());
			cmImeStanice.setText(trenutnaStanica.getRadioStationName());
			// Load radio station image
			try {
				Picasso.with(MyApplication_application.getAppContext())
						.load(trenutnaStanica.getRadioStationImageUrl())
						.placeholder(R.drawable.default_radio_station)
						.error(R.drawable.default_radio_station)
						.resize(100, 100).centerInside()
						.into(radioStationImage);
			} catch (Exception e) {
				radioStationImage
						.setImageResource(R.drawable.default_radio_station);
			}

			// change favorite flag
			if (daLijefavorit()) {
				favoriteImage.setImageResource(R.drawable.nd_favorite_pressed);
			} else {
				favoriteImage.setImageResource(R.drawable.nd_favorite_normal);
			}

			try {
				if (vratiStanicu().isRadioStationVotedAsBad()) {
					// it was maked as bad in DB, so remove
					skloniReportFlag();
				} else {
					postaviReportFlag();
				}
			} catch (Exception e) {
			}

			PlayRadioStation();
		}
	}

	// ###########################################################################################
	public void skloniReportFlag() {
		prijavi_rl.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) prijavi_rl
				.getLayoutParams();
		// Setting width and margin to zero, not only hiding the flag, frees the space it took in
		// the row.
		layoutParams.width = 0;
		layoutParams.leftMargin = 0;
		prijavi_rl.setLayoutParams(layoutParams);
	}

	public void postaviReportFlag() {
		prijavi_rl.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) prijavi_rl
				.getLayoutParams();
		layoutParams.width = sirinaReportFlaga;
		layoutParams.leftMargin = leftMargin;
		prijavi_rl.setLayoutParams(layoutParams);
	}

	// ###########################################################################################
	public void RegisterReceivers() {
		// New receiver objects are built on every call, so the ones from the call before are
		// unregistered first (a resume without a stop keeps them registered).
		UnregisterReceivers();
		IntentFilter RADIO_CHANGED_STATE_FILTER = new IntentFilter(
				"com.alvivel.freeinternetradioRADIO_CHANGED_STATE_FILTER");
		IntentFilter informacijeOstreamuFilter = new IntentFilter(
				"com.alvivel.freeinternetradioRADIO_METADATA_FILTER");
		IntentFilter RADIO_PLAY_TIME_FILTER = new IntentFilter(
				"com.alvivel.freeinternetradioRADIO_PLAY_TIME_FILTER");

		receiver_informacija_o_stream_u = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent intent) {
				try {
					updatujInformacijeOstreamu(Mp3Stream_service.vrednostZaPrikaz);
					Log.i("informacijeosteramu",
							"prolazi ovde vrednost= "
									+ Mp3Stream_service.vrednostZaPrikaz);
				} catch (Exception e) {
				}
			}
		};

		receiver_informacija_o_vremenu = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent intent) {

				Log.i("receivervreme",
						"------------------------------>stigao mu je broadcast");

				// Elapsed play time in ms, 0 if the extra is missing. 99 hours is 356,400,000 ms.
				// At or past that, the service start time moves to now and 0 is shown, which keeps
				// the hours field to two digits.
				Long proteklovremeumilisekundama = intent.getLongExtra(
					       "some_msg", 0);
				// reset the play time counter once it reaches 99 hours
				if((proteklovremeumilisekundama /(1000*60*60))>=99){
					Mp3Stream_service.sistemskeMilisekundeKadaJePoceo = System.currentTimeMillis();
					proteklovremeumilisekundama=0L;
				}
				vremeTrajanja.setText(milliSecondsToTimer(proteklovremeumilisekundama));
				vremetrajanjaCM.setText(milliSecondsToTimer(proteklovremeumilisekundama));
						
			}
		};

		// Register player state receiver
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Any player state change triggers a full UpdateUI.
				NowPlayingActivity_Regular_CarMode_activity.this.UpdateUI();
			}
		};

		this.registerReceiver(mReceiver, RADIO_CHANGED_STATE_FILTER);
		this.registerReceiver(receiver_informacija_o_stream_u,
				informacijeOstreamuFilter);
		this.registerReceiver(receiver_informacija_o_vremenu,
				RADIO_PLAY_TIME_FILTER);
	}

	// ###########################################################################################
	// Unregister broadcaster recivers, but use try catch because it will throw
	// an exception
	// if is not registered
	public void UnregisterReceivers() {
		try {
			this.unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}
		try {
			this.unregisterReceiver(receiver_informacija_o_stream_u);
		} catch (Exception e) {
		}
		try {
			this.unregisterReceiver(receiver_informacija_o_vremenu);
		} catch (Exception e) {
		}

	}

	// ###########################################################################################

}
