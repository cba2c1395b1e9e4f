package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

/**
 * The pay screen's listener for the pay SMS request.
 */
public interface SendSmsToActivityCallback {
    void sendSmsSuccess(SendSmsResultModel resultModel);

    void sendSmsFail();
}
