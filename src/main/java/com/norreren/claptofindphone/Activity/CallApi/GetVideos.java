/*
 * Requests videos from the get_videos endpoint, sending the token, page and search fields exactly
 * as given; the callback receives the raw response body or a failure text.
 */
package com.norreren.claptofindphone.Activity.CallApi;

import android.content.Context;

import com.norreren.claptofindphone.Activity.interfaces.ResultCallBack;

/**
 * Fetches videos. Callers pass a category id and a menu (latest, popular, random) through page and
 * search, or "1" and "All" for every video.
 */
public class GetVideos {

    public static void callPost(String token, String page, String search, ResultCallBack callBack, Context context) {
        FormPost.post("get_videos", callBack, "token", token, "page", page, "search", search);
    }
}
