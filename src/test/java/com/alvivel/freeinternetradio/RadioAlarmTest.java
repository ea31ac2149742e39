/*
 * Tests the radio alarm from Now Playing's alarm button through to the fired alarm. The wheels
 * must start at the current time and reject it as already passed; a later time schedules an
 * RTC_WAKEUP alarm for OnAlarm_receiver and marks the station in the database. Firing is done by
 * hand: the receiver takes a wake lock and starts Alarm_service, which clears the mark and
 * broadcasts a play command for the station. Other tests check that a cancelled or replaced alarm
 * starts nothing, and that offline or failed streams fall back to the local ringtone. Tapping,
 * idling and alarm lookup reuse SleepTimerTest's helpers.
 */
package com.alvivel.freeinternetradio;

import static com.alvivel.freeinternetradio.SleepTimerTest.alarms;
import static com.alvivel.freeinternetradio.SleepTimerTest.idleFor;
import static com.alvivel.freeinternetradio.SleepTimerTest.savedIntent;
import static com.alvivel.freeinternetradio.SleepTimerTest.shown;
import static com.alvivel.freeinternetradio.SleepTimerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.helper.database.DatabaseRadioStations;
import com.helper.receivers.OnAlarm_receiver;
import com.helper.services.Alarm_service;
import com.helper.services.Mp3Stream_service;
import com.helper.services.WakeIntent_service;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The radio alarm from Now Playing's button to the fired alarm, and its ringtone fallback. */
@RunWith(RobolectricTestRunner.class)
public class RadioAlarmTest extends StationServerCase {

    private NowPlayingActivity_Regular_CarMode_activity np;
    /**
     * Database id of the last played station, read from preferences; -1 if none was stored.
     */
    private int station;

