/*
 * GetSubGiftListHandler posts this task on an HTTP error. It logs, reports a getMyGifts fail event
 * and passes -1 with no data. The handler drops the HTTP status, so the listener cannot see it.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftListHttpErrorTask implements Runnable {
    private final GetSubGiftListHandler h;
    GiftListHttpErrorTask(GetSubGiftListHandler h) {
        this.h=h;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getMyGifts | onHttpError");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getMyGifts", "fail", 0L);

        h.listener.callback(-1, null);
    }
}
