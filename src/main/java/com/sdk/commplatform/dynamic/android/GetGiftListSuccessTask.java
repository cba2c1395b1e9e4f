/*
 * Runs on the UI thread when the gift list arrives, logging, submitting a "success" event and
 * calling the listener with 0 and the list it was built with.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.GiftList;

class GetGiftListSuccessTask implements Runnable {
    /**
     * Set once at construction and passed on unchanged.
     */
    final GiftList giftList;
    final GetGiftListHandler outer;

    GetGiftListSuccessTask(GetGiftListHandler outer, GiftList giftList) {
        this.outer = outer;
        this.giftList = giftList;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGiftList | getGiftListSuccess");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGiftList", "success", 0L);
        this.outer.listener.callback(0, this.giftList);
    }
}
