/*
 * Three outcomes of the version check: a newer version with its files, no newer version, or a
 * failure with a code.
 */
package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionResultModel;

/**
 * Result of the game version check.
 */
public interface CheckVersionCallback extends IRequestCallBack {
    void newVersion(CheckVersionResultModel result);

    void noNewVersion();

    void checkVersionFailure(int code);
}
