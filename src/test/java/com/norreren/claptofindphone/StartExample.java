/*
 * Starts the local server and opens the home menu through the launcher, as HomeMenuTest does. It
 * then prints the toolbar balance and each tile's label, and asserts nothing beyond what
 * `openHome` checks.
 */
package com.norreren.claptofindphone;

import android.view.ViewGroup;
import android.widget.TextView;

import com.norreren.claptofindphone.Last_ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts the app. Starts the backend stand-in, launches the launcher
 * activity, follows it to the home menu and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Backend.start();
        MainActivity home = HomeMenuTest.openHome();
        System.out.println("Balance: " + ((TextView) home.findViewById(R.id.lst_PointToolbar)).getText());
        for (int id : new int[]{R.id.lst_Watchvideo, R.id.lst_Spinner, R.id.lst_Scratchcard, R.id.lst_Slotmachin, R.id.llDailyEarn, R.id.llInstallEarn}) {
            // Each tile must be a ViewGroup whose first child is its label TextView; any other
            // layout makes these casts throw.
            System.out.println("Tile: " + ((TextView) ((ViewGroup) home.findViewById(id)).getChildAt(0)).getText());
        }
    }
}
