package com.sdk.commplatform.dynamic.java.http.rptpayresult.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of reporting a pay result; both carry the request's nonce.
 */
public interface RptPayResultCallback extends IRequestCallBack {
    void rptPayResultSuccess(String nonce);

    void rptPayResultFailed(String nonce, int resultCode);
}
