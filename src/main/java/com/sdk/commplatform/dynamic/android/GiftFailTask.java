/*
 * SubGiftCallbackHandler posts this task when subGiftFailed is called. It logs, reports a getGift
 * fail event and passes -13 with no data to the handler's listener, which must not be null.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftFailTask implements Runnable {
    private final SubGiftCallbackHandler h;
    GiftFailTask(SubGiftCallbackHandler h) {
        this.h=h;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGift | subGiftFailed");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);

        h.listener.callback(-13, null);
    }
}
