/*
 * Reads the stored language code and, when one is set, returns a new context whose configuration
 * uses that language, for callers to use in place of the original.
 */
package com.norreren.claptofindphone.Activity.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the language the app keeps in its preferences to a context.
 */
public class LangaugeStore {
    private static final String LANGUAGE_STR = "language";

    /**
     * Returns a context configured for the kept language; with none kept the context keeps the
     * device's own locale and is returned as it is.
     */
    public static Context updateBaseContextLocale(Context context) {
        String language = PreferencesUtils.getInstance(context).getPrefString(LANGUAGE_STR);
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = new Locale(language);
        // This also changes the process-wide default locale, which is used by formatting that does
        // not go through this context.
        Locale.setDefault(locale);
        // The configuration is copied so the original context's resources keep their own
        // configuration.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
