package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network's NativeBannerAdView: render() gives a plain view reading
 * "Ad", as tall as the template asked for.
 */
public class NativeBannerAdView {

    public enum Type {
        /**
         * Only HEIGHT_120 is here, while the library also offers HEIGHT_50 and HEIGHT_100.
         */
        HEIGHT_120(120);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return NativeAdView.adLabel(context, type.heightDp);
    }
}
