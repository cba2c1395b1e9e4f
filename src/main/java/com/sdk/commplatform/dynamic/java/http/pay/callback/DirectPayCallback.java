/*
 * Receives DirectPayAdapter's outcome: the same model given to send, with operDesc filled, or a
 * failure with no code.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

/**
 * Result of a confirmed direct pay.
 */
public interface DirectPayCallback extends IRequestCallBack {
    void directPaySuccess(UnipayExtResultModel resultModel);

    void directPayFail();
}
