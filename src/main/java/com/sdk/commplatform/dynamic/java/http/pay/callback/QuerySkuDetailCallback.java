/*
 * Receives the product query outcome: the adapter's own model on success, or a failure that
 * carries no code.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetailResultModel;

/**
 * Result of the product detail query.
 */
public interface QuerySkuDetailCallback extends IRequestCallBack {
    void querySkuDetailSuccess(SkuDetailResultModel resultModel);

    void querySkuDetailFail();
}
