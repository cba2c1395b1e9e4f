package com.sdk.commplatform.dynamic.android.utils;

/**
 * String checks.
 */
public class StringUtil {

    /** True for null and "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
