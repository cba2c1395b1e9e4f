package com.sdk.commplatform.dynamic.android.database;

import android.content.Context;

/**
 * Records the steps of a channel pay under its order id: "E" the create-pay result code, "C" the
 * pay order id, "5" the data handed to the channel.
 */
public class RecordDataExUtils {

    public static void recordNumberE(Context context, String resultCode, String orderId) {
        RecordDataExTableAdapter.insert(context, orderId, "E", resultCode, null);
    }

    public static void recordNumberC(Context context, String payOrderId, String orderId) {
        RecordDataExTableAdapter.insert(context, orderId, "C", payOrderId, null);
    }

    public static void recordNumber5(Context context, String data, String orderId, String channelId) {
        RecordDataExTableAdapter.insert(context, orderId, "5", data, channelId);
    }
}
