/*
 * Receives the order query outcome from GetOrderAdapter: the model with orderStatus, or a failure
 * with no detail.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

/**
 * Result of an order status query.
 */
public interface CheckPaySuccessCallback extends IRequestCallBack {
    void checkPaySuccess(CheckPayResultModel checkPayResultModel);

    void checkPayFail();
}
