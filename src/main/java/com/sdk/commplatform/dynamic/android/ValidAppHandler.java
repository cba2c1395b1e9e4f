/*
 * Maps every outcome of the app validity request to a single listener call with a null second
 * argument. The server's resultCode and error messages are dropped, so callers see one -10 for
 * invalid answers, server errors and network failures alike.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.login.callback.ValidAppCallback;

/**
 * Result of the app validity check. Every outcome is reported as an event and passed on as 0 when
 * valid, -10 otherwise.
 */
class ValidAppHandler implements ValidAppCallback {
    final Commplatform commplatform;
    final CallbackListener listener;

    ValidAppHandler(Commplatform commplatform, CallbackListener callbackListener) {
        this.commplatform = commplatform;
        this.listener = callbackListener;
    }

    /**
     * resultCode is ignored; any valid reply gives 0.
     */
    @Override
    public void valid(int resultCode) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "validApp", "success", 0L);
        this.listener.callback(0, null);
    }

    @Override
    public void invalid(int resultCode) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "validApp", "fail", 0L);
        this.listener.callback(-10, null);
    }

    /**
     * Returns true after the same -10 report; what true means is decided by the code that invokes
     * ValidAppCallback.
     */
    @Override
    public boolean onCommonInterfaceError(Object extData, int resultCode, String resultMsg) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "validApp", "fail", 0L);
        this.listener.callback(-10, null);
        return true;
    }

    /**
     * HTTP, timeout and connect errors below all send the fail event, the same event name as an
     * invalid answer, so reports can't tell them apart.
     */
    @Override
    public void onHttpError(Object extData, int resultCode) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "validApp", "fail", 0L);
        this.listener.callback(-10, null);
    }

    @Override
    public void onCanceled(Object extData) {
        // Reported as a "cancel" event, but the listener still gets the same -10 as invalid and
        // network errors.
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "validApp", "cancel", 0L);
        this.listener.callback(-10, null);
    }

    @Override
    public void onRequestTimeout(Object extData) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "validApp", "fail", 0L);
        this.listener.callback(-10, null);
    }

    @Override
    public void onConnectError(Object extData, int resultCode) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "validApp", "fail", 0L);
        this.listener.callback(-10, null);
    }
}
