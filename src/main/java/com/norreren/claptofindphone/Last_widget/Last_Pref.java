/*
 * Keeps a point balance, reward counters, check-in dates and profile data as strings in the
 * "WatchAndEarn" shared-preferences file, and adds UI helpers for bounce animations, sound and
 * toolbars. Getters go through sharedPreferences(), which reloads the file into the static
 * _sharedPreferences field. The editor helpers write through that field with a synchronous commit,
 * so sharedPreferences() must have run at least once before any write. checkPreferenceData seeds
 * missing defaults, and addPoint and minusPoint move "point" and "tempPoint" together.
 */
package com.norreren.claptofindphone.Last_widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norreren.claptofindphone.R;

public class Last_Pref {
    public static String DAILY_OFFER_POINT = "50";
    public static String REGISTRATION_POINT = "100";
    public static String VIDEO_POINT = "20";

    public static SharedPreferences _sharedPreferences;
    public static int AD_SETTINGS = 2;
    /**
     * Default counts that checkPreferenceData stores for the spin, scratch, scratchBySpin and slot
     * keys when they are absent.
     */
    public static String SPIN = "3";
    public static String SCRATCH = "3";
    public static String SCRATCH_BY_SPIN = "3";
    public static String SLOT = "3";
    public Activity activity;


    public Last_Pref(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the file again on each call and caches it in _sharedPreferences. This is the only
     * place that field is set, and it relies on Last_AppController.context being ready.
     */
    public static SharedPreferences sharedPreferences() {
        _sharedPreferences = Last_AppController.context.getSharedPreferences("WatchAndEarn", Context.MODE_PRIVATE);
        return _sharedPreferences;
    }

    /**
     * Adds the same amount to both balances by reading, parsing and rewriting them. For example,
     * point "7" reads as "07", and adding 20 stores "27". A non-numeric stored value throws
     * NumberFormatException.
     */
    public static void addPoint(int ammount) {
        editorString("point", String.valueOf(Integer.parseInt(getPoints()) + ammount));
        editorString("tempPoint", String.valueOf(Integer.parseInt(getTempPoint()) + ammount));
    }

    public static void bounceClick(View bounceView) {
        Animation anim = AnimationUtils.loadAnimation(Last_AppController.context,
                R.anim.bounce_click);
        // Replaces the interpolator loaded from the XML with a fast-decaying bounce.
        // bounceContinue keeps the XML interpolator.
        Last_MyBounceInterpolator interpolator = new Last_MyBounceInterpolator(0.10, 10);
        anim.setInterpolator(interpolator);
        bounceView.startAnimation(anim);

    }

    public static void bounceContinue(View bounceViewText) {
        Animation anim = AnimationUtils.loadAnimation(Last_AppController.context,
                R.anim.bounce_click_continue);
        bounceViewText.startAnimation(anim);
    }

    public static boolean checkPackageName(String packagename) {
        // Uses a package name as a boolean key and gives false when it has never been stored.
        return sharedPreferences().getBoolean(packagename, false);
    }

    public static void checkPreferenceData() {
        // Each key is written only when absent, so values already saved survive a restart. Each
        // contains() call goes through sharedPreferences(), which sets the field before the editor
        // helpers use it.
        if (!sharedPreferences().contains("isAppOpenFirstTime")) {
            editorBoolean("isAppOpenFirstTime", true);
        }
        if (!sharedPreferences().contains("spin")) {
            editorString("spin", SPIN);
        }
        if (!sharedPreferences().contains("scratch")) {
            editorString("scratch", SCRATCH);
        }
        if (!sharedPreferences().contains("scratchBySpin")) {
            editorString("scratchBySpin", SCRATCH_BY_SPIN);
        }
        if (!sharedPreferences().contains("slot")) {
            editorString("slot", SLOT);
        }
        if (!sharedPreferences().contains("scratch")) {
            editorString("scratch", SCRATCH);
        }
        if (!sharedPreferences().contains("tempPoint")) {
            editorString("tempPoint", "0");
        }
    }

    public static void clearSharedPreferences() {
        // Removes every key in the file. This throws NullPointerException if sharedPreferences()
        // has not been called yet.
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.clear();
        editor.commit();
        editor.apply();
    }

    public static SharedPreferences.Editor editorBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit() writes to disk before returning. The returned editor is already committed.
        editor.commit();
        return editor;
    }

    public static SharedPreferences.Editor editorInt(String key, int value) {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
        return editor;
    }

    public static SharedPreferences.Editor editorString(String key, String value) {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
        return editor;
    }

    public static String getCheckInDateDailyEarn() {
        return sharedPreferences().getString("checkInDateDailyEarn", "0");
    }

    public static String getCheckInDateScratch() {
        return sharedPreferences().getString("checkInDateScratch", "0");
    }

    public static String getCheckInDateSlot() {
        return sharedPreferences().getString("checkInDateSlot", "0");
    }

    public static String getCheckInDateSpin() {
        return sharedPreferences().getString("checkInDateSpin", "0");
    }

    public static String getCheckInDayDailyEarn() {
        return sharedPreferences().getString("lastCheckedInDay", "0");
    }

