/*
 * GetSubGiftListHandler posts this task for an interface error reply. It logs, reports a
 * getMyGifts fail event and passes -1 with no data. The error code and message are not carried
 * over, so the listener sees the same -1 as for HTTP and connection errors.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftListCommonErrorTask implements Runnable {
    private final GetSubGiftListHandler h;
    GiftListCommonErrorTask(GetSubGiftListHandler h) {
        this.h=h;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getMyGifts | onCommonInterfaceError");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getMyGifts", "fail", 0L);

        h.listener.callback(-1, null);
    }
}
