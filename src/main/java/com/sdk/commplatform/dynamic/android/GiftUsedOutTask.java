/*
 * SubGiftCallbackHandler posts this task when onUsedOut is called for a gift claim. It logs,
 * reports a getGift fail event and passes -19 with no data to the handler's listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftUsedOutTask implements Runnable {
    private final SubGiftCallbackHandler h;
    GiftUsedOutTask(SubGiftCallbackHandler h) {
        this.h=h;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGift | onUsedOut");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);

        h.listener.callback(-19, null);
    }
}
