/*
 * Robolectric tests drive the radio app against a local station server and cover playback from the
 * main screen and Now Playing, phone calls, metadata display, the silent-stream watchdog, a
 * destroyed service and offline play. Each test launches the main screen and builds the stream
 * service from the start intent that screen issued. It then taps rows or Now Playing buttons and
 * checks the player's static state, image resources, the notification and server hit counts. Two
 * clocks are in play: advance releases delayed main-thread work such as the service's 3 s start,
 * while playback threads run in real time. For that reason the helpers wait for earlier playback
 * threads to end before advancing, and they poll results that depend on those threads. The fields
 * main, service and np are set by startApp and tap and read by every helper.
 */
package com.alvivel.freeinternetradio;

import static com.alvivel.freeinternetradio.MainScreenTest.advance;
import static com.alvivel.freeinternetradio.MainScreenTest.text;
import static com.helper.services.Mp3Stream_service.MP3ServicePlayerLoading;
import static com.helper.services.Mp3Stream_service.MP3ServicePlayerPlaying;
import static com.helper.services.Mp3Stream_service.MP3ServicePlayerStoped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.helper.database.DatabaseRadioStations;
import com.helper.player.StaticPlayer;
import com.helper.services.Mp3Stream_service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

/** Play, stop, next and previous from Now Playing, calls, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends StationServerCase {

    /**
     * Main screen from startApp; tests read its station and favourites lists directly.
     */
    private Country_Genre_Stations_Favorites_activity main;
    /**
     * Service instance built in startApp, which the metadata calls target; the destroy test
     * replaces it so the final notification comparison uses the live instance.
     */
    private Mp3Stream_service service;
    /**
     * Now Playing opened by the latest tap; click and the image checks read this screen, so every
     * tap rebinds it.
     */
    private NowPlayingActivity_Regular_CarMode_activity np;

    /**
     * Stops the shared static player, if one exists, and waits for its thread so no stream from
     * one test delivers callbacks into the next.
     */
    @After
    public void tearDown() throws Exception {
        if (StaticPlayer.uniPlayer != null) StaticPlayer.uniPlayer.stop();
        playerDone();
    }

    /**
     * Takes one station through loading, playing, stop, replay and both wraparound skips; rock is
     * requested three times (first play, replay, wrap back from news) and news once.
     */
    @Test
    public void playStopPreviousNextFromNowPlaying() throws Exception {
        startApp();
        tap(main.StaionsFromGenreList, 0);
        // tap lets the play command through but not the 3 s delayed start, so the player is still
        // loading and the button shows the loader animation.
        assertEquals(MP3ServicePlayerLoading, Mp3Stream_service.currentStateOfPlayer);
        assertEquals(R.anim.nd_loader_animation, res(np, R.id.PlayLayoutIMG));

        playing("rock");
        assertEquals(R.drawable.btn_p_stop_selector, res(np, R.id.PlayLayoutIMG));
        // Polled, because the notification's station name is read from its rendered remote view
        // and may arrive after the playing state.
        AppDriver.waitFor(() -> "Rock Radio".equals(notifiedStation()));
        assertTrue((notification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Thread.sleep(1000); // the counter shows wall-clock time
        advance(1000);
        assertNotEquals("00:00:00", text(np, R.id.vremeTrajanja));
        // While playing, both the main screen's antenna indicator and the playing row's icon
        // switch to animations.
        assertEquals(R.anim.now_playing_animation, res(main, R.id.now_playing_antena_indicator));
        ListView list = main.StaionsFromGenreList;
        // getView(0, null, list) builds a fresh row for position 0, so the check sees what the
        // adapter draws for the playing station now.
        assertEquals(R.anim.list_item_active, res(list.getAdapter().getView(0, null, list), R.id.imageView1));

        np.findViewById(R.id.PlayLayoutIMG).performClick(); // stop
        // The stop takes the player thread real time, so the stopped state and the notification's
        // removal are polled together.
        AppDriver.waitFor(() -> Mp3Stream_service.currentStateOfPlayer == MP3ServicePlayerStoped
                && notification() == null);
        assertEquals(R.drawable.btn_p_play_selector, res(np, R.id.PlayLayoutIMG));
        assertEquals(R.drawable.nd_now_playing_anim3, res(main, R.id.now_playing_antena_indicator));

        click(R.id.PlayLayoutIMG);
        // As after the first tap, click releases only the play command, so the state is back to
        // loading until playing runs the delayed start.
        assertEquals(MP3ServicePlayerLoading, Mp3Stream_service.currentStateOfPlayer);
        assertEquals(R.anim.nd_loader_animation, res(np, R.id.PlayLayoutIMG));
        playing("rock");

        click(R.id.imageView5); // previous from the first station wraps to the last
        assertEquals("News Talk", text(np, R.id.ime_stanice));
        playing("news");
        click(R.id.ImageView03); // next from the last wraps to the first
        assertEquals("Rock Radio", text(np, R.id.ime_stanice));
        playing("rock");
        assertEquals(3, server.hits("/stream/rock"));
        assertEquals(1, server.hits("/stream/news"));
    }

    /**
     * Volume 2 is set first so each restore has a known target; call runs once while loading
     * (straight after tap) and once while playing.
     */
    @Test
    public void ringingMutesWhileLoadingOrPlayingAndIdleRestoresStepByStep() throws Exception {
        AudioManager audio = (AudioManager) AppDriver.app().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        startApp();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) AppDriver.app().getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING); // stopped: left alone
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);

        tap(main.StaionsFromGenreList, 0);
        call(phone, audio);
        playing("rock");
        call(phone, audio);
    }

    /**
     * One ring-and-hang-up cycle: ringing must zero and mute music; idle must unmute at once but
     * bring the volume back to 2 only gradually. The two nanoTime checks bracket this: the first
     * measures the setCallState call alone, the second the full restore.
     */
    private void call(ShadowTelephonyManager phone, AudioManager audio) throws InterruptedException {
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        long start = System.nanoTime();
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(System.nanoTime() - start < 400_000_000L); // the steps do not hold up the caller
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // Polled in real time, since the restore steps run after setCallState has returned.
        AppDriver.waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 2);
        assertTrue(System.nanoTime() - start >= 450_000_000L); // two steps, 500 ms apart
    }

    /**
     * Traces display precedence: metaint alone shows Untitled, then genre Rock, then a URL
     * replaces the genre, and StreamTitle replaces both. After that, bitrate, a new URL and a new
     * genre leave Song shown, and only the next station's genre is shown again.
     */
    @Test
    public void titleOutranksUrlAndGenreAndOldAudioCannotMarkTheNewStreamPlaying() throws Exception {
        startApp();
        tap(main.StaionsFromGenreList, 0);
        // Feeds a buffer callback and a stop from the replaced stream before the delayed start;
        // neither may move the state off loading.
        service.playerPCMFeedBuffer(true, 100, 1000); // the stream being replaced, before the delayed start
        service.playerStopped(0);
        assertEquals(MP3ServicePlayerLoading, Mp3Stream_service.currentStateOfPlayer);

        meta("icy-metaint", "8192", "Untitled");
        meta("icy-genre", "Rock", "Rock");
        meta("StreamUrl", "http://a", "http://a");
        meta("StreamTitle", "Song", "Song");
        meta("icy-br", "128", "Song");
        meta("StreamUrl", "http://b", "Song");
        meta("icy-genre", "Pop", "Song");
        click(R.id.ImageView03); // a new stream starts without the old values
        meta("icy-genre", "Jazz", "Jazz");
    }

    /**
     * The silent path answers with headers but sends no audio. After the 3 s start the station
     * name shows while still loading, and 6 s more of clock time makes the service stop it.
     * playerDone then lets the thread's stop callback queue before the play icon is polled.
     */
    @Test
    public void watchdogStopsAStreamThatNeverSendsAudio() throws Exception {
        // Row 1 is the second sample station, so its stream now points at the given path.
        startAppWithJazzAt("/stream/silent");
        tap(main.StaionsFromGenreList, 1);
        advance(3000);
        AppDriver.waitFor(() -> "Silent Radio".equals(Mp3Stream_service.vrednostZaPrikaz)); // headers, no audio
        assertEquals(MP3ServicePlayerLoading, Mp3Stream_service.currentStateOfPlayer);
        advance(6000);
        assertEquals(MP3ServicePlayerStoped, Mp3Stream_service.currentStateOfPlayer);
        playerDone();
        AppDriver.waitFor(() -> res(np, R.id.PlayLayoutIMG) == R.drawable.btn_p_play_selector);
    }

    /**
     * Destroying the service before its delayed start must leave it stopped with no request made.
     * A fresh instance then handles the next tap, and its own notification is the one posted.
     */
    @Test
    public void aServiceDestroyedWhileLoadingStartsNothingAndTheNextOneGetsThePlayer() throws Exception {
        startAppWithJazzAt("/stream/http-jazz");
        tap(main.StaionsFromGenreList, 0);
        service.onDestroy(); // before the delayed start
        advance(3000);
        assertEquals(MP3ServicePlayerStoped, Mp3Stream_service.currentStateOfPlayer);
        assertEquals(0, server.hits("/stream/rock"));

        // Built without a start intent and assigned to service, so the last check compares against
        // this instance's notification.
        service = Robolectric.buildService(Mp3Stream_service.class).create().get();
        tap(main.StaionsFromGenreList, 1);
        playing("http-jazz"); // "http" in the path stays
        assertEquals(1, server.hits("/stream/http-jazz"));
        AppDriver.waitFor(() -> notification() == service.notifikacija);
    }

    /**
     * With the network reported offline, the tap's play never starts loading. An explicit click
     * shows the no-internet toast, and even after 9 s nothing is requested and the button still
     * offers play.
     */
    @Test
    public void offlinePlayShowsNoInternetToastAndStaysStopped() throws Exception {
        startApp();
        AppDriver.setOnline(false);
        tap(main.StaionsFromGenreList, 0);
        advance(500);
        assertEquals(R.drawable.btn_p_play_selector, res(np, R.id.PlayLayoutIMG));
        // Clears toasts from the tap, so the latest toast is the one from the click.
        ShadowToast.reset();
        click(R.id.PlayLayoutIMG);
        assertEquals(np.getString(R.string.nema_interneta), ShadowToast.getTextOfLatestToast());
        advance(9000);
        assertEquals(MP3ServicePlayerStoped, Mp3Stream_service.currentStateOfPlayer);
        assertEquals(R.drawable.btn_p_play_selector, res(np, R.id.PlayLayoutIMG));
        assertEquals(0, server.hits("/stream/rock"));
    }

    /**
     * Marks rows 0 and 2 as favourites, plays the second favourite and checks that next and
     * previous move between those two stations.
     */
    @Test
    public void nextAndPreviousWalkTheFavouritesWhenPlayedFromThem() throws Exception {
        startApp();
        DatabaseRadioStations db = new DatabaseRadioStations(main);
        db.setFavorite(main.StationsFromGenreArrayList.get(0).getRadioStationDatabaseID(), true);
        db.setFavorite(main.StationsFromGenreArrayList.get(2).getRadioStationDatabaseID(), true);
        // Switches the main screen to the favourites list, where row 1 is the second favourite.
        main.FavoritesClick(null);
        tap(main.FavoritesList, 1);
        assertEquals("News Talk", text(np, R.id.ime_stanice));
        click(R.id.ImageView03);
        assertEquals("Rock Radio", text(np, R.id.ime_stanice));
        click(R.id.imageView5);
        assertEquals("News Talk", text(np, R.id.ime_stanice));
    }

    /** The main screen and the player service it starts. */
    private void startApp() throws Exception {
        // The service is built from the start intent the main screen issued, and startCommand
        // delivers that intent's command to it.
        main = AppDriver.launchToMainScreen();
        service = Robolectric.buildService(Mp3Stream_service.class, shadowOf(AppDriver.app()).getNextStartedService())
                .create().startCommand(0, 1).get();
    }

    /** startApp with the sample stations, the second one's stream moved to the given path. */
    private void startAppWithJazzAt(String stream) throws Exception {
        // Rewrites the served station list before startApp loads it, so this has to run first;
        // only the jazz stream path changes.
        byte[] json = StationServer.class.getResourceAsStream("/stationserver/stations.json").readAllBytes();
        server.setBody("/api.json", new String(json, "UTF-8").replace("/stream/jazz", stream));
        startApp();
    }

    /** Taps a row of the main screen, opens the Now Playing it starts and lets its play command go. */
    private void tap(ListView list, int row) throws Exception {
        // Position and id are both the row index; no row view is passed.
        list.performItemClick(null, row, row);
        np = AppDriver.open(NowPlayingActivity_Regular_CarMode_activity.class, AppDriver.nextStartedActivity());
        // 700 ms lets the play command be handled but stays short of the service's 3 s delayed
        // start.
        advance(700);
    }

    /** Clicks a Now Playing button and lets its play command go. */
    private void click(int id) {
        np.findViewById(id).performClick();
        advance(300);
    }

    /** Runs the service's 3 s delayed start and waits until the stream's own audio makes it playing
     *  with the stream's StreamTitle shown. The old stream's thread must be done first: idleFor
     *  jumps the clock, while the player's stop takes real time. */
    private void playing(String stream) throws Exception {
        playerDone();
        advance(3000);
        String song = StationServer.title(stream, 1).replace(" 1", " "); // "<artist> - Song "
        AppDriver.waitFor(() -> Mp3Stream_service.currentStateOfPlayer == MP3ServicePlayerPlaying
                && text(np, R.id.imePesme).startsWith(song));
    }

    /**
     * Sends one metadata key and value straight to the service and checks the text it chose to
     * display.
     */
    private void meta(String key, String value, String shown) {
        service.playerMetadata(key, value);
        assertEquals(shown, Mp3Stream_service.vrednostZaPrikaz);
    }

    /** Waits until every earlier playback thread has ended (its playerStopped is then queued). */
    private static void playerDone() throws InterruptedException {
        // Playback threads are recognised by their MultiPlayer- name prefix.
        AppDriver.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("MultiPlayer-")));
    }

    /**
     * Accepts an Activity or a View and returns the resource id the ImageView's drawable was
     * created from, so tests compare against R.drawable and R.anim ids.
     */
    private static int res(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /**
     * The app's notification under id 37, or null when none is posted.
     */
    private static Notification notification() {
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(37);
    }

    private static String notifiedStation() {
        Notification n = notification();
        if (n == null) return null;
        // The content view is inflated into a throwaway FrameLayout so its station-name TextView
        // can be read.
        View v = n.contentView.apply(AppDriver.app(), new FrameLayout(AppDriver.app()));
        return ((TextView) v.findViewById(R.id.ime_stanice)).getText().toString();
    }
}
