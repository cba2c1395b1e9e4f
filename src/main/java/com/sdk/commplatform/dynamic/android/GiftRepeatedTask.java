/*
 * Handles a repeated getGift result: logs it, submits a "fail" event and calls the listener held
 * by outer with -20 and null, a code distinct from -1.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftRepeatedTask implements Runnable {
    final SubGiftCallbackHandler outer;
    GiftRepeatedTask(SubGiftCallbackHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGift | onRepeated");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);
        this.outer.listener.callback(-20, null);
    }
}
