package com.sdk.commplatform.dynamic.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * Receives the connectivity broadcasts and tells the callback the network type now in use
 * ("wifi", "mobile", ... or "none").
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final NetworkChangeCallback callback;

    public NetworkChangeReceiver(NetworkChangeCallback callback) {
        this.callback = callback;
    }

    /** The type of the connected network, "none" without one. */
    public static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName().toLowerCase(Locale.US);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onNetworkChange(networkType(context));
    }
}
