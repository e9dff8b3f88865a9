/*
 * Requests the category list from the get_category endpoint with only the token; the callback
 * receives the raw JSON body or a failure text.
 */
package com.norreren.claptofindphone.Activity.CallApi;

import android.content.Context;

import com.norreren.claptofindphone.Activity.interfaces.ResultCallBack;

/**
 * Fetches the categories: {"data":[{"id","name","status","priority","thumb"}]}.
 */
public class GetCategory {

    public static void callPost(String token, ResultCallBack callBack, Context context) {
        FormPost.post("get_category", callBack, "token", token);
    }
}
