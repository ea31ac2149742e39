/*
 * Drives the app's station refresh end to end against a StationServer started for each test, then
 * checks the screen, the station table and the default preferences. Each test launches the app
 * through AppDriver and counts requests to /api.json with server.hits. Between launches it changes
 * the server's body or status to choose a case. dayPassed backdates the stored check time so the
 * next launch is due for a check, and station and json build the bodies served. Failure cases end
 * in an alert dialog found with latestDialog, whose buttons the tests click to follow the retry
 * path.
 */
package com.alvivel.freeinternetradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;

import com.helper.database.DatabaseRadioStations;
import com.helper.database.RadioStationObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Station refresh: the once-a-day rule, version rules, rebuild rules and the retry dialog. */
@RunWith(RobolectricTestRunner.class)
public class StationRefreshTest extends StationServerCase {

    /**
     * The names the main screen is expected to list from the server's starting stations, in list
     * order; row texts and stored names are compared against it.
     */
    private static final List<String> SAMPLE = Arrays.asList("Rock Radio", "Jazz Lounge", "News Talk");
    @Test
    public void withinADayNothingIsDownloadedAndTheSameVersionRecordsTheCheck() throws Exception {
        // Two launches on the same day give a single hit, so the second launch skipped the
        // download after the first recorded its check.
        launchToMainIntent();
        launchToMainIntent();
        assertEquals(1, server.hits("/api.json"));

        // a day later the server still has version 2, with another list: the stored table stays
        dayPassed();
        server.setBody("/api.json", json(2, station("s9", "Other FM", "other", "yes")));
        // Read before the launch, so a check time at or after it can only have been written by
        // this launch.
        long before = System.currentTimeMillis();
        launchToMainIntent();
        assertEquals(2, server.hits("/api.json"));
        // The request reached the server, yet the rows below stay the sample ones: with the
        // version still 2, only the check time is expected to move.
        assertTrue(prefs().getLong("s_KEY_LAST_TIME_JSON_CHECKED", 0) >= before);

        // Opening the main screen right after the recorded check sends no further request, so the
        // count stays at 2.
        assertEquals(SAMPLE, AppDriver.rowTexts(AppDriver.launchToMainScreen().StaionsFromGenreList));
        assertEquals(2, server.hits("/api.json"));
    }

    @Test
    public void aNewerVersionRebuildsTheTableKeepingFavouriteAndAlarmByStreamUrl() throws Exception {
        launchToMainIntent();
        // The first stored station becomes a favourite and the second gets an alarm with alarm
        // version 7, so the rebuild below can be checked for what it carries over.
        DatabaseRadioStations db = new DatabaseRadioStations(AppDriver.app());
        List<RadioStationObject> old = db.mReturnAllRadioStations();
        db.setFavorite(old.get(0).getRadioStationDatabaseID(), true);
        db.setAlarmSetForRadioStation(old.get(1).getRadioStationDatabaseID(), true);
        db.setCurrentVersionOfAlarmForStationWithID(old.get(1).getRadioStationDatabaseID(), 7);

        dayPassed();
        // Version 3 renames one station, adds one and disables one with enabled "no"; each entry
        // gets its own stream path (pop, jazz, rock, news).
        server.setBody("/api.json", json(3,
                station("n1", "Pop Hits", "pop", "yes"),
                station("n2", "Jazz Renamed", "jazz", "yes"),
                station("n3", "Rock Radio", "rock", "yes"),
                station("n4", "News Talk", "news", "no")));
        Country_Genre_Stations_Favorites_activity main = AppDriver.launchToMainScreen();

        // News Talk is absent because its entry is disabled, and the order follows the new body.
        assertEquals(Arrays.asList("Pop Hits", "Jazz Renamed", "Rock Radio"), AppDriver.rowTexts(main.StaionsFromGenreList));
        List<RadioStationObject> now = db.mReturnAllRadioStations();
        // Pop Hits is new and has nothing set. Jazz Renamed keeps the alarm and its version 7
        // under a new name. Rock Radio keeps the favourite, and version 3 ends up in preferences.
        assertState(now.get(0), false, false, 0);
        assertState(now.get(1), false, true, 7);
        assertState(now.get(2), true, false, 0);
        assertEquals(3, prefs().getInt("s_KEY_JSON_CURENT_VERSION_OF_JSON_IN_APP", 0));
    }

