/*
 * Shows one video with standard playback controls and runs a one-shot reward timer on a
 * main-thread handler. The prepared listener starts playback and arms winningRunnable, and onPause
 * disarms it. When the timer fires, the runnable sets isWon and calls OnWinning. OnWinning stores
 * the points, raises the stored video count and shows a congratulation dialog.
 */
package com.norreren.claptofindphone.Activity.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.norreren.claptofindphone.Activity.interfaces.Winning;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.Last_widget.Last_Pref;
import com.norreren.claptofindphone.R;

/**
 * Plays "videoPath" (a URL or a file path) and shows "videoName". Once per opening,
 * Glob.MAX_WINNING_VIDEO_TIME seconds after playback starts, the viewer wins
 * Glob.VIDEO_WINNING_POINTS; leaving the screen earlier cancels the win.
 */
public class PlayingScreenActivity extends AppCompatActivity implements Winning {
    public VideoView videoView;
    public TextView videoNameText;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Once this is true, later prepares no longer arm the timer, so one opening pays out at most
     * once.
     */
    public boolean isWon = false;
    public Dialog dialog;

    /**
     * It is posted on a main-looper handler, so OnWinning runs on the UI thread and can show the
     * dialog directly.
     */
    public Runnable winningRunnable = new Runnable() {
        @Override
        public void run() {
            isWon = true;
            OnWinning();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_screen);
        videoView = findViewById(R.id.videoView);
        videoNameText = findViewById(R.id.videoName);

        videoNameText.setText(getIntent().getStringExtra("videoName"));
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
                // Playback (re)starts here, so the timer counts from now.
                if (!isWon) {
                    handler.removeCallbacks(winningRunnable);
                    // Calling removeCallbacks first keeps a single pending win when prepare fires
                    // again. The 1000L makes the product a long, so for example 30 seconds becomes
                    // 30000 ms.
                    handler.postDelayed(winningRunnable, Glob.MAX_WINNING_VIDEO_TIME * 1000L);
                }
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the pending win means time watched before leaving is lost; the next prepare
        // starts the full wait again.
        handler.removeCallbacks(winningRunnable);
    }

    @Override
    public void OnWinning() {
        Last_Pref.addPoint(Glob.VIDEO_WINNING_POINTS);
        // The count is kept as a String, so it is parsed, raised by one and written back; for
        // example "4" becomes "5".
        Last_Pref.editorString("videoCount", String.valueOf(Integer.parseInt(Last_Pref.getVideoCount()) + 1));

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_congratulation);
        // The dialog is not cancelable, so back or an outside tap leaves it open and only the ok
        // image closes it.
        dialog.setCancelable(false);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = dialog.findViewById(R.id.lst_tvTitle);
        TextView tvwinpoint = dialog.findViewById(R.id.lst_tvwinpoint);
        ImageView ok = dialog.findViewById(R.id.ok);
        tvTitle.setText("Congratulations");
        tvwinpoint.setText("You Win " + Glob.VIDEO_WINNING_POINTS + " points!");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
