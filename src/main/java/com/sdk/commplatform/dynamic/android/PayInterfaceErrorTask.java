/*
 * Ends a pay flow after an interface error. It reports a failed interface event and a failed pay
 * event using the pay model's amount, goods and order id, then passes -18003 to each of the flow's
 * listeners that is not null.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;

class PayInterfaceErrorTask implements Runnable {
    private final PayFlow outer;
    PayInterfaceErrorTask(PayFlow outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", outer.payType, "fail", 0L);
        DataReportUtils.submitPayEvent("buy",outer.payType, "fail", (long) outer.payModel.amount, outer.payModel.goodsID,
                outer.payModel.goodsName, "IAP", null, null, outer.payModel.amount, 1, outer.payModel.orderID, "self");

        if(outer.listener!=null) {
            outer.listener.callback(-18003, null);
        }
        if(outer.payProcessListener!=null) {
            outer.payProcessListener.finishPayProcess(-18003);
        }
    }
}
