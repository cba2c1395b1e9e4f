/*
 * SubGiftCallbackHandler posts this task when a gift claim request is canceled. It logs the
 * cancel, reports a getGift cancel event and passes -12 with no data to the handler's listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftCancelTask implements Runnable {
    private final SubGiftCallbackHandler h;
    GiftCancelTask(SubGiftCallbackHandler h) {
        this.h=h;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGift | onCanceled");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "cancel", 0L);

        h.listener.callback(-12, null);
    }
}
