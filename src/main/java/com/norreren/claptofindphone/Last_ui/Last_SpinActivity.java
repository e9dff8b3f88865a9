/*
 * Runs a lucky-spin wheel. It rotates a wheel image to a random angle and maps the resting angle
 * to one of twelve 30-degree sectors. That sector becomes a point award, or, for the sector worth
 * 2, the loss of all points. Spins left, spins used, points and the daily reward count live in
 * Last_Pref, mostly as strings that are parsed on each use. A spin starts only when spins remain
 * and the countdown label reads "00", and each finished spin starts a 30-second CountDownTimer
 * that blocks the next one. With no spins left, a dialog offers a rewarded video, at most two per
 * day, and finishing it restores the spin count.
 */
package com.norreren.claptofindphone.Last_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.norreren.claptofindphone.Last_widget.Last_Pref;
import com.norreren.claptofindphone.R;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Last_SpinActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {
    public static final Random RANDOM = new Random();
    /**
     * Sector labels in order of increasing angle, 30 degrees each; getSector picks index i for
     * angles from 30i+15 up to 30i+45, so "01" covers 345 to 374.
     */
    public static final String[] sectors = {"02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "01"};
    /**
     * Half of a 30-degree sector; getSector builds its bounds from it, offset by one half so each
     * sector is centred on a multiple of 30 degrees.
     */
    public static final float HALF_SECTOR = 15.0F;
    /**
     * degree holds the absolute end angle of the last spin; degreeOld is that angle mod 360 and is
     * used as the next spin's start.
     */
    public int degree = 0, degreeOld = 0;
    /**
     * True only while the rotation animation runs; onBackPressed ignores the back key while it is
     * set.
     */
    public boolean isSpinRunning = false;
    public Dialog dialog, dialogOutOfSpin, dialogTimer;
    public String rewardType = "";
    public ImageView imgWheel;
    public TextView tvSpinLeft;

    public FrameLayout smallnativecontainer, banner_layout;
    public Intent intent;
    public ProgressBar mProgressbar;
    public static final long START_TIME_IN_MILLIS = 86400000;
    /**
     * Cooldown between spins in milliseconds; the progress bar's maximum is this in whole seconds.
     */
    public long SPIN_WAITING_TIME = 30000;
    /**
     * Static, so initView of each new instance points it at the current layout; its text "00" is
     * the signal onClick uses to allow a spin.
     */
    public static TextView tvTimeLeft;
    /**
     * Reward videos watched today; onClick reloads it from Last_Pref before deciding, and
     * onRewardedVideoCompleted increments and stores it.
     */
    public int todayRewardAdForSpin = 0;
    public static int AD_Count = 0;
    public String currentDate;
    public RewardedVideoAd rewardedVideoAd;
    public TextView ok;
    public ImageView mLstBtnSpin;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastactivity_play_spin);
        banner_layout = findViewById(R.id.banner_layout);
        smallnativecontainer = findViewById(R.id.smallnativeContainer);

        FbNativeBanner fbNativeBanner = new FbNativeBanner(this, smallnativecontainer, banner_layout);

        CommonInterstitial.ShowInterstitialAd(this);
        // Starts loading the rewarded video early so it can be ready when spins run out; this
        // activity receives its callbacks.
        loadRewardedVideoAd();
        initView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set before toolbar here and in onPostResume, which both pass this field.
        activity = this;
        currentDate = Glob.getCurrentDate();
        // The reward videos are counted per day: a new day starts again at 0.
        if (!Last_Pref.getCheckInDateSpin().equalsIgnoreCase(currentDate)) {
            Last_Pref.editorInt("TodayRewardAdForSpin", 0);
        }
        Last_Pref.toolbar(activity, getResources().getString(R.string.onl_luckySpin), true);
        checkSpin();
        String spinLeft = Last_Pref.getSpin();
        tvSpinLeft.setText("Spin Left : " + spinLeft);
        // Starts in the ready state: "00" in green is what onClick requires before spinning.
        tvTimeLeft.setText("00");
        tvTimeLeft.setTextColor(getResources().getColor(R.color.green));
        // The cast applies before the division, giving 30000 / 1000 = 30 steps, one per second of
        // waiting.
        mProgressbar.setMax((int) SPIN_WAITING_TIME / 1000);
        mProgressbar.setProgress(0);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        try {
            // Redraws the toolbar with the same title each time the activity resumes; a missing
            // string resource is only logged.
            Last_Pref.toolbar(activity, getResources().getString(R.string.onl_luckySpin), true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tvTimeLeft = findViewById(R.id.lst_tvtimelft);
        imgWheel = findViewById(R.id.lst_imgWheel);
        tvSpinLeft = findViewById(R.id.lst_tvSpinLeft);
        mProgressbar = findViewById(R.id.progressbar);
        mLstBtnSpin = findViewById(R.id.lst_btnSpin);
        mLstBtnSpin.setOnClickListener(this);
    }

    private void loadRewardedVideoAd() {
        // Glob.fb_rewarded is the placement id; every rewarded-video callback arrives at this
        // activity.
        rewardedVideoAd = new RewardedVideoAd(this, Glob.fb_rewarded);
        rewardedVideoAd.setAdListener(this);
        rewardedVideoAd.loadAd();
    }

    private void spinWheelSet() {
        // Reduces the previous end angle to 0 to 359 so the new animation starts where the wheel
        // visibly stopped.
        degreeOld = degree % 360;
        // The target always lies between 7000 and 7359 degrees, about nineteen full turns plus a
        // random offset r. Since 7000 mod 360 is 160, the resting angle is (160 + r) mod 360.
        degree = RANDOM.nextInt(360) + 7000;

        // Pivots on the centre of the wheel image.
        RotateAnimation rotateAnimation = new RotateAnimation(degreeOld, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(7000);
        // setFillAfter keeps the wheel at its final angle after the animation ends instead of
        // snapping back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isSpinRunning = true;
                Last_Pref.musicPlayer(R.raw.spin_wheel);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Defaults to 1. For resting angles 346 to 359, 360 minus the angle falls between
                // 1 and 14, which matches no sector. getSector then returns null and parseInt
                // throws, so the point stays 1.
                int point = 1;
                try {
                    // Example: degree 7000 gives 7000 mod 360 = 160 and 360 - 160 = 200. That lies
                    // in 195 to 224, index 6, which is sector "08" and worth 8 points.
                    point = Integer.parseInt(getSector(360 - (degree % 360)));
                } catch (NumberFormatException e) {
                }

                int spin = Integer.parseInt(Last_Pref.getSpin());
                int newspin = spin - 1;
                int spincount = Integer.parseInt(Last_Pref.getSpinCount());
                int newspincount = spincount + 1;

                // The sector worth 2 is a penalty: the current points total goes to minusPoint and
                // the loss dialog appears instead of an award.
                if (point == 2) {
                    Last_Pref.minusPoint(Integer.parseInt(Last_Pref.getPoints()));
                    dialogBatterLuck("Sorry You Have Lost Your All Point");
                } else {
                    Last_Pref.addPoint(point);
                    dialogSpin(point);
                }
                // The counters are written after the result is applied: spins left drops by one
                // and total spins rises by one, both stored as strings.
                Last_Pref.editorString("spin", String.valueOf(newspin));
                Last_Pref.editorString("spinCount", String.valueOf(newspincount));
                Last_Pref.toolbar(activity, getResources().getString(R.string.onl_luckySpin), true);
                String spinLeft = Last_Pref.getSpin();
                tvSpinLeft.setText("Spin Left : " + spinLeft);
                checkSpin();
                // Starts the 30-second wait; until it finishes, tvTimeLeft is not "00" and onClick
                // refuses to spin.
                timerSpin().start();
                // Cleared last, so the back key stays blocked until all result handling is done.
                isSpinRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imgWheel.startAnimation(rotateAnimation);
    }

    public void checkSpin() {
        try {
            if (Last_Pref.getSpin().equals("0")) {
                return;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void dialogBatterLuck(String msg) {
        Last_Pref.musicPlayer(R.raw.error);
        dialog = new Dialog(this, R.style.PopupDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_batterluck);
        // Not cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        tvDescription.setText(msg);
        View btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getDialog reads the field at click time, so it dismisses whichever dialog
                // dialogBatterLuck or dialogSpin stored there last.
                getDialog(Last_SpinActivity.this).dismiss();
            }
        });
    }

    public void dialogSpin(int point) {
        Last_Pref.musicPlayer(R.raw.dialog);
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_congratulation);
        // Not cancelable either; the OK handler dismisses it through the shared dialog field.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = dialog.findViewById(R.id.lst_tvTitle);
        TextView tvwinpoint = dialog.findViewById(R.id.lst_tvwinpoint);
        ImageView ok = dialog.findViewById(R.id.ok);
        tvTitle.setText("Congratulations");
        tvwinpoint.setText("You Win " + point + " points!");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Last_Pref.bounceClick(ok);
                getDialog(Last_SpinActivity.this).dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the label of the sector whose half-open range [30i+15, 30i+45) holds degrees, or
     * null when none does. Example: 200 fails for i from 0 to 5 and matches i = 6 (195 to 224),
     * giving "08"; 10 matches nothing and yields null.
     */
    public String getSector(int degrees) {
        int i = 0;
        String sector = null;
        do {
            int sectorMin = ((2 * i) * (int) HALF_SECTOR) + (int) HALF_SECTOR;
            int sectorMax = ((2 * i) * (int) HALF_SECTOR) + ((int) (3.0f * HALF_SECTOR));
            if (degrees >= sectorMin && degrees < sectorMax) {
                try {
                    sector = sectors[i];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            i++;
            if (sector != null) {
                break;
            }
        } while (i < sectors.length);

        return sector;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.lst_btnSpin) {
            // The countdown label doubles as the cooldown flag: only "00", set at start and in
            // onFinish, allows a spin.
            if (tvTimeLeft.getText().toString().matches("00")) {
                if (Last_Pref.getSpin().equals("0")) {
                    /********* 2 Ad a din ************/
                    todayRewardAdForSpin = Last_Pref.getShareprefrenceInt("TodayRewardAdForSpin");
                    // At two or more videos today, only a toast appears and no dialog opens.
                    if (todayRewardAdForSpin >= 2) {
                        Toast.makeText(this, "Come Back tomorrow", Toast.LENGTH_SHORT).show();
                    } else {
                        Last_Pref.musicPlayer(R.raw.error);
                        dialogOutOfSpin = new Dialog(this);
                        dialogOutOfSpin.setContentView(R.layout.layout_dialog_out_of_spin);
                        dialogOutOfSpin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogOutOfSpin.show();
                        Button btnWatch = dialogOutOfSpin.findViewById(R.id.btnWatch);
                        Button btnLetter = dialogOutOfSpin.findViewById(R.id.btnLetter);
                        btnWatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Last_Pref.bounceClick(btnWatch);
                                String checkInDateSpin = Last_Pref.getCheckInDateSpin();
                                // With no ad loaded, the tap only requests one; the user must tap
                                // again after it loads to see it.
                                if (!getRewardedVideoAd(Last_SpinActivity.this).isAdLoaded()) {
                                    getRewardedVideoAd(Last_SpinActivity.this).loadAd();
                                } else if (getRewardedVideoAd(Last_SpinActivity.this).isAdLoaded()) {
                                    // Both branches show the ad while fewer than two were watched
                                    // today and record today as the check-in date. onCreate
                                    // compares that date to decide whether to reset the daily
                                    // count. Only the same-day branch reports the limit.
                                    if (checkInDateSpin.equalsIgnoreCase(getCurrentDate(Last_SpinActivity.this))) {
                                        if (getTodayRewardAdForSpin(Last_SpinActivity.this) < 2) {
                                            getRewardedVideoAd(Last_SpinActivity.this).show();
                                            Last_Pref.editorString("checkInDateSpin", getCurrentDate(Last_SpinActivity.this));
                                        } else {
                                            Toast.makeText(Last_SpinActivity.this, "Come Back tomorrow", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (getTodayRewardAdForSpin(Last_SpinActivity.this) < 2) {
                                            getRewardedVideoAd(Last_SpinActivity.this).show();
                                            Last_Pref.editorString("checkInDateSpin", getCurrentDate(Last_SpinActivity.this));
                                        }
                                    }
                                }
                            }
                        });
                        btnLetter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Last_Pref.bounceClick(btnLetter);
                                getDialogOutOfSpin(Last_SpinActivity.this).dismiss();
                            }
                        });
                    }
                } else {
                    // Spins remain and the cooldown is over; the counters change only when the
                    // animation ends.
                    spinWheelSet();
                }
            } else {
                // The 30 seconds in the message matches SPIN_WAITING_TIME of 30000 ms.
                Toast.makeText(activity, "Please wait until 30 seconds to finish.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static accessors that read the activity's fields at call time; the anonymous listeners and
     * the timer use them to reach current values.
     */
    public static String getCurrentDate(Last_SpinActivity activity) {
        return activity.currentDate;
    }

    public static int getTodayRewardAdForSpin(Last_SpinActivity activity) {
        return activity.todayRewardAdForSpin;
    }

    public static long getSpinWaitingTime(Last_SpinActivity activity) {
        return activity.SPIN_WAITING_TIME;
    }

    public static Dialog getDialog(Last_SpinActivity activity) {
        return activity.dialog;
    }

    public static Dialog getDialogOutOfSpin(Last_SpinActivity activity) {
        return activity.dialogOutOfSpin;
    }

    public static ProgressBar getProgressbar(Last_SpinActivity activity) {
        return activity.mProgressbar;
    }

    public static RewardedVideoAd getRewardedVideoAd(Last_SpinActivity activity) {
        return activity.rewardedVideoAd;
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Runs after a video has been fully watched: the daily count rises and is stored, and the
        // spin count is set to Last_Pref.SPIN rather than increased.
        todayRewardAdForSpin += 1;
        Last_Pref.editorInt("TodayRewardAdForSpin", todayRewardAdForSpin);
        Last_Pref.editorString("spin", Last_Pref.SPIN);
        tvSpinLeft.setText("Spin Left : " + Last_Pref.getSpin());
        checkSpin();
        // Closes the out-of-spin dialog, the only place a video is started from.
        dialogOutOfSpin.dismiss();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onRewardedVideoClosed() {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    public CountDownTimer timerSpin() {
        // A new timer per spin, counting down SPIN_WAITING_TIME with one tick per second.
        return new CountDownTimer(getSpinWaitingTime(this), 1000) {
            @Override
            public void onTick(long milisUntil) {
                tvTimeLeft.setTextColor(getResources().getColor(R.color.red));
                // Shows only the seconds within the current minute as two digits; below a minute
                // this is the whole count, e.g. 29500 ms gives "29".
                tvTimeLeft.setText(String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(milisUntil) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milisUntil))));
                int secondsLeft = (int) TimeUnit.MILLISECONDS.toSeconds(milisUntil);
                // Progress grows as time runs out: 29 seconds left gives 30 - 29 = 1.
                getProgressbar(Last_SpinActivity.this).setProgress((int) (getSpinWaitingTime(Last_SpinActivity.this) / 1000 - secondsLeft));
            }

            @Override
            public void onFinish() {
                // Restoring "00" is what lets onClick spin again.
                tvTimeLeft.setText("00");
                tvTimeLeft.setTextColor(getResources().getColor(R.color.green));
                getProgressbar(Last_SpinActivity.this).setProgress(0);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored mid-spin, so the activity is not left before the result is
        // stored.
        if (!isSpinRunning) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

}
