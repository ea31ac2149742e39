/*
 * Drives the main screen through the real activities. AppDriver launches the app to the main list,
 * then touches, item clicks and the main looper's fake clock carry out browsing, favourites and
 * the hand-off to Now Playing. Playback is observed through Mp3Stream_service's static state and
 * the server's hit counts, and the play command through the broadcasts the app sent. The static
 * helpers touch, advance and text are also imported by the other screen tests, and NowPlayingTest
 * calls lastPlayedId.
 */
package com.alvivel.freeinternetradio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.helper.database.DatabaseRadioStations;
import com.helper.services.Mp3Stream_service;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stationserver.StationServer;

/** Browse and favourites, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StationServerCase {

    /** A finger put down and lifted inside the view, as the footer's touch listeners expect. */
    static void touch(View v) {
        // Down and up share the same down time t, so they form one gesture, and the up comes 50 ms
        // later at the same point (5, 5), which keeps it inside the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs whatever the touch listener posted to the main looper, so callers can assert right
        // after touch returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the fake clock (animations, delayed posts) run on by ms. */
    static void advance(long ms) {
        // Moves the main looper's clock forward and runs the posts that fall due. Worker threads
        // are not waited for, so background work is awaited with AppDriver.waitFor instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int lastPlayedId() {
        // Returns -1 when no last-played station is stored.
        return PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1);
    }

    private static String imageKind(ListView list, int row) {
        // Reads laid-out children, so the row must be on screen. A drawable created from
        // default_radio_station counts as "placeholder"; any other drawable is named by its class,
        // for example "PicassoDrawable" once Picasso has delivered the image.
        ImageView image = list.getChildAt(row).findViewById(R.id.slikaStanice);
        return shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.default_radio_station
                ? "placeholder" : image.getDrawable().getClass().getSimpleName();
    }

    @Test
    public void browseListsStationsAndTappedRowOpensNowPlayingAndPlaysIt() throws Exception {
        // the third station's image never arrives (its address answers with headers only)
        InputStream json = StationServer.class.getResourceAsStream("/stationserver/stations.json");
        // Points the third station's image at the stream path, which per the comment above answers
        // with headers only, so that row should keep its placeholder while the other two load.
        server.setBody("/api.json", new String(json.readAllBytes(), StandardCharsets.UTF_8)
                .replace("/img/s3.png", "/stream/silent"));
        Country_Genre_Stations_Favorites_activity main = AppDriver.launchToMainScreen();
        // Robolectric records started services without running them, so the player service is
        // created from the intent the main screen sent, letting it handle the play command.
        Robolectric.buildService(Mp3Stream_service.class, shadowOf(main.getApplication()).getNextStartedService()).create();
        ListView list = main.StaionsFromGenreList;
        assertEquals(Arrays.asList("Rock Radio", "Jazz Lounge", "News Talk"), AppDriver.rowTexts(list));
        // Each try moves the clock 50 ms, and waitFor's 60 s wall-clock limit ends the loop if the
        // two images never arrive.
        AppDriver.waitFor(() -> { // Picasso delivers in batches on the fake clock
            advance(50);
            return imageKind(list, 0).equals("PicassoDrawable") && imageKind(list, 1).equals("PicassoDrawable");
        });
        assertEquals("placeholder", imageKind(list, 2));

        // Row 1 is Jazz Lounge. The click stores its database id as the last-played station before
        // Now Playing is even opened.
        shadowOf(list).performItemClick(1);
        int jazz = main.StationsFromGenreArrayList.get(1).getRadioStationDatabaseID();
        assertEquals(jazz, lastPlayedId());
        NowPlayingActivity_Regular_CarMode_activity np = AppDriver.open(
                NowPlayingActivity_Regular_CarMode_activity.class, AppDriver.nextStartedActivity());
        assertEquals("Jazz Lounge", text(np, R.id.ime_stanice));

        // After 700 ms the state must already be loading; the further 3000 ms let the stream
        // start.
        advance(700); // the play command goes out; the service starts loading that station
        assertEquals(Mp3Stream_service.MP3ServicePlayerLoading, Mp3Stream_service.currentStateOfPlayer);
        advance(3000);
        // first audio: playing, and the main list animates the playing row
        AppDriver.waitFor(() -> Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying);
        // A single request to /stream/jazz shows the station was fetched once, not once per state
        // change.
        assertEquals(1, server.hits("/stream/jazz"));
        // The playing row (1) gets an AnimationDrawable, while the other rows, checked here on row
        // 0, keep the static nd_next_arrow image.
        AppDriver.waitFor(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.imageView1)).getDrawable() instanceof AnimationDrawable);
        assertEquals(R.drawable.nd_next_arrow, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
        // Stops playback before the test ends and runs the posts that follow from it.
        np.stopALL(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aResumeWithoutAStopKeepsOneStateReceiver() throws Exception {
        AppDriver.launch();
        // Pause followed by resume with no stop in between must leave exactly one registered
        // receiver for state changes, not a second one added on resume.
        Robolectric.buildActivity(Country_Genre_Stations_Favorites_activity.class, AppDriver.nextStartedActivity())
                .setup().pause().resume();
        assertEquals(1, shadowOf(AppDriver.app()).getReceiversForIntent(
                new Intent(Mp3Stream_service.RADIO_CHANGED_STATE_FILTER)).size());
    }

    @Test
    public void favoritesFooterShowsFavoritesOrNoticeAndTappedFavoriteWalksTheFavorites() throws Exception {
        Country_Genre_Stations_Favorites_activity main = AppDriver.launchToMainScreen();
        View notice = main.findViewById(R.id.no_fav_notif_txt);
        // With no favourites, the favourites footer shows the favourites panel with its notice and
        // hides the browse list; the browse footer then swaps them back.
        touch(main.findViewById(R.id.fav_rl));
        assertEquals(View.VISIBLE, main.FavoritesListRL.getVisibility());
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(View.INVISIBLE, main.StaionsFromGenreList.getVisibility());
        touch(main.findViewById(R.id.browseStanje));
        assertEquals(View.VISIBLE, main.StaionsFromGenreList.getVisibility());
        assertEquals(View.INVISIBLE, main.FavoritesListRL.getVisibility());

        DatabaseRadioStations db = new DatabaseRadioStations(main);
        int rock = main.StationsFromGenreArrayList.get(0).getRadioStationDatabaseID();
        int news = main.StationsFromGenreArrayList.get(2).getRadioStationDatabaseID();
        // Rock Radio and News Talk are marked directly in the database; the next touch of the
        // favourites footer must reread them, in browse order, and hide the notice.
        db.setFavorite(rock, true);
        db.setFavorite(news, true);
        touch(main.findViewById(R.id.fav_rl));
        assertEquals(View.INVISIBLE, notice.getVisibility());
        assertEquals(Arrays.asList("Rock Radio", "News Talk"), AppDriver.rowTexts(main.FavoritesList));
        // The back button returns to the browse list; advance(1000) lets the switch finish before
        // visibility is checked.
        main.findViewById(R.id.back_btn).performClick();
        advance(1000);
        assertEquals(View.VISIBLE, main.StaionsFromGenreList.getVisibility());
        assertEquals(View.INVISIBLE, main.FavoritesListRL.getVisibility());

        touch(main.findViewById(R.id.fav_rl));
        // Row 1 of the favourites is News Talk, so that station becomes the last played one.
        shadowOf(main.FavoritesList).performItemClick(1);
        assertEquals(news, lastPlayedId());
        NowPlayingActivity_Regular_CarMode_activity np = AppDriver.open(
                NowPlayingActivity_Regular_CarMode_activity.class, AppDriver.nextStartedActivity());
        assertEquals("News Talk", text(np, R.id.ime_stanice));
        advance(700);
        // The last broadcast sent must be the play command, carrying the chosen station's database
        // id under "idStaniceZaPlay".
        List<Intent> sent = shadowOf(main.getApplication()).getBroadcastIntents();
        Intent play = sent.get(sent.size() - 1);
        assertEquals(Mp3Stream_service.ACT_PLAY_URL, play.getAction());
        assertEquals(news, play.getIntExtra("idStaniceZaPlay", 0));

        // From News Talk, the last of the two favourites, next goes to Rock Radio and updates the
        // last-played id, and previous goes back to News Talk.
        np.findViewById(R.id.ImageView03).performClick(); // next: wraps to the first favourite
        assertEquals("Rock Radio", text(np, R.id.ime_stanice));
        assertEquals(rock, lastPlayedId());
        np.findViewById(R.id.imageView5).performClick(); // previous
        assertEquals("News Talk", text(np, R.id.ime_stanice));
        db.close();
    }
}
