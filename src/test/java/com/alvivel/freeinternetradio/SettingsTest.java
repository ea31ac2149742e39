/*
 * Tests the settings screen reached from the main screen's flag button: the version label, the
 * guide text with the app name filled in, the share chooser and the privacy page. Further checks
 * cover the about panel sliding in and out with back, and the rate button, which prefers a market
 * viewer and otherwise opens the web store address. installViewer is static so that other tests
 * can also make unresolved intents fail.
 */
package com.alvivel.freeinternetradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen, from the main screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StationServerCase {

    /** Makes unresolved intents throw, and installs an app that views addresses of this scheme. */
    static void installViewer(String scheme) throws Exception {
        // With activity checking on, starting an intent that no installed activity resolves
        // throws, so the rate button must pick an address that some activity can open.
        shadowOf(AppDriver.app()).checkActivities(true);
        PackageManager pm = AppDriver.app().getPackageManager();
        ComponentName viewer = new ComponentName("viewer." + scheme, "viewer." + scheme + ".View");
        shadowOf(pm).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(pm).addIntentFilterForActivity(viewer, filter);
    }

    /**
     * Clicks the given view, or presses back when it is null, then idles 2 s so the slide
     * animation and its visibility changes finish.
     */
    private static void slide(Settings_activity settings, View click) {
        if (click != null) {
            click.performClick();
        } else {
            settings.onBackPressed();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void settingsButtonOpensSettingsWithVersionAboutShareAndPrivacy() throws Exception {
        Country_Genre_Stations_Favorites_activity main = AppDriver.launchToMainScreen();
        main.findViewById(R.id.country_flag).performClick();
        Settings_activity settings = AppDriver.open(Settings_activity.class, AppDriver.nextStartedActivity());

        String name = settings.getString(R.string.app_name);
        // The version label is the app name followed by the version.
        assertEquals(name + " 3.0.0", ((TextView) settings.findViewById(R.id.appVersionNumber)).getText().toString());
        String guide = ((TextView) settings.findViewById(R.id.textView6)).getText().toString();
        // The guide must contain the quoted app name and no leftover {{ placeholder.
        assertTrue(guide, guide.contains("\"" + name + "\"") && !guide.contains("{{"));

        settings.findViewById(R.id.shareText).performClick();
        Intent chooser = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.supportText).performClick();
        Intent privacy = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString(), privacy.getDataString().startsWith("https://"));

        View about = settings.findViewById(R.id.aboutLayout);
        View options = settings.findViewById(R.id.settingsOpcijeLayout);
        slide(settings, settings.findViewById(R.id.sAboutBtn));
        assertEquals(View.VISIBLE, about.getVisibility());
        assertEquals(View.INVISIBLE, options.getVisibility());
        // The first back only closes the about panel; the second back finishes the screen.
        slide(settings, null);
        assertEquals(View.INVISIBLE, about.getVisibility());
        assertEquals(View.VISIBLE, options.getVisibility());
        assertFalse(settings.isFinishing());
        slide(settings, null);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateOpensTheMarketAppOrElseTheWebStore() throws Exception {
        Settings_activity settings = Robolectric.buildActivity(Settings_activity.class).setup().get();
        String pkg = settings.getPackageName();
        // With only an http viewer installed, the market address cannot resolve and the web
        // address is used; once a market viewer exists, the market address wins.
        installViewer("http");
        settings.findViewById(R.id.rateText).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + pkg,
                shadowOf(AppDriver.app()).getNextStartedActivity().getDataString());

        installViewer("market");
        settings.findViewById(R.id.rateText).performClick();
        assertEquals("market://details?id=" + pkg, shadowOf(AppDriver.app()).getNextStartedActivity().getDataString());
    }
}
