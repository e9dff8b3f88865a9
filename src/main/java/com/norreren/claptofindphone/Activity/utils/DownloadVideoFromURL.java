/*
 * Downloads the video at the URL passed as the first execute argument into a folder named after
 * Glob.app_name on external storage, saving it as fileName plus .mp4 and showing the percentage on
 * a button label. On finishing, it either puts the button back to its retry state with a toast, or
 * switches it to apply now, raises the shown count by one and reports the download to the server
 * through callApiUpdateVideo. The static preferencesUtils and token fields are shared by every
 * callApiUpdateVideo call and are reassigned each time.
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

public class DownloadVideoFromURL {
    /**
     * Reassigned on each callApiUpdateVideo call, so a worker thread's onSuccess writes through
     * whichever instance was set last.
     */
    public static PreferencesUtils preferencesUtils;
    public static String token;

    public static class DownloadVideo extends AsyncTask<String, Integer, String> {
        public Context context;
        public LinearLayout actionLayout;
        public TextView buttonText;
        public TextView countText;
        public LinearLayout buttonLayout;
        public String savePath;
        public String fileName;
        public String countValue;

        /**
         * Views and context are held until onPostExecute; countValue must be a decimal integer
         * string, because onPostExecute parses it.
         */
        public DownloadVideo(String fileName, LinearLayout actionLayout, TextView buttonText, String countValue, TextView countText, LinearLayout buttonLayout, Context context) {
            this.fileName = fileName;
            this.actionLayout = actionLayout;
            this.buttonText = buttonText;
            this.countValue = countValue;
            this.countText = countText;
            this.buttonLayout = buttonLayout;
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lengthOfFile = connection.getContentLength();
                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);
                // The folder path is the external storage root plus Glob.app_name; the result of
                // mkdirs is not checked, so a failure shows up when the FileOutputStream opens and
                // lands in the catch.
                savePath = Environment.getExternalStorageDirectory() + File.separator
                        + Glob.app_name + "/";
                File directory = new File(savePath);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // An existing file with the same name is overwritten.
                output = new FileOutputStream(savePath + fileName + ".mp4");
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    // A cancelled task returns null, and AsyncTask then calls onCancelled instead
                    // of onPostExecute, so none of the button updates in onPostExecute run.
                    if (isCancelled()) {
                        input.close();
                        output.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (lengthOfFile > 0) // only if total length is known
                        publishProgress((int) (total * 100 / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // Any failure closes the streams, removes the partly written file and yields the
                // localized error text instead of the file path.
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
                if (output != null) new File(savePath + fileName + ".mp4").delete();
                return context.getResources().getString(R.string.something_wrong);
            }
            // onPostExecute compares the result only with the error text, so any other string,
            // this one included, is handled as success.
            return "2131820626" + savePath + fileName + ".mp4";
        }


        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            buttonText.setText(progress[0].toString() + " %");
            // Only a full 100 flips the button to apply now and enables it. When the length is
            // unknown no progress is published, and onPostExecute applies the same state.
            if ("100".equals(progress[0].toString())) {
                buttonText.setText(R.string.apply_now);
                buttonLayout.setBackgroundResource(R.drawable.apply_now_bg);
                buttonText.setTextColor(context.getResources().getColor(R.color.white));
                actionLayout.setEnabled(true);
            }
        }

        @Override
        public void onPostExecute(String result) {
            // A failed download leaves the button on use now, so a tap tries again.
            if (result.equals(context.getResources().getString(R.string.something_wrong))) {
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                buttonText.setText(R.string.use_now);
                buttonLayout.setBackgroundResource(R.drawable.use_now_bg);
                buttonText.setTextColor(context.getResources().getColor(R.color.black));
                actionLayout.setEnabled(true);
                return;
            }
            buttonText.setText(R.string.apply_now);
            buttonLayout.setBackgroundResource(R.drawable.apply_now_bg);
            buttonText.setTextColor(context.getResources().getColor(R.color.white));
            // For example, countValue "999" becomes 1000 and is shown as "1K+" by
            // Glob.formatCount.
            countText.setText(Glob.formatCount(Integer.parseInt(countValue) + 1));
            // fileName doubles as the video id sent to the server.
            callApiUpdateVideo(fileName, "download", context);
            actionLayout.setEnabled(true);
        }
    }

    public static void callApiUpdateVideo(final String videoId, final String type, final Context context) {
        // The token is read on the calling thread before the worker starts; onSuccess stores the
        // server reply under UPDATE_VIDOE_TYPE_STR, and failures are ignored.
        preferencesUtils = PreferencesUtils.getInstance(context);
        token = preferencesUtils.getPrefString(PreferencesUtils.TOKEN_STR);
        new Thread(new Runnable() {

            @Override
            public void run() {

                UpdateVideoByType.callPost(token, videoId, type, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        preferencesUtils.setPrefString(PreferencesUtils.UPDATE_VIDOE_TYPE_STR, result);
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }, context);

            }
        }).start();
    }

}
