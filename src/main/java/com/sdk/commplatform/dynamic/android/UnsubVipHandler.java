/*
 * Handles the choices in the VIP unsubscribe dialog. OK and cancel each show a toast with a string
 * from the SDK resources, then pass 0 or -12 to the listener. A password error is only logged, so
 * it reaches neither the listener nor the user.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.ui.UnsubVipCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class UnsubVipHandler implements UnsubVipCallback {
    private final Commplatform outer;
    private final Context context;
    private final CallbackListener listener;
    UnsubVipHandler(Commplatform outer, Context context, CallbackListener listener) {
        this.outer = outer;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void pwdErr() {
        Logger.d("NdCommplatform", "unsubvip password error");

    }

    @Override
    public void onOK() {
        // The outer reference is used only to reach the SDK resources for the toast text.
        Logger.d("NdCommplatform", "unsubvip dialog select ok");

        // string resource id from the SDK resources
        PlatformTools.showToast(context, outer.getSdkResources().getResources()
                .getString(1862664312));

        listener.callback(0,null);
    }

    @Override
    public void onCancel() {
        Logger.d("NdCommplatform", "unsubvip dialog select cancel");

        // string resource id from the SDK resources
        PlatformTools.showToast(context, outer.getSdkResources().getResources()
                .getString(1862664313));

        // Passes -12, the same code the other handlers here pass for a cancel, after the toast has
        // been requested.
        listener.callback(-12,null);
    }
}
