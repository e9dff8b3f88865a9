/*
 * Drives each earning game from its home-menu tile and checks balances, counters, dialogs and
 * cooldowns against Last_Pref. `open` clicks a tile on a fresh home screen and builds the started
 * activity from the recorded intent. `idleFor` advances the main looper's clock, which is how the
 * tests skip spins and countdowns without waiting in real time. Each test reads and writes the
 * shared preferences directly to set up counters and check-in dates before opening a screen.
 */
package com.norreren.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.Last_ui.DailyEarnActivity;
import com.norreren.claptofindphone.Last_ui.Last_SlotActivity;
import com.norreren.claptofindphone.Last_ui.Last_SpinActivity;
import com.norreren.claptofindphone.Last_ui.Last_WalletActivity;
import com.norreren.claptofindphone.Last_ui.MainActivity;
import com.norreren.claptofindphone.Last_ui.ScratchCardActivity;
import com.norreren.claptofindphone.Last_widget.Last_Pref;
import com.norreren.claptofindphone.Last_widget.Last_ScratchCardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The home menu's earning games, each opened from its tile. */
@RunWith(RobolectricTestRunner.class)
public class EarningGamesTest {

    @Before
    public void setUp() {
        // Gives every data source a 100 ms duration and no preparation delay, so media players the
        // screens create can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Advancing the looper clock runs every posted task and timer that falls due within the span,
     * in time order.
     */
    static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Clicks the tile on the home menu and opens the screen it starts. */
    static <T extends Activity> T open(int tile, Class<T> screen) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        // Building from the recorded intent hands the screen the same extras a real start would;
        // the 100 ms idle lets tasks posted during setup run.
        T activity = Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
        idleFor(100);
        return activity;
    }

    @Test
    public void dailyCheckInClaimsFirstDayOncePerDay() {
        // On a first visit only day one is open and animated; claiming it pays 10 points from the
        // empty "00" balance and stores today's date.
        DailyEarnActivity daily = open(R.id.llDailyEarn, DailyEarnActivity.class);
        assertTrue(daily.mDayOneLL.isClickable());
        assertFalse(daily.mDayTwoLL.isClickable());
        assertNotNull(daily.mDayOneLL.getAnimation());

        daily.mDayOneLL.performClick();
        assertEquals("10", Last_Pref.getPoints());
        assertEquals("10", text(daily.findViewById(R.id.lst_PointToolbar)));
        assertEquals(View.VISIBLE, daily.mDayOneDoneIv.getVisibility());
        assertTrue(daily.mDayOneMoney.isSelected());
        assertEquals(Glob.getCurrentDate(), Last_Pref.getCheckInDateDailyEarn());

        // Reopening on the same day finds the stored date equal to today, so a toast appears and
        // every day tile is locked.
        daily = open(R.id.llDailyEarn, DailyEarnActivity.class);
        assertEquals("Today Earning already Completed", ShadowToast.getTextOfLatestToast());
        for (View day : new View[]{daily.mDayOneLL, daily.mDayTwoLL, daily.mDaySevenLL}) {
            assertFalse(day.isClickable());
        }
    }

    /** Sector points are added, or sector "02" takes the whole balance. */
    @Test
    public void luckySpinPaysSectorThenCoolsDown() {
        // The balance starts at 50. A win of sector 7, for example, must leave "57", while sector
        // "02" leaves "00".
        Last_Pref.editorString("point", "50");
        Last_SpinActivity spin = open(R.id.lst_Spinner, Last_SpinActivity.class);
        assertEquals("Spin Left : 3", text(spin.findViewById(R.id.lst_tvSpinLeft)));
        spin.findViewById(R.id.lst_btnSpin).performClick();
        // Running one task starts the wheel, so the spin flag is set; pressing back during the
        // spin must not finish the screen.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the wheel's first frame
        assertTrue(spin.isSpinRunning);
        spin.onBackPressed();
        assertFalse(spin.isFinishing());
        // Eight seconds of looper time let the wheel stop and the result dialog open.
        idleFor(8000);

        TextView win = spin.dialog.findViewById(R.id.lst_tvwinpoint);
        // The win text view exists only in the win dialog; the loss dialog for sector 2 has a
        // description field instead.
        if (win != null) {
            Matcher m = Pattern.compile("You Win (\\d+) points!").matcher(win.getText());
            assertTrue(m.matches());
            int sector = Integer.parseInt(m.group(1));
            assertTrue(sector >= 1 && sector <= 12 && sector != 2);
            assertEquals(String.valueOf(50 + sector), Last_Pref.getPoints());
        } else {
            assertEquals("Sorry You Have Lost Your All Point", text(spin.dialog.findViewById(R.id.tvDescription)));
            assertEquals("00", Last_Pref.getPoints());
        }
        assertEquals("Spin Left : 2", text(spin.findViewById(R.id.lst_tvSpinLeft)));

        // A second tap inside the 30 s cooldown only shows the toast; 31 s later the timer reads
        // "00".
        spin.findViewById(R.id.lst_btnSpin).performClick();
        assertEquals("Please wait until 30 seconds to finish.", ShadowToast.getTextOfLatestToast());
        idleFor(31000);
        assertEquals("00", text(spin.findViewById(R.id.lst_tvtimelft)));
    }

