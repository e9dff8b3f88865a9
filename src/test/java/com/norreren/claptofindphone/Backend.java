/*
 * Starts one local HTTP server per JVM and points Glob's API and image URLs at it, so screens
 * under test send their requests there. `video` reads a record back by posting an empty search and
 * scanning the returned array for the id. `waitFor` polls a condition while moving both real time
 * and the main looper forward. Call `start` before building any screen that fetches data, because
 * the URLs are only rewritten inside it.
 */
package com.norreren.claptofindphone;

import com.norreren.claptofindphone.Activity.utils.Glob;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** Test helper: the backend stand-in, started once per JVM, with Glob's URLs pointed at it. */
public class Backend {
    public static BackendServer server;

    public static synchronized void start() {
        // Port 0 lets the system choose a free port. The null check keeps a single server for the
        // whole run, but the two URLs are reassigned on every call, even when the server already
        // exists.
        if (server == null) server = BackendServer.start(0);
        String base = "http://127.0.0.1:" + server.getPort() + "/video_api/";
        Glob.BASE_URL = base + "apis/public/";
        Glob.IMG_URL = base + "adminpanel/uploads/";
    }

    /** The server's current record of a video (views, likes, shares, downloads), read over HTTP. */
    public static JSONObject video(String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Glob.BASE_URL + "search_video").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The form sends an empty name; the loop below then scans the whole returned data
            // array for a matching id and falls through to null when none matches.
            out.write("name=".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            org.json.JSONArray data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                if (data.getJSONObject(i).getString("id").equals(id)) return data.getJSONObject(i);
            }
        }
        return null;
    }

    /** Work from other threads (HTTP, downloads) shows up after a short real wait. */
    public static void waitFor(BooleanSupplier done) {
        // At most 500 rounds of 20 ms real sleep plus 20 ms of looper time, about 10 s, before the
        // final assert fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
