/*
 * Checks the rules the games depend on, without clicking through the home menu. These cover point
 * arithmetic and padding in Last_Pref, the mapping from wheel angle to sector label, and how the
 * daily check-in streak reacts to the stored date and last claimed day. `openDaily` writes those
 * preferences and then builds the screen, so each case sets state first and opens second.
 */
package com.norreren.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norreren.claptofindphone.Last_ui.DailyEarnActivity;
import com.norreren.claptofindphone.Last_ui.Last_SpinActivity;
import com.norreren.claptofindphone.Last_widget.Last_Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The rules the earning games rest on. */
@RunWith(RobolectricTestRunner.class)
public class EarningRulesTest {

    @Test
    public void pointsAreAddedToBothCountersAndPaddedToTwoDigits() {
        // A single digit is padded ("7" becomes "07"). addPoint(20) raises point to 27 and the
        // temp counter from 0 to 20. Three digits stay as they are. minusPoint(125) takes both
        // below zero: 120 - 125 = -5 and 20 - 125 = -105.
        Last_Pref.editorString("point", "7");
        assertEquals("07", Last_Pref.getPoints());
        Last_Pref.addPoint(20);
        assertEquals("27", Last_Pref.getPoints());
        assertEquals("20", Last_Pref.getTempPoint());
        Last_Pref.editorString("point", "120");
        assertEquals("120", Last_Pref.getPoints());
        Last_Pref.minusPoint(125);
        assertEquals("-5", Last_Pref.getPoints());
        assertEquals("-105", Last_Pref.getTempPoint());
    }

    /** Sector i covers [30i + 15, 30i + 45); below 15 and from 375 on nothing matches. */
    @Test
    public void sectorRanges() {
        // The activity is only constructed, not set up; getSector works without created views.
        Last_SpinActivity spin = Robolectric.buildActivity(Last_SpinActivity.class).get();
        // From 15 the labels run "02" up to "12" in 30-degree steps, then wrap: 345 to 374 maps to
        // "01", and 375 maps to nothing.
        assertNull(spin.getSector(14));
        assertEquals("02", spin.getSector(15));
        assertEquals("02", spin.getSector(44));
        assertEquals("03", spin.getSector(45));
        assertEquals("12", spin.getSector(344));
        assertEquals("01", spin.getSector(345));
        assertEquals("01", spin.getSector(360));
        assertNull(spin.getSector(375));
    }

    /**
     * Backdates the stored check-in by daysAgo days in the dd-MMM-yyyy form the screen compares
     * against. It records lastDay and stores a key for each claimed day; the test at the gap case
     * checks only whether such a key still exists.
     */
    static DailyEarnActivity openDaily(int daysAgo, String lastDay, String... claimed) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        Last_Pref.editorString("checkInDateDailyEarn", new SimpleDateFormat("dd-MMM-yyyy").format(c.getTime()));
        Last_Pref.editorString("lastCheckedInDay", lastDay);
        for (String day : claimed) {
            Last_Pref.editorString(day, "");
        }
        return Robolectric.buildActivity(DailyEarnActivity.class).setup().get();
    }

    @Test
    public void streakContinuesAfterYesterdayAndRestartsAfterAGapOrAFullWeek() {
        // A check-in yesterday that ended on day 2 leaves day 3 open, day 1 locked and day 2
        // marked claimed.
        DailyEarnActivity daily = openDaily(1, "day2", "day1", "day2");
        assertTrue(daily.mDayThreeLL.isClickable());
        assertFalse(daily.mDayOneLL.isClickable());
        assertTrue(daily.mDayTwoMoney.isSelected());

        // A two-day gap restarts the streak at day 1 and removes the stored day keys.
        daily = openDaily(2, "day3", "day3");
        assertTrue(daily.mDayOneLL.isClickable());
        assertFalse(Last_Pref.sharedPreferences().contains("day3"));

        // After a full week, even a check-in yesterday restarts at day 1 with day 7 no longer
        // marked.
        daily = openDaily(1, "day7", "day1", "day2", "day3", "day4", "day5", "day6", "day7");
        assertTrue(daily.mDayOneLL.isClickable());
        assertFalse(daily.mDaySevenMoney.isSelected());
    }
}
