/*
 * GetSubGiftListHandler posts this task when the gift list request times out. It logs, reports a
 * getMyGifts fail event and passes -23002 with no data, the same code SubGiftCallbackHandler
 * passes for a timeout.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftListTimeoutTask implements Runnable {
    private final GetSubGiftListHandler h;
    GiftListTimeoutTask(GetSubGiftListHandler h) {
        this.h=h;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getMyGifts | onRequestTimeout");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getMyGifts", "fail", 0L);

        h.listener.callback(-23002, null);
    }
}
