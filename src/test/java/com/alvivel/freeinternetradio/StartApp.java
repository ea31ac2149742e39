package com.alvivel.freeinternetradio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stationserver.StationServer;

/**
 * The app's start under Robolectric (see README): the stand-in server serves its sample stations,
 * the app opens from its launcher Splash_activity, and the stations the main screen lists are
 * printed. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StationServer server = AppDriver.startServer();
        try {
            Country_Genre_Stations_Favorites_activity main = AppDriver.launchToMainScreen();
            System.out.println("Main screen: " + ((android.widget.TextView) main.findViewById(R.id.title)).getText());
            for (String name : AppDriver.rowTexts(main.StaionsFromGenreList)) {
                System.out.println("  " + name);
            }
        } finally {
            server.stop();
        }
    }
}
