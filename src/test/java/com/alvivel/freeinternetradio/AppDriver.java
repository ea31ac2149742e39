package com.alvivel.freeinternetradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.helper.player.StaticPlayer;
import com.helper.services.Mp3Stream_service;
import com.helper.timer.TimerClassForWaitingStreamToStart;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stationserver.StationServer;

/** Drives the app the way the launcher does, against the stand-in station server of stubs/. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the stand-in server, points the app's download settings at it, clears static state. */
    public static StationServer startServer() throws Exception {
        StationServer server = StationServer.start();
        System.setProperty("radio.stations.json", server.url("/api.json"));
        System.setProperty("radio.more.apps.json", server.url("/more_apps.json"));
        Mp3Stream_service.currentStateOfPlayer = Mp3Stream_service.MP3ServicePlayerStoped;
        Mp3Stream_service.pokrenutBrojacVremena = false;
        Mp3Stream_service.ringtone = null;
        StaticPlayer.uniPlayer = null;
        TimerClassForWaitingStreamToStart.timer = null;
        java.lang.reflect.Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        setOnline(true);
        return server;
    }

    /** Gives the device Wi-Fi, connected or not, and a mobile network that is off. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", online);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
    }

    private static NetworkInfo network(int type, String typeName, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs main-looper work until the condition holds, letting worker threads go on meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStartedActivity() throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Splash -> loader: returns the loader screen once it is created. */
    public static InitializeDatabaseStruct_activity launch() throws InterruptedException {
        Robolectric.buildActivity(Splash_activity.class).setup();
        return Robolectric.buildActivity(InitializeDatabaseStruct_activity.class, nextStartedActivity()).setup().get();
    }

    /** Opens the screen that the given intent names, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + intent.getComponent());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the launcher to the main screen, with the loader's work done. */
    public static Country_Genre_Stations_Favorites_activity launchToMainScreen() throws InterruptedException {
        launch();
        return open(Country_Genre_Stations_Favorites_activity.class, nextStartedActivity());
    }

    /** The station names as the list's rows show them. */
    public static List<String> rowTexts(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.station_text)).getText().toString());
        }
        return names;
    }
}
