/*
 * Receives the client login outcome: the model ClientLoginAdapter builds on success, or the
 * server's result code on failure.
 */
package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.ClientLoginResultModel;

/**
 * Result of a client login.
 */
public interface ClientLoginCallback extends IRequestCallBack {
    void clientLoginSuccess(ClientLoginResultModel model);

    void clientLoginFail(int ndErrCode);
}
