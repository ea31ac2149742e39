/*
 * Checks a first launch from end to end: AppDriver goes from the splash to the loader to the main
 * screen, and the test then compares the main list's rows with the stations saved in the database
 * and counts how often the station list was downloaded.
 */
package com.alvivel.freeinternetradio;

import static org.junit.Assert.assertEquals;

import com.helper.database.DatabaseRadioStations;
import com.helper.database.RadioStationObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest extends StationServerCase {

    @Test
    public void firstLaunchListsTheEnabledSampleStations() throws Exception {
        Country_Genre_Stations_Favorites_activity main = AppDriver.launchToMainScreen();

        // The same ordered list is compared with the visible rows and with the database, so the
        // rows must show exactly the stored stations, in the same order.
        List<String> enabled = Arrays.asList("Rock Radio", "Jazz Lounge", "News Talk");
        assertEquals(enabled, AppDriver.rowTexts(main.StaionsFromGenreList));
        List<String> stored = new ArrayList<>();
        for (RadioStationObject station : new DatabaseRadioStations(main).mReturnAllRadioStations()) {
            stored.add(station.getRadioStationName());
        }
        assertEquals(enabled, stored);
        // One request for /api.json means the station list was downloaded once on the way to the
        // main screen and not fetched again.
        assertEquals(1, server.hits("/api.json"));
    }
}
