/*
 * Receives AuthSubAdapter's outcome: the expires text, or the result code and the reply's message.
 */
package com.sdk.commplatform.dynamic.java.http.authsub.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of a subscription authentication.
 */
public interface AuthSubCallback extends IRequestCallBack {
    void authSubSuccess(String expireTime);

    /**
     * message is null when the reply could not be read.
     */
    void authSubFailed(int resultCode, String message);
}
