/*
 * Receives a profile change outcome: nothing on success, the result code on failure.
 */
package com.sdk.commplatform.dynamic.java.http.usermanager.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of a profile change.
 */
public interface ModifyUserCallback extends IRequestCallBack {
    void modifyUserSuccess();

    void modifyUserFailed(int resultCode);
}
