package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's NativeAdView: render() gives a plain view reading "Ad",
 * as tall as the template asked for.
 */
public class NativeAdView {

    public enum Type {
        /**
         * Only HEIGHT_300 exists here, while the library's Type offers other heights too.
         */
        HEIGHT_300(300);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return adLabel(context, type.heightDp);
    }

    static View adLabel(Context context, int heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
