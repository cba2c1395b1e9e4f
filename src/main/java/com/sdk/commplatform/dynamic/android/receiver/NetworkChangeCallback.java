package com.sdk.commplatform.dynamic.android.receiver;

/**
 * Told when the device's network changes, with the new network type.
 */
public interface NetworkChangeCallback {
    void onNetworkChange(String networkType);
}
