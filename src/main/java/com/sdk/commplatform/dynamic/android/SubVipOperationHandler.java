/*
 * Turns the callbacks of the VIP subscription operation into one listener result plus interface
 * events. operationSuccess marks the operation as handled and passes 0 or -13 depending on
 * resultCode. operationEnd passes -12 as a cancel only when no success callback came before it, so
 * a cancel is never reported after a success.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SubVipOperationHandler implements OperationCallback {
    private final Commplatform outer;
    private final CallbackListener listener;
    // set once a result has been delivered, so operationEnd does not report a cancel
    private boolean handled;
    SubVipOperationHandler(Commplatform outer, CallbackListener listener) {
        this.outer = outer;
        this.listener = listener;
        this.handled=false;
    }
    @Override
    public void operationSuccess(String cdata, String info, int resultCode) {
        handled=true;
        // Any non-zero resultCode counts as a failure; for example, a resultCode of 1 leads to a
        // subVIP fail event and -13.
        if (resultCode == 0)// 购买成功
        {
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "subVIP", "success", 0L);
            listener.callback(0,null);
        } else {
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "subVIP", "fail", 0L);
            listener.callback(-13,null);
        }
    }

    @Override
    public void innerLoginSuccess(String session, String expires) {

    }

    @Override
    public void operationUnLock() {
        // Clears the static Commplatform lock but delivers nothing to the listener.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "subVIP | operationUnLock");
    }

    @Override
    public void operationEnd() {
        if(!handled) {
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "subVIP", "cancel", 0L);
            listener.callback(-12,null);
        }
    }
}
