/*
 * Wraps the private "video_prefs" SharedPreferences file. getInstance builds a new wrapper on each
 * call, and the string getter and setter read and write that file under the key constants below.
 */
package com.norreren.claptofindphone.Activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings and cached API responses, all in one SharedPreferences file.
 */
public class PreferencesUtils {
    public static final String TOKEN_STR = "token";
    public static final String CATEGORY_STR = "category";
    public static final String VIDOE_STR = "video";
    public static final String SEARCH_VIDOE_STR = "search_video";
    public static final String SEARCH_VIDOE_ALL_STR = "search_video_all";
    public static final String UPDATE_VIDOE_TYPE_STR = "update_video_type";

    public SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("video_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences object per file name, so every instance shares it.
     */
    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
