package com.sdk.commplatform.dynamic.java.log;

import android.util.Log;

/**
 * The SDK's log: every message goes to the Android log under the caller's tag.
 */
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
