package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of the app validity check.
 */
public interface ValidAppCallback extends IRequestCallBack {
    void valid(int resultCode);

    void invalid(int resultCode);
}