    @Test
    public void luckySpinOutOfSpinsWatchesTwoVideosThenComeBackTomorrow() {
        Last_SpinActivity spin = open(R.id.lst_Spinner, Last_SpinActivity.class);
        // Twice in one day, spins are forced to 0 so the tap opens the out-of-spin dialog, and
        // watching a video refills the counter to 3 and closes the dialog.
        for (int video = 0; video < 2; video++) {
            Last_Pref.editorString("spin", "0");
            spin.findViewById(R.id.lst_btnSpin).performClick();
            View watch = spin.dialogOutOfSpin.findViewById(R.id.btnWatch);
            if (!spin.rewardedVideoAd.isAdLoaded()) {
                watch.performClick(); // the first tap only loads the video
                idleFor(10);
            }
            watch.performClick();
            idleFor(10);
            assertEquals("Spin Left : 3", text(spin.findViewById(R.id.lst_tvSpinLeft)));
            assertFalse(spin.dialogOutOfSpin.isShowing());
        }
        // After two videos in one day, the third attempt gets the toast instead of the dialog.
        Last_Pref.editorString("spin", "0");
        spin.findViewById(R.id.lst_btnSpin).performClick();
        assertEquals("Come Back tomorrow", ShadowToast.getTextOfLatestToast());

        // An old check-in date makes the reopened screen treat today as a new day. Spins are still
        // 0, but the dialog that offers a video shows again instead of the toast.
        Last_Pref.editorString("checkInDateSpin", "01-Jan-2000");
        spin = open(R.id.lst_Spinner, Last_SpinActivity.class);
        spin.findViewById(R.id.lst_btnSpin).performClick();
        assertTrue(spin.dialogOutOfSpin.isShowing());
    }

