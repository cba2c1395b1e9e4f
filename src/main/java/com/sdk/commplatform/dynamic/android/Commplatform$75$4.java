package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$75$4 implements java.lang.Runnable {
    final Commplatform$75 outer;

    Commplatform$75$4(Commplatform$75 outer) {
        this.outer = outer;
    }

    /**
     * Common interface error on the UI thread. The error code and message are not passed on, and
     * the listener gets -1.
     */
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGiftList | onCommonInterfaceError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGiftList", "fail", 0L);
        this.outer.listener.callback(-1, null);
    }
}
