/*
 * Hooks for the bills query operation. They save the session on an inner login, report success or
 * fail events, and clear the shared Commplatform.operationLocked flag on unlock. No listener is
 * called from here.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class QueryBillsOperationCallback implements OperationCallback {
    final Commplatform platform;

    QueryBillsOperationCallback(Commplatform commplatform) {
        this.platform = commplatform;
    }

    @Override
    public void innerLoginSuccess(String ndUid, String expires) {
        Logger.d("NdCommplatform", "queryBills | innerLoginSuccess");
        this.platform.saveSession(ndUid, expires);
    }

    /**
     * Ending through this hook counts as a fail in the reported events.
     */
    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "queryBills | operationEnd");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "queryBills", "fail", 0L);
    }

    @Override
    public void operationSuccess(String rst, String uid, int isVIP) {
        Logger.d("NdCommplatform", "queryBills | operationSuccess");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "queryBills", "success", 0L);
    }

    /**
     * The flag is static, so clearing it here affects every Commplatform instance.
     */
    @Override
    public void operationUnLock() {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "queryBills | operationUnLock");
    }
}
