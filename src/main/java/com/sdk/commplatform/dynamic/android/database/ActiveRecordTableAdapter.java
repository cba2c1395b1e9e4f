package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

/**
 * The timing records of server actions, kept until the active-record upload sends them.
 */
public class ActiveRecordTableAdapter {

    public static void insert(Context context, String action, String elapsed, String result) {
        ContentValues values = new ContentValues();
        values.put("action", action);
        values.put("elapsed", elapsed);
        values.put("result", result);
        values.put("time", System.currentTimeMillis());
        SdkDatabaseHelper.db(context).insert(SdkDatabaseHelper.TABLE_ACTIVE_RECORD, null, values);
    }

    /** The rows to send: _id, action, elapsed, result, time. */
    public static ArrayList<ContentValues> query(Context context) {
        return SdkDatabaseHelper.query(context, SdkDatabaseHelper.TABLE_ACTIVE_RECORD, null, null);
    }

    public static void clearActiveRecord(Context context) {
        SdkDatabaseHelper.db(context).delete(SdkDatabaseHelper.TABLE_ACTIVE_RECORD, null, null);
    }
}
