/*
 * Holds app-wide static settings, shared in-memory lists of categories, videos and favourites, and
 * small helpers. These are a compact count formatter, an external-storage folder creator, a
 * current-date formatter, and a scan that appends .mp4 paths from one folder to VIDEOGALLERY. All
 * of this state is static and mutable, so every caller reads and changes the same lists.
 */
package com.norreren.claptofindphone.Activity.utils;

import android.os.Environment;
import android.util.Log;

import com.norreren.claptofindphone.Activity.model.CategoryModel;
import com.norreren.claptofindphone.Activity.model.FavouriteVideoModel;
import com.norreren.claptofindphone.Activity.model.VideoModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class Glob {
    public static String BASE_URL = "https://backend.example/video_api/apis/public/";
    public static String IMG_URL = "http://backend.example/video_api/adminpanel/uploads/";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String privacy_link = "https://privacy.example/";
    public static String app_name = "VideoDekhePaiseKamaye";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.example.claptofindphone&hl=en";
    public static int appID = 8;
    public static String fb_native_id = "YOUR_FB_NATIVE_ID";
    public static String fb_intestial_id = "YOUR_FB_INTERSTITIAL_ID";
    public static String fb_native_banner_id = "YOUR_FB_NATIVE_BANNER_ID";
    public static String fb_rewarded = "YOUR_FB_REWARDED_ID";
    public static String startapp_id = "";
    public static ArrayList<CategoryModel> categoryModelArrayList = new ArrayList<>();
    public static ArrayList<VideoModel> videoModelArrayList = new ArrayList<>();
    public static ArrayList<FavouriteVideoModel> fvModelArrayList = new ArrayList<>();
    public static ArrayList<String> videoIdArrayList = new ArrayList<>();
    public static ArrayList<VideoModel> videoModelArrayListTrending = new ArrayList<>();
    public static ArrayList<VideoModel> videoModelArrayListAll = new ArrayList<>();
    public static int MAX_WINNING_VIDEO_TIME = 15;
    public static int VIDEO_WINNING_POINTS = 20;
    public static final int VIDEO_DOWNLOADING_CUT_POINTS = 30;
    public static ArrayList<String> VIDEOGALLERY = new ArrayList<>();

    /**
     * Keys are thresholds a thousand apart; a sorted map is needed so formatCount can pick the
     * largest key not above the value with floorEntry.
     */
    public static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "K+");
        suffixes.put(1_000_000L, "M+");
        suffixes.put(1_000_000_000L, "B+");
        suffixes.put(1_000_000_000_000L, "T+");
        suffixes.put(1_000_000_000_000_000L, "P+");
        suffixes.put(1_000_000_000_000_000_000L, "E+");
    }

    public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Worked through: 1500 picks key 1000, so 1500/100 gives 15, and since 15 is under 100 and
        // 1.5 differs from 1 the result is "1.5K+". 12000 gives 120, which is "12K+". 1000 gives
        // 10, and 1.0 equals 1, so the result is "1K+". A decimal only appears below ten units.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Resolves the path under the external storage root; it returns true when the folder already
     * exists or when either mkdir or mkdirs succeeds.
     */
    public static boolean createDirIfNotExists(String path) {
        boolean ret = true;
        File file = new File(Environment.getExternalStorageDirectory(), "/" + path);
        if (!file.exists()) {
            if (!file.mkdir() && !file.mkdirs()) {
                ret = false;
            }
        } else
            System.out.println("Can't create folder");
        return ret;
    }

    public static String getCurrentDate() {
        Date today = Calendar.getInstance().getTime();
        // The pattern gives a two-digit day, an abbreviated month name in the default locale and a
        // four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        return df.format(today);
    }


    /**
     * Looks only at direct children. listFiles returns null when the file is not a directory or
     * cannot be read, and that case falls to the else branch.
     */
    public static void listAllVideos(File file) {
        File[] filesToCheck = file.listFiles();

        if (filesToCheck != null) {

            // Sort the array by date, newest first
            Arrays.sort(filesToCheck, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

            // The array is sorted newest first but walked from the last index down, so
            // VIDEOGALLERY receives paths oldest first. The list is not cleared here, so a repeat
            // call appends the same paths again.
            int i = filesToCheck.length;
            while (--i >= 0) {
                String path = filesToCheck[i].toString();
                File fileInfo = new File(path);
                Log.d("" + fileInfo.length(), "" + fileInfo.length());
                // This is a substring test on the whole path, so any name containing ".mp4"
                // anywhere also matches.
                if (fileInfo.toString().contains(".mp4")) {
                    VIDEOGALLERY.add(path);
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }
}
