/*
 * Tests the sleep timer from Now Playing's button to its fired alarm, and provides static helpers
 * that RadioAlarmTest reuses. The flow under test: tapping the button opens a wheel, Set schedules
 * an exact RTC_WAKEUP alarm aimed at Sleeptimer_receiver and turns the stored timer flag on.
 * Receiving that alarm's intent sends a stop broadcast and turns the flag off. A cancelled or
 * replaced timer's intent must send nothing.
 */
package com.alvivel.freeinternetradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.helper.receivers.Sleeptimer_receiver;
import com.helper.services.Mp3Stream_service;

import java.time.Duration;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The sleep timer from Now Playing's button to the fired alarm. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest extends StationServerCase {

    /** Main screen with the stream service running, first row tapped: Now Playing, its play sent. */
    static NowPlayingActivity_Regular_CarMode_activity openNowPlaying() throws Exception {
        // The service is created without a start command, and openNowPlaying returns after a 1 s
        // idle: enough for the play command, short of the 3 s delayed start.
        Country_Genre_Stations_Favorites_activity main = AppDriver.launchToMainScreen();
        Robolectric.buildService(Mp3Stream_service.class).create();
        main.StaionsFromGenreList.performItemClick(null, 0, 0);
        NowPlayingActivity_Regular_CarMode_activity np = AppDriver.open(
                NowPlayingActivity_Regular_CarMode_activity.class, AppDriver.nextStartedActivity());
        idleFor(1);
        return np;
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A finger down and up at the given height (0 top .. 1 bottom) of the view's middle. */
    static void tap(View v, float height) {
        // Down and up share one timestamp, so the gesture reads as a tap; the idle runs whatever
        // the touch posted.
        long t = SystemClock.uptimeMillis();
        // Height runs from 0 at the top to 1 at the bottom, so .9 hits the item below the middle
        // and .5 the centre.
        float x = v.getWidth() / 2f, y = v.getHeight() * height;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the item a wheel shows. */
    static String shown(WheelView wheel) {
        View item = wheel.getChildAt(0);
        // Plain wheels use TextView items; the day wheel's items are layouts, so their text is
        // looked up by id.
        View text = item instanceof TextView ? item : item.findViewById(R.id.time2_monthday);
        return ((TextView) text).getText().toString();
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The intent stored in the alarm's PendingIntent, which is what the receiver will get.
     */
    static Intent savedIntent(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    private static boolean timerOn() {
        return PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).getBoolean("s_KEY_FOR_TIMER_SLEP_ON", false);
    }

    /**
     * Counts every stop-player broadcast the app has sent so far.
     */
    private static long stopsSent() {
        return shadowOf(AppDriver.app()).getBroadcastIntents().stream()
                .filter(i -> Mp3Stream_service.ACT_STOP_PLAYER.equals(i.getAction())).count();
    }

    /**
     * Opens the timer and sets the wheel's default choice, returning the intent scheduled for it.
     */
    private static Intent setTimer(NowPlayingActivity_Regular_CarMode_activity np) {
        tap(np.findViewById(R.id.sleeptimerStanje), .5f);
        np.findViewById(R.id.dialog_time_button).performClick();
        return savedIntent(alarms().getNextScheduledAlarm());
    }

    @Test
    public void sleepTimerChosenOnTheWheelStopsThePlayingStationWhenItFires() throws Exception {
        NowPlayingActivity_Regular_CarMode_activity np = openNowPlaying();
        idleFor(3);
        AppDriver.waitFor(() -> Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying);

        tap(np.findViewById(R.id.sleeptimerStanje), .5f);
        View dialog = np.findViewById(R.id.timer_dijalog_view);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        WheelView wheel = np.findViewById(R.id.timer_wheel);
        assertEquals("5 min", shown(wheel));
        // A tap near the bottom steps from 5 min to 15 min, the next item.
        tap(wheel, .9f);
        assertEquals("15 min", shown(wheel));
        for (int i = 0; i < 8; i++) {
            tap(wheel, .9f); // past the last item: this wheel does not wrap
        }
        assertEquals("6h", shown(wheel));

        long before = System.currentTimeMillis();
        np.findViewById(R.id.dialog_time_button).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        // Time past the expected six hours, measured from just before Set; it must fall within 0
        // to 5 s.
        long late = alarm.triggerAtTime - before - 6 * 3600 * 1000L;
        assertTrue("trigger " + late, late >= 0 && late < 5000);
        assertEquals("Internet Radio will stop playing in 6h", ShadowToast.getTextOfLatestToast());
        // One second lets the dialog finish hiding.
        idleFor(1);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        assertTrue(timerOn());

        Intent fired = savedIntent(alarm);
        assertEquals(Sleeptimer_receiver.class.getName(), fired.getComponent().getClassName());
        new Sleeptimer_receiver().onReceive(AppDriver.app(), fired);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Mp3Stream_service.MP3ServicePlayerStoped, Mp3Stream_service.currentStateOfPlayer);
        assertFalse(timerOn());
    }

    @Test
    public void cancelledOrReplacedTimerDoesNothingAndTheButtonOffersToCancel() throws Exception {
        NowPlayingActivity_Regular_CarMode_activity np = openNowPlaying();
        Intent first = setTimer(np);

        tap(np.findViewById(R.id.sleeptimerStanje), .5f);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sleep timer already set", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(timerOn());
        // The cancelled timer's own intent must send no stop broadcast.
        new Sleeptimer_receiver().onReceive(AppDriver.app(), first);
        assertEquals(0, stopsSent());

        Intent second = setTimer(np);
        new Sleeptimer_receiver().onReceive(AppDriver.app(), first);
        assertEquals(0, stopsSent());
        assertTrue(timerOn());

        // Only the intent of the timer that is currently set stops playback and clears the flag.
        new Sleeptimer_receiver().onReceive(AppDriver.app(), second);
        assertEquals(1, stopsSent());
        assertFalse(timerOn());
    }
}
