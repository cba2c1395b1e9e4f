/*
 * Runs on the UI thread when the gift-list request reports failure; it logs, submits a "fail"
 * event and passes -13 with a null list, a code distinct from the -1 network errors.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GetGiftListFailTask implements Runnable {
    final GetGiftListHandler outer;

    GetGiftListFailTask(GetGiftListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGiftList | getGiftListFailed");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGiftList", "fail", 0L);
        this.outer.listener.callback(-13, null);
    }
}
