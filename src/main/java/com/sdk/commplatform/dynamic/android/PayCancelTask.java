/*
 * Ends a canceled pay flow. It reports the pay type as a failed interface event while the pay
 * event records cancel, with amount, goods and order taken from the flow's pay model. It then
 * passes -18003 to each of the flow's listeners that is not null.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;

class PayCancelTask implements Runnable {
    private final PayFlow outer;
    PayCancelTask(PayFlow outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", outer.payType, "fail", 0L);
        DataReportUtils.submitPayEvent("buy",outer.payType, "cancel", (long) outer.payModel.amount, outer.payModel.goodsID,
                outer.payModel.goodsName, "IAP", null, null, outer.payModel.amount, 1, outer.payModel.orderID, "self");

        if(outer.listener!=null) {
            outer.listener.callback(-18003, null);
        }
        if(outer.payProcessListener!=null) {
            outer.payProcessListener.finishPayProcess(-18003);
        }
    }
}
