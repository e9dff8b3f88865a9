/*
 * Shows nothing itself: it stores the FirebaseRemoteConfig instance in a static field for later
 * readers, starts MainActivity and finishes, so pressing back from the home menu does not return
 * here.
 */
package com.norreren.claptofindphone.Activity.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norreren.claptofindphone.Last_ui.MainActivity;

/**
 * Launcher screen: takes the remote config DecryptionTokenData reads, then opens the home menu.
 */
public class SplashActivity extends AppCompatActivity {
    public static FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
