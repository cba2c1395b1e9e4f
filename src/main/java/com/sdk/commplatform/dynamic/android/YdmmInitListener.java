package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Result of the ydmm partner SDK init started by PartnerSdkInitRunnable; it is only logged.
 */
class YdmmInitListener implements OnInvokeAPIListener {
    final PartnerSdkInitRunnable initTask;

    YdmmInitListener(PartnerSdkInitRunnable initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onResult(int apiType, String providerId, String result) {
        Logger.i("NdCommplatform", "PartnerSDK init end. apiType=" + apiType + ", providerId=" + providerId + ", result=" + result);
    }
}
