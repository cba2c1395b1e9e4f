package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

/**
 * Named records (e.g. "directpay": the confirm-pay results), kept until their upload succeeds.
 */
public class RecordDataTable2Adapter {

    public static void insert(Context context, String name, String event, String elapsed, String description) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("event", event);
        values.put("elapsed", elapsed);
        values.put("description", description);
        values.put("time", System.currentTimeMillis());
        SdkDatabaseHelper.db(context).insert(SdkDatabaseHelper.TABLE_RECORD_DATA2, null, values);
    }

    /** The rows of that name: _id, name, event, elapsed, description, time. */
    public static ArrayList<ContentValues> queryByName(Context context, String name) {
        return SdkDatabaseHelper.query(context, SdkDatabaseHelper.TABLE_RECORD_DATA2, "name = ?", new String[] {name});
    }

    /** Deletes the rows of that name up to lastId (their _id only grows). */
    public static void deleteByName(Context context, String name, long lastId) {
        SdkDatabaseHelper.db(context).delete(SdkDatabaseHelper.TABLE_RECORD_DATA2, "name = ? AND _id <= ?",
                new String[] {name, String.valueOf(lastId)});
    }
}
