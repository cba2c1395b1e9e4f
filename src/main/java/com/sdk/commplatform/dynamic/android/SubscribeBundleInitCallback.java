/*
 * Continues a bundle subscription once a simple initialization finishes. It keeps the context,
 * bundle id, bundle token and listener from the original request, and InitSimpleSuccess passes
 * them unchanged to commplatform.doSubscribeBundle. InitSimpleFailed instead clears the shared
 * Commplatform.operationLocked flag, sends a "subscribeBundle" fail event and reports (-1, -10).
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SubscribeBundleInitCallback implements InitSimpleCallBack {
    final String bundleToken;

    CallbackListener listener;

    final String bundleId;

    final Context context;

    final Commplatform commplatform;

    public SubscribeBundleInitCallback(Commplatform commplatform,
            Context context, String bundleId, String bundleToken,
            CallbackListener listener) {
        this.commplatform = commplatform;
        this.context = context;
        this.bundleId = bundleId;
        this.bundleToken = bundleToken;
        this.listener = listener;
    }

    @Override
    public void InitSimpleFailed() {
        // Cleared here because failure ends the request without reaching doSubscribeBundle.
        Commplatform.operationLocked = false;

        Logger.d("NdCommplatform", "subscribeBundle operationUnLock");
        DataReportUtils.submitInterfaceEvent(
                "gameSDKAPI",
                "subscribeBundle",
                "fail", 0);
        listener.callback(-1, -10);
    }

    @Override
    public void InitSimpleSuccess() {
        commplatform.doSubscribeBundle(context, bundleId, bundleToken,
                listener);

    }

}
