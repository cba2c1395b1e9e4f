package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Small platform helpers: the native store's directory, the SIM number and toasts.
 */
public class PlatformTools {
    private static final String TAG = "PlatformTools";
    /** Message code of the pay paths: the payment failed. */
    public static final int MSG_PAY_FAILED = 3;

    /** The app-private directory where the native part keeps its data. */
    public static String getJniDbDir(Context context) {
        return context.getDir("jnidb", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /** The SIM's phone number, "" when it can't be read. */
    public static String getSimCardNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (RuntimeException e) {
            Logger.e(TAG, "getSimCardNumber: " + e);
            return "";
        }
    }

    /** Shows the text on the main thread, from any thread. */
    public static void showToast(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** An SDK string id (>= 0x01000000) or a message code of the pay paths. */
    public static void showToast(Context context, int id) {
        String text;
        if (id >= 0x01000000) {
            text = Commplatform.getInstance().getSdkResources().getResources().getString(id);
        } else if (id == MSG_PAY_FAILED) {
            text = context.getString(R.string.sdk_pay_failed);
        } else {
            Logger.e(TAG, "showToast: unknown message " + id);
            return;
        }
        showToast(context, text);
    }
}
