/*
 * Posts the token, video id and counter type to the update_video endpoint; the callback gets the
 * server's raw answer or a failure text.
 */
package com.norreren.claptofindphone.Activity.CallApi;

import android.content.Context;

import com.norreren.claptofindphone.Activity.interfaces.ResultCallBack;

/**
 * Raises one counter of a video on the server; type is view, like, share or download.
 */
public class UpdateVideoByType {

    public static void callPost(String token, String videoId, String type, ResultCallBack callBack, Context context) {
        FormPost.post("update_video", callBack, "token", token, "video_id", videoId, "type", type);
    }
}
