/*
 * GetSubGiftListHandler posts this task when the gift list request cannot connect. It logs,
 * reports a getMyGifts fail event and passes -1 with no data to the handler's listener, and the
 * status is dropped.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftListConnectErrorTask implements Runnable {
    private final GetSubGiftListHandler h;
    GiftListConnectErrorTask(GetSubGiftListHandler h) {
        this.h=h;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getMyGifts | onConnectError");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getMyGifts", "fail", 0L);

        h.listener.callback(-1, null);
    }
}
