/*
 * Runs a seven-day check-in reward screen: each visit unlocks at most one day row, and tapping it
 * adds that day's points and records the claim through Last_Pref. onCreate reads the last check-in
 * date, clears the streak when it was broken or finished, then makes the first unclaimed day
 * clickable and bouncing. Claimed days are tracked by whether the keys day1 to day7 exist in the
 * shared preferences. checkDays repaints every row from those keys after loading and after each
 * claim. initView must run before the clickability logic, because attaching the click listeners
 * makes the rows clickable.
 */
package com.norreren.claptofindphone.Last_ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norreren.claptofindphone.Activity.AdClass.CommonInterstitial;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.Last_widget.Last_Pref;
import com.norreren.claptofindphone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DailyEarnActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView mImgvBack;
    /**
     * Each day has a money label, a pending text and a done icon; checkDays switches the last two
     * and the label's selected state.
     */
    public TextView mDayOneMoney;
    public TextView mDayOneTv;
    public ImageView mDayOneDoneIv;
    public TextView mDayTwoMoney;
    public TextView mDayTwoTv;
    public ImageView mDayTwoDoneIv;
    public TextView mDayThreeMoney;
    public TextView mDayThreeTv;
    public ImageView mDayThreeDoneIv;
    public TextView mDayFourMoney;
    public TextView mDayFourTv;
    public ImageView mDayFourDoneIv;
    public TextView mDayFiveMoney;
    public TextView mDayFiveTv;
    public ImageView mDayFiveDoneIv;
    public TextView mDaySixMoney;
    public TextView mDaySixTv;
    public ImageView mDaySixDoneIv;
    public TextView mDaySevenMoney;
    public TextView mDaySevenTv;
    public ImageView mDaySevenDoneIv;
    /**
     * Row containers; their clickability is what limits claiming to the single unlocked day.
     */
    public LinearLayout mDayOneLL;
    public LinearLayout mDayTwoLL;
    public LinearLayout mDayThreeLL;
    public LinearLayout mDayFourLL;
    public LinearLayout mDayFiveLL;
    public LinearLayout mDaySixLL;
    public LinearLayout mDaySevenLL;
    public TextView mLstPointToolbar;
    /**
     * today holds the key of the row last tapped; lastCheckInDate is the stored date of the most
     * recent claim.
     */
    public String today, lastCheckInDate;
    public String strCurrentDate;
    /**
     * Used only to build yesterday's date string for comparison with the stored check-in date.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_earn);
        CommonInterstitial.ShowInterstitialAd(DailyEarnActivity.this);
        initView();

        // Today's date as produced by Glob; it is compared with the stored date and saved with
        // each claim.
        strCurrentDate = Glob.getCurrentDate();
        mLstPointToolbar.setText(Last_Pref.getPoints());

        // Compared as plain strings, so the same-day check below matches only when the stored text
        // equals Glob's text, ignoring case.
        lastCheckInDate = Last_Pref.getCheckInDateDailyEarn();
        // Attaching the click listeners in initView made every row clickable, so this turns them
        // all off before one is unlocked; on the early return below they stay off.
        AllDayDisable();

        // A claim was already made today, so only the claimed marks are shown and nothing is
        // unlocked.
        if (lastCheckInDate.equalsIgnoreCase(strCurrentDate)) {
            Toast.makeText(DailyEarnActivity.this, "Today Earning already Completed", Toast.LENGTH_SHORT).show();
            checkDays();
            return;
        }

        // Yesterday's date in the dd-MMM-yyyy form, compared case-insensitively with the last
        // check-in date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        String yesterday = dateFormat.format(c.getTime());

        // The streak restarts when the stored check-in day reads day7 or when the last check-in
        // was not yesterday, for example after a skipped day. resetAllDates then clears the day
        // keys, so the chain below unlocks day1 again.
        if (Last_Pref.getCheckInDayDailyEarn().equalsIgnoreCase("day7")) {
            resetAllDates();
        } else if (!lastCheckInDate.equalsIgnoreCase(yesterday)) {
            resetAllDates();
        }

        // Unlocks the first day whose key is missing. With day1 and day2 claimed and a check-in
        // yesterday, only day3 becomes clickable and bounces. If all seven keys exist, no branch
        // runs and every row stays disabled.
        if (!Last_Pref._sharedPreferences.contains("day1")) {
            mDayOneLL.setClickable(true);
            startAnimation(mDayOneLL);
            mDayTwoLL.setClickable(false);
            mDayThreeLL.setClickable(false);
            mDayFourLL.setClickable(false);
            mDayFiveLL.setClickable(false);
            mDaySixLL.setClickable(false);
            mDaySevenLL.setClickable(false);
        } else if (!Last_Pref._sharedPreferences.contains("day2")) {
            mDayOneLL.setClickable(false);
            mDayTwoLL.setClickable(true);
            startAnimation(mDayTwoLL);
            mDayThreeLL.setClickable(false);
            mDayFourLL.setClickable(false);
            mDayFiveLL.setClickable(false);
            mDaySixLL.setClickable(false);
            mDaySevenLL.setClickable(false);
        } else if (!Last_Pref._sharedPreferences.contains("day3")) {
            mDayOneLL.setClickable(false);
            mDayTwoLL.setClickable(false);
            mDayThreeLL.setClickable(true);
            startAnimation(mDayThreeLL);
            mDayFourLL.setClickable(false);
            mDayFiveLL.setClickable(false);
            mDaySixLL.setClickable(false);
            mDaySevenLL.setClickable(false);
        } else if (!Last_Pref._sharedPreferences.contains("day4")) {
            mDayOneLL.setClickable(false);
            mDayTwoLL.setClickable(false);
            mDayThreeLL.setClickable(false);
            mDayFourLL.setClickable(true);
            startAnimation(mDayFourLL);
            mDayFiveLL.setClickable(false);
            mDaySixLL.setClickable(false);
            mDaySevenLL.setClickable(false);
        } else if (!Last_Pref._sharedPreferences.contains("day5")) {
            mDayOneLL.setClickable(false);
            mDayTwoLL.setClickable(false);
            mDayThreeLL.setClickable(false);
            mDayFourLL.setClickable(false);
            mDayFiveLL.setClickable(true);
            startAnimation(mDayFiveLL);
            mDaySixLL.setClickable(false);
            mDaySevenLL.setClickable(false);
        } else if (!Last_Pref._sharedPreferences.contains("day6")) {
            mDayOneLL.setClickable(false);
            mDayTwoLL.setClickable(false);
            mDayThreeLL.setClickable(false);
            mDayFourLL.setClickable(false);
            mDayFiveLL.setClickable(false);
            mDaySixLL.setClickable(true);
            startAnimation(mDaySixLL);
            mDaySevenLL.setClickable(false);
        } else if (!Last_Pref._sharedPreferences.contains("day7")) {
            mDayOneLL.setClickable(false);
            mDayTwoLL.setClickable(false);
            mDayThreeLL.setClickable(false);
            mDayFourLL.setClickable(false);
            mDayFiveLL.setClickable(false);
            mDaySixLL.setClickable(false);
            mDaySevenLL.setClickable(true);
            startAnimation(mDaySevenLL);
        }
        // Repaints the rows from the stored keys after the unlock decision.
        checkDays();
    }

    /**
     * Removes each day key that exists, so every row reads as unclaimed to checkDays and to the
     * unlock chain.
     */
    public void resetAllDates() {
        if (Last_Pref._sharedPreferences.contains("day1")) {
            Last_Pref.removeDay("day1");
        }
        if (Last_Pref._sharedPreferences.contains("day2")) {
            Last_Pref.removeDay("day2");
        }
        if (Last_Pref._sharedPreferences.contains("day3")) {
            Last_Pref.removeDay("day3");
        }
        if (Last_Pref._sharedPreferences.contains("day4")) {
            Last_Pref.removeDay("day4");
        }
        if (Last_Pref._sharedPreferences.contains("day5")) {
            Last_Pref.removeDay("day5");
        }
        if (Last_Pref._sharedPreferences.contains("day6")) {
            Last_Pref.removeDay("day6");
        }
        if (Last_Pref._sharedPreferences.contains("day7")) {
            Last_Pref.removeDay("day7");
        }
    }

    /**
     * Clears clickability on all seven rows; onCreate then re-enables at most one.
     */
    private void AllDayDisable() {
        mDayOneLL.setClickable(false);
        mDayTwoLL.setClickable(false);
        mDayThreeLL.setClickable(false);
        mDayFourLL.setClickable(false);
        mDayFiveLL.setClickable(false);
        mDaySixLL.setClickable(false);
        mDaySevenLL.setClickable(false);
    }

    /**
     * Loads the bounce animation afresh for the given row to mark the day that can be claimed;
     * dailyEarnCheck clears it on tap.
     */
    public void startAnimation(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(DailyEarnActivity.this, R.anim.bounce_click_continue);
        view.startAnimation(myAnim);
    }

    private void initView() {
        mImgvBack = findViewById(R.id.imgvBack);
        mImgvBack.setOnClickListener(this);
        mDayOneMoney = findViewById(R.id.dayOneMoney);
        mDayOneTv = findViewById(R.id.dayOneTv);
        mDayOneDoneIv = findViewById(R.id.dayOneDoneIv);
        mDayOneLL = findViewById(R.id.dayOneLL);
        mDayOneLL.setOnClickListener(this);
        mDayTwoMoney = findViewById(R.id.dayTwoMoney);
        mDayTwoTv = findViewById(R.id.dayTwoTv);
        mDayTwoDoneIv = findViewById(R.id.dayTwoDoneIv);
        mDayTwoLL = findViewById(R.id.dayTwoLL);
        mDayTwoLL.setOnClickListener(this);
        mDayThreeMoney = findViewById(R.id.dayThreeMoney);
        mDayThreeTv = findViewById(R.id.dayThreeTv);
        mDayThreeDoneIv = findViewById(R.id.dayThreeDoneIv);
        mDayThreeLL = findViewById(R.id.dayThreeLL);
        mDayThreeLL.setOnClickListener(this);
        mDayFourMoney = findViewById(R.id.dayFourMoney);
        mDayFourTv = findViewById(R.id.dayFourTv);
        mDayFourDoneIv = findViewById(R.id.dayFourDoneIv);
        mDayFourLL = findViewById(R.id.dayFourLL);
        mDayFourLL.setOnClickListener(this);
        mDayFiveMoney = findViewById(R.id.dayFiveMoney);
        mDayFiveTv = findViewById(R.id.dayFiveTv);
        mDayFiveDoneIv = findViewById(R.id.dayFiveDoneIv);
        mDayFiveLL = findViewById(R.id.dayFiveLL);
        mDayFiveLL.setOnClickListener(this);
        mDaySixMoney = findViewById(R.id.daySixMoney);
        mDaySixTv = findViewById(R.id.daySixTv);
        mDaySixDoneIv = findViewById(R.id.daySixDoneIv);
        mDaySixLL = findViewById(R.id.daySixLL);
        mDaySixLL.setOnClickListener(this);
        mDaySevenMoney = findViewById(R.id.daySevenMoney);
        mDaySevenTv = findViewById(R.id.daySevenTv);
        mDaySevenDoneIv = findViewById(R.id.daySevenDoneIv);
        mDaySevenLL = findViewById(R.id.daySevenLL);
        mDaySevenLL.setOnClickListener(this);
        mLstPointToolbar = findViewById(R.id.lst_PointToolbar);
    }

    /**
     * Records one claim. It stops the bounce and disables the row so it cannot be tapped twice in
     * this session, adds the points, and passes the day key with an empty value to editorString.
     * It also stores today's date as the check-in date, then refreshes the balance and the rows.
     * checkDays looks only at whether the key exists, not at its value.
     */
    private void dailyEarnCheck(String day, int point, View view) {
        view.clearAnimation();
        view.setEnabled(false);
        Last_Pref.addPoint(point);
        Last_Pref.editorString("lastCheckedInDay", day);
        Last_Pref.editorString(day, "");
        // Saving today's date here makes the next onCreate on the same date take the
        // already-completed path.
        Last_Pref.editorString("checkInDateDailyEarn", strCurrentDate);
        Toast.makeText(DailyEarnActivity.this, "you win : " + point, Toast.LENGTH_SHORT).show();
        // The toolbar shows Last_Pref's point balance, read again after the addition so the new
        // total appears at once.
        mLstPointToolbar.setText(Last_Pref.getPoints());
        checkDays();
    }

    /**
     * For each of the seven days, a present key hides the pending text, shows the done icon and
     * selects the money label. A missing key reverses all three, so rows cleared by resetAllDates
     * repaint as pending.
     */
    private void checkDays() {
        if (Last_Pref._sharedPreferences.contains("day1")) {
            mDayOneTv.setVisibility(View.GONE);
            mDayOneDoneIv.setVisibility(View.VISIBLE);
            mDayOneMoney.setSelected(true);
        } else {
            mDayOneTv.setVisibility(View.VISIBLE);
            mDayOneDoneIv.setVisibility(View.GONE);
            mDayOneMoney.setSelected(false);
        }

        if (Last_Pref._sharedPreferences.contains("day2")) {
            mDayTwoTv.setVisibility(View.GONE);
            mDayTwoDoneIv.setVisibility(View.VISIBLE);
            mDayTwoMoney.setSelected(true);
        } else {
            mDayTwoTv.setVisibility(View.VISIBLE);
            mDayTwoDoneIv.setVisibility(View.GONE);
            mDayTwoMoney.setSelected(false);
        }

        if (Last_Pref._sharedPreferences.contains("day3")) {
            mDayThreeTv.setVisibility(View.GONE);
            mDayThreeDoneIv.setVisibility(View.VISIBLE);
            mDayThreeMoney.setSelected(true);
        } else {
            mDayThreeTv.setVisibility(View.VISIBLE);
            mDayThreeDoneIv.setVisibility(View.GONE);
            mDayThreeMoney.setSelected(false);
        }

        if (Last_Pref._sharedPreferences.contains("day4")) {
            mDayFourTv.setVisibility(View.GONE);
            mDayFourDoneIv.setVisibility(View.VISIBLE);
            mDayFourMoney.setSelected(true);
        } else {
            mDayFourTv.setVisibility(View.VISIBLE);
            mDayFourDoneIv.setVisibility(View.GONE);
            mDayFourMoney.setSelected(false);
        }

        if (Last_Pref._sharedPreferences.contains("day5")) {
            mDayFiveTv.setVisibility(View.GONE);
            mDayFiveDoneIv.setVisibility(View.VISIBLE);
            mDayFiveMoney.setSelected(true);
        } else {
            mDayFiveTv.setVisibility(View.VISIBLE);
            mDayFiveDoneIv.setVisibility(View.GONE);
            mDayFiveMoney.setSelected(false);
        }

        if (Last_Pref._sharedPreferences.contains("day6")) {
            mDaySixTv.setVisibility(View.GONE);
            mDaySixDoneIv.setVisibility(View.VISIBLE);
            mDaySixMoney.setSelected(true);
        } else {
            mDaySixTv.setVisibility(View.VISIBLE);
            mDaySixDoneIv.setVisibility(View.GONE);
            mDaySixMoney.setSelected(false);
        }

        if (Last_Pref._sharedPreferences.contains("day7")) {
            mDaySevenTv.setVisibility(View.GONE);
            mDaySevenDoneIv.setVisibility(View.VISIBLE);
            mDaySevenMoney.setSelected(true);
        } else {
            mDaySevenTv.setVisibility(View.VISIBLE);
            mDaySevenDoneIv.setVisibility(View.GONE);
            mDaySevenMoney.setSelected(false);
        }
    }

    /**
     * Day rows pay a rising schedule of 10, 15, 20, 25, 30, 40 and 50 points, 190 across a full
     * week. A tap on a row arrives here only when onCreate left that row clickable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgvBack:
                onBackPressed();
                break;
            case R.id.dayOneLL:
                today = "day1";
                // Each case sets today to the row's key before the claim, matching the key names
                // that the unlock chain and checkDays test.
                dailyEarnCheck(today, 10, v);
                break;
            case R.id.dayTwoLL:
                today = "day2";
                dailyEarnCheck(today, 15, v);
                break;
            case R.id.dayThreeLL:
                today = "day3";
                dailyEarnCheck(today, 20, v);
                break;
            case R.id.dayFourLL:
                today = "day4";
                dailyEarnCheck(today, 25, v);
                break;
            case R.id.dayFiveLL:
                today = "day5";
                dailyEarnCheck(today, 30, v);
                break;
            case R.id.daySixLL:
                today = "day6";
                dailyEarnCheck(today, 40, v);
                break;
            case R.id.daySevenLL:
                today = "day7";
                dailyEarnCheck(today, 50, v);
                break;
        }
    }
}
