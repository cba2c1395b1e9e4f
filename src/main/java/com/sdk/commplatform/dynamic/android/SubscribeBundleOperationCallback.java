/*
 * Follows a bundle subscription operation, which may include a login, and maps its outcome onto
 * the caller's listener. innerLoginSuccess stores the account login status and session, and
 * operationUnLock clears the shared Commplatform.operationLocked flag. operationSuccess records
 * the elapsed time and result code against subbundle.action, sends a "subscribeBundle" event and
 * translates the code. operationEnd reports a generic failure only when no code arrived first.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class SubscribeBundleOperationCallback implements OperationCallback {
    final CallbackListener listener;
    final long startTime;
    private boolean isSuccess;
    final Commplatform commplatform;

    public SubscribeBundleOperationCallback(Commplatform commplatform,
            long startTime, CallbackListener listener) {
        super();
        this.commplatform = commplatform;
        this.startTime = startTime;
        this.listener = listener;
        isSuccess = false;
    }

    @Override
    public void innerLoginSuccess(String sessionId, String liveTime) {
        SDKSharePreference.setLoginStatus(Commplatform.appContext,
                LoginStatus.AccountLogin.toString());
        // liveTime is read as hours, so "2" sets the session to 2 and sessionLiveMillis to 2 *
        // 3600000 = 7200000. A non-numeric liveTime throws NumberFormatException here, after the
        // login status has already been written.
        commplatform.setSessionInfo(sessionId, Integer.parseInt(liveTime));
        commplatform.sessionLiveMillis = Integer.parseInt(liveTime) * 3600000L;
        // Called only after both the session and its lifetime have been set.
        commplatform.onSessionUpdated();

    }

    @Override
    public void operationUnLock() {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "operationUnLock");
    }

    @Override
    public void operationSuccess(String sessionId, String liveTime,
            int resultCode) {
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "subbundle.action", (endTime - startTime) + "",
                resultCode + "");
        // Set for every code, including failures, so operationEnd sends no second result.
        isSuccess = true;
        // 0 gives (0, 0); 2605 gives (-1, -23004); 2608, 9993 and 9994 give (-1, -28003); 9995
        // gives (-1, -10011); any other code, for example 404, gives (-1, -10).
        if (resultCode == 0) {
            Logger.d("NdCommplatform", "subscribeBundle -> login -> subscribeBundle -> operationSuccess");
            DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                    "subscribeBundle",
                    "success", 0);
            listener.callback(0, 0);
        } else if (resultCode == 2605) {
            DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                    "subscribeBundle",
                    "fail", 0);
            listener.callback(-1, -23004);
        } else if (resultCode == 2608 || resultCode == 9993 || resultCode == 9994) {
            DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                    "subscribeBundle",
                    "fail", 0);
            listener.callback(-1, -28003);
        } else if (resultCode == 9995) {
            DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                    "subscribeBundle",
                    "fail", 0);
            listener.callback(-1, -10011);
        } else {
            DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                    "subscribeBundle",
                    "fail", 0);
            listener.callback(-1, -10);
        }
    }

    @Override
    public void operationEnd() {
        if (!isSuccess) {
            Logger.d("NdCommplatform", "subscribeBundle -> login -> subscribeBundle -> operationEnd");
            DataReportUtils.submitInterfaceEvent("gameSDKAPI",
                    "subscribeBundle",
                    "fail", 0);
            listener.callback(-1, -10);
            // Records "-1" as the code, after the listener has already been told of the failure.
            long endTime = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null,
                    "subbundle.action",
                    (endTime - startTime) + "",
                    "-1");
        }
    }
}
