/*
 * Resumes a my-bundle query after a login operation. On operationSuccess it records the new
 * session through commplatform.onInnerLogin. It then retries getMyBundleInfo with the static
 * Commplatform.myBundleQueryParam and the same listener. If the operation ends without success, it
 * sends a "getMyBundle" fail event and reports (-1, null).
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GetMyBundleOperationCallback implements OperationCallback {

    final CallbackListener listener;

    final Commplatform commplatform;
    /**
     * Starts false by Java default; operationSuccess sets it and operationEnd checks it.
     */
    private boolean isSuccess;

    public GetMyBundleOperationCallback(Commplatform commplatform,
            CallbackListener listener) {
        super();
        this.commplatform = commplatform;
        this.listener = listener;
    }

    /**
     * Login and unlock notifications are ignored; the session comes from operationSuccess instead.
     */
    @Override
    public void innerLoginSuccess(String sessionId, String liveTime) {
    }

    @Override
    public void operationUnLock() {
    }

    @Override
    public void operationSuccess(String sessionId, String liveTime,
            int resultCode) {
        Logger.d("NdCommplatform", "getMyBundle login -> operationSuccess");
        isSuccess = true;
        // The login is recorded before the retried query is issued.
        commplatform.onInnerLogin(sessionId, liveTime);

        commplatform.getMyBundleInfo(Commplatform.myBundleQueryParam, listener);

    }

    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "getMyBundle login -> operationEnd");
        if (isSuccess) {
            return;
        }
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getMyBundle",
                "fail",
                0);
        listener.callback(-1, null);
    }
}
