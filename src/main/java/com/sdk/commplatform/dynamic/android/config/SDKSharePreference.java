/*
 * Keeps the SDK state in one private SharedPreferences file, gamesdk_prefs, behind static getters
 * and setters keyed by fixed strings. Absent keys read as defaults: empty string for strings, 0
 * for ints and longs, NotLogin for the login status. Every write uses apply, which updates the
 * in-memory copy at once and writes to disk in the background, so a read in the same process right
 * after a set sees the new value.
 */
package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.commplatform.entry.LoginStatus;

/**
 * The SDK's stored state (session, login, VIP, pay nonce...). Every Context, a plugin's included,
 * reaches the same file through its application Context.
 */
public class SDKSharePreference {
    private static final String PREFS_NAME = "gamesdk_prefs";

    /**
     * Looked up again on each call rather than kept in a field. When getApplicationContext returns
     * null the given Context is used, and both resolve the same file name.
     */
    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        return (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset key and a key stored as empty both read as empty here. A key holding another type
     * makes getString throw ClassCastException.
     */
    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        // apply does not report failure, so a disk write error is not seen by callers.
        prefs(context).edit().putString(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getSessionID(Context context) {
        return getString(context, "sessionID");
    }

    public static void setSessionID(Context context, String sessionID) {
        putString(context, "sessionID", sessionID);
    }

    /** Hours the session lasts. */
    public static void setSessionExpires(Context context, int hours) {
        // Writes sessionExpires in hours only. expiresTime, read by getExpiresTime in absolute ms,
        // is a separate key and is not updated by this call.
        putInt(context, "sessionExpires", hours);
    }

    /** Absolute time in ms when the session ends. */
    public static long getExpiresTime(Context context) {
        // Returns 0 when never set, which is earlier than any current System.currentTimeMillis
        // value.
        return prefs(context).getLong("expiresTime", 0L);
    }

    public static void setExpiresTime(Context context, long expiresTime) {
        prefs(context).edit().putLong("expiresTime", expiresTime).apply();
    }

    public static String getInitAppID(Context context) {
        return getString(context, "initAppID");
    }

    /** Written by init with the game's app id. */
    public static void setInitAppID(Context context, String appID) {
        putString(context, "initAppID", appID);
    }

    public static String getChannelID(Context context) {
        return getString(context, "channelID");
    }

    /** Written by init with the game's channel id. */
    public static void setChannelID(Context context, String channelID) {
        putString(context, "channelID", channelID);
    }

    public static String getPreferencesLoginStatus(Context context) {
        // The default is NotLogin.toString(), so a fresh install reads as not logged in with
        // nothing stored.
        return prefs(context).getString("loginStatus", LoginStatus.NotLogin.toString());
    }

    public static void setLoginStatus(Context context, String loginStatus) {
        putString(context, "loginStatus", loginStatus);
    }

    public static String getLoginAccount(Context context) {
        return getString(context, "loginAccount");
    }

    public static void setLoginAccount(Context context, String account) {
        putString(context, "loginAccount", account);
    }

    public static void setLoginAccountType(Context context, int type) {
        putInt(context, "loginAccountType", type);
    }

    public static void setAuthAccount(Context context, String account) {
        putString(context, "authAccount", account);
    }

    public static void setOAuthToken(Context context, String token) {
        putString(context, "oAuthToken", token);
    }

    public static void setAutoLoginAccount(Context context, String account) {
        putString(context, "autoLoginAccount", account);
    }

    public static void setAutoLoginPassword(Context context, String password) {
        putString(context, "autoLoginPassword", password);
    }

    public static String getPhoneNumber(Context context) {
        return getString(context, "phoneNumber");
    }

    public static void setPhoneNumber(Context context, String phoneNumber) {
        putString(context, "phoneNumber", phoneNumber);
    }

    public static void setHWIDSDKLoginUserID(Context context, String userID) {
        putString(context, "hwidSdkLoginUserID", userID);
    }

    public static String getHwidSdkLoginAccountName(Context context) {
        return getString(context, "hwidSdkLoginAccountName");
    }

    public static void setHwidSdkLoginAccountName(Context context, String name) {
        putString(context, "hwidSdkLoginAccountName", name);
    }

    public static int getIsVip(Context context) {
        // 0 when unset, the same as an explicit 0 stored by setIsVIP.
        return prefs(context).getInt("isVip", 0);
    }

    public static void setIsVIP(Context context, int isVip) {
        putInt(context, "isVip", isVip);
    }

    public static int getVipType(Context context) {
        return prefs(context).getInt("vipType", 0);
    }

    public static void setVipType(Context context, int vipType) {
        putInt(context, "vipType", vipType);
    }

    public static String getVipPackageName(Context context) {
        return getString(context, "vipPackageName");
    }

    public static void setVipPackageName(Context context, String name) {
        putString(context, "vipPackageName", name);
    }

    public static String getNonce(Context context) {
        return getString(context, "nonce");
    }

    public static void setNonce(Context context, String nonce) {
        putString(context, "nonce", nonce);
    }

    public static String getProvideId(Context context) {
        // Empty when no provider id was stored.
        return getString(context, "provideId");
    }

    /** The partner pay channel (provider id) that channel pays go through. */
    public static void setProvideId(Context context, String providerId) {
        putString(context, "provideId", providerId);
    }

    public static int getPayMode(Context context) {
        // 0 when the key is absent.
        return prefs(context).getInt("payMode", 0);
    }

    public static void setAuthSubExpireTime(Context context, String expireTime) {
        putString(context, "authSubExpireTime", expireTime);
    }

    public static void setCheckSubscribe(Context context, String key) {
        putString(context, "checkSubscribe", key);
    }

    public static void setIsInit(Context context, boolean isInit) {
        // UpdateToSdkHandler calls this before telling its init listener 0. Since apply updates
        // memory first, a read made by that listener already sees true.
        putBoolean(context, "isInit", isInit);
    }

    public static void setIsNeedDynamicForceUpgrade(Context context, boolean need) {
        // Stored the same way with apply; both flags keep their value until a later call
        // overwrites them.
        putBoolean(context, "isNeedDynamicForceUpgrade", need);
    }
}
