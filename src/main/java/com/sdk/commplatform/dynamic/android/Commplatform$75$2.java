package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$75$2 implements java.lang.Runnable {
    final Commplatform$75 outer;

    Commplatform$75$2(Commplatform$75 outer) {
        this.outer = outer;
    }

    /**
     * HTTP error, posted to the UI thread. The listener gets -1, the same code used for connect
     * and interface errors.
     */
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGiftList | onHttpError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGiftList", "fail", 0L);
        this.outer.listener.callback(-1, null);
    }
}
