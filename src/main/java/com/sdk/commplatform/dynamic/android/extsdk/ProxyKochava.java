package com.sdk.commplatform.dynamic.android.extsdk;

import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * The SDK's proxy to the Kochava tracker. The tracker library is not present, so the event is only
 * logged, and nothing is done when the host gave no tracker.
 */
public class ProxyKochava {
    private static final String TAG = "ProxyKochava";

    public static void event(Object tracker, String eventName, String value) {
        if (tracker == null) {
            Logger.d(TAG, "no tracker, event " + eventName + " not sent");
            return;
        }
        Logger.d(TAG, "event " + eventName + " value=" + value);
    }
}
