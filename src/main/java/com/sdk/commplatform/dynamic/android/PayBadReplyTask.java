/*
 * Posted by PayFlow.createPaySuccess when thirdParam does not parse as JSON. It reports a failed
 * interface call and a failed purchase for payModel, then gives -18003 to listener and to
 * payProcessListener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;

class PayBadReplyTask implements Runnable {
    private final PayFlow outer;
    PayBadReplyTask(PayFlow outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", outer.payType, "fail", 0L);
        // Same event data as the other PayFlow failure tasks, so the report alone does not show
        // which failure occurred.
        DataReportUtils.submitPayEvent("buy",outer.payType, "fail", (long) outer.payModel.amount, outer.payModel.goodsID,
                outer.payModel.goodsName, "IAP", null, null, outer.payModel.amount, 1, outer.payModel.orderID, "self");

        if(outer.listener!=null) {
            // A null listener does not stop payProcessListener from being finished with -18003,
            // because each is checked on its own.
            outer.listener.callback(-18003, null);
        }
        if(outer.payProcessListener!=null) {
            outer.payProcessListener.finishPayProcess(-18003);
        }
    }
}
