/*
 * Runs after a common interface error on a getGift request, logging it, submitting a "fail" event
 * and calling the listener held by outer with -1 and null.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftCommonErrorTask implements Runnable {
    final SubGiftCallbackHandler outer;
    GiftCommonErrorTask(SubGiftCallbackHandler outer) {
    	this.outer = outer;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGift | onCommonInterfaceError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);
        this.outer.listener.callback(-1, null);
    }
}
