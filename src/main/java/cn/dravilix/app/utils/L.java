/*
 * Writes error-level messages under the one tag VideoApp, only when BuildConfig.DEBUG is true.
 */
package cn.dravilix.app.utils;

import android.util.Log;

import cn.dravilix.app.BuildConfig;

/**
 * Debug logging; silent in release builds.
 */
public class L {
    private static final String TAG = "VideoApp";

    public static void e(String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
