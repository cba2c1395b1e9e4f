/*
 * Handles the events of a direct payment described by a Payment and keyed by its trade number.
 * operationSuccess records the result, drops the pay maps, builds a PayResult from payData and
 * posts a task that calls the caller's CallbackListener on the UI thread. operationEnd turns a
 * flow that produced no result into a cancel with a null result. operationUnLock clears the static
 * Commplatform.operationLocked flag, and innerLoginSuccess saves a session. Unlike the BuyInfo
 * callbacks, the amount comes straight from payment.getAmount() and the count is always 1.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyAdjust;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyKochava;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.FilterMode;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.dynamic.java.log.SafeLog;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;

class UniPayExtOperationCallback implements OperationCallback {
    final Commplatform commplatform;
    final long startTime;
    final Payment payment;
    final Context context;
    final CallbackListener listener;

    // set once a result arrived, so operationEnd reports a cancel only otherwise
    boolean operationDone;

    UniPayExtOperationCallback(Commplatform commplatform, long startTime, Payment payment, Context context, CallbackListener listener) {
        this.commplatform = commplatform;
        this.startTime = startTime;
        this.payment = payment;
        this.context = context;
        this.listener = listener;
        operationDone = false;
    }

    @Override
    public void operationSuccess(String payData, String extra, int resultCode) {
        operationDone = true;
        Logger.d("NdCommplatform", "uniPayExt -> operationSuccess resultCode = " + resultCode);
        long now = System.currentTimeMillis();
        // Timing is sent with "0" for every result code; it is measured from startTime and
        // reported for /tpf/i/directPay.action.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/directPay.action", String.valueOf(now - startTime), "0");
        commplatform.deletePayExtMap(payment.getTradeNo());
        commplatform.deletePayContextMap(payment.getTradeNo());
        // Built once before branching, so the success, 20502, 20832 and failure tasks all carry
        // the same PayResult; only the cancel path passes null.
        PayResult payResult = Commplatform.buildPayResult(commplatform, payData);
        if (resultCode == 0) {
            commplatform.insertAndSendRecord("0", payment.getTradeNo());
            commplatform.getActivity(context).runOnUiThread(new UniPayExtSuccessTask(this, payResult));
            SafeLog.printSafeLog("NdCommplatform", "uniPayExt | thirdSDK Reporting, amount=" + payment.getAmount() + ", currency=" + payment.getCurrency(), FilterMode.STRING);
            // The event value is the amount and the currency string concatenated with no
            // separator.
            ProxyKochava.event(commplatform.kochavaProxy, "IAP", payment.getAmount() + payment.getCurrency());
            ProxyAdjust.trackEvent(commplatform.adjustProxy, SDKConfig.getInstance().getAdjustIapEventId(), payment.getAmount(), payment.getCurrency());
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "UniPayExt", "success", 0L);
            // The count is fixed at 1, and the amount itself is passed as the unit price.
            DataReportUtils.submitPayEvent("buy", "UniPayExt", "success", (long) payment.getAmount(), payment.getProductId(), payment.getSubject(), "IAP", null, null, payment.getAmount(), 1, payment.getTradeNo(), "self");
            // This return keeps the success path out of the fail events below, which run for every
            // non-zero code.
            return;
        }
        // 20502 and 20832 are recorded under their own digits and reach the listener as 1001 and
        // 1004 instead of -18003.
        if (resultCode == 20502) {
            commplatform.insertAndSendRecord("20502", payment.getTradeNo());
            commplatform.getActivity(context).runOnUiThread(new UniPayExt20502Task(this, payResult));
        } else if (resultCode == 20832) {
            commplatform.insertAndSendRecord("20832", payment.getTradeNo());
            commplatform.getActivity(context).runOnUiThread(new UniPayExt20832Task(this, payResult));
        } else {
            // 1 gives "001" and -1 gives "999"; any other unlisted code is appended to "999", so 7
            // gives "9997".
            if (resultCode == 1) {
                commplatform.insertAndSendRecord("001", payment.getTradeNo());
            } else if (resultCode == 901) {
                commplatform.insertAndSendRecord("901", payment.getTradeNo());
            } else if (resultCode == 902) {
                commplatform.insertAndSendRecord("902", payment.getTradeNo());
            } else if (resultCode == -1) {
                commplatform.insertAndSendRecord("999", payment.getTradeNo());
            } else {
                commplatform.insertAndSendRecord("999" + resultCode, payment.getTradeNo());
            }
            commplatform.getActivity(context).runOnUiThread(new UniPayExtFailTask(this, payResult));
        }
        // Reached by 20502, 20832 and every other non-zero code, so those two codes are also
        // counted as "fail" events.
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "UniPayExt", "fail", 0L);
        DataReportUtils.submitPayEvent("buy", "UniPayExt", "fail", (long) payment.getAmount(), payment.getProductId(), payment.getSubject(), "IAP", null, null, payment.getAmount(), 1, payment.getTradeNo(), "self");
    }

    @Override
    public void operationUnLock() {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "uniPayExt -> operationUnLock");
    }

    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "uniPayExt -> operationEnd");
        // The cancel path records "-1" and reports the elapsed time with "-1", where
        // operationSuccess sends "0".
        if (!operationDone) {
            commplatform.insertAndSendRecord("-1", payment.getTradeNo());
            commplatform.getActivity(context).runOnUiThread(new UniPayExtCancelTask(this));
            long now = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/directPay.action", String.valueOf(now - startTime), "-1");
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "UniPayExt", "cancel", 0L);
            DataReportUtils.submitPayEvent("buy", "UniPayExt", "cancel", (long) payment.getAmount(), payment.getProductId(), payment.getSubject(), "IAP", null, null, payment.getAmount(), 1, payment.getTradeNo(), "self");
        }
    }

    @Override
    public void innerLoginSuccess(String loginData, String loginExtra) {
        Logger.d("NdCommplatform", "uniPayExt -> login -> operationSuccess");
        commplatform.saveSession(loginData, loginExtra);
    }
}
