/*
 * GetSubGiftListHandler posts this task when getSubGiftListFailed is called. It logs, reports a
 * getMyGifts fail event and passes -13 with no data to the handler's listener, which is called
 * without a null check.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftListFailTask implements Runnable {
    private final GetSubGiftListHandler h;
    GiftListFailTask(GetSubGiftListHandler h) {
        this.h=h;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getMyGifts | getSubGiftListFailed");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getMyGifts", "fail", 0L);

        h.listener.callback(-13, null);
    }
}
