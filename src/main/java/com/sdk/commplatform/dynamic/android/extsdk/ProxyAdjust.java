package com.sdk.commplatform.dynamic.android.extsdk;

import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * The SDK's proxy to the Adjust tracker. The tracker library is not present, so the event is only
 * logged, and nothing is done when the host gave no tracker.
 */
public class ProxyAdjust {
    private static final String TAG = "ProxyAdjust";

    public static void trackEvent(Object tracker, String eventId, double amount, String currency) {
        if (tracker == null) {
            Logger.d(TAG, "no tracker, event " + eventId + " not tracked");
            return;
        }
        Logger.d(TAG, "trackEvent " + eventId + " revenue=" + amount + " " + currency);
    }
}
