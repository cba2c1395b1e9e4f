package com.sdk.commplatform.dynamic.java.http.subscribe.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of the app subscription check.
 */
public interface AuthSubscribe extends IRequestCallBack {
    void AuthSuccess();

    void AuthFail(int resultCode);
}
