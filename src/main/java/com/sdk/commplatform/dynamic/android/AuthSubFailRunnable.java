/*
 * Runs on the UI thread and turns a failure code from AuthSubExtCallback into a listener result,
 * reading that callback's listener, context and commplatform.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;

class AuthSubFailRunnable implements Runnable {
    final int resultCode;
    final String msg;
    final AuthSubExtCallback parent;

    AuthSubFailRunnable(AuthSubExtCallback parent, int i,
            String msg) {
        this.parent = parent;
        this.resultCode = i;
        this.msg = msg;
    }

    @Override
    public void run() {
        // 9903 is reported as success (0, 0), and 9905 hands the bind platform text to
        // onAuthSubNeedBind. 9995 and every other code show a toast and report (-1, -28004),
        // differing only in the toast resource.
        if (this.resultCode == 9903) {
            this.parent.listener.callback(0, 0);
            return;
        } else if (this.resultCode == 9905) {
            this.parent.commplatform.onAuthSubNeedBind(this.parent.context,
                    this.msg, this.parent.listener);
            return;
        } else if (this.resultCode == 9995) {
            PlatformTools
                    .showToast(this.parent.context, 1862664323);
            this.parent.listener.callback(-1, -28004);
            return;
        } else {
            PlatformTools.showToast(this.parent.context, 1862664237);
            this.parent.listener.callback(-1, -28004);
            return;
        }
    }
}
