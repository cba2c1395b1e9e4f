package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of a token check: the user's VIP status and the token's expiry.
 */
public interface ValidTokenCallback extends IRequestCallBack {
    void valid(int vipStatus, String expires);

    void invalid(int resultCode);
}
