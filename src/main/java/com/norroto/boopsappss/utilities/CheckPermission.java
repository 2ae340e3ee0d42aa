/*
 * Checks four runtime permissions: fine and coarse location, and reading and writing external
 * storage. It asks the user for any that are not yet granted. checkAndRequestPermissions refreshes
 * the public static results and rebuilds the shared App.listPermissionsNeeded from the missing
 * ones. It then sends them in one system request, whose answer reaches the activity's
 * permission-result callback under REQUEST_ID_MULTIPLE_PERMISSIONS.
 */
package com.norroto.boopsappss.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.norroto.boopsappss.App;

/**
 * Every field is static, so the first use of the class runs the four checks through
 * App.getContext(), and that context must already be set by then.
 */
public class CheckPermission {

    /**
     * Request code sent with the prompt, so the activity's result callback can tell this request
     * apart from others.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS =1;
    /**
     * The four results as last checked; each call checks them again.
     */
    public static int permissionReadFile = ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
    public static int permissionWriteFile = ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    public static int permissionCoarseLocation = ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
    public static int locationPermission = ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
    /**
     * Returns true only when all four are granted. Otherwise it starts the prompt and returns
     * false at once, without waiting for the user's answer.
     */
    public static boolean checkAndRequestPermissions(Activity activity) {
        permissionReadFile = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionWriteFile = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionCoarseLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        // The list is shared through App, so it is emptied first, or names from an earlier call
        // would be asked for again.
        App.listPermissionsNeeded.clear();

        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            App.listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }


        if (permissionReadFile != PackageManager.PERMISSION_GRANTED) {
            App.listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionWriteFile != PackageManager.PERMISSION_GRANTED) {
            App.listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCoarseLocation != PackageManager.PERMISSION_GRANTED) {
            App.listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!App.listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity,App. listPermissionsNeeded.toArray(new String[App.listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

}
