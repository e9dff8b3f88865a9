/*
 * Requests a Facebook Audience Network native ad with the id in Glob.fb_native_id and, once it
 * loads, renders it with the 300-high template into a caller-supplied ViewGroup that is then made
 * visible. Each constructor starts the request itself, so creating an instance is the only step a
 * caller needs, and results arrive later through the listener. The three constructors differ only
 * in how they treat a placeholder: the ImageView one hides it after a successful render, the
 * FrameLayout one hides it when loading fails, and the two-argument one has none.
 */
package com.norreren.claptofindphone.Activity.AdClass;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.norreren.claptofindphone.Activity.utils.Glob;

public class BigNativeAdClass {
    /**
     * Static, so each new instance replaces the previous ad. Every listener renders the ad that
     * reported its own load.
     */
    public static NativeAd fNativeAd;

    public BigNativeAdClass(final Activity activity, final ViewGroup viewGroup, final ImageView img) {
        fNativeAd = new NativeAd(activity, Glob.fb_native_id);
        fNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failure is only logged here, so the group keeps whatever visibility it had and
                // the image stays shown.
                Log.e("TAG", "NativeAd ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                viewGroup.setVisibility(View.VISIBLE);
                // The callback receives the general Ad type, so it is cast back to NativeAd for
                // rendering; addView appends, so a second load into the same group adds a second
                // view instead of replacing the first.
                final View mAdView = NativeAdView.render(activity, (NativeAd) ad, NativeAdView.Type.HEIGHT_300);
                viewGroup.addView(mAdView);
                // The image is hidden only after the ad view is in place, so on failure it remains
                // as the fallback content.
                img.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        fNativeAd.loadAd();
    }

    public BigNativeAdClass(final Activity activity, final ViewGroup viewGroup) {
        fNativeAd = new NativeAd(activity, Glob.fb_native_id);
        fNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "NativeAd ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                viewGroup.setVisibility(View.VISIBLE);
                View mAdView = NativeAdView.render(activity, (NativeAd) ad, NativeAdView.Type.HEIGHT_300);
                viewGroup.addView(mAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        fNativeAd.loadAd();
    }


    public BigNativeAdClass(final Activity activity, final ViewGroup viewGroup, final FrameLayout img) {
        fNativeAd = new NativeAd(activity, Glob.fb_native_id);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                viewGroup.setVisibility(View.VISIBLE);
                final View mAdView = NativeAdView.render(activity, (NativeAd) ad, NativeAdView.Type.HEIGHT_300);
                viewGroup.addView(mAdView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // In this variant the placeholder frame is hidden on failure, while on success it
                // stays visible next to the rendered ad.
                img.setVisibility(View.GONE);
                Log.e("TAG", "NativeAd ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };
        // The listener is attached before loadAd so the load result reaches it.
        fNativeAd.setAdListener(nativeAdListener);
        fNativeAd.loadAd();
    }

}