    @Before
    public void setUp() throws Exception {
        // Clears WakeIntent_service's static lock so a lock left over from an earlier test is not
        // reused.
        ReflectionHelpers.setStaticField(WakeIntent_service.class, "lockStatic", null);
        // the device's default alarm sound (a minute long), and a ring volume to hear it at
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDriver.app(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) AppDriver.app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // openNowPlaying plays the first row, so that station becomes the last played one the
        // alarm uses.
        np = SleepTimerTest.openNowPlaying();
        station = PreferenceManager.getDefaultSharedPreferences(np).getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1);
    }

    private void tapAlarmButton() {
        tap(np.findViewById(R.id.setasAllarmStateRl), .5f);
    }

    /** Alarm button, hour wheel one step on, Set: the scheduled alarm. */
    private ShadowAlarmManager.ScheduledAlarm setAlarmInAnHour() {
        // A tap near the bottom of the hour wheel moves it one item forward, so Set schedules
        // about an hour from now.
        tapAlarmButton();
        tap(np.findViewById(R.id.hour), .9f);
        np.findViewById(R.id.alarm_set_button).performClick();
        return alarms().getNextScheduledAlarm();
    }

    private boolean alarmMarked() {
        return new DatabaseRadioStations(AppDriver.app()).isAlarmSetForRadioStation(station);
    }

    /**
     * Formats the current time as the wheels show it: Calendar.HOUR gives 0 for 12 o'clock,
     * minutes are padded to two digits, followed by AM or PM and the month and day.
     */
    private static String now() {
        Calendar c = Calendar.getInstance(Locale.US);
        return c.get(Calendar.HOUR) + String.format(":%02d ", c.get(Calendar.MINUTE)) + (c.get(Calendar.AM_PM) == 0 ? "AM " : "PM ")
                + new SimpleDateFormat("MMM d").format(c.getTime());
    }

    /** Fires the alarm as AlarmManager would; returns the Alarm_service start it makes, if any. */
    private static Intent fire(Intent alarm) {
        // Clears earlier service starts, so the value returned belongs to this receive alone; null
        // means the receiver started nothing.
        shadowOf(AppDriver.app()).clearStartedServices();
        new OnAlarm_receiver().onReceive(AppDriver.app(), alarm);
        return shadowOf(AppDriver.app()).getNextStartedService();
    }

    /** Runs Alarm_service as the system would, until its work is done and the wake lock released. */
    private static void runAlarmService(Intent start) throws Exception {
        // The receiver must have taken a wake lock before the service runs; the release is polled
        // because the service's work may finish later.
        assertEquals(Alarm_service.class.getName(), start.getComponent().getClassName());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        Robolectric.buildService(Alarm_service.class, start).create().startCommand(0, 1);
        AppDriver.waitFor(() -> !lock.isHeld());
    }

    @Test
    public void alarmSetOnTheWheelsPlaysTheStationWhenItFires() throws Exception {
        // Reading the time before and after the tap lets the check pass even if a minute boundary
        // falls during the tap.
        String before = now();
        tapAlarmButton();
        String after = now();
        assertEquals(View.VISIBLE, np.findViewById(R.id.AlarmView).getVisibility());
        String wheels = shown(np.findViewById(R.id.hour)) + ":" + shown(np.findViewById(R.id.mins)) + " "
                + shown(np.findViewById(R.id.ampm)) + " " + shown(np.findViewById(R.id.day));
        assertTrue(wheels, wheels.equals(before) || wheels.equals(after));

        // The untouched wheels hold the current minute, which the alarm treats as already passed.
        np.findViewById(R.id.alarm_set_button).performClick();
        assertEquals(np.getString(R.string.can_not_set_alarm_for_passed_time), ShadowToast.getTextOfLatestToast());
        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(alarmMarked());

        long inAnHour = System.currentTimeMillis() + 3600 * 1000L;
        ShadowAlarmManager.ScheduledAlarm alarm = setAlarmInAnHour();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 65 s of slack, since the wheels resolve only to the minute.
        assertTrue(Math.abs(alarm.triggerAtTime - inAnHour) < 65000);
        assertEquals("Rock Radio is set as your alarm", ShadowToast.getTextOfLatestToast());
        assertTrue(alarmMarked());

        Intent fired = savedIntent(alarm);
        assertEquals(OnAlarm_receiver.class.getName(), fired.getComponent().getClassName());
        runAlarmService(fire(fired));
        assertFalse(alarmMarked());
        // Idling the main looper lets the service's play broadcast go out before the broadcasts
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(AppDriver.app()).getBroadcastIntents().stream()
                .filter(i -> i.getIntExtra("pusten_iz_alarma", 0) == 5).findFirst().get();
        assertEquals(Mp3Stream_service.ACT_PLAY_URL, play.getAction());
        assertEquals(station, play.getIntExtra("idStaniceZaPlay", -1));
        // 3 s releases the delayed start; once audio plays, 4 more seconds must pass without a
        // ringtone being created.
        idleFor(3);
        AppDriver.waitFor(() -> Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying);
        idleFor(4);
        assertNull(Mp3Stream_service.ringtone);
    }

    /**
     * Wheel indexes are hour 12, minute 0, the second AM/PM item and day item 11. The alarm must
     * land within a minute of 12:00 tomorrow, so 12 PM maps to noon and not midnight.
     */
    @Test
    public void twelvePmOnTheHourWheelIsNoon() {
        tapAlarmButton();
        for (int[] wheel : new int[][] {{R.id.hour, 12}, {R.id.mins, 0}, {R.id.ampm, 1}, {R.id.day, 11}}) {
            WheelView w = np.findViewById(wheel[0]);
            // Scrolling by the difference from the current item lands exactly on the target index.
            w.scroll(wheel[1] - w.getCurrentItem());
        }
        np.findViewById(R.id.alarm_set_button).performClick();
        Calendar noon = Calendar.getInstance(Locale.US);
        noon.add(Calendar.DAY_OF_YEAR, 1);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        long off = alarms().getNextScheduledAlarm().triggerAtTime - noon.getTimeInMillis();
        assertTrue("off by " + off, Math.abs(off) < 60000);
    }

    @Test
    public void cancelledOrReplacedAlarmDoesNothing() throws Exception {
        // The stale first intent must start nothing twice: after the offer to cancel is accepted,
        // and again after a new alarm replaces it. The new alarm's mark must stay and no wake lock
        // may be taken.
        Intent first = savedIntent(setAlarmInAnHour());
        tapAlarmButton();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alarm already set", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alarmMarked());
        assertNull(fire(first));

        setAlarmInAnHour();
        assertNull(fire(first));
        assertTrue(alarmMarked());
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    /**
     * Offline, the fired alarm rings the ringtone, and the dialog's stop button silences it and
     * closes. Online with a 404 stream, no dialog opens within 3 s; by 7 s the ringtone plays and
     * the dialog has been started.
     */
    @Test
    public void offlineOrSilentAlarmRingsTheLocalRingtoneUntilStopped() throws Exception {
        AppDriver.setOnline(false);
        runAlarmService(fire(savedIntent(setAlarmInAnHour())));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Mp3Stream_service.ringtone.isPlaying());
        Dialog_activity dialog = AppDriver.open(Dialog_activity.class, AppDriver.nextStartedActivity());
        dialog.findViewById(R.id.alarm_stop_button).performClick();
        assertFalse(Mp3Stream_service.ringtone.isPlaying());
        assertTrue(dialog.isFinishing());

        AppDriver.setOnline(true);
        server.setStatus("/stream/rock", 404);
        runAlarmService(fire(savedIntent(setAlarmInAnHour())));
        idleFor(3);
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        idleFor(4);
        assertTrue(Mp3Stream_service.ringtone.isPlaying());
        AppDriver.open(Dialog_activity.class, AppDriver.nextStartedActivity());
    }
}
