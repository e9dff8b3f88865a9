/*
 * Sends the token and the search text to the search_video endpoint and passes the raw response or
 * a failure text to the callback.
 */
package com.norreren.claptofindphone.Activity.CallApi;

import android.content.Context;

import com.norreren.claptofindphone.Activity.interfaces.ResultCallBack;

/**
 * Fetches the videos whose name contains the given text.
 */
public class SearchVideoByName {

    public static void callPost(String token, String name, ResultCallBack callBack, Context context) {
        FormPost.post("search_video", callBack, "token", token, "name", name);
    }
}
