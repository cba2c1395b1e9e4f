package com.sdk.commplatform.dynamic.android.utils;

import android.content.Context;

/**
 * Base directory where the native libraries are staged before they are copied and loaded.
 */
public class DataPathUtil {
    public static String getsoDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
