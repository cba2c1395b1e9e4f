package com.sdk.commplatform.dynamic.java.http.pkg.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of the subscription query: the subscription status.
 */
public interface QuerySubscriptionCallback extends IRequestCallBack {
    void querySubscriptionSuccess(int status);

    void querySubscriptionFailure(int resultCode, int detailCode);
}
