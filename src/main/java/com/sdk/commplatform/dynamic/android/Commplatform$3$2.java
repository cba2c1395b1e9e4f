package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Result of the migu partner SDK init started by Commplatform$3; it is only logged.
 */
class Commplatform$3$2 implements OnInvokeAPIListener {
    final Commplatform$3 initTask;

    Commplatform$3$2(Commplatform$3 initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onResult(int apiType, String providerId, String result) {
        Logger.i("NdCommplatform", "PartnerSDK init end. apiType=" + apiType + ", providerId=" + providerId + ", result=" + result);
    }
}
