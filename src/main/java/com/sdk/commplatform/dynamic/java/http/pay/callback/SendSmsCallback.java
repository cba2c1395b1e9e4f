package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

/**
 * Result of the request for a pay SMS.
 */
public interface SendSmsCallback extends IRequestCallBack {
    void sendSmsSuccess(SendSmsResultModel resultModel);

    void sendSmsFail();
}
