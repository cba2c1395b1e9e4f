/*
 * GetSubGiftListHandler posts this task once the gift list arrives. It logs, reports a getMyGifts
 * success event and passes 0 with the GiftList to the handler's listener. The list is held from
 * construction until run executes on the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.GiftList;

class GiftListSuccessTask implements Runnable {
    private final GetSubGiftListHandler h;
    private final GiftList giftList;
    GiftListSuccessTask(GetSubGiftListHandler h,GiftList giftList) {
        this.h=h;
        this.giftList=giftList;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getMyGifts | getSubGiftListSuccess");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getMyGifts", "success", 0L);

        h.listener.callback(0, giftList);

    }
}
