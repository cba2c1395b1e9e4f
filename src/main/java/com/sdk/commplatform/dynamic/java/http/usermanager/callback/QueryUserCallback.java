/*
 * Receives the profile query outcome: the filled UserProfile on success, the result code on
 * failure.
 */
package com.sdk.commplatform.dynamic.java.http.usermanager.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.UserProfile;

/**
 * Result of the profile query.
 */
public interface QueryUserCallback extends IRequestCallBack {
    void queryUserSuccess(UserProfile user);

    void queryUserFailed(int resultCode);
}
