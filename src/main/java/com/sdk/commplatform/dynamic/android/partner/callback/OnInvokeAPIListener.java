package com.sdk.commplatform.dynamic.android.partner.callback;

/**
 * Result of a partner SDK call; result is JSON text and may be null or empty.
 */
public interface OnInvokeAPIListener {
    void onResult(int apiType, String providerId, String result);
}
