/*
 * Runnable that ends a getGift request after an HTTP error by logging, submitting a getGift fail
 * event and then calling back through the owning handler's listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftHttpErrorTask implements Runnable {
    final SubGiftCallbackHandler outer;

    GiftHttpErrorTask(SubGiftCallbackHandler outer) {
        this.outer = outer;
    }

    /**
     * getGift HTTP error. The listener gets -1, like connect and interface errors.
     */
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGift | onHttpError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);
        // This task keeps no status code, so the HTTP status never reaches the listener.
        this.outer.listener.callback(-1, null);
    }
}
