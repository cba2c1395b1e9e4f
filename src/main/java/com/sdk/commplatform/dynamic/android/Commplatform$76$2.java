package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$76$2 implements Runnable {
    final Commplatform$76 outer;

    Commplatform$76$2(Commplatform$76 outer) {
        this.outer = outer;
    }

    /**
     * getGift HTTP error. The listener gets -1, like connect and interface errors.
     */
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGift | onHttpError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);
        this.outer.listener.callback(-1, null);
    }
}
