/*
 * Handles the JSON result of the sign-in API. On result code 000000 it goes on to the SDK login
 * with the returned user id and token. The user id and account name are stored on the shared
 * Commplatform, while the token stays local. Each failure path clears the static operationLocked
 * flag, reports a login fail event and gives the listener -1 with null data.
 */
package com.sdk.commplatform.dynamic.android;

import com.huawei.ability.utils.StringProcess;
import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class SignInLoginListener implements OnInvokeAPIListener {
    final CallbackListener listener;
    final Commplatform platform;

    SignInLoginListener(Commplatform commplatform, CallbackListener listener) {
        this.platform = commplatform;
        this.listener = listener;
    }

    @Override
    public void onResult(int apiType, String providerId, String jsonResult) {
        // When isNullText rejects the result, the login fails at once, before any platform field
        // is reset.
        if (StringProcess.isNullText(jsonResult)) {
            Logger.d("NdCommplatform", "loginHiGameWithSDK() | jsonResult is null");
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
            Commplatform.operationLocked = false;
            this.listener.callback(-1, null);
            return;
        }

        // the result carries the login token, so its content is not logged
        Logger.d("NdCommplatform", "loginHiGameWithSDK() | jsonResult received");
        JSONObject object = null;
        try {
            object = new JSONObject(jsonResult);
        } catch (JSONException e) {
            Logger.e("NdCommplatform", "loginHiGameWithSDK() | JSONException, e = " + e.getMessage());
        }
        String resultCode = "";
        // The platform fields are cleared before parsing, so a parsed result that lacks them does
        // not keep the values from an earlier login.
        platform.hwidUserId = "";
        String token = "";
        platform.hwidAccountName = "";
        if (object != null) {
            try {
                // Missing keys keep their empty defaults. A JSONException stops reading but keeps
                // the fields already read, and a missing resultCode leads to failure.
                if (object.has("resultCode")) {
                    resultCode = object.getString("resultCode");
                }
                if (object.has("userId")) {
                	platform.hwidUserId = object.getString("userId");
                }
                if (object.has("token")) {
                    token = object.getString("token");
                }
                if (object.has("accountName")) {
                	platform.hwidAccountName = object.getString("accountName");
                }
            } catch (JSONException e) {
                Logger.e("NdCommplatform", "HWID SDK login | Exception = " + e.getMessage());
            }
            // "000000" starts sdkLogin with the lock still held, and SignInSdkLoginHandler releases
            // it. "000199" and any other code fail with -1.
            if ("000000".equals(resultCode)) {
                Logger.d("NdCommplatform", "loginHiGameWithSDK() | HWIDSDK login onSuccess");
                // Start time for the duration report in SignInSdkLoginHandler.
                platform.sdkLogin(Commplatform.appContext, platform.hwidUserId, token, new SignInSdkLoginHandler(this, System.currentTimeMillis()));
            } else {
                // The lock is released here because no sdkLogin follows to release it.
                Commplatform.operationLocked = false;
                DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
                this.listener.callback(-1, null);
            }
        } else {
            Commplatform.operationLocked = false;
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "fail", 0L);
            this.listener.callback(-1, null);
        }
    }

}
