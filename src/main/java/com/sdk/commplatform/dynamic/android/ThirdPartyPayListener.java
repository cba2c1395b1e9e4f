/*
 * Receives the outcome of a third-party payment, records it against the order and passes the
 * result to the caller on the UI thread. The constructor captures everything that callback needs.
 * callback always clears Commplatform.isProcessing first. On success it records "0" and builds a
 * PayResult from payResultModel.cpParam; on failure it records the stored failureCode and shows a
 * toast. ThirdPartyPaySuccessTask and ThirdPartyPayFailTask then read callbackListener and
 * payProcessListener back through this object.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;

class ThirdPartyPayListener extends CallbackListener<String> {
    final Commplatform commplatform;
    final CallbackListener callbackListener;
    final Context context;
    final String failureCode;
    final MiscCallbackListener.OnPayProcessListener payProcessListener;
    final CreatePayResultModel payResultModel;
    final String orderId;

    ThirdPartyPayListener(Commplatform commplatform, String orderId, CreatePayResultModel createPayResultModel, Context context, CallbackListener callbackListener, MiscCallbackListener.OnPayProcessListener onPayProcessListener, String failureCode) {
        this.commplatform = commplatform;
        this.orderId = orderId;
        this.payResultModel = createPayResultModel;
        this.context = context;
        this.callbackListener = callbackListener;
        this.payProcessListener = onPayProcessListener;
        this.failureCode = failureCode;
    }

    public void callback(int resultCode, String extData) {
        // Cleared before branching, so the flag is false on both the success path and the failure
        // path.
        Commplatform.isProcessing = false;
        // Only 0 counts as success. Every other code, positive or negative, takes the failure path
        // and is recorded as failureCode rather than as itself.
        if (resultCode == 0) {
            Logger.d("NdCommplatform", "setThirdPayResultListener SUCCESS");
            Commplatform commplatform = this.commplatform;
            commplatform.insertAndSendRecord("0", this.orderId);
            final PayResult payResult = Commplatform.buildPayResult(this.commplatform, this.payResultModel.cpParam);
            this.commplatform.getActivity(this.context).runOnUiThread(new ThirdPartyPaySuccessTask(this, payResult));
        } else {
            Logger.d("NdCommplatform", "setThirdPayResultListener FAIL");
            Commplatform commplatform2 = this.commplatform;
            commplatform2.insertAndSendRecord(this.failureCode, this.orderId);
            PlatformTools.showToast(this.context, PlatformTools.MSG_PAY_FAILED);
            
            this.commplatform.getActivity(this.context).runOnUiThread(new ThirdPartyPayFailTask(this));
        }
    }
}
