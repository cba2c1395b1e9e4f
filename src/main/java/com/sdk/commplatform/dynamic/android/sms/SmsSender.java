/*
 * Sends one text message through SmsManager and reports the radio's sent result to the callback at
 * most once. A one-shot receiver, registered on the application context, listens for a per-call
 * broadcast that the sent PendingIntent fires.
 */
package com.sdk.commplatform.dynamic.android.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;

import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Sends a text message in the background; the callback hears whether the radio sent it.
 */
public class SmsSender {
    private static final String TAG = "SmsSender";
    private static final String ACTION_SENT = "com.sdk.commplatform.SMS_SENT";

    public static void send(Context context, String address, String text, final ISendSmsStatusCallBack callBack) {
        final Context app = context.getApplicationContext();
        // The nanoTime suffix makes each send's action distinct, so concurrent sends do not
        // receive each other's result.
        String action = ACTION_SENT + "." + System.nanoTime();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The receiver unregisters itself on the first result, and RESULT_OK is the only
                // code treated as sent.
                app.unregisterReceiver(this);
                if (getResultCode() == Activity.RESULT_OK) {
                    callBack.sendSmsStatusSuccess();
                } else {
                    callBack.sendSmsStatusFailed();
                }
            }
        };
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, new IntentFilter(action));
        }
        PendingIntent sent = PendingIntent.getBroadcast(app, 0, new Intent(action).setPackage(app.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);
        try {
            SmsManager.getDefault().sendTextMessage(address, null, text, sent, null);
        } catch (RuntimeException e) {
            Logger.e(TAG, "sendTextMessage: " + e);
            app.unregisterReceiver(receiver);
            callBack.sendSmsStatusFailed();
        }
    }
}
