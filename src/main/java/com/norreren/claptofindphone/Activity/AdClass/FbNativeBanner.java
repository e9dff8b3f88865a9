/*
 * Requests a Facebook Audience Network native banner ad with the id in Glob.fb_native_banner_id
 * and, once loaded, renders it with the 120-high template and appends it to a caller-supplied
 * ViewGroup. Each constructor starts the request itself and keeps no reference to the ad outside
 * its listener. Unlike the larger native ad, the group's visibility is never changed here, so the
 * banner only shows if the group is already visible. The three constructors differ only in
 * placeholder handling: the ImageView is hidden after a successful render, the FrameLayout is
 * hidden on a load error, and the two-argument form has no placeholder.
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
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.norreren.claptofindphone.Activity.utils.Glob;

public class FbNativeBanner {

    public FbNativeBanner(final Activity activity, final ViewGroup viewGroup, final ImageView img) {
        try {
            // Declared final so the listener can render from this same object; the catch below
            // discards any exception thrown while creating or starting the load, leaving the group
            // unchanged.
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, Glob.fb_native_banner_id);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback

                }

                // Renders from the captured nativeBannerAd rather than from the callback's ad
                // argument.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    final View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                    Log.e("Native Ad", "Loaded");
                    viewGroup.addView(adView);
                    // The image is hidden only after the banner is added, so on failure it remains
                    // visible.
                    img.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }
            });

            // Request an ad
            nativeBannerAd.loadAd();
        } catch (Exception e) {
        }

    }

    /**
     * Same flow as above with no placeholder; a load error leaves the group exactly as it was.
     */
    public FbNativeBanner(final Activity activity, final ViewGroup viewGroup) {
        try {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, Glob.fb_native_banner_id);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    final View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                    Log.e("Native Ad", "Loaded");
                    viewGroup.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }
            });

            // Request an ad
            nativeBannerAd.loadAd();
        } catch (Exception e) {
        }

    }


    public FbNativeBanner(final Activity activity, final ViewGroup viewGroup, final FrameLayout img) {
        try {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, Glob.fb_native_banner_id);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                // Here the frame is hidden when loading fails, and left visible after a successful
                // load.
                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback
                    img.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    final View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                    Log.e("Native Ad", "Loaded");
                    // addView appends, so constructing twice on the same group shows two banners.
                    viewGroup.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }
            });

            // Request an ad
            nativeBannerAd.loadAd();
        } catch (Exception e) {
        }

    }


}
