package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;

/**
 * The ad pictures shown at init, one row per order.
 */
public class AdPicTableAdapter {

    /** Writes the ad's row, replacing the one of the same order. */
    public static void update(Context context, AdShowModel model) {
        ContentValues values = new ContentValues();
        values.put("ad_order", model.order);
        values.put("pic_url", model.picUrl);
        values.put("link", model.link);
        values.put("ad_type", model.adType);
        values.put("link_type", model.linkType);
        values.put("file_path", model.filePath);
        SdkDatabaseHelper.db(context).insertWithOnConflict(SdkDatabaseHelper.TABLE_AD_PIC, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
