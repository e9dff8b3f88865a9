/*
 * Holds an app's name and icon URL as two public Strings, set by the constructor and read through
 * the getters or the fields.
 */
package com.norreren.claptofindphone.Activity.utils;

/**
 * One app shown in the app list adapters: its name and the URL of its icon.
 */
public class AppAdsModelClass {
    public String app_name;
    public String app_icon;

    public AppAdsModelClass(String app_name, String app_icon) {
        this.app_name = app_name;
        this.app_icon = app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }
}
