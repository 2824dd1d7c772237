package com.zalrator.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks used before saving files.
 */
public class PermissionHelper {

    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;

    /**
     * True when files may be written to external storage. Otherwise the permission is asked for
     * and false is returned; the answer reaches activity's onRequestPermissionsResult. Below API
     * 23 the permission comes with the install, and from API 30 it no longer grants anything (and
     * is not asked for), so both give true.
     */
    public static boolean isStoragePermissionGranted(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
        return false;
    }
}
