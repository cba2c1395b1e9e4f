/*
 * Runnable that ends a getGift request after a connect error by logging, submitting a getGift fail
 * event and then calling the owning handler's listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftConnectErrorTask implements Runnable {
    final SubGiftCallbackHandler outer;

    GiftConnectErrorTask(SubGiftCallbackHandler outer) {
        this.outer = outer;
    }

    /**
     * getGift connect error. The listener gets -1 and no data.
     */
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGift | onConnectError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);
        // The listener is read from outer when run executes, not when the task is built.
        this.outer.listener.callback(-1, null);
    }
}