    public static String getExtensionFromUrl(String adImagepath) {
        // Returns the text from the last dot onward, dot included, so "a/b.png" gives ".png". A
        // path with no dot passes -1 to substring and throws.
        return adImagepath.substring(adImagepath.lastIndexOf("."));
    }

    public static boolean getIsAppOpenFirstTime() {
        // Defaults to false, while checkPreferenceData seeds true on first run.
        return sharedPreferences().getBoolean("isAppOpenFirstTime", false);
    }

    public static String getName() {
        return sharedPreferences().getString("name", "0");
    }

    public static Bitmap getPhoto() {
        String encodedPhoto = sharedPreferences().getString("photo", "");
        // An absent or empty photo gives null. A stored value is taken as Base64 image bytes, and
        // decodeByteArray also returns null when those bytes are not a decodable image.
        if (encodedPhoto.equalsIgnoreCase("")) {
            return null;
        } else {
            byte[] b = Base64.decode(encodedPhoto, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
    }

    public static String getPoints() {
        // Pads to at least two digits: "5" becomes "05", while "123" and "-5" stay as they are.
        // The callers that add or subtract points parse this padded form back to an int.
        return String.format("%02d", Integer.parseInt(sharedPreferences().getString("point", "0")));
    }

    public static String getScratch() {
        return sharedPreferences().getString("scratch", "0");
    }

    public static String getScratchCount() {
        return sharedPreferences().getString("scratchCount", "0");
    }

    public static int getShareprefrenceInt(String key) {
        return sharedPreferences().getInt(key, 0);
    }

    public static String getSlot() {
        return sharedPreferences().getString("slot", "0");
    }

    public static String getSlotCount() {
        return sharedPreferences().getString("slotCount", "0");
    }

    public static String getSpin() {
        return sharedPreferences().getString("spin", "0");
    }

    public static String getSpinCount() {
        return sharedPreferences().getString("spinCount", "0");
    }

    public static String getTempPoint() {
        return sharedPreferences().getString("tempPoint", "0");
    }

    public static String getVideoCount() {
        return sharedPreferences().getString("videoCount", "0");
    }

    public static String getVideoNameFromUrl(String videoUrl) {
        // Drops the last '/' and the seven characters after it, then turns "%20" into spaces. A
        // URL with no '/' loses its first seven characters.
        String fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 8).replaceAll("%20", " ");

        // Swapping '_' for ' ' keeps the length, so the dot index taken from fileName still applies:
        // "0123456my_clip%20a.mp4" gives "my clip a".
        return fileName.replaceAll("_", " ").substring(0, fileName.lastIndexOf("."));

    }

    public static String getbirthDate() {
        return sharedPreferences().getString("birthDate", "0");
    }

    public static void minusPoint(int ammount) {
        // No lower bound is applied, so a balance of 5 minus 20 stores "-15".
        editorString("point", String.valueOf(Integer.parseInt(getPoints()) - ammount));
        editorString("tempPoint", String.valueOf(Integer.parseInt(getTempPoint()) - ammount));
    }

    public static void musicPlayer(int music) {
        try {
            // Only IllegalStateException is caught and printed.
            final MediaPlayer mediaPlayer = MediaPlayer.create(Last_AppController.context, music);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(100, 100);
            mediaPlayer.start();
            // The player stops and releases itself once playback ends, so callers keep no
            // reference.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            });

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void removeDay(String day) {
        // Works for any key, not only day keys. It goes through sharedPreferences(), so no earlier
        // call is needed.
        SharedPreferences.Editor editor = sharedPreferences().edit();
        editor.remove(day);
        editor.commit();
    }

    public static void toolbar(final Activity activity, String title) {
        // The activity must be an AppCompatActivity, or this cast throws ClassCastException. Its
        // layout must contain lst_toolbar with lst_PointToolbar and lst_TitleToolbar inside.
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        Toolbar toolbar = activity.findViewById(R.id.lst_toolbar);
        TextView point = toolbar.findViewById(R.id.lst_PointToolbar);
        TextView titleToolbar = toolbar.findViewById(R.id.lst_TitleToolbar);
        titleToolbar.setText(title);
        // The balance is read once at setup, and later changes are not shown until this runs
        // again.
        point.setText(Last_Pref.getPoints());
        appCompatActivity.setSupportActionBar(toolbar);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appCompatActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
                // Called after onBackPressed so the closing activity slides out to the right.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Uses an imgBack view for navigation instead of making the toolbar the support action bar. It
     * returns the toolbar so the caller can configure it further.
     */
    public static Toolbar toolbar(final Activity activity, String title, boolean isShowPoint) {

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView titleToolbar = toolbar.findViewById(R.id.lst_TitleToolbar);
        LinearLayout llPoint = toolbar.findViewById(R.id.llPoint);
        TextView point = toolbar.findViewById(R.id.lst_PointToolbar);
        ImageView imgBack = toolbar.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });
        titleToolbar.setText(title);
        // The point block is only ever made visible here. When isShowPoint is false, its
        // visibility is left as the layout sets it.
        if (isShowPoint) {
            llPoint.setVisibility(View.VISIBLE);
            point.setText(getPoints());
        }

        return toolbar;
    }
}
