package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;

/**
 * Result of an auto login with the stored session.
 */
public interface AutoLoginCallback extends IRequestCallBack {
    void autoLoginSuccess(AutoLoginResultModel result);

    void autoLoginFail(int resultCode);
}
