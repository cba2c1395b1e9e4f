/*
 * Receives GetVirtualBalanceAdapter's outcome: the balance model on success, or a failure that
 * carries no code or reason.
 */
package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

/**
 * Result of the game coin balance query.
 */
public interface GetVirtualBalanceCallback extends IRequestCallBack {
    void getVirtualBalanceSuccess(GetVirtualBalanceModel model);

    void getVirtualBalanceFail();
}
