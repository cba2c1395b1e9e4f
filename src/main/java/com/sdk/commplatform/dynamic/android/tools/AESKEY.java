package com.sdk.commplatform.dynamic.android.tools;

/**
 * The SDK's AES keys. Key 5 protects the pay nonce and secret; the backend holds the same key.
 */
public class AESKEY {
    private static final String KEY5 = "gsdk#pay@key5!01";

    public static String getKey5() {
        return KEY5;
    }
}
