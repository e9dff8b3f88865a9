/*
 * Serves full-screen interstitials with Facebook Audience Network as the first choice and StartApp
 * as the fallback, keeping the current ad of each in static fields shared by every caller.
 * loadFBInterstitialAd builds a fresh Facebook ad, or goes straight to StartApp when the Facebook
 * id is empty; a Facebook load error also triggers a StartApp load, and dismissing a Facebook ad
 * requests the next one. ShowInterstitialAd shows the Facebook ad behind a three-second progress
 * dialog when it has loaded, otherwise a ready StartApp ad, whose closing in turn reloads
 * Facebook. AMstartAppAd is assigned only inside AMStartAppLoadAds, which is reached from the
 * Facebook error path or an empty Facebook id.
 */
package com.norreren.claptofindphone.Activity.AdClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.norreren.claptofindphone.Activity.utils.Glob;

public class CommonInterstitial {
    public static InterstitialAd ANInterstitialAd;
    public static StartAppAd AMstartAppAd;
    /**
     * Holds the context from the latest ShowInterstitialAd call; the progress dialog is built from
     * it.
     */
    public static Context mContext;
    public static ProgressDialog progressDialog;
    public static void AMStartAppLoadAds(final Context context) {
        AMstartAppAd = new StartAppAd(context);
        AMstartAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.d("onFailedToReceiveAd", "onFailedToReceiveAd: ");
            }
        });
    }

    public static void AMStartAppShowAds(final Context context) {
        AMstartAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                // Closing a StartApp ad requests a Facebook ad, so the next show prefers Facebook
                // again.
                loadFBInterstitialAd(context);
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });
    }

    public static void LoadInterstitial(Context context) {
        loadFBInterstitialAd(context);
    }

    public static void ShowInterstitialAd(Context context) {
        mContext = context;
        try {
            if (ANInterstitialAd != null) {
                if (ANInterstitialAd.isAdLoaded()) {
                    try {
                        init(mContext);
                        // new Handler() binds to the calling thread's looper, so this call is
                        // expected on a thread that has one, normally the UI thread; the 3000 ms
                        // delay keeps the dialog up before the ad appears.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog is dismissed before show so it does not stay on
                                    // screen behind the interstitial; an exception here is printed
                                    // and the ad is not shown.
                                    progressDialog.dismiss();
                                    ANInterstitialAd.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Reached when a Facebook ad object exists but has not finished loading, for
                    // example after its load failed.
                    if (AMstartAppAd.isReady()) {
                        AMStartAppShowAds(context);
                    }
                }
            } else {
                if (AMstartAppAd.isReady()) {
                    AMStartAppShowAds(context);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void init(Context activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading Ads....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void loadFBInterstitialAd(final Context context) {
        // An empty Facebook id skips Facebook entirely and loads StartApp instead.
        if (!Glob.fb_intestial_id.equals("")) {
            Log.d("loadFBInterstitialAd", "loadFBInterstitialAd: ");
            ANInterstitialAd = new InterstitialAd(context, Glob.fb_intestial_id);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Each dismissal replaces ANInterstitialAd with a newly loading ad, ready for
                    // the next ShowInterstitialAd.
                    loadFBInterstitialAd(context);
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    Log.d("onError", "onError: " + adError.getErrorMessage());
                    // ANInterstitialAd keeps pointing at the failed ad, so ShowInterstitialAd
                    // later finds it not loaded and falls through to StartApp.
                    AMStartAppLoadAds(context);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            };
            ANInterstitialAd.setAdListener(interstitialAdListener);
            ANInterstitialAd.loadAd();
        } else {
            AMStartAppLoadAds(context);
        }
    }

}
