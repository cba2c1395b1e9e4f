/*
 * Receives the guest login outcome from GuestLoginAdapter: the session model on success, or the
 * result code on failure.
 */
package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;

/**
 * Result of a guest login.
 */
public interface GuestLoginCallback extends IRequestCallBack {
    void gusetloginSuccess(GuestLoginResultModel result);

    void gusetloginFailure(int code);
}
