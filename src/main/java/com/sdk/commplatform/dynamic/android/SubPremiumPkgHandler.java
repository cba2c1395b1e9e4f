/*
 * Handles the first response to a premium package subscription request. Success stores the
 * returned session, expiry, account and phone number in SDKSharePreference, and failures map
 * server codes to listener codes. Two codes open SubPremiumPkgConfirmActivity instead of answering
 * at once; that activity is configured through static setters that must run before startActivity,
 * and the callback given to it finishes the flow. For code 9925 without an access code, a
 * SubPremiumLoginTask logs in and SubPremiumLoginListener then retries the request.
 * Commplatform.isProcessing is cleared on each path that answers the listener directly.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.content.Intent;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.SubPremiumPkgConfirmActivity;
import com.sdk.commplatform.dynamic.android.utils.StringUtil;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.SubPremiumPkgCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgModel;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgResult;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class SubPremiumPkgHandler implements SubPremiumPkgCallback {
    final Commplatform commplatform;
    final CallbackListener listener;
    /**
     * Request data reused by the confirm screens and by the retry after login.
     */
    final SubPremiumPkgModel model;
    /**
     * Used both for preference writes and to start the confirm activity.
     */
    final Context context;

    SubPremiumPkgHandler(Commplatform commplatform, CallbackListener callbackListener, Context context, SubPremiumPkgModel subPremiumPkgModel) {
        this.commplatform = commplatform;
        this.listener = callbackListener;
        this.context = context;
        this.model = subPremiumPkgModel;
    }

    @Override
    public void subPremiumPkgSuccess(SubPremiumPkgResult subPremiumPkgResult) {
        Logger.d("NdCommplatform", "subPremiumPkgSuccess");
        // A null result skips all preference writes, but the listener still receives 0.
        if (subPremiumPkgResult != null) {
            SDKSharePreference.setSessionID(this.context, subPremiumPkgResult.token);
            try {
                // expire is in hours: "2" gives 2 * 3600 * 1000 = 7,200,000 ms added to now for
                // the expiry time. parseInt runs first, so a non-numeric value, or one too large
                // for an int, stores neither field.
                SDKSharePreference.setSessionExpires(this.context, Integer.parseInt(subPremiumPkgResult.expire));
                SDKSharePreference.setExpiresTime(this.context, System.currentTimeMillis() + ((Long.parseLong(subPremiumPkgResult.expire) * 3600) * 1000));
            } catch (NumberFormatException e) {
                Logger.d("NdCommplatform", "subPremiumPkgSuccess Exception = " + e.getMessage());
            }
            // Account type 1 here, while the HWID login path in SignInSdkLoginHandler stores 4.
            SDKSharePreference.setLoginAccountType(this.context, 1);
            SDKSharePreference.setLoginStatus(this.context, LoginStatus.AccountLogin.toString());
            SDKSharePreference.setLoginAccount(this.context, subPremiumPkgResult.userID);
            SDKSharePreference.setAuthAccount(this.context, subPremiumPkgResult.userID);
            SDKSharePreference.setPhoneNumber(this.context, subPremiumPkgResult.msisdn);
        }
        Commplatform.isProcessing = false;
        this.listener.callback(0, null);
    }

    @Override
    public void subPremiumPkgFailure(int resultCode, SubPremiumPkgResult subPremiumPkgResult) {
        Logger.d("NdCommplatform", "subPremiumPkgFailure resultCode = " + resultCode);
        // Code mapping: 9907 to 1001, 9908 to 1002, 9912 to -20, 9927 to 1003, and 9926, 9999 and
        // any unlisted code to -13.
        if (resultCode == 9907) {
            Commplatform.isProcessing = false;
            this.listener.callback(1001, null);
        } else if (resultCode == 9908) {
            Commplatform.isProcessing = false;
            this.listener.callback(1002, null);
        } else if (resultCode == 9912) {
            Commplatform.isProcessing = false;
            this.listener.callback(-20, null);
        } else if (resultCode == 9926) {
            Commplatform.isProcessing = false;
            this.listener.callback(-13, null);
        } else if (resultCode == 9927) {
            Commplatform.isProcessing = false;
            this.listener.callback(1003, null);
        } else if (resultCode == 9999) {
            Commplatform.isProcessing = false;
            this.listener.callback(-13, null);
        } else if (resultCode == 9924) {
            // isProcessing stays set here; SubPremiumConfirmCallback clears it when the confirm screen
            // answers.
            Intent intent = new Intent();
            intent.setClass(this.context, ProxyActivity.class);
            intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.SubPremiumPkgConfirmActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // ConfirmType 2 selects the confirm mode used for 9924; the 9925 branch below uses 1.
            SubPremiumPkgConfirmActivity.ConfirmType = 2;
            SubPremiumPkgConfirmActivity.setSubPremiumPkgResult(subPremiumPkgResult);
            SubPremiumPkgConfirmActivity.setSubPremiumPkgModel(this.model);
            SubPremiumPkgConfirmActivity.setCallback(new SubPremiumConfirmCallback(this));
            this.context.startActivity(intent);
        } else if (resultCode != 9925) {
            Commplatform.isProcessing = false;
            this.listener.callback(-13, null);
        } else if (subPremiumPkgResult == null || StringUtil.isEmpty(subPremiumPkgResult.sms.accessCode)) {
            if (subPremiumPkgResult == null || !StringUtil.isEmpty(subPremiumPkgResult.sms.accessCode)) {
                Commplatform.isProcessing = false;
                this.listener.callback(-13, null);
            } else {
                // No access code: log in first, then retry the subscription
                Logger.d("NdCommplatform", "subPremiumPkgResult.sms.accessCode is empty");
                Commplatform.isProcessing = false;
                // The task runs on the activity's UI thread; SubPremiumLoginListener later reads
                // this handler's model, context and listener through the task's
                // subPremiumCallback.
                this.commplatform.getActivity(this.context).runOnUiThread(new SubPremiumLoginTask(this));
            }
        } else {
            Logger.d("NdCommplatform", "subPremiumPkgResult.sms.accessCode is not empty");
            Intent intent = new Intent();
            intent.setClass(this.context, ProxyActivity.class);
            intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.SubPremiumPkgConfirmActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // isProcessing is left set here as in the 9924 branch;
            // SubPremiumAccessCodeConfirmCallback receives the confirm screen's answer.
            SubPremiumPkgConfirmActivity.ConfirmType = 1;
            SubPremiumPkgConfirmActivity.setSubPremiumPkgResult(subPremiumPkgResult);
            SubPremiumPkgConfirmActivity.setSubPremiumPkgModel(this.model);
            SubPremiumPkgConfirmActivity.setCallback(new SubPremiumAccessCodeConfirmCallback(this));
            this.context.startActivity(intent);
        }
    }

    @Override
    public void onCanceled(Object extData) {
        // Cancel and every transport or interface error report -13, the same as an unknown server
        // code.
        Commplatform.isProcessing = false;
        this.listener.callback(-13, null);
    }

    @Override
    public boolean onCommonInterfaceError(Object extData, int resultCode, String resultMsg) {
        Logger.d("NdCommplatform", "onCommonInterfaceError resultCode = " + resultCode);
        Commplatform.isProcessing = false;
        this.listener.callback(-13, null);
        return true;
    }

    @Override
    public void onHttpError(Object extData, int resultCode) {
        Commplatform.isProcessing = false;
        this.listener.callback(-13, null);
    }

    @Override
    public void onRequestTimeout(Object extData) {
        Commplatform.isProcessing = false;
        this.listener.callback(-13, null);
    }

    @Override
    public void onConnectError(Object extData, int resultCode) {
        Commplatform.isProcessing = false;
        this.listener.callback(-13, null);
    }
}
