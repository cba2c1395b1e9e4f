/*
 * Relays the outcome of a confirm-pay request to a DirectPayResultCallback, first recording a
 * report for each outcome. Every path reports under "confirmPaySuccess" or "confirmPayFailed" with
 * a duration taken from two static timestamps on UniPayExtPageActivity, so those must be set
 * before any callback fires. Failure paths take operDesc from commplatform.unipayExtResult, while
 * success takes it from the returned model.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.ui.UniPayExtPageActivity;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

class ConfirmPayHandler implements DirectPayCallback {
    final Commplatform commplatform;
    final DirectPayResultCallback callback;

    ConfirmPayHandler(Commplatform commplatform, DirectPayResultCallback callback) {
        this.commplatform = commplatform;
        this.callback = callback;
    }

    @Override
    public void onCanceled(Object tag) {
        // The duration is finishOperTime minus comfirmPayBeginTime as a string; for example 1000
        // and 1450 give "450". commplatform.unipayExtResult is dereferenced here, so it must be
        // non-null on every failure path.
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), commplatform.unipayExtResult.operDesc);
        callback.directPayFail(-1);
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int errorCode, String errorMessage) {
        // Only this failure path forwards the server's errorCode; every other failure passes -1.
        // It returns true after reporting.
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), commplatform.unipayExtResult.operDesc);
        callback.directPayFail(errorCode);
        return true;
    }

    @Override
    public void onConnectError(Object tag, int errorCode) {
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), commplatform.unipayExtResult.operDesc);
        callback.directPayFail(-1);
    }

    @Override
    public void onHttpError(Object tag, int statusCode) {
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), commplatform.unipayExtResult.operDesc);
        callback.directPayFail(-1);
    }

    @Override
    public void onRequestTimeout(Object tag) {
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), commplatform.unipayExtResult.operDesc);
        callback.directPayFail(-1);
    }

    @Override
    public void directPaySuccess(UnipayExtResultModel resultModel) {
        // Success reports operDesc from resultModel rather than from commplatform.unipayExtResult,
        // and hands the same model on unchanged.
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPaySuccess", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), resultModel.operDesc);
        callback.directPaySuccess(resultModel);
    }

    @Override
    public void directPayFail() {
        // A failure with no code of its own maps to -1, like cancel, connect, HTTP and timeout
        // errors.
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), commplatform.unipayExtResult.operDesc);
        callback.directPayFail(-1);
    }
}
