/*
 * Reads every stored partner SDK row into ExtSDKInfo objects, copying the provider id, pid, appid
 * and app secret.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;

import com.sdk.commplatform.dynamic.java.http.login.data.ExtSDKInfo;

import java.util.ArrayList;

/**
 * The stored partner pay SDK infos of the channel.
 */
public class ExtSDKDataAdapter {

    public static ArrayList<ExtSDKInfo> query(Context context) {
        ArrayList<ExtSDKInfo> list = new ArrayList<ExtSDKInfo>();
        // Rows arrive in rowid order through SdkDatabaseHelper.query; an empty table gives an
        // empty list, never null.
        for (ContentValues row : SdkDatabaseHelper.query(context, SdkDatabaseHelper.TABLE_EXT_SDK, null, null)) {
            ExtSDKInfo info = new ExtSDKInfo();
            info.providerId = row.getAsString("provider_id");
            info.pid = row.getAsString("pid");
            info.appid = row.getAsString("appid");
            info.appSecret = row.getAsString("app_secret");
            list.add(info);
        }
        return list;
    }
}
