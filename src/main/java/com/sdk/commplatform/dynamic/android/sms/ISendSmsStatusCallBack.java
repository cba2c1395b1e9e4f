package com.sdk.commplatform.dynamic.android.sms;

/**
 * Result of a background SMS send.
 */
public interface ISendSmsStatusCallBack {
    void sendSmsStatusFailed();

    void sendSmsStatusSuccess();
}
