/*
 * Declares a wakeful broadcast receiver whose onReceive is empty, so each delivered broadcast is
 * ignored.
 */
package com.norreren.claptofindphone.Extra;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.legacy.content.WakefulBroadcastReceiver;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    /**
     * Marks the method for API 21 and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}
