/*
 * Stand-in for the video backend the app reaches through Glob.BASE_URL (the API the
 * Activity.CallApi classes post to) and Glob.IMG_URL (thumbs and videos). That backend cannot be
 * had, so this small HTTP server on 127.0.0.1 answers the same four endpoints, computed from the
 * data file it ships (data.json beside this class), and serves the placeholder media it ships
 * (uploads/). Counts raised through update_video stay changed while it runs.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** Paths of Glob.BASE_URL and Glob.IMG_URL on the real backend. */
    public static final String API_PATH = "/video_api/apis/public/";
    public static final String MEDIA_PATH = "/video_api/adminpanel/uploads/";

    private final HttpServer server;
    private final List<JSONObject> categories = new ArrayList<>();
    private final List<JSONObject> videos = new ArrayList<>();

    private BackendServer(int port) throws IOException, JSONException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < data.getJSONArray("categories").length(); i++) {
                categories.add(data.getJSONArray("categories").getJSONObject(i));
            }
            for (int i = 0; i < data.getJSONArray("videos").length(); i++) {
                videos.add(data.getJSONArray("videos").getJSONObject(i));
            }
        }
        categories.sort(Comparator.comparingInt(c -> Integer.parseInt(c.optString("priority"))));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API_PATH, this::api);
        server.createContext(MEDIA_PATH, this::media);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs until killed, on the port of args[0] (default 8080). */
    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in: BASE_URL http://127.0.0.1:" + backend.getPort() + API_PATH
                + " IMG_URL http://127.0.0.1:" + backend.getPort() + MEDIA_PATH);
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String endpoint = exchange.getRequestURI().getPath().substring(API_PATH.length());
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            synchronized (this) {
                switch (endpoint) {
                    case "get_category":
                        answer.put("data", new JSONArray(categories));
                        break;
                    case "get_videos":
                        answer.put("data", new JSONArray(videos(form.get("page"), form.get("search"))));
                        break;
                    case "search_video":
                        List<JSONObject> found = new ArrayList<>();
                        String name = String.valueOf(form.get("name")).toLowerCase();
                        for (JSONObject video : videos) {
                            if (video.getString("name").toLowerCase().contains(name)) found.add(video);
                        }
                        answer.put("data", new JSONArray(found));
                        break;
                    case "update_video":
                        JSONObject video = update(form.get("video_id"), form.get("type"));
                        if (video == null) {
                            status = 400;
                            answer.put("error", "unknown video or type");
                        } else {
                            answer.put("data", video);
                        }
                        break;
                    default:
                        status = 404;
                        answer.put("error", "unknown endpoint");
                }
            }
        } catch (JSONException e) {
            status = 500;
        }
        send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** "All" gives every video; otherwise the category's videos in the menu's order. */
    private List<JSONObject> videos(String catId, String menu) {
        if ("All".equals(menu)) return videos;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject video : videos) {
            if (video.optString("cat").equals(catId)) list.add(video);
        }
        if ("latest".equals(menu)) {
            list.sort(Comparator.comparingLong((JSONObject v) -> count(v, "id")).reversed());
        } else if ("popular".equals(menu)) {
            list.sort(Comparator.comparingLong((JSONObject v) -> count(v, "downloads")).reversed());
        } else if ("random".equals(menu)) {
            Collections.shuffle(list);
        }
        return list;
    }

    private JSONObject update(String id, String type) throws JSONException {
        String field = type == null ? null : Map.of("view", "views", "like", "likes", "share", "shares", "download", "downloads").get(type);
        for (JSONObject video : videos) {
            if (field != null && video.getString("id").equals(id)) {
                return video.put(field, String.valueOf(count(video, field) + 1));
            }
        }
        return null;
    }

    private static long count(JSONObject video, String field) {
        return Long.parseLong(video.optString(field, "0"));
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(MEDIA_PATH.length());
        InputStream in = name.matches("[\\w.-]+") && !name.startsWith(".")
                ? BackendServer.class.getResourceAsStream("uploads/" + name) : null;
        if (in == null) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        try (InputStream file = in) {
            send(exchange, 200, file.readAllBytes(), name.endsWith(".png") ? "image/png" : "video/mp4");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
