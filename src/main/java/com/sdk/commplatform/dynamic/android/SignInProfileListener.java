/*
 * Turns the JSON result of the user-profile API into a Bundle for the caller's listener. Nickname,
 * portrait, uid and account name come from the JSON, each empty when absent, while VIP status,
 * type and package name come from SDKSharePreference. Only result code 000000 gives the listener 0
 * with the bundle. An empty result, unparsable JSON, code 000199 or any other code gives -1 with
 * null. Each outcome also reports a getProfile success or fail event.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.os.Bundle;

import com.huawei.ability.utils.StringProcess;
import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.UserProfileBundleEnum;

import org.json.JSONException;
import org.json.JSONObject;

class SignInProfileListener implements OnInvokeAPIListener {
    final Context context;
    final CallbackListener listener;
    final Commplatform platform;

    SignInProfileListener(Commplatform commplatform, CallbackListener callbackListener, Context context) {
        this.platform = commplatform;
        this.listener = callbackListener;
        this.context = context;
    }

    @Override
    public void onResult(int requestType, String source, String jsonResult) {
        // isNullText catches an absent or empty result before any parsing.
        if (StringProcess.isNullText(jsonResult)) {
            Logger.d("NdCommplatform", "getUserInfo() | jsonResult is null");
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "fail", 0L);
            this.listener.callback(-1, null);
        } else {
            Logger.d("NdCommplatform", "getUserInfo() | jsonResult = " + jsonResult);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonResult);
            } catch (JSONException e) {
                Logger.e("NdCommplatform", "loginHiGameWithSDK | JSONException, e = " + e.getMessage());
            }
            if (jsonObject != null) {
                String resultCode = "";
                String nickname = "";
                String portrait = "";
                String uid = "";
                String accountName = "";
                // Each key is optional. A JSONException stops reading and keeps the fields read
                // before it; if resultCode was never read, the call fails.
                try {
                    if (jsonObject.has("resultCode")) {
                        resultCode = jsonObject.getString("resultCode");
                    }
                    if (jsonObject.has("nickname")) {
                        nickname = jsonObject.getString("nickname");
                    }
                    if (jsonObject.has("portrait")) {
                        portrait = jsonObject.getString("portrait");
                    }
                    if (jsonObject.has("uid")) {
                        uid = jsonObject.getString("uid");
                    }
                    if (jsonObject.has("accountName")) {
                        Logger.d("NdCommplatform", "has accountName");
                        accountName = jsonObject.getString("accountName");
                    }
                } catch (JSONException e) {
                    Logger.e("NdCommplatform", "Facebook login | Exception = " + e.getMessage());
                }
                // "000000" is success. "000199" and any other code are reported as a failure with
                // -1.
                if ("000000".equals(resultCode)) {
                    Logger.d("NdCommplatform", "getUserInfo onSuccess");
                    Logger.d("NdCommplatform", "getUserInfo() | resultCode = " + resultCode + " , nickname = " + nickname + " , portrait = " + portrait + " , uid = " + uid + " ,  accountName = " + accountName);
                    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "success", 0L);
                    // Keys are the UserProfileBundleEnum constant names, so callers look the
                    // values up by those names.
                    Bundle bundle = new Bundle();
                    bundle.putString(UserProfileBundleEnum.nickName.name(), nickname);
                    bundle.putString(UserProfileBundleEnum.portrait.name(), portrait);
                    bundle.putString(UserProfileBundleEnum.uid.name(), uid);
                    bundle.putString(UserProfileBundleEnum.accountName.name(), accountName);
                    // VIP values are read from preferences at this moment, not from the JSON
                    // result.
                    bundle.putInt(UserProfileBundleEnum.vipStatus.name(), SDKSharePreference.getIsVip(this.context));
                    bundle.putInt(UserProfileBundleEnum.vipTpye.name(), SDKSharePreference.getVipType(this.context));
                    bundle.putString(UserProfileBundleEnum.vipPkgName.name(), SDKSharePreference.getVipPackageName(this.context));
                    // Returning here keeps the fall-through failure report below from also firing.
                    this.listener.callback(0, bundle);
                    return;
                } else if ("000199".equals(resultCode)) {
                    Logger.d("NdCommplatform", "getUserInfo onerror");
                    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "fail", 0L);
                    // Same effect as the fall-through path below, but with its own log line.
                    this.listener.callback(-1, null);
                    return;
                }
            }
            // Reached when the result could not be parsed as JSON or carries another code.
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "fail", 0L);
            this.listener.callback(-1, null);
        }
    }
}
