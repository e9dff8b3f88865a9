/*
 * Sends one form-encoded POST and hands the outcome to a ResultCallBack. The wrappers beside it
 * name an endpoint and pass their fields as alternating names and values. post joins those into a
 * request body, sends it, reads the whole answer back and then reposts the outcome to the main
 * looper. Nothing is shared between calls; each call opens and drops its own connection.
 */
package com.norreren.claptofindphone.Activity.CallApi;

import android.os.Handler;
import android.os.Looper;

import com.norreren.claptofindphone.Activity.interfaces.ResultCallBack;
import com.norreren.claptofindphone.Activity.utils.Glob;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form-encoded name/value pairs to Glob.BASE_URL plus an endpoint and blocks until the answer
 * is in, so callers run it on a worker thread. The body goes to onSuccess on HTTP 200; any other
 * status or an I/O error goes to onFailure. Both are delivered on the main thread.
 */
class FormPost {

    static void post(String endpoint, final ResultCallBack callBack, String... namesAndValues) {
        String result;
        boolean success = false;
        try {
            StringBuilder form = new StringBuilder();
            // Names and values are read two at a time, so the array must hold an even count, and
            // with no pairs the body is empty. Example: "token", "a b", "page", "1" gives
            // token=a+b&page=1.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(namesAndValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(Glob.BASE_URL + endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream output = connection.getOutputStream();
            output.write(form.toString().getBytes("UTF-8"));
            output.close();

            int code = connection.getResponseCode();
            // A non-200 answer has its text on the error stream, which may be null when the server
            // sent no body; the null check below then leaves the body empty.
            InputStream input = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (input != null) {
                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    body.write(data, 0, count);
                }
                input.close();
            }
            connection.disconnect();
            success = code == HttpURLConnection.HTTP_OK;
            // Example: a 404 whose body is "missing" becomes "HTTP 404 missing", while a 200
            // passes the body alone.
            result = success ? body.toString("UTF-8") : "HTTP " + code + " " + body.toString("UTF-8");
        } catch (IOException e) {
            // String.valueOf turns a null message into the text "null", so onFailure always
            // receives a non-null String.
            result = String.valueOf(e.getMessage());
        }

        // The anonymous Runnable can only read final locals, so the outcome is copied into these
        // before it is posted.
        final boolean ok = success;
        final String answer = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess(answer);
                } else {
                    callBack.onFailure(answer);
                }
            }
        });
    }
}
