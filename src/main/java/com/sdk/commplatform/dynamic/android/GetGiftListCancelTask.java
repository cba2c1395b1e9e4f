/*
 * Runs on the UI thread when the gift-list request is cancelled, logging it, submitting a "cancel"
 * interface event, and calling the listener with -12 and no list.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GetGiftListCancelTask implements Runnable {
    final GetGiftListHandler outer;

    GetGiftListCancelTask(GetGiftListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGiftList | onCanceled");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGiftList", "cancel", 0L);
        this.outer.listener.callback(-12, null);
    }
}
