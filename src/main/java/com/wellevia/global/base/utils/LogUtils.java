package com.wellevia.global.base.utils;

import android.util.Log;

/**
 * The SDK's log. It is switched on for the tag below, e.g. with {@code adb shell setprop log.tag.WelleviaSDK DEBUG}.
 */
public class LogUtils {
    public static final String TAG = "WelleviaSDK";

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
