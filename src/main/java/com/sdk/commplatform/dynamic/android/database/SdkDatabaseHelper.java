/*
 * Opens one SQLite database and hands its writable handle to the table adapters, which reach it
 * through db or query. The helper is a single static instance bound to the application context.
 * query copies each row into ContentValues and closes the cursor before returning, so callers
 * never hold a cursor. onCreate builds all five tables when the database is first created.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The SDK's database: timing records, pay records, ad pictures and partner SDK infos.
 */
public class SdkDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "gamesdk.db";
    /**
     * onCreate runs only when the database file does not yet exist, so changing a table definition
     * there does not alter an existing file.
     */
    private static final int DB_VERSION = 1;

    static final String TABLE_ACTIVE_RECORD = "active_record";
    static final String TABLE_RECORD_DATA2 = "record_data2";
    static final String TABLE_RECORD_DATA_EX = "record_data_ex";
    static final String TABLE_AD_PIC = "ad_pic";
    static final String TABLE_EXT_SDK = "ext_sdk";

    private static SdkDatabaseHelper instance;
    private static Context instanceContext;

    private SdkDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    static synchronized SQLiteDatabase db(Context context) {
        // The application context is used so the helper outlives the caller; a context whose
        // getApplicationContext returns null is used as is.
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // A different application context replaces the helper, and synchronized keeps two threads
        // from building two helpers at once.
        if (instance == null || instanceContext != app) {
            instance = new SdkDatabaseHelper(app);
            instanceContext = app;
        }
        return instance.getWritableDatabase();
    }

    /** Every row of the table matching the selection, each as column name to value. */
    static ArrayList<ContentValues> query(Context context, String table, String selection, String[] args) {
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        // Ordering by rowid gives insertion order in the AUTOINCREMENT tables, matching the
        // growing _id that deleteByName's "_id <= lastId" depends on.
        Cursor cursor = db(context).query(table, null, selection, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ACTIVE_RECORD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " action TEXT, elapsed TEXT, result TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_RECORD_DATA2 + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, event TEXT, elapsed TEXT, description TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_RECORD_DATA_EX + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " order_id TEXT, number TEXT, value TEXT, channel_id TEXT, time INTEGER)");
        // ad_pic and ext_sdk are keyed by ad_order and provider_id, so a replace-on-conflict
        // insert keeps one row per key.
        db.execSQL("CREATE TABLE " + TABLE_AD_PIC + " (ad_order TEXT PRIMARY KEY, pic_url TEXT, link TEXT,"
                + " ad_type TEXT, link_type TEXT, file_path TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_EXT_SDK + " (provider_id TEXT PRIMARY KEY, pid TEXT, appid TEXT,"
                + " app_secret TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
