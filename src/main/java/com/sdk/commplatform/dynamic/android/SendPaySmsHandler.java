/*
 * Adapts the SMS-sending request callback to a SendSmsToActivityCallback. A successful send passes
 * its result model on. Every other outcome, including cancel, timeout and connection, HTTP or
 * interface errors, becomes sendSmsFail with no error code or message.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsToActivityCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

class SendPaySmsHandler implements SendSmsCallback {
    final Commplatform commplatform;
    final SendSmsToActivityCallback callback;

    SendPaySmsHandler(Commplatform commplatform, SendSmsToActivityCallback callback) {
        this.commplatform = commplatform;
        this.callback = callback;
    }

    @Override
    public void onCanceled(Object tag) {
        callback.sendSmsFail();
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int errorCode, String errorMessage) {
        callback.sendSmsFail();
        // Returns true once the failure has been passed on; the error code and message are
        // dropped.
        return true;
    }

    @Override
    public void onConnectError(Object tag, int errorCode) {
        callback.sendSmsFail();
    }

    @Override
    public void onHttpError(Object tag, int statusCode) {
        callback.sendSmsFail();
    }

    @Override
    public void onRequestTimeout(Object tag) {
        callback.sendSmsFail();
    }

    @Override
    public void sendSmsSuccess(SendSmsResultModel resultModel) {
        callback.sendSmsSuccess(resultModel);
    }

    @Override
    public void sendSmsFail() {
        callback.sendSmsFail();
    }
}
