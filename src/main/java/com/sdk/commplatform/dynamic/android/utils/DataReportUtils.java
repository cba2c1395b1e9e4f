package com.sdk.commplatform.dynamic.android.utils;

import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * The SDK's event reports (API calls, pay events, account and network type). No statistics library
 * is present, so each event goes to the log.
 */
public class DataReportUtils {
    private static final String TAG = "DataReport";

    /** An SDK, backend or native API call, its result and its duration in ms. */
    public static void submitInterfaceEvent(String category, String api, String result, long duration) {
        Logger.d(TAG, "interface " + category + " " + api + " result=" + result + " duration=" + duration);
    }

    public static void submitEvent(String category, String key, String value, long count) {
        Logger.d(TAG, "event " + category + " " + key + "=" + value + " n=" + count);
    }

    public static void submitPayEvent(String event, String payType, String result, long amount, String productId,
            String productName, String productType, String extra1, String extra2, double price, int count,
            String orderId, String payer) {
        Logger.d(TAG, "pay " + event + " " + payType + " result=" + result + " amount=" + amount + " product="
                + productId + "/" + productName + " type=" + productType + " price=" + price + " count=" + count
                + " order=" + orderId + " payer=" + payer);
    }

    public static void setAccountType(String accountType) {
        Logger.d(TAG, "accountType=" + accountType);
    }

    public static void setNetworkType(String networkType) {
        Logger.d(TAG, "networkType=" + networkType);
    }
}