    @Test
    public void offlineWithNoStationsOffersTryAgainAndSettings() throws Exception {
        // Offline with an empty table, the loader shows the no-connection dialog, and the zero hit
        // count shows no request was sent.
        AppDriver.setOnline(false);
        ActivityController<InitializeDatabaseStruct_activity> loader = startLoader();
        AlertDialog dialog = latestDialog(null);
        assertEquals(AppDriver.app().getString(R.string.no_internet_connection), shadowOf(dialog).getMessage());
        assertEquals("Go to settings", button(dialog, AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(0, server.hits("/api.json"));

        // Go to settings starts the Wi-Fi picker; pausing and resuming the loader brings up a new
        // dialog, which latestDialog tells apart from the old one.
        button(dialog, AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", AppDriver.nextStartedActivity().getAction());
        loader.pause().resume();
        dialog = latestDialog(dialog);

        // Back online, Try again loads the stations and starts the main screen, opened here from
        // the started intent; one request in all.
        AppDriver.setOnline(true);
        assertEquals("Try again", button(dialog, AlertDialog.BUTTON_POSITIVE).getText().toString());
        button(dialog, AlertDialog.BUTTON_POSITIVE).performClick();
        Intent main = AppDriver.nextStartedActivity();
        assertEquals(SAMPLE, AppDriver.rowTexts(AppDriver.open(Country_Genre_Stations_Favorites_activity.class, main).StaionsFromGenreList));
        assertEquals(1, server.hits("/api.json"));
    }

    @Test
    public void onlineFailureWithNoStationsOffersOnlyTryAgainAndBackCloses() throws Exception {
        // A 500 on the first download, with nothing stored, gives the error dialog with no visible
        // negative button.
        server.setStatus("/api.json", 500);
        InitializeDatabaseStruct_activity loader = AppDriver.launch();
        AlertDialog dialog = latestDialog(null);
        assertEquals(AppDriver.app().getString(R.string.error_getting_data), shadowOf(dialog).getMessage());
        assertNull(button(dialog, AlertDialog.BUTTON_NEGATIVE));

        // the retry downloads again; a station without its streamUrl fails the parse
        server.setStatus("/api.json", 200);
        server.setBody("/api.json", "{\"version\":2,\"stations\":{\"s1\":{\"name\":\"No Stream\"}}}");
        button(dialog, AlertDialog.BUTTON_POSITIVE).performClick();
        dialog = latestDialog(dialog);
        // Two hits show the retry downloaded again; the failed parse leaves the table empty and
        // shows the same error once more.
        assertEquals(2, server.hits("/api.json"));
        assertEquals(AppDriver.app().getString(R.string.error_getting_data), shadowOf(dialog).getMessage());
        assertTrue(new DatabaseRadioStations(AppDriver.app()).mReturnAllRadioStations().isEmpty());

        assertFalse(loader.isFinishing());
        // Back is sent as a key down and up pair; the loader then finishes without starting any
        // activity.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(loader.isFinishing());
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void aFailedRefreshWithStoredStationsOpensTheMainScreenOnThem() throws Exception {
        // With stations stored, a day gone and no network, the loader still opens the main screen
        // without a request, so the count stays 1.
        launchToMainIntent();
        dayPassed();
        AppDriver.setOnline(false);
        launchToMainIntent();
        assertEquals(1, server.hits("/api.json"));

        AppDriver.setOnline(true);
        // The refresh fails with a 500, yet the main screen lists the stored sample; the second
        // hit shows the attempt was made.
        server.setStatus("/api.json", 500);
        assertEquals(SAMPLE, AppDriver.rowTexts(AppDriver.launchToMainScreen().StaionsFromGenreList));
        assertEquals(2, server.hits("/api.json"));
    }

    @Test
    public void aRebuildThatFailsInTheDatabaseKeepsTheStoredStationsAndTryAgainWorks() throws Exception {
        launchToMainIntent();
        dayPassed();
        // A newer version is waiting, so this launch attempts a rebuild.
        server.setBody("/api.json", json(3, station("n1", "Pop Hits", "pop", "yes")));
        // storage that fails under the rebuild: first at each insert, then at the delete
        SQLiteDatabase storage = new DatabaseRadioStations(AppDriver.app()).getWritableDatabase();
        // In SQLite RAISE(ROLLBACK) rolls back the whole transaction holding the insert; the
        // stored names must come through unchanged.
        storage.execSQL("CREATE TRIGGER fail BEFORE INSERT ON RADIO_STATIONS_TABLE BEGIN SELECT RAISE(ROLLBACK, 'full'); END");
        AppDriver.launch();
        AlertDialog dialog = latestDialog(null);
        assertEquals(SAMPLE, storedNames());

        storage.execSQL("DROP TRIGGER fail");
        // RAISE(ABORT) fails and undoes only the statement it fires in; a retry failing at the
        // delete must also leave every sample row.
        storage.execSQL("CREATE TRIGGER fail BEFORE DELETE ON RADIO_STATIONS_TABLE BEGIN SELECT RAISE(ABORT, 'full'); END");
        button(dialog, AlertDialog.BUTTON_POSITIVE).performClick();
        dialog = latestDialog(dialog);
        assertEquals(SAMPLE, storedNames());

        storage.execSQL("DROP TRIGGER fail");
        // With no trigger the retry succeeds and only the new station is listed.
        button(dialog, AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("Pop Hits"), AppDriver.rowTexts(AppDriver.open(
                Country_Genre_Stations_Favorites_activity.class, AppDriver.nextStartedActivity()).StaionsFromGenreList));
    }

    /**
     * Reads names straight from the table, so storage can be checked without building another main
     * screen.
     */
    private static List<String> storedNames() {
        return new DatabaseRadioStations(AppDriver.app()).mReturnAllRadioStations().stream()
                .map(RadioStationObject::getRadioStationName).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Splash -> loader, checking that the loader opens the main screen. The main screen itself is
     * built once per test: its footer glow animates for ever, and several of them keep the paused
     * looper's frames running without end.
     */
    private static void launchToMainIntent() throws Exception {
        // Checks only which activity the loader started; the intent is consumed but never opened.
        AppDriver.launch();
        assertEquals(Country_Genre_Stations_Favorites_activity.class.getName(),
                AppDriver.nextStartedActivity().getComponent().getClassName());
    }

    /**
     * The loader is built from the intent the splash screen started, and its controller is
     * returned so a test can pause and resume it.
     */
    private static ActivityController<InitializeDatabaseStruct_activity> startLoader() throws Exception {
        Robolectric.buildActivity(Splash_activity.class).setup();
        return Robolectric.buildActivity(InitializeDatabaseStruct_activity.class, AppDriver.nextStartedActivity()).setup();
    }

    /** Waits for a shown alert dialog other than the previous one. */
    private static AlertDialog latestDialog(AlertDialog previous) throws Exception {
        // A null previous accepts the first dialog shown; otherwise the wait ends only when a
        // different dialog is the latest. Every dialog expected here has a Try again positive
        // button.
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != previous);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Try again", button(dialog, AlertDialog.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    /**
     * Gives null both for a button the dialog lacks and for one present but not VISIBLE, so
     * assertNull covers either case.
     */
    private static Button button(AlertDialog dialog, int which) {
        Button b = dialog.getButton(which);
        return b == null || b.getVisibility() != android.view.View.VISIBLE ? null : b;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppDriver.app());
    }

    private static void dayPassed() {
        // 86400000 ms is 24 hours; the extra 1000 ms puts the check time one day and one second
        // back, just past a full day.
        prefs().edit().putLong("s_KEY_LAST_TIME_JSON_CHECKED", System.currentTimeMillis() - 86400000L - 1000).commit();
    }

    /**
     * Each assertion carries the station's name as its message, so a failure says which row is
     * wrong.
     */
    private static void assertState(RadioStationObject s, boolean favourite, boolean alarm, int alarmVersion) {
        assertEquals(s.getRadioStationName(), favourite, s.isRadioStationFavorite());
        assertEquals(s.getRadioStationName(), alarm, s.isRadioStationAlarmSet());
        assertEquals(s.getRadioStationName(), alarmVersion, s.getVersionNumberOfLastSetAlarm());
    }

    /**
     * station("n1", "Pop Hits", "pop", "yes") gives stream path /stream/pop and image /img/n1.png,
     * with country en and one category pop; the stream argument alone sets the stream URL.
     */
    private static String station(String id, String name, String stream, String enabled) {
        return "\"" + id + "\":{\"name\":\"" + name + "\",\"streamUrl\":\"{{BASE}}/stream/" + stream
                + "\",\"website\":\"{{BASE}}/site\",\"imageUrl\":\"{{BASE}}/img/" + id + ".png\",\"country\":\"en\","
                + "\"enabled\":\"" + enabled + "\",\"categories\":[\"pop\"]}";
    }

    /**
     * json(2, a) gives {"version":2,"stations":{a}}; with no entries the stations object is empty.
     */
    private static String json(int version, String... stations) {
        return "{\"version\":" + version + ",\"stations\":{" + String.join(",", stations) + "}}";
    }
}
