/*
 * Downloads a video into a folder on external storage in the background while a button's text
 * shows the percentage. It then switches the button to its apply state, raises the shown download
 * count and reports the download to the server. The AsyncTask gets the URL through execute and
 * every view it touches through its constructor; progress and completion run on the UI thread.
 * callApiUpdateVideo sends the update on a separate thread and saves the server's reply in
 * preferences, using static preferences and token fields shared by all calls.
 */
package com.norreren.claptofindphone.Activity.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norreren.claptofindphone.Activity.CallApi.UpdateVideoByType;
import com.norreren.claptofindphone.Activity.interfaces.ResultCallBack;
import com.norreren.claptofindphone.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadAndShareVideoFromUrl {

    /**
     * Shared by every callApiUpdateVideo call; each call reassigns both before starting its
     * thread.
     */
    public static PreferencesUtils preferences;
    public static String token;

    public static class DownloadVideo extends AsyncTask<String, Integer, String> {

        public String videoId;
        public LinearLayout actionLayout;
        public TextView downloadText;
        public String downloadCount;
        public TextView downloadsView;
        public LinearLayout buttonLayout;
        public Context context;
        public String storagePath;
        /**
         * When true, a successful download ends by clicking nextLayout, which runs whatever action
         * that layout has.
         */
        public boolean clickOnFinish;
        public LinearLayout nextLayout;

        public DownloadVideo(String videoId, LinearLayout actionLayout, TextView downloadText, String downloadCount,
                             TextView downloadsView, LinearLayout buttonLayout, Context context,
                             boolean clickOnFinish, LinearLayout nextLayout) {
            this.videoId = videoId;
            this.actionLayout = actionLayout;
            this.downloadText = downloadText;
            this.downloadCount = downloadCount;
            this.downloadsView = downloadsView;
            this.buttonLayout = buttonLayout;
            this.context = context;
            this.clickOnFinish = clickOnFinish;
            this.nextLayout = nextLayout;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only the first URL argument is used. The result is either the localized error text or a
         * success string ending with the saved file path; onPostExecute tells them apart by
         * comparing against the error text.
         */
        @Override
        public String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // getContentLength returns -1 when the server sends no length, which turns off the
                // progress updates below.
                connection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lengthOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // The file is named after the video id, so downloading the same id again
                // overwrites the earlier file.
                storagePath = Environment.getExternalStorageDirectory().toString() + File.separator + Glob.app_name + "/";
                File directory = new File(storagePath);
                if (!directory.exists())
                    directory.mkdirs();

                // Output stream
                output = new FileOutputStream(storagePath + videoId + ".mp4");

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // On cancel the streams close and null is returned. AsyncTask then calls
                    // onCancelled instead of onPostExecute, so the null never reaches
                    // result.equals; the partly written file stays on disk.
                    if (isCancelled()) {
                        input.close();
                        output.close();
                        return null;
                    }
                    // total is a long, so total * 100 cannot overflow. With a 2048-byte file,
                    // after 1024 bytes the progress is 1024 * 100 / 2048 = 50.
                    total += count;
                    // publishing the progress....
                    if (lengthOfFile > 0) // only if total length is known
                        publishProgress((int) (total * 100 / lengthOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Errors close the streams, remove the partly written file and return the
                // localized message instead of a file path.
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
                // The delete only runs once the output file was opened, since a failure before
                // that leaves nothing to remove.
                if (output != null) new File(storagePath + videoId + ".mp4").delete();
                return context.getResources().getString(R.string.something_wrong);
            }

            // The fixed prefix is never parsed here; any result other than the error text counts
            // as success.
            return "2131820626" + storagePath + videoId + ".mp4";
        }

        /**
         * Updating progress text
         */
        @Override
        public void onProgressUpdate(Integer... progress) {
            // Set progress percentage
            super.onProgressUpdate(progress);
            downloadText.setText(progress[0].toString() + " %");
            // 100 arrives only when the last chunk completes a known length, switching the button
            // to apply-now before onPostExecute does the same. Without a known length, this branch
            // never runs.
            if ("100".equals(progress[0].toString())) {
                downloadText.setText(R.string.apply_now);
                buttonLayout.setBackgroundResource(R.drawable.apply_now_bg);
                downloadText.setTextColor(context.getResources()
                        .getColor(R.color.white));
                actionLayout.setEnabled(true);
            }
        }

        @Override
        public void onPostExecute(final String result) {
            // A failed download leaves the button on use now and shares nothing.
            if (result.equals(context.getResources().getString(R.string.something_wrong))) {
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                downloadText.setText(R.string.use_now);
                buttonLayout.setBackgroundResource(R.drawable.use_now_bg);
                downloadText.setTextColor(context.getResources().getColor(R.color.black));
                actionLayout.setEnabled(true);
                return;
            }
            downloadText.setText(R.string.apply_now);
            buttonLayout.setBackgroundResource(R.drawable.apply_now_bg);
            downloadText.setTextColor(context.getResources().getColor(R.color.white));
            // downloadCount must parse as an int or this throws NumberFormatException. The shown
            // value is the count plus one, so "41" is passed to Glob.formatCount as 42.
            downloadsView.setText(Glob.formatCount(Integer.parseInt(downloadCount) + 1));
            // Reports the download after the UI is updated; the request runs on its own thread, so
            // this method does not wait for it.
            callApiUpdateVideo(videoId, "download", context);
            actionLayout.setEnabled(true);

            if (clickOnFinish) {
                nextLayout.performClick();
            }
        }
    }

    /**
     * Reads the saved token on the calling thread, then posts videoId and updateType from a new
     * thread. A success reply is stored under UPDATE_VIDOE_TYPE_STR, replacing the previous one.
     * Failures are ignored, so the caller never learns whether the update was recorded.
     */
    public static void callApiUpdateVideo(final String videoId, final String updateType, final Context context) {
        preferences = PreferencesUtils.getInstance(context);
        token = preferences.getPrefString(PreferencesUtils.TOKEN_STR);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateVideoByType.callPost(token, videoId, updateType, new ResultCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        preferences.setPrefString(
                                PreferencesUtils.UPDATE_VIDOE_TYPE_STR,
                                response
                        );
                    }

                    @Override
                    public void onFailure(String fail) {

                    }
                }, context);
            }
        }).start();
    }
}
