/*
 * Runnable that ends a getGift request on timeout by logging, submitting a getGift fail event and
 * then notifying the owning handler's listener with no data.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftTimeoutTask implements Runnable {
    final SubGiftCallbackHandler outer;
    GiftTimeoutTask(SubGiftCallbackHandler outer) {
        this.outer = outer;
    }

    /**
     * getGift timeout. It reports -23002, the same timeout code used by getGiftList.
     */
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGift | onRequestTimeout");
        // The fail event is submitted before the listener call, so it is sent first.
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);
        this.outer.listener.callback(-23002, null);
    }
}
