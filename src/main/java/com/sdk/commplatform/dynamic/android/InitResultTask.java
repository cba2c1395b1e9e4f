/*
 * Runnable that turns an init result code string into a call on the static init callback and then
 * reports how long init took. It reads the shared static state on Commplatform: initCallback,
 * appContext and initStartTime.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.utils.StringUtil;
import com.sdk.commplatform.dynamic.java.log.Logger;

class InitResultTask implements Runnable {
    final Commplatform commplatform;
    final String resultCode;

    InitResultTask(Commplatform commplatform, String resultCode) {
        this.commplatform = commplatform;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // "-1" finishes init with 2 and skips requestInitResult; any other non-empty code must be
        // numeric, or Integer.parseInt throws and the report below is skipped.
        if ("-1".equals(resultCode)) {
            // With no init callback registered, a "-1" code is only reported and no one is told.
            if (Commplatform.initCallback != null) {
                Logger.d("NdCommplatform", "initCallback cb != null ");
                Commplatform.initCallback.finishInitProcess(2);
            }
        } else if (!StringUtil.isEmpty(resultCode)) {
            Commplatform.requestInitResult(commplatform, Integer.parseInt(resultCode), Commplatform.initCallback);
        }
        long now = System.currentTimeMillis();
        // Elapsed time is measured from the static Commplatform.initStartTime; a null resultCode
        // becomes the text "null" here, while an empty one is sent as "".
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/init.action", String.valueOf(now - Commplatform.initStartTime), "" + resultCode);
    }
}
