package com.sdk.commplatform.dynamic.java.http.pkg.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of a request that answers a single value.
 */
public interface RequestCallback extends IRequestCallBack {
    void onSuccess(Object result);
}
