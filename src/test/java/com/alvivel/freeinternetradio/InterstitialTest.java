package com.alvivel.freeinternetradio;

import static com.alvivel.freeinternetradio.MainScreenTest.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Interstitials on the ad stand-ins, counted by the "shown" analytics event. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends StationServerCase {

    private static long adsShown() {
        return ShadowLog.getLogsForTag("FlurryAgent").stream().filter(l -> l.msg.contains("prikazan")).count();
    }

    /** Taps the first station of the main list and opens the Now Playing screen it starts. */
    private static NowPlayingActivity_Regular_CarMode_activity openNowPlaying(
            Country_Genre_Stations_Favorites_activity main) throws Exception {
        ListView list = main.StaionsFromGenreList;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NowPlayingActivity_Regular_CarMode_activity np = AppDriver.open(
                NowPlayingActivity_Regular_CarMode_activity.class, AppDriver.nextStartedActivity());
        advance(1000);
        return np;
    }

    @Test
    public void entryShowsTheContinueDialogAndNowPlayingShowsAnAd() throws Exception {
        Country_Genre_Stations_Favorites_activity main = AppDriver.launchToMainScreen();
        advance(4000);
        assertEquals(0, adsShown());
        advance(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.continue_dialog_button).performClick();
        advance(1000);
        assertFalse(dialog.isShowing());
        assertEquals(1, adsShown());

        openNowPlaying(main);
        assertEquals(2, adsShown());
    }

    @Test
    public void prevNextShowsAnAdEverySecondClickButNotWithin60sOfTheLast() throws Exception {
        AppDriver.launch();
        Splash_activity.usaoUglavnuKrozSplash = false; // no entry ad: this test is about Now Playing
        Country_Genre_Stations_Favorites_activity main = AppDriver.open(
                Country_Genre_Stations_Favorites_activity.class, AppDriver.nextStartedActivity());
        NowPlayingActivity_Regular_CarMode_activity np = openNowPlaying(main);
        assertEquals(1, adsShown());

        // within 60 s of that ad closing: clicks neither show an ad nor count
        np.findViewById(R.id.ImageView03).performClick();
        np.findViewById(R.id.imageView5).performClick();
        advance(1000);
        assertEquals(1, adsShown());

        // 61 s later (the helper measures with the wall clock, so the stored close time moves back)
        PreferenceManager.getDefaultSharedPreferences(np).edit().putLong(
                "KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD", System.currentTimeMillis() - 61000).commit();
        np.findViewById(R.id.ImageView03).performClick();
        advance(1000);
        assertEquals(1, adsShown());
        np.findViewById(R.id.imageView5).performClick();
        advance(1000);
        assertEquals(2, adsShown());
    }
}
