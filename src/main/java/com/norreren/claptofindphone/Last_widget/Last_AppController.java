/*
 * Sets up app-wide state once per process, before any screen opens. The static context is set
 * first, since the Last_Pref calls that follow read it. Then the preferences and their defaults
 * are prepared, and the first interstitial is requested.
 */
package com.norreren.claptofindphone.Last_widget;

import android.app.Application;
import android.content.Context;

import com.norreren.claptofindphone.Activity.AdClass.CommonInterstitial;

/**
 * Application class. Keeps the context Last_Pref reads, primes the preferences with their default
 * counts and requests the first interstitial the game screens show.
 */
public class Last_AppController extends Application {
    public static Context context;
    /**
     * True while the scratch card's cooldown is counting down.
     */
    public static boolean isScratchTimerRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Last_Pref.sharedPreferences();
        Last_Pref.checkPreferenceData();
        CommonInterstitial.LoadInterstitial(this);
    }
}
