package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

/**
 * The pay records of each order (create-pay result, pay order id, channel data), kept until an
 * upload sends them.
 */
public class RecordDataExTableAdapter {

    static void insert(Context context, String orderId, String number, String value, String channelId) {
        ContentValues values = new ContentValues();
        values.put("order_id", orderId);
        values.put("number", number);
        values.put("value", value);
        values.put("channel_id", channelId);
        values.put("time", System.currentTimeMillis());
        SdkDatabaseHelper.db(context).insert(SdkDatabaseHelper.TABLE_RECORD_DATA_EX, null, values);
    }

    /** The rows of the order: _id, order_id, number, value, channel_id, time. */
    public static ArrayList<ContentValues> queryByOrderId(Context context, String orderId) {
        return SdkDatabaseHelper.query(context, SdkDatabaseHelper.TABLE_RECORD_DATA_EX, "order_id = ?", new String[] {orderId});
    }

    public static void deleteById(Context context, long id) {
        SdkDatabaseHelper.db(context).delete(SdkDatabaseHelper.TABLE_RECORD_DATA_EX, "_id = ?", new String[] {String.valueOf(id)});
    }
}
