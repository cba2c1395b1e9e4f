package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.database.ActiveRecordTableAdapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Stores the timing and result of server actions so the record uploads send them later.
 */
public class RecordDataUtil {
    private static final String TAG = "RecordDataUtil";
    /** Name of the confirm-pay records in table 2. */
    public static final String DIRECT_PAY = "directpay";

    /** One server action (path or name), its time in ms and its result. */
    public static void reportData(Context context, String unused, String action, String elapsed, String result) {
        Logger.d(TAG, "reportData action=" + action + " elapsed=" + elapsed + " result=" + result);
        ActiveRecordTableAdapter.insert(context, action, elapsed, result);
    }

    /** One confirm-pay event, its time in ms and its description. */
    public static void reportData2(Context context, String unused, String event, String elapsed, String desc) {
        Logger.d(TAG, "reportData2 event=" + event + " elapsed=" + elapsed + " desc=" + desc);
        RecordDataTable2Adapter.insert(context, DIRECT_PAY, event, elapsed, desc);
    }
}
