/*
 * Handles the events of a BuyInfo purchase flow. operationSuccess records the result under the
 * purchase serial, drops the pay map entries and ends the pay process on the UI thread with
 * success or failure. operationEnd treats a flow that never produced a result as a cancel.
 * Analytics events and the timing report for /tpf/i/pay.action go out with each result.
 * operationUnLock clears the static Commplatform.operationLocked, and innerLoginSuccess saves a
 * session obtained during the flow.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyAdjust;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyKochava;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.FilterMode;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.dynamic.java.log.SafeLog;
import com.sdk.commplatform.entry.BuyInfo;

class UniPayOperationCallback implements OperationCallback {
    final Commplatform parent;
    final long startTime;
    final BuyInfo buyInfo;
    final Context context;
    final MiscCallbackListener.OnPayProcessListener listener;
    // Set once a payment result arrived, so operationEnd does not report a cancel.
    boolean paymentReported;

    UniPayOperationCallback(Commplatform parent, long startTime, BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener) {
        this.parent = parent;
        this.startTime = startTime;
        this.buyInfo = buyInfo;
        this.context = context;
        this.listener = listener;
        this.paymentReported = false;
    }

    @Override
    public void innerLoginSuccess(String session, String expires) {
        Logger.d("NdCommplatform", "uniPay -> login -> operationSuccess");
        this.parent.saveSession(session, expires);
    }

    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "uniPay -> operationEnd");
        if(!this.paymentReported) {
            // Recorded as "-1" under the purchase serial before UniPayCancelTask is posted, which
            // ends the pay process with -18004.
            this.parent.insertAndSendRecord("-1", this.buyInfo.getSerial());
            this.parent.getActivity(this.context).runOnUiThread(new UniPayCancelTask(this));
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "UniPay", "cancel", 0);
            // The cast binds to the unit price before the multiply, so 2.5 x 3 is reported as 6
            // here, against 7 on the success path.
            DataReportUtils.submitPayEvent("buy", "UniPay", "cancel", (long) this.buyInfo.getProductPrice() * this.buyInfo.getCount(), this.buyInfo.getProductId(), this.buyInfo.getProductName(), "IAP", null, null, this.buyInfo.getProductPrice(), this.buyInfo.getCount(), this.buyInfo.getSerial(), "self");
            long now = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/pay.action", String.valueOf(now - this.startTime), "-1");
        }
    }

    @Override
    public void operationSuccess(String session, String expires, int resultCode) {
        double productPrice;
        double amount;
        // Set before any other step, so the flag is true even if a later call in this method
        // throws.
        this.paymentReported = true;

        Logger.d("NdCommplatform", "uniPay -> operationSuccess resultCode = " + resultCode);
        long now = System.currentTimeMillis();
        // Timing is sent with "0" for every result code, failures included.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/pay.action", String.valueOf(now - this.startTime), "0");

        // Both map entries for this serial are dropped whatever the result code.
        this.parent.deletePayMap(this.buyInfo.getSerial());
        this.parent.deletePayContextMap(this.buyInfo.getSerial());

        if(resultCode == 0) {
            this.parent.insertAndSendRecord("0", this.buyInfo.getSerial());
            this.parent.getActivity(this.context).runOnUiThread(new UniPaySuccessTask(this));

            String currency = this.parent.getCurrency();
            productPrice = this.buyInfo.getProductPrice();
            // The total is a double, e.g. count 2 at 0.99 gives 1.98. The kochavaProxy event gets
            // it concatenated with the currency, such as "1.98USD".
            amount = this.buyInfo.getCount() * productPrice;
            SafeLog.printSafeLog("NdCommplatform", "uniPay | thirdSDK Reporting, amount=" + amount + ", currency=" + currency, FilterMode.STRING);
            ProxyKochava.event(this.parent.kochavaProxy, "IAP", amount + currency);
            ProxyAdjust.trackEvent(this.parent.adjustProxy, SDKConfig.getInstance().getAdjustIapEventId(), amount, currency);
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "UniPay", "success", 0);
            // (long) amount truncates the total, so 1.98 is reported as 1.
            DataReportUtils.submitPayEvent("buy", "UniPay", "success", (long) amount, this.buyInfo.getProductId(), this.buyInfo.getProductName(), "IAP", null, null, this.buyInfo.getProductPrice(), this.buyInfo.getCount(), this.buyInfo.getSerial(), "self");
        }
        else {
            // Map the failure result code to the record code sent to the server
            if(resultCode == 1) {
                this.parent.insertAndSendRecord("001", this.buyInfo.getSerial());
            }
            else if(resultCode == 901) {
                this.parent.insertAndSendRecord("901", this.buyInfo.getSerial());
            }
            else if(resultCode == 902) {
                this.parent.insertAndSendRecord("902", this.buyInfo.getSerial());
            }
            else if(resultCode == -1) {
                this.parent.insertAndSendRecord("999", this.buyInfo.getSerial());
            }
            else {
                // Unlisted codes are appended to "999", so 20504 gives "99920504" and -5 gives
                // "999-5"; this callback has no separate 20504 or 20505 branch.
                this.parent.insertAndSendRecord("999" + String.valueOf(resultCode), this.buyInfo.getSerial());
            }

            // Every non-zero code, including those with their own record code, ends the pay
            // process with -18003.
            this.parent.getActivity(this.context).runOnUiThread(new UniPayFailTask(this));
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "UniPay", "fail", 0);
            DataReportUtils.submitPayEvent("buy", "UniPay", "fail", (long) this.buyInfo.getProductPrice() * this.buyInfo.getCount(), this.buyInfo.getProductId(), this.buyInfo.getProductName(), "IAP", null, null, this.buyInfo.getProductPrice(), this.buyInfo.getCount(), this.buyInfo.getSerial(), "self");
        }
    }

    @Override
    public void operationUnLock() {
        // This is a static field, so clearing it is seen by every reader of
        // Commplatform.operationLocked, not only by this callback.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "UniPay | operationUnLock");
    }
}
