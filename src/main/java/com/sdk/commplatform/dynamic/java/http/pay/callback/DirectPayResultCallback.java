package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

/**
 * The pay screen's listener for a confirmed direct pay.
 */
public interface DirectPayResultCallback {
    void directPaySuccess(UnipayExtResultModel resultModel);

    void directPayFail(int code);
}
