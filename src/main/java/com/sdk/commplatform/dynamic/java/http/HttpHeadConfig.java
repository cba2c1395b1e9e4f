/*
 * Computes each request header value on demand from the locale, the build, the device and the SDK
 * state. Getters that need a Context give "" (density 0f) until Commplatform has one. The two
 * native values also go through JniUtilsWrapper, which gives "" when the library did not load.
 * Values from SDKSharePreference and SDKConfig are passed through as they are.
 */
package com.sdk.commplatform.dynamic.java.http;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The values of the headers every backend request and SDK page carries. Before init (no Context)
 * the values that need one, and the native ones, are "".
 */
public class HttpHeadConfig {
    private static final String TAG = "HttpHeadConfig";
    private static final String PROTOCOL_VERSION = "1.0";

    /**
     * Looked up on every call, so getters see the Context as soon as Commplatform holds one, with
     * no cached copy.
     */
    private static Context context() {
        return Commplatform.getmContext();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getLangue() {
        return Locale.getDefault().getLanguage();
    }

    public static String getX_hw_country() {
        return Locale.getDefault().getCountry();
    }

    /**
     * ANDROID_ID from the secure settings, also the device part of getSecurity's signature input.
     */
    public static String getDeviceID() {
        Context ctx = context();
        return ctx == null ? "" : orEmpty(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getX_hw_dev_identifier() {
        return getDeviceID();
    }

    /** Now in UTC, yyyyMMddHHmmss. */
    public static String getUTCTimestamp() {
        // A new formatter on each call, because SimpleDateFormat keeps mutable state and is not
        // safe to share between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // Without this the device's zone would apply; the pattern yields 14 digits with no
        // separators.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The native signature of the request path with the device id and timestamp. */
    public static String getSecurity(String path, String timestamp) {
        // JniUtils loads its library from the app's files, so it is not touched before init.
        if (context() == null) {
            return "";
        }
        // The caller supplies the timestamp, so the value signed here can be the same value sent
        // in the timestamp header.
        return orEmpty(JniUtilsWrapper.getSdkSecurity(path, getDeviceID(), timestamp));
    }

    public static String getX_authToken() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        // The native side reads the token from the directory PlatformTools.getJniDbDir gives for
        // this Context.
        return orEmpty(JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(ctx)));
    }

    public static String getUserType() {
        Context ctx = context();
        return ctx == null ? "" : SDKSharePreference.getPreferencesLoginStatus(ctx);
    }

    public static String getX_hw_user_id() {
        Context ctx = context();
        return ctx == null ? "" : SDKSharePreference.getSessionID(ctx);
    }

    public static String getX_hw_appId() {
        Context ctx = context();
        return ctx == null ? "" : SDKSharePreference.getInitAppID(ctx);
    }

    public static String getChannel() {
        Context ctx = context();
        return ctx == null ? "" : SDKSharePreference.getChannelID(ctx);
    }

    public static String getX_hw_ua() {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getX_hw_project() {
        return SDKConfig.getInstance().getProjectID();
    }

    public static String getX_hw_subproject() {
        Context ctx = context();
        return ctx == null ? "" : ctx.getPackageName();
    }

    public static String getX_hw_resolution() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. 1080 and 2400 give "1080*2400".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static float getX_hw_density() {
        Context ctx = context();
        // 0f stands in before init, since a float cannot be "".
        return ctx == null ? 0f : ctx.getResources().getDisplayMetrics().density;
    }

    public static String getX_hw_protocol_version() {
        return PROTOCOL_VERSION;
    }

    /** A new id for each request, to follow it through the backend's logs. */
    public static String getX_hw_trace() {
        return UUID.randomUUID().toString();
    }

    /** MCC and MNC of the network operator, "" when unknown. */
    public static String getX_hw_mnc_mcc() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkOperator gives the MCC followed by the MNC as one digit string; a null
            // manager also gives "".
            return tm == null ? "" : orEmpty(tm.getNetworkOperator());
        } catch (RuntimeException e) {
            Logger.e(TAG, "getX_hw_mnc_mcc: " + e);
            return "";
        }
    }
}
