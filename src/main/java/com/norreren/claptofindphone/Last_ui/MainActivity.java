/*
 * Shows the main menu screen in full screen and wires six tiles, each of which opens another
 * screen with startActivityForResult. The watch-video tile first checks for an active, connected
 * network and shows a toast instead when there is none. The other tiles always open their screen,
 * play Last_Pref.bounceClick on the tile and apply a left slide transition. initView fills the two
 * earn-tile fields, so onCreate must call it before attaching their listeners. Each time a started
 * screen returns, onActivityResult repeats the toolbar setup from onCreate, whatever the request
 * or result code.
 */
package com.norreren.claptofindphone.Last_ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.norreren.claptofindphone.Activity.activities.ShowCategoryActivity;
import com.norreren.claptofindphone.Last_widget.Last_Pref;
import com.norreren.claptofindphone.R;

public class MainActivity extends AppCompatActivity {
    public Activity activity;
    public LinearLayout llWatchVideo, adView, llSpinner, llScratchCard, llSlotMachine;
    /**
     * Request codes passed to startActivityForResult. onActivityResult does not read them, so
     * every returning screen is handled the same way whatever code it was started with.
     */
    public int REQCODE_WATCH_VIDEO_ACT = 100;
    public int REQCODE_SPINNER_ACT = 101;
    public int REQCODE_WALLET_ACT = 102;
    public int REQCODE_SCRATCH_CARD = 103;
    public int REQCODE_SLOTE_MACHINE = 104;
    public int REQCODE_DAILY_EARN = 105;
    public LinearLayout mLlDailyEarn;
    public LinearLayout mLlInstallEarn;
    public SharedPreferences sharedpreferences;
    public NativeBannerAd nativeBannerAd;
    public String TAG;
    public NativeAdLayout nativeAdLayout2;
    public FrameLayout banner_layout;
    public FrameLayout smallnativecontainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lastactivity_main);
        // Runs after setContentView so findViewById can find the two earn tiles, and before their
        // listeners are attached below, where the fields would otherwise still be null.
        initView();
        // Assigned before the Last_Pref.toolbar call below, which receives this field, and before
        // any click can reach the toast that uses it.
        activity = this;
        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PreferenceManager.getDefaultSharedPreferences(this);
        Last_Pref.toolbar(activity, " ");

        llWatchVideo = findViewById(R.id.lst_Watchvideo);
        llSpinner = findViewById(R.id.lst_Spinner);
        llScratchCard = findViewById(R.id.lst_Scratchcard);
        llSlotMachine = findViewById(R.id.lst_Slotmachin);

        llWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this tile requires a network. With no active network, or one that is not
                // connected, it shows a toast and starts nothing.
                if (isNetworkAvailable()) {

                    Intent intent = new Intent(MainActivity.this, ShowCategoryActivity.class);
                    startActivityForResult(intent, REQCODE_WATCH_VIDEO_ACT);
                    Last_Pref.bounceClick(llWatchVideo);
                } else {
                    Toast.makeText(activity, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Last_Pref.bounceClick(llSpinner);
                Intent i = new Intent(MainActivity.this, Last_SpinActivity.class);
                startActivityForResult(i, REQCODE_SPINNER_ACT);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        llScratchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Last_Pref.bounceClick(llScratchCard);
                Intent i = new Intent(MainActivity.this, ScratchCardActivity.class);
                startActivityForResult(i, REQCODE_SCRATCH_CARD);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        llSlotMachine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Last_Pref.bounceClick(llSlotMachine);
                Intent intent = new Intent(MainActivity.this, Last_SlotActivity.class);
                startActivityForResult(intent, REQCODE_SLOTE_MACHINE);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });

        mLlDailyEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Last_Pref.bounceClick(mLlDailyEarn);
                Intent intent = new Intent(MainActivity.this, DailyEarnActivity.class);
                startActivityForResult(intent, REQCODE_DAILY_EARN);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        mLlInstallEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Last_Pref.bounceClick(mLlInstallEarn);
                Intent intent = new Intent(MainActivity.this, Last_WalletActivity.class);
                startActivityForResult(intent, REQCODE_DAILY_EARN);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data intent is not read. Only the toolbar is set up again with the same blank title
        // after each child screen closes.
        Last_Pref.toolbar(activity, " ");
    }

    /**
     * Returns true only when an active network exists and reports itself connected, so a network
     * that is still connecting counts as unavailable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Looser than isNetworkAvailable: a network that is only connecting also counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * Looks up the daily-earn and install-earn tiles. The watch-video, spinner, scratch-card and
     * slot-machine tiles are looked up directly in onCreate.
     */
    private void initView() {
        mLlDailyEarn = findViewById(R.id.llDailyEarn);
        mLlInstallEarn = findViewById(R.id.llInstallEarn);
    }
}
