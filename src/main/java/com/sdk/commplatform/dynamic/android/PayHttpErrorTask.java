/*
 * Reports a failed payment and notifies the caller: a fail interface event and a fail "buy" pay
 * event, both named by outer.payType, then -18003 to each non-null listener of outer.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;

class PayHttpErrorTask implements Runnable {
    private final PayFlow outer;
    PayHttpErrorTask(PayFlow outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", outer.payType, "fail", 0L);
        // payModel must be non-null here; its amount goes in twice, once cast to long and once as
        // it is.
        DataReportUtils.submitPayEvent("buy",outer.payType, "fail", (long) outer.payModel.amount, outer.payModel.goodsID,
                outer.payModel.goodsName, "IAP", null, null, outer.payModel.amount, 1, outer.payModel.orderID, "self");

        if(outer.listener!=null) {
             // Both listeners get the same code -18003: the listener is called first, then
             // payProcessListener finishes the pay process.
             outer.listener.callback(-18003, null);
        }
        if(outer.payProcessListener!=null) {
            outer.payProcessListener.finishPayProcess(-18003);
        }
    }
}
