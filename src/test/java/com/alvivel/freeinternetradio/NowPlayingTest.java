/*
 * Drives Now Playing, which is always opened by tapping a row of the main screen that setUp
 * reaches. It checks the favourite star, the report dialog, sharing, car mode and the widget info
 * flip. Several tests read the main screen's lists afterwards, to show that changes made on Now
 * Playing reach the main screen that is already open. Flips and animations are finished by moving
 * the main looper's clock forward.
 */
package com.alvivel.freeinternetradio;

import static com.alvivel.freeinternetradio.MainScreenTest.advance;
import static com.alvivel.freeinternetradio.MainScreenTest.text;
import static com.alvivel.freeinternetradio.MainScreenTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.helper.database.DatabaseRadioStations;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Favourite, report, share, car mode and widget info, from Now Playing. */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest extends StationServerCase {

    private Country_Genre_Stations_Favorites_activity main;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the same main screen instance, which later assertions read.
        main = AppDriver.launchToMainScreen();
    }

    /** Taps the station's row on the main screen and opens the Now Playing screen it asks for. */
    private NowPlayingActivity_Regular_CarMode_activity nowPlaying(int row) throws Exception {
        // The row click stores the station as last played and starts Now Playing. AppDriver.open
        // fails unless the started intent names that activity.
        shadowOf(main.StaionsFromGenreList).performItemClick(row);
        return AppDriver.open(NowPlayingActivity_Regular_CarMode_activity.class, AppDriver.nextStartedActivity());
    }

    private static int image(Activity a, int id) {
        // Returns the resource id the shown drawable was created from, so it can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void favoriteStarTogglesWithToastAndTheFavoritesListFollows() throws Exception {
        NowPlayingActivity_Regular_CarMode_activity np = nowPlaying(1);
        assertEquals(R.drawable.nd_favorite_normal, image(np, R.id.favoriteImageView));
        // The first tap adds the station: the star changes, a toast appears, and the main screen's
        // favourites list holds only Jazz Lounge. A second tap reverses all three.
        np.findViewById(R.id.btnFavorite).performClick();
        assertEquals(R.drawable.nd_favorite_pressed, image(np, R.id.favoriteImageView));
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Jazz Lounge"), AppDriver.rowTexts(main.FavoritesList));

        np.findViewById(R.id.btnFavorite).performClick();
        assertEquals(R.drawable.nd_favorite_normal, image(np, R.id.favoriteImageView));
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), AppDriver.rowTexts(main.FavoritesList));
    }

    @Test
    public void reportYesMarksTheStationAndHidesTheFlagNoChangesNothing() throws Exception {
        NowPlayingActivity_Regular_CarMode_activity np = nowPlaying(2);
        int id = MainScreenTest.lastPlayedId();
        DatabaseRadioStations db = new DatabaseRadioStations(np);
        np.findViewById(R.id.btnReport).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's positive button is labelled "No" and its negative button "Yes", so "No" is
        // pressed through BUTTON_POSITIVE and "Yes" through BUTTON_NEGATIVE.
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After "No" the station is not marked as bad and the report flag stays visible.
        assertFalse(db.mReturnStationWithID(id).isRadioStationVotedAsBad());
        assertEquals(View.VISIBLE, visibility(np, R.id.btnReport));

        np.findViewById(R.id.btnReport).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After "Yes" the stored station is marked as bad, the flag is hidden and a thank-you
        // toast is shown.
        assertTrue(db.mReturnStationWithID(id).isRadioStationVotedAsBad());
        assertEquals(View.INVISIBLE, visibility(np, R.id.btnReport));
        assertEquals("Thank you for the report!", ShadowToast.getTextOfLatestToast());

        // Opening the same station again keeps the flag hidden, since the mark is read from the
        // database, while another station still shows it.
        assertEquals(View.INVISIBLE, visibility(nowPlaying(2), R.id.btnReport));
        assertEquals(View.VISIBLE, visibility(nowPlaying(1), R.id.btnReport));
        db.close();
    }

    private static void assertStoreLinkChooser(Intent chooser) {
        // The share button must start a chooser that wraps an ACTION_SEND intent whose text is the
        // app's store page link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.alvivel.freeinternetradio",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareFromNowPlayingAndSettingsOffersTheStoreLink() throws Exception {
        NowPlayingActivity_Regular_CarMode_activity np = nowPlaying(0);
        np.findViewById(R.id.shareText).performClick();
        assertStoreLinkChooser(AppDriver.nextStartedActivity());

        // The country flag on the main screen opens Settings, whose share button must offer the
        // same link.
        main.findViewById(R.id.country_flag).performClick();
        Settings_activity settings = AppDriver.open(Settings_activity.class, AppDriver.nextStartedActivity());
        settings.findViewById(R.id.shareText).performClick();
        assertStoreLinkChooser(AppDriver.nextStartedActivity());
    }

    @Test
    public void carModeFlipsStoresTheModeAndItsListButtonsPickTheMainList() throws Exception {
        NowPlayingActivity_Regular_CarMode_activity np = nowPlaying(0);
        // A touch starts the flip to car mode; advance(2000) lets it finish. The mode is saved
        // under s_KEY_CAR_MODE_ACTIVE, and reopening reads it back.
        touch(np.findViewById(R.id.carModeStanje));
        advance(2000);
        assertEquals(View.VISIBLE, visibility(np, R.id.carModeLayout));
        assertEquals(View.INVISIBLE, visibility(np, R.id.normalModeLayout));
        assertEquals(1000, PreferenceManager.getDefaultSharedPreferences(np).getInt("s_KEY_CAR_MODE_ACTIVE", 0));

        np = nowPlaying(0); // opened again: straight into car mode
        assertEquals(View.VISIBLE, visibility(np, R.id.carModeLayout));
        assertEquals("Rock Radio", text(np, R.id.cmImeStanice));
        // The favourites button finishes Now Playing and starts the main screen. The started
        // intent is not opened; the favourites panel is checked on the main screen already open
        // from setUp.
        np.findViewById(R.id.cm_favorites_btn).performClick();
        assertTrue(np.isFinishing());
        assertEquals(Country_Genre_Stations_Favorites_activity.class.getName(),
                AppDriver.nextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.FavoritesListRL.getVisibility());

        np = nowPlaying(0);
        // The genres button does the same for the browse list, which shows while the favourites
        // panel is hidden.
        np.findViewById(R.id.cm_genres_btn).performClick();
        assertTrue(np.isFinishing());
        assertEquals(View.VISIBLE, main.StaionsFromGenreList.getVisibility());
        assertEquals(View.INVISIBLE, main.FavoritesListRL.getVisibility());

        np = nowPlaying(0);
        // The car-mode exit button flips back to the normal layout and saves a different value in
        // the same key.
        np.findViewById(R.id.cm_exit_btn).performClick();
        advance(2000);
        assertEquals(View.VISIBLE, visibility(np, R.id.normalModeLayout));
        assertEquals(View.INVISIBLE, visibility(np, R.id.carModeLayout));
        assertEquals(1002, PreferenceManager.getDefaultSharedPreferences(np).getInt("s_KEY_CAR_MODE_ACTIVE", 0));
    }

    @Test
    public void aStateButtonPressedDuringAFlipAndMovedAfterItDoesNothing() throws Exception {
        NowPlayingActivity_Regular_CarMode_activity np = nowPlaying(0);
        // With the choreographer paused, animation frames arrive only as the clock moves, so the
        // flip is still running when the next button is pressed.
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves on
        touch(np.findViewById(R.id.widgetStanje)); // the flip runs
        View carMode = np.findViewById(R.id.carModeStanje);
        long t = SystemClock.uptimeMillis();
        // The car-mode button is pressed during the flip and then moved and released after the
        // flip has ended. The widget info must stay in place and car mode must not open.
        carMode.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        advance(2000);
        carMode.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 6, 6, 0));
        carMode.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 6, 6, 0));
        advance(2000);
        assertEquals(View.VISIBLE, visibility(np, R.id.about_widget));
        assertNotEquals(View.VISIBLE, visibility(np, R.id.carModeLayout));
    }

    @Test
    public void widgetInfoFlipsInWithTheAppNameAndOkOrBackFlipItOut() throws Exception {
        NowPlayingActivity_Regular_CarMode_activity np = nowPlaying(0);
        // The widget button flips the widget info in over the normal layout, and its text names
        // the app in quotes.
        touch(np.findViewById(R.id.widgetStanje));
        advance(2000);
        assertEquals(View.VISIBLE, visibility(np, R.id.about_widget));
        assertEquals(View.INVISIBLE, visibility(np, R.id.normalModeLayout));
        assertTrue(text(np, R.id.textView6).contains("\"Internet Radio\""));

        // Both the OK button and back flip the info out again; back must not also finish the
        // activity.
        np.findViewById(R.id.exit_widget_info).performClick();
        advance(2000);
        assertEquals(View.VISIBLE, visibility(np, R.id.normalModeLayout));
        assertEquals(View.INVISIBLE, visibility(np, R.id.about_widget));

        touch(np.findViewById(R.id.widgetStanje));
        advance(2000);
        np.onBackPressed();
        advance(2000);
        assertEquals(View.VISIBLE, visibility(np, R.id.normalModeLayout));
        assertEquals(View.INVISIBLE, visibility(np, R.id.about_widget));
        assertFalse(np.isFinishing());
    }
}
