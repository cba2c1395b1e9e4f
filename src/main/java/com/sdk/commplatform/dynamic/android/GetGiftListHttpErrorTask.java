/*
 * Runs on the UI thread after an HTTP error on the gift-list request; the status code is not
 * passed in, so the listener gets -1 and a null list after a "fail" event.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GetGiftListHttpErrorTask implements Runnable {
    final GetGiftListHandler outer;

    GetGiftListHttpErrorTask(GetGiftListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGiftList | onHttpError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGiftList", "fail", 0L);
        this.outer.listener.callback(-1, null);
    }
}
