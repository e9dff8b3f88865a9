/*
 * Runs a three-reel slot machine screen whose lasting state lives in Last_Pref string and int
 * preferences. A tap on the spin button first checks the cooldown text, then either opens the
 * out-of-slot dialog or scrolls all three wheels. When the third wheel stops, onScrollingFinished
 * scores the reels, may start the 30 second CountDownTimer and takes one slot off the stored
 * count. The out-of-slot dialog offers a rewarded video, and its completion refills the slots and
 * raises the daily counter. onCreate resets that counter and refills the slots on a new day, going
 * by the check-in date that each finished spin and each shown video writes.
 */
package com.norreren.claptofindphone.Last_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.norreren.claptofindphone.Activity.AdClass.CommonInterstitial;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.Last_adapter.Last_AbstractEarnWheelAdapter;
import com.norreren.claptofindphone.Last_widget.Last_Pref;
import com.norreren.claptofindphone.Last_widget.Last_WheelView;
import com.norreren.claptofindphone.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Slot machine screen. Each spin uses one stored slot, and a win starts a 30 second cooldown. When
 * no slots are left, a rewarded video can refill them, at most twice a day as counted in
 * "TodayRewardAdForSlot".
 */
public class Last_SlotActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * dialog holds the most recent result dialog, and each call of dialogSlot or dialogBatterLuck
     * replaces it; dialogOutOfSlot is set anew each time the spin button finds no slots left.
     */
    public Dialog dialog, dialogOutOfSlot;
    public Activity activity;
    public ImageView btnSpin;
    /**
     * Set once in onCreate from Glob.getCurrentDate and compared case-insensitively with the
     * stored "checkInDateSlot" to tell whether a new day has begun.
     */
    public String currentDate;

    /**
     * Its text also serves as the cooldown state: the spin button only spins while the text is
     * exactly "00", which onCreate and the timer's onFinish set.
     */
    public static TextView tvTimeLeft;
    public ProgressBar mProgressbar;
    public TextView tvSlotLeft;

    // wheel scrolled flag
    public boolean wheelScrolled = false;

    /**
     * Cooldown length in milliseconds; divided by 1000 it gives the progress bar's maximum of 30
     * steps.
     */
    public long SLOT_WAITING_TIME = 30000;
    public RewardedVideoAd rewardedVideoAd;

    /**
     * In-memory copy of the daily video count. It is loaded from the "TodayRewardAdForSlot"
     * preference when the out-of-slot dialog opens, and raised by one on each completed video.
     */
    public int todayRewardAdForSlot=0;

    private void initView() {
        tvSlotLeft = findViewById(R.id.lst_tvslotlft);
        tvTimeLeft = findViewById(R.id.lst_tvtimelft);
        btnSpin = findViewById(R.id.lst_btnSpin);
        mProgressbar = findViewById(R.id.progressbar);
    }

    /**
     * Wheel scrolled listener
     */
    public Last_WheelView.OnWheelScrollListener wheelScrollListener = new Last_WheelView.OnWheelScrollListener() {
        public void onScrollingStarted(Last_WheelView wheel) {
            wheelScrolled = true;
            Last_Pref.musicPlayer(R.raw.slot_machine);
        }

        public void onScrollingFinished(Last_WheelView wheel) {
            wheelScrolled = false;
            // Writing today's date after every spin keeps the next onCreate on the same day from
            // resetting the video count or refilling the slots.
            Last_Pref.editorString("checkInDateSlot", currentDate);

            btnSpin.setEnabled(true);

            int n1 = getWheel(R.id.lst_wheelview_one).getCurrentItem();
            int n2 = getWheel(R.id.lst_wheelview_two).getCurrentItem();
            int n3 = getWheel(R.id.lst_wheelview_three).getCurrentItem();

            // Three equal reels pay 10 points; otherwise any equal pair pays 5. For example n1 =
            // 2, n2 = 5, n3 = 2 fails the first two tests and matches n1 == n3, so it pays 5.
            // Every win starts a fresh 30 second cooldown.
            if (n1 == n2 && n1 == n3) {
                Last_Pref.addPoint(10);
                timerSlot().start();
                dialogSlot(10);
            } else if (n1 == n2) {
                Last_Pref.addPoint(5);
                timerSlot().start();
                dialogSlot(5);
            } else if (n1 == n3) {
                Last_Pref.addPoint(5);
                timerSlot().start();
                dialogSlot(5);
            } else if (n2 == n3) {
                Last_Pref.addPoint(5);
                timerSlot().start();
                dialogSlot(5);
            } else {
                dialogBatterLuck("Better Luck Next Time!");
            }


            // Slot counts are kept as decimal strings, so parseInt throws NumberFormatException if
            // a stored value is not an integer. Win or lose, each spin takes one slot and adds one
            // spin, so "5" slots becomes "4".
            int count = Integer.parseInt(Last_Pref.getSlotCount());
            String slotCount = String.valueOf(count + 1);
            String slot = String.valueOf(Integer.parseInt(Last_Pref.getSlot()) - 1);
            Last_Pref.editorString("slot", slot);
            Last_Pref.editorString("slotCount", slotCount);
            slot = Last_Pref.getSlot();

            tvSlotLeft.setText("Slot Left : " + slot);
            Last_Pref.toolbar(activity,getResources().getString(R.string.onl_slotMachine));

            if (Last_Pref.getSlot().equals("0")) {
            }
        }
    };
    /**
     * Wheel changed listener
     */
    public Last_WheelView.OnWheelChangedListener changedListener = new Last_WheelView.OnWheelChangedListener() {
        public void onChanged(Last_WheelView wheel, int oldValue, int newValue) {
        }
    };


    private void initWheel(int id) {

        Last_WheelView wheel = getWheel(id);
        wheel.setViewAdapter(new SlotMachineAdapter(this));
        // Math.random() * 10 truncated gives a start item from 0 to 9.
        wheel.setCurrentItem((int) (Math.random() * 10));
        wheel.addChangingListener(changedListener);

        // Only the third wheel reports scrolling, so a spin of all three wheels runs the scoring
        // in onScrollingFinished once, not three times.
        if (id == R.id.lst_wheelview_three)
            wheel.addScrollingListener(wheelScrollListener);

        wheel.setCyclic(true);
        // The wheels are disabled, so the user cannot drag them; they move only through mixWheel.
        wheel.setEnabled(false);
        wheel.setVisibleItems(5);
    }

    public Last_WheelView getWheel(int id) {
        return findViewById(id);
    }

    public void mixWheel(int id) {
        // Passes the wheel a random value from -350 to -301, since Math.random() * 50 truncates to
        // 0..49, along with a duration argument of 7000.
        getWheel(id).scroll((int) (Math.random() * 50) - 350, 7000);
    }

    public CountDownTimer timerSlot() {
        // Each call builds a new timer that ticks once a second for SLOT_WAITING_TIME; the caller
        // must call start().
        return new CountDownTimer(SLOT_WAITING_TIME, 1000) {
            public void onTick(long millisUntilFinished) {

                tvTimeLeft.setTextColor(getResources().getColor(R.color.red));
                // Shows the seconds within the current minute, padded to two digits. For 12400 ms
                // left, toSeconds gives 12 and toMinutes gives 0, so "12" is shown.
                tvTimeLeft.setText("" + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                int time = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                // Progress counts the elapsed seconds: with 12400 ms left, time is 12 and progress
                // is 30 - 12 = 18 of 30.
                mProgressbar.setProgress((int) (SLOT_WAITING_TIME / 1000) - time);
            }

            // Setting the text back to "00" is what lets the spin button spin again; the green
            // color and a zero progress bar mark the end of the cooldown.
            public void onFinish() {
                tvTimeLeft.setText("00");
                tvTimeLeft.setTextColor(getResources().getColor(R.color.green));
                getProgressbar(Last_SlotActivity.this).setProgress(0);
                tvTimeLeft.setText("00");
            }
        };
    }


    /**
     * Slot machine adapter
     */
    private class SlotMachineAdapter extends Last_AbstractEarnWheelAdapter {

        /**
         * A single 130 by 130 pixel params object is shared by every item view this adapter
         * returns.
         */
        public final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(130, 130);

        // Slot machine symbols
        public final int items[] = new int[]{
                R.drawable.ic_layer11,
                R.drawable.ic_layer12,
                R.drawable.ic_layer13,
                R.drawable.ic_layer14,
                R.drawable.ic_layer15,
                R.drawable.ic_layer16
        };

        // Cached images
        public List<SoftReference<Bitmap>> images;

        // Context
        public Context context;

        public SlotMachineAdapter(Context context) {
            this.context = context;

            // Decodes all symbols up front. Each one is held only through a SoftReference, so the
            // garbage collector may clear it under memory pressure.
            images = new ArrayList<SoftReference<Bitmap>>(items.length);
            for (int id : items) {
                images.add(new SoftReference<Bitmap>(loadImage(id)));
            }
        }

        private Bitmap loadImage(int id) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 130, 130, true);
            // Only the 130x130 copy is kept, so the full-size decode is released here, unless it
            // is already that size and is the copy itself.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        }

        public int getItemsCount() {
            return items.length;
        }

        /**
         * Reuses the wheel's cached view when one is passed in, and otherwise creates a new
         * ImageView for the symbol at index.
         */
        public View getItem(int index, View cachedView, ViewGroup parent) {

            layoutParams.gravity = Gravity.CENTER;
            ImageView img;
            if (cachedView != null) {
                img = (ImageView) cachedView;
            } else {
                img = new ImageView(context);
            }

            img.setLayoutParams(layoutParams);

            SoftReference<Bitmap> bitmapRef = images.get(index);

            Bitmap bitmap = bitmapRef.get();
            // A cleared soft reference returns null, so the bitmap is decoded again and the cache
            // slot gets a new reference.
            if (bitmap == null) {

                bitmap = loadImage(items[index]);
                images.set(index, new SoftReference<Bitmap>(bitmap));
            }

            img.setImageBitmap(bitmap);

            return img;
        }
    }

    public void onBackPressed() {
        // Back is ignored while the wheels are still scrolling, so the spin that has started can
        // finish and be scored.
        if (!wheelScrolled) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }


    /**
     * Plays the error sound and shows the loss message from desc in a dialog that only its Ok
     * button closes.
     */
    public void dialogBatterLuck(String desc) {
        Last_Pref.musicPlayer(R.raw.error);

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_batterluck);
        // Not cancelable, so back or an outside tap does not close it; only the Ok button does.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        tvDescription.setText(desc);
        View btnOk = dialog.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Plays the dialog sound and shows winpoints in a congratulation dialog that only the ok image
     * closes.
     */
    public void dialogSlot(int winpoints) {
        Last_Pref.musicPlayer(R.raw.dialog);
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_congratulation);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView lst_TvTitle = dialog.findViewById(R.id.lst_tvTitle);
        TextView lst_tvwinpoint = dialog.findViewById(R.id.lst_tvwinpoint);
        ImageView btnok = dialog.findViewById(R.id.ok);
        lst_TvTitle.setText("Congratulations");
        lst_tvwinpoint.setText("You Win " + winpoints + " points!");
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Last_Pref.bounceClick(btnok);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastactivity_slot_machine);
        // Shows the shared interstitial ad as the screen opens, before any view setup.
        CommonInterstitial.ShowInterstitialAd(this);

        initView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;
        currentDate = Glob.getCurrentDate();
        // The reward videos are counted per day: a new day starts again at 0.
        if (!Last_Pref.getCheckInDateSlot().equalsIgnoreCase(currentDate)) {
            // Resetting only the stored count is enough here, since the in-memory count is
            // reloaded from this preference when the out-of-slot dialog opens.
            Last_Pref.editorInt("TodayRewardAdForSlot", 0);
        }
        loadRewardedVideoAd();
        // Runs after the date check above, while the stored check-in date is still the previous
        // day's, so an empty slot count is refilled on the first visit of a new day.
        checkSlot();
        Last_Pref.toolbar(activity,getResources().getString(R.string.onl_slotMachine));
        String slot = Last_Pref.getSlot();
        tvSlotLeft.setText("Slot Left : " + slot);
        tvTimeLeft.setText("00");
        tvTimeLeft.setTextColor(getResources().getColor(R.color.green));

        // The cast applies to SLOT_WAITING_TIME before the division, giving 30000 / 1000 = 30.
        mProgressbar.setMax((int) SLOT_WAITING_TIME / 1000);
        mProgressbar.setProgress(0);

        initWheel(R.id.lst_wheelview_one);
        initWheel(R.id.lst_wheelview_two);
        initWheel(R.id.lst_wheelview_three);

        btnSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any text other than "00" means a cooldown is still running, so the tap only
                // shows a toast.
                if (!tvTimeLeft.getText().toString().matches("00")) {
                    Toast.makeText(activity, "Please wait until 30 seconds to finish.", Toast.LENGTH_SHORT).show();

                } else {
                    if (Last_Pref.getSlot().equals("0")) {
                        // Reloads the daily video count from preferences so the limit of 2 checked
                        // below and in the watch button uses the stored value.
                        setTodayRewardAdForSlot(Last_SlotActivity.this, Last_Pref.getShareprefrenceInt("TodayRewardAdForSlot"));
                        if (getTodayRewardAdForSlot(Last_SlotActivity.this) < 2) {
                            Last_Pref.musicPlayer(R.raw.error);
                        }
                        setDialogOutOfSlot(Last_SlotActivity.this, new Dialog(Last_SlotActivity.this));
                        getDialogOutOfSlot(Last_SlotActivity.this).setContentView(R.layout.layout_dialog_out_of_spin);
                        getDialogOutOfSlot(Last_SlotActivity.this).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        getDialogOutOfSlot(Last_SlotActivity.this).show();

                        TextView tvdescription = getDialogOutOfSlot(Last_SlotActivity.this).findViewById(R.id.tvDescription);
                        TextView tvTitle = getDialogOutOfSlot(Last_SlotActivity.this).findViewById(R.id.tvTitle);
                        tvTitle.setText("Out Of Slot");
                        tvdescription.setText("Watch video to get more slot.");

                        final Button btnWatch = getDialogOutOfSlot(Last_SlotActivity.this).findViewById(R.id.btnWatch);
                        final Button btnLetter = getDialogOutOfSlot(Last_SlotActivity.this).findViewById(R.id.btnLetter);

                        btnWatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Last_Pref.bounceClick(btnWatch);

                                final String checkInDate = Last_Pref.getCheckInDateSlot();
                                // If no ad has loaded yet, a tap only starts loading it;
                                // onAdLoaded does nothing, so the user has to tap again to watch.
                                if (!getRewardedVideoAd(Last_SlotActivity.this).isAdLoaded()) {
                                    getRewardedVideoAd(Last_SlotActivity.this).loadAd();
                                } else {
                                    if (getRewardedVideoAd(Last_SlotActivity.this).isAdLoaded()) {
                                        // On the same check-in day a third video is refused with a
                                        // toast. On another day the ad is shown while the count is
                                        // under 2, and the check-in date is set to today.
                                        if (checkInDate.equalsIgnoreCase(getCurrentDate(Last_SlotActivity.this))) {
                                            if (getTodayRewardAdForSlot(Last_SlotActivity.this) < 2) {
                                                getRewardedVideoAd(Last_SlotActivity.this).show();
                                                Last_Pref.editorString("checkInDateSlot", getCurrentDate(Last_SlotActivity.this));
                                            } else {
                                                Toast.makeText(Last_SlotActivity.this, "Come Back tomorrow", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (getTodayRewardAdForSlot(Last_SlotActivity.this) < 2) {
                                                getRewardedVideoAd(Last_SlotActivity.this).show();
                                                Last_Pref.editorString("checkInDateSlot", getCurrentDate(Last_SlotActivity.this));
                                            }
                                        }
                                    }
                                }

                            }
                        });
                        btnLetter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Last_Pref.bounceClick(btnLetter);

                                getDialogOutOfSlot(Last_SlotActivity.this).dismiss();
                            }
                        });

                    } else {
                        // Spinning stays disabled until onScrollingFinished enables it again, so a
                        // second tap cannot start an overlapping spin.
                        btnSpin.setEnabled(false);
                        mixWheel(R.id.lst_wheelview_one);
                        mixWheel(R.id.lst_wheelview_two);
                        mixWheel(R.id.lst_wheelview_three);

                    }
                }

            }
        });
    }

    private void loadRewardedVideoAd() {
        // Uses the placement id from Glob.fb_rewarded, with this activity as listener, so a
        // finished video reaches onRewardedVideoCompleted.
        rewardedVideoAd = new RewardedVideoAd(this, Glob.fb_rewarded);
        rewardedVideoAd.setAdListener(this);
        rewardedVideoAd.loadAd();
    }

    /**
     * Called from onCreate and again after a completed video.
     */
    public void checkSlot() {
        // Refills the slots to Last_Pref.SLOT only when none are left and the last check-in date
        // is not today.
        if (Last_Pref.getSlot().equals("0") && !Last_Pref.getCheckInDateSlot().equalsIgnoreCase(currentDate)) {
            Last_Pref.editorString("slot", Last_Pref.SLOT);

        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Raises the count that was loaded when the out-of-slot dialog opened, stores it, then
        // refills the slots to Last_Pref.SLOT. After the refill the count is no longer "0", so the
        // checkSlot call below changes nothing.
        todayRewardAdForSlot++;
        Last_Pref.editorInt("TodayRewardAdForSlot", todayRewardAdForSlot);

        Last_Pref.editorString("slot", Last_Pref.SLOT);
        tvSlotLeft.setText("Slot Left : " + Last_Pref.getSlot());
        checkSlot();
        // Closes the out-of-slot dialog that offered the video.
        getDialogOutOfSlot(this).dismiss();
    }

    @Override
    public void onRewardedVideoClosed() {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        Last_Pref.toolbar(activity,getResources().getString(R.string.onl_slotMachine));
    }

    /**
     * These static helpers read or write the given activity's fields; each setter returns the
     * value it has just stored.
     */
    public static Dialog getDialog(Last_SlotActivity last_slotActivity) {
        return last_slotActivity.dialog;
    }

    public static  ProgressBar getProgressbar(Last_SlotActivity last_slotActivity) {
        return last_slotActivity.mProgressbar;
    }

    public static int getTodayRewardAdForSlot(Last_SlotActivity last_slotActivity) {
        return last_slotActivity.todayRewardAdForSlot;
    }
    public static int setTodayRewardAdForSlot(Last_SlotActivity last_slotActivity, int todayRewardAdForSlot) {
        last_slotActivity.todayRewardAdForSlot = todayRewardAdForSlot;

        return last_slotActivity.todayRewardAdForSlot;
    }

    public static Dialog getDialogOutOfSlot(Last_SlotActivity last_slotActivity) {
        return last_slotActivity.dialogOutOfSlot;
    }
    public static Dialog setDialogOutOfSlot(Last_SlotActivity last_slotActivity, Dialog dialogOutOfSlot) {
        last_slotActivity.dialogOutOfSlot = dialogOutOfSlot;

        return last_slotActivity.dialogOutOfSlot;
    }

    public static RewardedVideoAd getRewardedVideoAd(Last_SlotActivity last_slotActivity) {
        return last_slotActivity.rewardedVideoAd;
    }

    public static String getCurrentDate(Last_SlotActivity last_slotActivity) {
        return last_slotActivity.currentDate;
    }
}
