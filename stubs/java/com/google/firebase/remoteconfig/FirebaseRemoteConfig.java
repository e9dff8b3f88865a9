package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config: no network; a run gives the values as System properties
 * named "remoteconfig." plus the key (e.g. -Dremoteconfig.secret_key=...). A key with no value
 * gives "", as Firebase's default for a string does.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return System.getProperty("remoteconfig." + key, "");
    }
}
