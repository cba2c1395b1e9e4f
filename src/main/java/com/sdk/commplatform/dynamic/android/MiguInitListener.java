package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Result of the migu partner SDK init started by PartnerSdkInitRunnable; it is only logged.
 */
class MiguInitListener implements OnInvokeAPIListener {
    final PartnerSdkInitRunnable initTask;

    MiguInitListener(PartnerSdkInitRunnable initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onResult(int apiType, String providerId, String result) {
        Logger.i("NdCommplatform", "PartnerSDK init end. apiType=" + apiType + ", providerId=" + providerId + ", result=" + result);
    }
}
