/*
 * Checks whether the app holds both the external-storage read and write permissions, and if either
 * is missing, asks for the missing ones in one system request. The boolean only says whether both
 * were already granted; the user's answer arrives later through the activity's permission-result
 * callback under the request code below.
 */
package com.norreren.claptofindphone.Activity.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AllPermissions {

    /**
     * Passed with the request so the activity can match the result it gets back.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 10;

    /**
     * The context is cast to Activity for the request, so any other Context type throws
     * ClassCastException when a permission is missing. If only write is missing, the requested
     * array holds just that one permission.
     */
    public static boolean checkAndRequestPermissions(Context con) {
        int writePermission = ContextCompat.checkSelfPermission(con, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(con, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) con, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