    /**
     * The first point becomes ACTION_DOWN, the last ACTION_UP and any in between ACTION_MOVE, 1 ms
     * apart; with two points there is no move at all.
     */
    static void stroke(View view, float[][] points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void scratchCardPaysPastThirtyPercentThenCoolsDown() {
        ScratchCardActivity card = open(R.id.lst_Scratchcard, ScratchCardActivity.class);
        Last_ScratchCardView cover = card.findViewById(R.id.lst_scratchCard);
        int prize = Integer.parseInt(text(card.findViewById(R.id.lst_tvPoint)).replace(" Pt", ""));
        assertTrue(prize >= 1 && prize <= 20);
        assertEquals("Scratch Left : 3", text(card.findViewById(R.id.lst_tvScratchLeft)));

        // A 50 px stroke near the corner stays under the reveal threshold, so no points are paid.
        stroke(cover, new float[][]{{10, 10}, {60, 10}});
        assertEquals("00", Last_Pref.getPoints());

        float w = cover.getWidth(), h = cover.getHeight();
        // Four full-width passes at 15, 40, 65 and 90 percent of the height, joined in a zig-zag,
        // clear well past 30 percent of the cover.
        stroke(cover, new float[][]{{0, h * .15f}, {w, h * .15f}, {0, h * .4f}, {w, h * .4f}, {0, h * .65f}, {w, h * .65f}, {0, h * .9f}, {w, h * .9f}});
        // The balance started at "00", so it now equals the prize, zero-padded: a prize of 5 shows
        // "05", and 20 shows "20".
        assertEquals(String.format("%02d", prize), Last_Pref.getPoints());
        assertEquals("You Win " + prize + " points!", text(card.dialog.findViewById(R.id.lst_tvwinpoint)));
        assertEquals("Scratch Left : 2", text(card.findViewById(R.id.lst_tvScratchLeft)));

        // One second after the win the cover hides and a countdown shows; 30 s later the cover
        // returns and the message row goes away.
        idleFor(1000);
        assertEquals(View.GONE, cover.getVisibility());
        assertTrue(text(card.findViewById(R.id.lst_tvmsg)).matches("Please wait until \\d\\d seconds to finish."));
        idleFor(30000);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.lstlin_msg).getVisibility());
    }

    @Test
    public void scratchCardAtZeroRefillsByVideo() {
        // With no scratches left, the screen opens with the cover hidden and a message asking for
        // a video; one video refills the counter to 3.
        Last_Pref.editorString("scratch", "0");
        ScratchCardActivity card = open(R.id.lst_Scratchcard, ScratchCardActivity.class);
        assertEquals("Please watch video ad to get more scratch.", text(card.findViewById(R.id.lst_tvmsg)));
        assertEquals(View.GONE, card.findViewById(R.id.lst_scratchCard).getVisibility());

        card.findViewById(R.id.lst_btnWatch).performClick();
        idleFor(10);
        assertEquals("Scratch Left : 3", text(card.findViewById(R.id.lst_tvScratchLeft)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.lst_scratchCard).getVisibility());

        // Two videos a day, counted across openings of the screen; a new day allows them again.
        for (String lastDate : new String[]{Glob.getCurrentDate(), Glob.getCurrentDate(), "01-Jan-2000"}) {
            Last_Pref.editorString("scratch", "0");
            Last_Pref.editorString("checkInDateScratch", lastDate);
            card = open(R.id.lst_Scratchcard, ScratchCardActivity.class);
            card.findViewById(R.id.lst_btnWatch).performClick();
            idleFor(10);
        }
        assertEquals("Come Back tomorrow", ShadowToast.getTextOfLatestToast());
        assertEquals("Scratch Left : 3", text(card.findViewById(R.id.lst_tvScratchLeft)));
    }

    @Test
    public void slotMachinePaysMatchingSymbols() {
        // The spin flag is set by the tap, back is ignored while the wheels turn, and 7500 ms lets
        // all three stop.
        Last_SlotActivity slot = open(R.id.lst_Slotmachin, Last_SlotActivity.class);
        assertEquals("Slot Left : 3", text(slot.findViewById(R.id.lst_tvslotlft)));
        slot.btnSpin.performClick();
        assertTrue(slot.wheelScrolled);
        slot.onBackPressed();
        assertFalse(slot.isFinishing());
        idleFor(7500);

        int n1 = slot.getWheel(R.id.lst_wheelview_one).getCurrentItem();
        int n2 = slot.getWheel(R.id.lst_wheelview_two).getCurrentItem();
        int n3 = slot.getWheel(R.id.lst_wheelview_three).getCurrentItem();
        // Expected payout: three equal items pay 10, any equal pair pays 5, otherwise 0. For
        // example, items 2, 2 and 5 pay 5, shown as "05".
        int won = n1 == n2 && n2 == n3 ? 10 : n1 == n2 || n1 == n3 || n2 == n3 ? 5 : 0;
        assertEquals(String.format("%02d", won), Last_Pref.getPoints());
        if (won > 0) {
            assertEquals("You Win " + won + " points!", text(slot.dialog.findViewById(R.id.lst_tvwinpoint)));
            // Only a win starts the cooldown timer, so it no longer reads "00".
            assertFalse(text(slot.findViewById(R.id.lst_tvtimelft)).equals("00"));
        } else {
            assertEquals("Better Luck Next Time!", text(slot.dialog.findViewById(R.id.tvDescription)));
        }
        assertEquals("Slot Left : 2", text(slot.findViewById(R.id.lst_tvslotlft)));
        assertTrue(slot.btnSpin.isEnabled());
    }

    @Test
    public void slotMachineOutOfSlotsRefillsByVideoAndOnNewDay() {
        // Zero slots with today's date opens the out-of-slot dialog, and a video refills to 3.
        Last_Pref.editorString("slot", "0");
        Last_Pref.editorString("checkInDateSlot", Glob.getCurrentDate());
        Last_SlotActivity slot = open(R.id.lst_Slotmachin, Last_SlotActivity.class);
        slot.btnSpin.performClick();
        assertEquals("Out Of Slot", text(slot.dialogOutOfSlot.findViewById(R.id.tvTitle)));
        slot.dialogOutOfSlot.findViewById(R.id.btnWatch).performClick();
        idleFor(10);
        assertEquals("Slot Left : 3", text(slot.findViewById(R.id.lst_tvslotlft)));
        assertFalse(slot.dialogOutOfSlot.isShowing());

        // An old date with two videos recorded for the earlier day: reopening refills slots to 3
        // because it is a new day, and the video count no longer blocks another refill.
        Last_Pref.editorString("slot", "0");
        Last_Pref.editorString("checkInDateSlot", "01-Jan-2000");
        Last_Pref.editorInt("TodayRewardAdForSlot", 2);
        slot = open(R.id.lst_Slotmachin, Last_SlotActivity.class);
        assertEquals("Slot Left : 3", text(slot.findViewById(R.id.lst_tvslotlft)));
        // Yesterday's two videos don't count today.
        Last_Pref.editorString("slot", "0");
        slot.btnSpin.performClick();
        slot.dialogOutOfSlot.findViewById(R.id.btnWatch).performClick();
        idleFor(10);
        assertEquals("3", Last_Pref.getSlot());
    }

    @Test
    public void walletShowsNativeAdOnlineAndBannerOffline() {
        // Online, the native ad fills its views and the banner stays hidden; with no active
        // network the banner shows and the native container is gone.
        Last_Pref.editorString("point", "42");
        Last_WalletActivity wallet = open(R.id.llInstallEarn, Last_WalletActivity.class);
        assertEquals("42", text(wallet.findViewById(R.id.lst_tvPoint)));
        assertEquals(View.GONE, wallet.banner_layout.getVisibility());
        assertEquals("Advertiser", text(wallet.findViewById(R.id.native_ad_title)));
        assertEquals("Ad text", text(wallet.findViewById(R.id.native_ad_body)));

        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        wallet = open(R.id.llInstallEarn, Last_WalletActivity.class);
        assertEquals(View.VISIBLE, wallet.banner_layout.getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.native_ad_container).getVisibility());
    }
}
