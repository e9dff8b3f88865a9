/*
 * Runs a scratch-card screen where each scratch awards a random 1 to 20 points and uses up one of
 * a stored number of scratches left. onCreate loads ads, resets the daily video counter on a new
 * day, and chooses between showing the card and showing a message with a watch button. Revealing
 * more than 30% of the card stores the points and counts, shows a congratulation dialog and starts
 * a 30-second timer that hides the card. When the timer ends, the card returns if scratches
 * remain; otherwise the watch button does. A completed rewarded video, gated by the button at two
 * a day, refills the scratch count from Last_Pref.SCRATCH.
 */
package com.norreren.claptofindphone.Last_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.norreren.claptofindphone.Activity.AdClass.CommonInterstitial;
import com.norreren.claptofindphone.Activity.AdClass.FbNativeBanner;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.Last_widget.Last_AppController;
import com.norreren.claptofindphone.Last_widget.Last_Pref;
import com.norreren.claptofindphone.Last_widget.Last_ScratchCardView;
import com.norreren.claptofindphone.R;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ScratchCardActivity extends AppCompatActivity implements RewardedVideoAdListener {
    public static Last_ScratchCardView mEarnScratchCardView;
    public RewardedVideoAd rewardedVideoAd;
    public String currentDate;
    /**
     * Counts rewarded videos completed today. onCreate reads it back from "TodayRewardAdForCard",
     * which starts again at 0 on a new day.
     */
    public int todayRewardAdForCard = 0;
    public FrameLayout banner_layout;
    public FrameLayout smallnativecontainer;
    public static TextView tvTimeLeft;
    public static TextView tvMessage;
    public static TextView btnWatch;
    public static RelativeLayout llMessage;
    public TextView tvPoint, tvScratchLeft;

    public Intent intent;
    /**
     * Points for the current card. getRandomNumber sets it each time a new value is shown, and the
     * scratch listener reads it, so the award matches the number in tvPoint.
     */
    public int point;
    /**
     * Cooldown after each scratch, in milliseconds. 30000 gives a 30-second timer and a progress
     * bar of 30 steps.
     */
    public long SCRATCH_WAITING_TIME = 30000;
    public Dialog dialog;
    public Activity activity;
    public ProgressBar mProgressbar;

    /**
     * Must run after setContentView, since every lookup reads the scratch-card layout.
     */
    private void initView() {
        tvTimeLeft = findViewById(R.id.lst_tvtimelft);
        tvPoint = findViewById(R.id.lst_tvPoint);
        mEarnScratchCardView = findViewById(R.id.lst_scratchCard);
        llMessage = findViewById(R.id.lstlin_msg);
        tvMessage = findViewById(R.id.lst_tvmsg);
        btnWatch = findViewById(R.id.lst_btnWatch);
        tvScratchLeft = findViewById(R.id.lst_tvScratchLeft);
        mProgressbar = findViewById(R.id.progressbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastactivity_scratch_card);

        banner_layout = findViewById(R.id.banner_layout);
        smallnativecontainer = findViewById(R.id.smallnativeContainer);

        new FbNativeBanner(this,smallnativecontainer,banner_layout);
        CommonInterstitial.ShowInterstitialAd(this);

        initView();
        activity = this;
        currentDate= Glob.getCurrentDate();
        // The reward videos are counted per day: a new day starts again at 0.
        if (!Last_Pref.getCheckInDateScratch().equalsIgnoreCase(currentDate)) {
            Last_Pref.editorInt("TodayRewardAdForCard", 0);
        }
        // Read after the reset above, so on a new day this is 0.
        todayRewardAdForCard = Last_Pref.getShareprefrenceInt("TodayRewardAdForCard");
        rewardedVideoAd = new RewardedVideoAd(this, Glob.fb_rewarded);
        // The listener is set before loadRewardedVideoAd, so load and reward callbacks reach this
        // activity.
        rewardedVideoAd.setAdListener(this);
        loadRewardedVideoAd();

        Last_Pref.toolbar(activity, activity.getResources().getString(R.string.onl_scratch),true);

        mEarnScratchCardView.setScratchDrawable(getResources().getDrawable(R.drawable.scratch_draw1));

        // Scratches are stored as a string, and "0" means none are left. While a cooldown timer
        // from an earlier visit is still running, the views are left for its onTick, which hides
        // the card and button each second.
        if (Last_Pref.getScratch().equals("0")) {
            tvScratchLeft.setTextColor(getResources().getColor(R.color.white));
            if (!Last_AppController.isScratchTimerRunning) {
                tvMessage.setText("Please watch video ad to get more scratch.");
                mEarnScratchCardView.setVisibility(View.GONE);
                llMessage.setVisibility(View.VISIBLE);
                btnWatch.setVisibility(View.VISIBLE);
            }
        } else {
            tvScratchLeft.setTextColor(getResources().getColor(R.color.black));
            mEarnScratchCardView.setVisibility(View.VISIBLE);
            llMessage.setVisibility(View.GONE);
            btnWatch.setVisibility(View.GONE);
        }

        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String checkInDateScratch = Last_Pref.getCheckInDateScratch();
                // A tap while no ad is loaded only requests a load and shows nothing, so the ad is
                // shown on a later tap once it is ready.
                if(!rewardedVideoAd.isAdLoaded()) {
                    rewardedVideoAd.loadAd();
                }else if (rewardedVideoAd.isAdLoaded()){

                if (checkInDateScratch.equalsIgnoreCase(currentDate)) {
                    // Allows at most two videos a day, counted in todayRewardAdForCard.
                    if (todayRewardAdForCard < 2) {
                        rewardedVideoAd.show();
                        // Storing today's date means the date check in onCreate sees the same day
                        // and keeps the counter.
                        Last_Pref.editorString("checkInDateScratch", currentDate);
                    } else {
                        Toast.makeText(ScratchCardActivity.this, "Come Back tomorrow", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // When the stored date is another day, a count of 2 or more does nothing and
                    // shows no toast.
                    if (todayRewardAdForCard < 2) {
                        rewardedVideoAd.show();
                        Last_Pref.editorString("checkInDateScratch", currentDate);
                    }

                }
            }
            }
        });

        // Also sets point, so the first card awards the number shown here.
        String randomNumber = getRandomNumber();
        tvPoint.setText(randomNumber + " Pt");



        String scratch = Last_Pref.getScratch();
        tvScratchLeft.setText("Scratch Left : " + scratch);

        tvTimeLeft.setText("00");
        tvTimeLeft.setTextColor(getResources().getColor(R.color.green));


        // The cast binds before the division: 30000 becomes an int, then 30000 / 1000 gives 30
        // steps, one per second of cooldown.
        mProgressbar.setMax((int) SCRATCH_WAITING_TIME / 1000);
        mProgressbar.setProgress(0);
        mProgressbar.setProgressDrawable(getResources().getDrawable(R.drawable.circular));

        mEarnScratchCardView.setOnScratchListener(new Last_ScratchCardView.OnScratchListener() {
            @Override
            public void onScratch(Last_ScratchCardView scratchView, float visiblePercent) {

                // The award fires only when the cleared share is strictly above 0.3, for example
                // at 0.31 but not at 0.30.
                double percent = 0.3;
                if (visiblePercent > percent) {

                    // Both counts are stored as strings and parsed here. With "3" left and "7"
                    // counted, this stores "2" and "8".
                    int scratchLeft = Integer.parseInt(Last_Pref.getScratch()) - 1;
                    int scratchCount = Integer.parseInt(Last_Pref.getScratchCount()) + 1;

                    Last_Pref.addPoint(point);
                    Last_Pref.editorString("scratch", String.valueOf(scratchLeft));
                    Last_Pref.editorString("scratchCount", String.valueOf(scratchCount));
                    // Records today as a scratched day, which onCreate and the watch button
                    // compare with currentDate.
                    Last_Pref.editorString("checkInDateScratch", currentDate);

                    String scratch = Last_Pref.getScratch();
                    tvScratchLeft.setText("Scratch Left : " + scratch);
                    Last_Pref.toolbar(activity, activity.getResources().getString(R.string.onl_scratch),true);


                    // Copied before the delayed runnable below calls getRandomNumber, which
                    // replaces point five seconds later.
                    int wonpoint = point;


                    dialogSpin(wonpoint + "");

                    // The new value is picked only after 5000 ms, so the amount just won stays on
                    // screen while the dialog is up.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String randomNumber = getRandomNumber();
                            tvPoint.setText(randomNumber + " Pt");
                        }
                    }, 5000);
                    // Starts the cooldown. Its first tick hides the card and the watch button.
                    timerScratch().start();
                }
            }
        });
    }

    /**
     * Greys the label when no scratches are left and makes it black otherwise.
     * onRewardedVideoCompleted calls it after a refill.
     */
    public void checkScratch() {

        try {
            if (Last_Pref.getScratch().equals("0")) {
                tvScratchLeft.setTextColor(getResources().getColor(R.color.lightGray));
            } else {
                tvScratchLeft.setTextColor(getResources().getColor(R.color.black));
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a sound and shows a non-cancelable dialog with the won points, so only the OK button
     * closes it.
     */
    public void dialogSpin(String points) {
        Last_Pref.musicPlayer(R.raw.dialog);
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_congratulation);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = dialog.findViewById(R.id.lst_tvTitle);
        TextView tvWinPoint = dialog.findViewById(R.id.lst_tvwinpoint);
        ImageView okButton = dialog.findViewById(R.id.ok);

        tvTitle.setText("Congratulations");
        tvWinPoint.setText("You Win " + points + " points!");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Last_Pref.bounceClick(okButton);
                dialog.dismiss();


            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This slide-right pair mirrors the slide-left transition MainActivity applies when it
        // opens this screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * nextInt(diff + 1) is nextInt(20), which gives 0 to 19, and adding min gives 1 to 20. The
     * result is stored in point as well as returned.
     */
    public String getRandomNumber() {
        int min = 1;
        int max = 20;
        int diff = max - min;
        Random random = new Random();
        int i = random.nextInt(diff + 1);
        i += min;
        point = i;
        return String.valueOf(point);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    public CountDownTimer timerScratch() {
        return new CountDownTimer(SCRATCH_WAITING_TIME, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The flag lives in Last_AppController, so a fresh onCreate can see that a
                // cooldown is still running and leave the message views alone.
                Last_AppController.isScratchTimerRunning = true;
                mEarnScratchCardView.setVisibility(View.GONE);
                llMessage.setVisibility(View.VISIBLE);
                btnWatch.setVisibility(View.GONE);
                tvTimeLeft.setTextColor(getResources().getColor(R.color.red));
                // Subtracts whole minutes from whole seconds, which leaves the seconds within the
                // minute. For example, 29500 ms gives 29 s and 0 min, so the text is "29".
                String hms = String.format("%02d",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));


                tvTimeLeft.setText(hms);
                tvMessage.setText("Please wait until " + hms + " seconds to finish.");
                int secondsLeft = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                // Progress rises as time runs out. With 29 seconds left it is 30 - 29 = 1 of 30.
                mProgressbar.setProgress((int) (SCRATCH_WAITING_TIME / 1000 - secondsLeft));
            }

            @Override
            public void onFinish() {
                // Clearing the shared flag lets the next onCreate set up the message views itself.
                Last_AppController.isScratchTimerRunning = false;

                tvTimeLeft.setText("00");
                tvTimeLeft.setTextColor(getResources().getColor(R.color.green));
                mProgressbar.setProgress(0);


                // With no scratches left, the message stays visible with the watch prompt and
                // button. Otherwise the message is hidden and the card is cleared and shown again.
                if (Last_Pref.getScratch().equals("0")) {
                    tvMessage.setText("Please watch video ad to get more scratch.");
                    btnWatch.setVisibility(View.VISIBLE);
                    mEarnScratchCardView.clearCanvas();

                } else {
                    llMessage.setVisibility(View.GONE);
                    mEarnScratchCardView.clearCanvas();
                    mEarnScratchCardView.setVisibility(View.VISIBLE);

                }
            }
        };
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Rewarded Video impression logged

    }

    @Override
    public void onRewardedVideoCompleted() {
        // The count is stored at once, so a screen reopened the same day reads the new value back
        // in onCreate.
        todayRewardAdForCard++;
        Last_Pref.editorInt("TodayRewardAdForCard", todayRewardAdForCard);
        // Replaces the scratches left with Last_Pref.SCRATCH rather than adding to them.
        Last_Pref.editorString("scratch",  Last_Pref.SCRATCH);
        tvScratchLeft.setText("Scratch Left : " + Last_Pref.getScratch());
        checkScratch();
        mEarnScratchCardView.setVisibility(View.VISIBLE);
        llMessage.setVisibility(View.GONE);
        btnWatch.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoClosed() {
        // The Rewarded Video ad was closed

    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Rewarded video ad failed to load

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Rewarded video ad is loaded and ready to be displayed

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * The watch button also requests a load directly when it is tapped before an ad is loaded.
     */
    private void loadRewardedVideoAd() {

        rewardedVideoAd.loadAd();
    }
}
