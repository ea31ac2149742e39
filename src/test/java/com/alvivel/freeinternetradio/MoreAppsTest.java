/*
 * Tests the publisher term behind the more-apps footer. A MoreAppsHelper task downloads
 * more_apps.json and saves the term, together with the time of the last successful check, in
 * default SharedPreferences, and the footer builds a store search from the saved term. check()
 * simulates a new start by running a fresh helper each time, and the server's hit count shows
 * whether that start actually downloaded anything.
 */
package com.alvivel.freeinternetradio;

import static com.alvivel.freeinternetradio.MainScreenTest.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.helper.moreapps.MoreAppsHelper;
import com.helper.moreapps.StaticMembersMoreApps;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The more-apps footer button and the term that MoreAppsHelper keeps fresh. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends StationServerCase {

    private static final String JSON = "/more_apps.json";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        sp = PreferenceManager.getDefaultSharedPreferences(AppDriver.app());
    }

    private static void finish(MoreAppsHelper helper) throws Exception {
        // A task that was never executed is still PENDING, and get on it would block for the full
        // 60 s and then throw, so it is skipped.
        if (helper.getStatus() != AsyncTask.Status.PENDING) {
            helper.get(60, TimeUnit.SECONDS);
        }
        // Runs what the finished task posted to the main looper, such as onPostExecute, before
        // preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String term() {
        return sp.getString(StaticMembersMoreApps.KLJUC_TERMIN_ZA_PRETRAGU_MORE_APPS, null);
    }

    private long checkedAt() {
        return sp.getLong(StaticMembersMoreApps.KLJUC_VREME_ZADNJE_USPESNE_PROVERE_MORE_APPS, -1);
    }

    /** A new start: a fresh helper checks the term as the main screen does. */
    private void check() throws Exception {
        MoreAppsHelper helper = new MoreAppsHelper(AppDriver.app());
        helper.ProveriTerminZaMoreAppsPoPotrebi();
        finish(helper);
    }

    @Test
    public void footerSearchesTheStoreForTheFetchedPublisherTerm() throws Exception {
        Country_Genre_Stations_Favorites_activity main = AppDriver.launchToMainScreen();
        // The main screen's static helper must finish before the term is read.
        finish(Country_Genre_Stations_Favorites_activity.mAH);
        assertEquals(1, server.hits(JSON));
        assertEquals("SampleStudio", term());

        View footer = main.findViewById(R.id.more_apps_stanje_rl);
        // Which link the footer opens depends on the installed viewer: with one for https it is
        // the web store search, with one for market it is the market: form, and both search for
        // pub:"SampleStudio".
        SettingsTest.installViewer("https");
        touch(footer);
        assertEquals("https://play.google.com/store/search?q=pub:\"SampleStudio\"",
                shadowOf(AppDriver.app()).getNextStartedActivity().getDataString());

        SettingsTest.installViewer("market");
        touch(footer);
        assertEquals("market://search?q=pub:\"SampleStudio\"",
                shadowOf(AppDriver.app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void termIsFetchedEveryThreeDaysAndKeptWhenAFetchFails() throws Exception {
        long now = System.currentTimeMillis();
        // The last check was three days minus one minute ago, so it is still fresh and check()
        // must not download (0 hits).
        sp.edit().putString(StaticMembersMoreApps.KLJUC_TERMIN_ZA_PRETRAGU_MORE_APPS, "OldStudio")
                .putLong(StaticMembersMoreApps.KLJUC_VREME_ZADNJE_USPESNE_PROVERE_MORE_APPS, now - 3 * DAY + 60000)
                .commit();
        check();
        assertEquals(0, server.hits(JSON));

        // Three days plus one minute ago is stale. An HTTP 500 and then a body with no term both
        // count as requests (2 hits) but leave the old term and the old check time unchanged.
        long old = now - 3 * DAY - 60000;
        sp.edit().putLong(StaticMembersMoreApps.KLJUC_VREME_ZADNJE_USPESNE_PROVERE_MORE_APPS, old).commit();
        server.setStatus(JSON, 500);
        check();
        server.setStatus(JSON, 0);
        server.setBody(JSON, "{\"other\": \"NewStudio\"}");
        check();
        assertEquals(2, server.hits(JSON));
        assertEquals("OldStudio", term());
        assertEquals(old, checkedAt());

        // Returns to the default body, whose term is SampleStudio. That success replaces the term
        // and sets the check time to at least now, so the check that follows makes no request and
        // the count stays at 3.
        server.setBody(JSON, null);
        check();
        assertEquals(3, server.hits(JSON));
        assertEquals("SampleStudio", term());
        assertEquals(true, checkedAt() >= now);
        check();
        assertEquals(3, server.hits(JSON));
    }
}
