/*
 * Replacement for com.huawei.ability.utils.StringProcess of an outside utility library (not
 * available here): only the member the SDK calls.
 */
package com.huawei.ability.utils;

public class StringProcess {
    /** True for null, empty or blank text. */
    public static boolean isNullText(String text) {
        return text == null || text.trim().length() == 0;
    }
}
