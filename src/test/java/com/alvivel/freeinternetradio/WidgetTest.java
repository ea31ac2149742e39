/*
 * Places the home-screen widget through Robolectric's AppWidgetManager shadow over the main screen
 * and checks what it shows and what its views do when clicked. A receiver registered in setUp
 * records each play or stop broadcast in commands. click clears that record, clicks, idles the
 * main looper and reports the commands with the activity started. tapStation selects a station as
 * a user would, setting the state the widget reads, and play builds expected strings from the
 * stored stations' database ids.
 */
package com.alvivel.freeinternetradio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.helper.database.DatabaseRadioStations;
import com.helper.database.RadioStationObject;
import com.helper.services.Mp3Stream_service;
import com.helper.widget.ExampleAppWidgetProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home-screen widget placed as a launcher does; its buttons clicked through their PendingIntents. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends StationServerCase {

    /**
     * Each begins with a space because click joins the commands and the short class name with one;
     * the short name starts with a dot.
     */
    private static final String SPLASH = " .Splash_activity", NOW_PLAYING = " .NowPlayingActivity_Regular_CarMode_activity";
    /**
     * Filled by the receiver as "stop" or "play <id>", with -1 when the idStaniceZaPlay extra is
     * absent; its toString is the bracketed part of click's result.
     */
    private final List<String> commands = new ArrayList<>();
    private Country_Genre_Stations_Favorites_activity main;
    private List<RadioStationObject> stations;
    private int widget;

    @Before
    public void setUp() throws Exception {
        IntentFilter filter = new IntentFilter(Mp3Stream_service.ACT_PLAY_URL);
        filter.addAction(Mp3Stream_service.ACT_STOP_PLAYER);
        AppDriver.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commands.add(Mp3Stream_service.ACT_STOP_PLAYER.equals(intent.getAction()) ? "stop"
                        : "play " + intent.getIntExtra("idStaniceZaPlay", -1));
            }
        }, filter);
        main = AppDriver.launchToMainScreen();
        // Read in stored order, so index i in play(i) is the i-th row tapped through tapStation.
        stations = new DatabaseRadioStations(main).mReturnAllRadioStations();
        // Creates one widget of this provider on layout widget1 and keeps its id for view().
        widget = shadowOf(AppWidgetManager.getInstance(main)).createWidget(ExampleAppWidgetProvider.class, R.layout.widget1);
    }

    /** Taps a station on the main screen, which stores the selection and plays it 700 ms later. */
    private void tapStation(int index) {
        // Position and id are both the index; no row view is passed.
        main.StaionsFromGenreList.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private View view(int id) {
        return shadowOf(AppWidgetManager.getInstance(main)).getViewFor(widget).findViewById(id);
    }

    private String title() {
        return ((TextView) view(R.id.radio_station_name_tv)).getText().toString();
    }

    private int playIcon() {
        // Compares by the resource id the drawable was created from, which R.drawable constants
        // can match.
        return shadowOf(((ImageView) view(R.id.play_station_iv)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks a view of the widget; gives the commands sent to the player and the screen opened. */
    private String click(int id) {
        // Each getNextStartedActivity call removes one started activity, so this empty loop drains
        // earlier ones and the read below belongs to this click.
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) { }
        commands.clear();
        view(id).performClick();
        // Idling runs what the click posted, including the broadcasts the receiver records.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        // For example, no command and the splash screen started gives "[] .Splash_activity"; one
        // play and nothing started gives "[play 12]".
        return commands + (opened == null ? "" : " " + opened.getComponent().getShortClassName());
    }

    private String play(int index) {
        // Matches click's result for exactly one play command of the station at index.
        return "[play " + stations.get(index).getRadioStationDatabaseID() + "]";
    }

    @Test
    public void widgetShowsThePlayerStateAndItsPlayButtonPlaysAndStops() throws Exception {
        // station images fail: Picasso would redraw an older RemoteViews whenever its image arrived
        for (int i = 1; i <= 4; i++) server.setStatus("/img/s" + i + ".png", 404);
        // The player service exists before any tap; its static currentStateOfPlayer is what the
        // wait below reads.
        Robolectric.buildService(Mp3Stream_service.class).create();
        // the launcher finds the widget: an APPWIDGET_UPDATE receiver whose provider info starts on widget1
        ActivityInfo provider = main.getPackageManager().getReceiverInfo(
                new ComponentName(main, ExampleAppWidgetProvider.class), PackageManager.GET_META_DATA);
        XmlResourceParser info = provider.loadXmlMetaData(main.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Moves to the first start tag, the root, where attributes can be read; 0 is returned if
        // initialLayout is missing.
        while (info.next() != XmlResourceParser.START_TAG) { }
        assertEquals(R.layout.widget1, info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
        assertEquals(ExampleAppWidgetProvider.class.getName(), main.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(main.getPackageName()), 0).get(0).activityInfo.name);

        // Before any selection the title shows the app name beside the play icon.
        assertEquals(main.getString(R.string.app_name), title());
        assertEquals(R.drawable.w_ico_play, playIcon());

        tapStation(0);
        assertEquals("Rock Radio", title());
        assertEquals(View.INVISIBLE, view(R.id.play_station_iv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.station_loader).getVisibility());

        // Three seconds of looper time pass, then the test waits on the player's static state
        // before checking the stop icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.waitFor(() -> Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying);
        assertEquals(R.drawable.w_icon_stop, playIcon());
        assertEquals(View.VISIBLE, view(R.id.play_station_iv).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.station_loader).getVisibility());
        assertEquals("Rock Radio", title());
        // playing: the title opens Now Playing and leaves the stream alone
        assertEquals("[]" + NOW_PLAYING, click(R.id.current_radio_name_wrapper));

        // The icon change is waited for rather than checked at once; then the stopped state, the
        // kept title and a fresh play of station 0 are checked.
        assertEquals("[stop]", click(R.id.play_station_iv));
        AppDriver.waitFor(() -> playIcon() == R.drawable.w_ico_play);
        assertEquals(Mp3Stream_service.MP3ServicePlayerStoped, Mp3Stream_service.currentStateOfPlayer);
        assertEquals("Rock Radio", title());
        assertEquals(play(0), click(R.id.play_station_iv));
    }

    @Test
    public void buttonsFollowTheActiveListAndFallBackToTheSplashScreen() throws Exception {
        // nothing selected yet: every button opens the splash screen
        for (int id : new int[] {R.id.play_station_iv, R.id.next_station_wrap, R.id.prev_station_wrap, R.id.current_radio_name_wrapper}) {
            // With no selection each of the four views sends nothing and opens the splash screen.
            assertEquals("[]" + SPLASH, click(id));
        }
        tapStation(0);
        // Next and prev follow the tapped index 0, not the station the previous click played: next
        // gives 1 and prev wraps to 2, the last of three.
        assertEquals(play(1), click(R.id.next_station_wrap));
        assertEquals(play(2), click(R.id.prev_station_wrap));
        // stopped: icon and title start the last station and open Now Playing
        assertEquals(play(0) + NOW_PLAYING, click(R.id.widget_left_part_wrapper));
        assertEquals(play(0) + NOW_PLAYING, click(R.id.current_radio_name_wrapper));
        tapStation(2);
        // From index 2, next wraps to 0 and prev gives 1.
        assertEquals(play(0), click(R.id.next_station_wrap));
        assertEquals(play(1), click(R.id.prev_station_wrap));

        // favourites active, the last station the only one: no neighbour, so the app opens
        new DatabaseRadioStations(main).setFavorite(stations.get(2).getRadioStationDatabaseID(), true);
        // The genre flag set false is what makes favourites the active list; the single favourite
        // has no neighbour, while play still plays it.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("s_KEY_LAST_PLAYED_STATION_FROM_GENERES", false).apply();
        assertEquals("[]" + SPLASH, click(R.id.next_station_wrap));
        assertEquals("[]" + SPLASH, click(R.id.prev_station_wrap));
        assertEquals(play(2), click(R.id.play_station_iv));

        // no stations stored
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("s_KEY_DATABASE_OF_RADIO_STATIONS_EMPTY", true).apply();
        assertEquals("[]" + SPLASH, click(R.id.play_station_iv));
    }
}
