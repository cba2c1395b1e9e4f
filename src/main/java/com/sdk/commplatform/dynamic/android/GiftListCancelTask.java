/*
 * GetSubGiftListHandler posts this task to the UI thread when the gift list request is canceled.
 * It logs, reports a getMyGifts cancel event and passes -12 with no data to the handler's
 * listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftListCancelTask implements Runnable {
    private final GetSubGiftListHandler h;
    GiftListCancelTask(GetSubGiftListHandler h) {
        this.h=h;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getMyGifts | onCanceled");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getMyGifts", "cancel", 0L);

        h.listener.callback(-12, null);

    }
}
