/*
 * Checks the route from the launcher to the home menu and from each home tile to its screen.
 * `openHome` sets up the splash screen, asserts that its started intent targets MainActivity, and
 * builds the home screen from that same intent. Other tests in the package reuse it. The tests
 * then read the toolbar balance, the intents recorded by Robolectric and the latest toast.
 */
package com.norreren.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.norreren.claptofindphone.Activity.activities.ShowCategoryActivity;
import com.norreren.claptofindphone.Activity.activities.SplashActivity;
import com.norreren.claptofindphone.Last_ui.DailyEarnActivity;
import com.norreren.claptofindphone.Last_ui.Last_SlotActivity;
import com.norreren.claptofindphone.Last_ui.Last_SpinActivity;
import com.norreren.claptofindphone.Last_ui.Last_WalletActivity;
import com.norreren.claptofindphone.Last_ui.MainActivity;
import com.norreren.claptofindphone.Last_ui.ScratchCardActivity;
import com.norreren.claptofindphone.Last_widget.Last_Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /** The launcher opens the home menu, whose toolbar shows the zero-padded balance. */
    public static MainActivity openHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // If the splash screen started nothing, `next` is null and this line throws, so the test
        // fails before the home screen is built.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static String balance(MainActivity home) {
        return ((TextView) home.findViewById(R.id.lst_PointToolbar)).getText().toString();
    }

    @Test
    public void launcherOpensHomeWithBalance() {
        // The stored "7" must show as "07" in the toolbar.
        Last_Pref.editorString("point", "7");
        assertEquals("07", balance(openHome()));
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity home = openHome();
        // The two arrays pair by index. getNextStartedActivity takes the recorded intent out of
        // the queue, so each round reads only its own click.
        int[] tiles = {R.id.lst_Watchvideo, R.id.lst_Spinner, R.id.lst_Scratchcard, R.id.lst_Slotmachin, R.id.llDailyEarn, R.id.llInstallEarn};
        Class<?>[] screens = {ShowCategoryActivity.class, Last_SpinActivity.class, ScratchCardActivity.class, Last_SlotActivity.class, DailyEarnActivity.class, Last_WalletActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void watchVideoOfflineShowsToastAndStartsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the video tile starts nothing and shows a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity home = openHome();
        home.findViewById(R.id.lst_Watchvideo).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackRedrawsBalance() {
        MainActivity home = openHome();
        home.findViewById(R.id.lst_Spinner).performClick();
        Intent spin = shadowOf(home).getNextStartedActivity();
        // Points are added while the spin screen counts as open; delivering its result and idling
        // makes the home screen redraw, from "00" to "25".
        Last_Pref.addPoint(25);
        shadowOf(home).receiveResult(spin, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25", balance(home));
    }
}
