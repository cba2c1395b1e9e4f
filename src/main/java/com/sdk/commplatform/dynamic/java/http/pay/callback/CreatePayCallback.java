/*
 * Receives the create pay outcome. Unlike most callbacks here, failure also gets a model, which is
 * null when the reply had no fields.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;

/**
 * Result of creating a channel pay order.
 */
public interface CreatePayCallback extends IRequestCallBack {
    void createPaySuccess(CreatePayResultModel resultModel);

    void createPayFail(CreatePayResultModel resultModel);
}
