/*
 * Handles the subscription response for the retry made after login. It clears
 * Commplatform.isProcessing at the start of every callback and answers the first handler's
 * listener through the chain of login listener, login task and subPremiumCallback. Unlike the
 * first attempt, success writes nothing to preferences, and only 9924 opens the confirm screen.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Intent;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.SubPremiumPkgConfirmActivity;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.SubPremiumPkgCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgResult;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SubPremiumRetryHandler implements SubPremiumPkgCallback {
    final SubPremiumLoginListener loginListener;
    
    SubPremiumRetryHandler(SubPremiumLoginListener loginListener) {
        // Kept only to reach the original request's model, context and listener.
        this.loginListener = loginListener;
    }
    
    @Override
    public void subPremiumPkgSuccess(SubPremiumPkgResult subPremiumPkgResult) {
        Logger.d("NdCommplatform", "subPremiumPkgSuccess");
        // The result is not read, so nothing is written to preferences on this success path.
        Commplatform.isProcessing = false;
        this.loginListener.loginTask.subPremiumCallback.listener.callback(0, null);
    }
    
    @Override
    public void subPremiumPkgFailure(int resultCode, SubPremiumPkgResult subPremiumPkgResult) {
        // Cleared before branching, so for 9924 the flag is already false while the confirm screen
        // is open, unlike the first attempt.
        Commplatform.isProcessing = false;
        // Here 9912 counts as success (0), while the first attempt in SubPremiumPkgHandler maps it to
        // -20.
        if (resultCode == 9912) {
            this.loginListener.loginTask.subPremiumCallback.listener.callback(0, null);
        } else if (resultCode == 9924) {
            // The model token is read from preferences again before the model is handed to the
            // confirm screen.
            this.loginListener.loginTask.subPremiumCallback.model.token = SDKSharePreference.getSessionID(this.loginListener.loginTask.subPremiumCallback.context);
            Intent intent = new Intent();
            intent.setClass(this.loginListener.loginTask.subPremiumCallback.context, ProxyActivity.class);
            intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.SubPremiumPkgConfirmActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            SubPremiumPkgConfirmActivity.ConfirmType = 2;
            SubPremiumPkgConfirmActivity.setSubPremiumPkgResult(subPremiumPkgResult);
            SubPremiumPkgConfirmActivity.setSubPremiumPkgModel(this.loginListener.loginTask.subPremiumCallback.model);
            // SubPremiumRetryConfirmCallback reports the screen's answer to the same listener.
            SubPremiumPkgConfirmActivity.setCallback(new SubPremiumRetryConfirmCallback(this));
            this.loginListener.loginTask.subPremiumCallback.context.startActivity(intent);
        } else {
            // Any other code, including 9925, reports -13; a second login retry is never started
            // from here.
            this.loginListener.loginTask.subPremiumCallback.listener.callback(-13, null);
        }
    }
    
    @Override
    public void onCanceled(Object extData) {
        // Cancel and each transport error report -13.
        Commplatform.isProcessing = false;
        this.loginListener.loginTask.subPremiumCallback.listener.callback(-13, null);
    }
    
    @Override
    public boolean onCommonInterfaceError(Object extData, int resultCode, String resultMsg) {
        Commplatform.isProcessing = false;
        this.loginListener.loginTask.subPremiumCallback.listener.callback(-13, null);
        // Returns false after reporting, while SubPremiumPkgHandler returns true for the same case.
        return false;
    }
    
    @Override
    public void onHttpError(Object extData, int resultCode) {
        Commplatform.isProcessing = false;
        this.loginListener.loginTask.subPremiumCallback.listener.callback(-13, null);
    }
    
    @Override
    public void onRequestTimeout(Object extData) {
        Commplatform.isProcessing = false;
        this.loginListener.loginTask.subPremiumCallback.listener.callback(-13, null);
    }
    
    @Override
    public void onConnectError(Object extData, int resultCode) {
        Commplatform.isProcessing = false;
        this.loginListener.loginTask.subPremiumCallback.listener.callback(-13, null);
    }
}
