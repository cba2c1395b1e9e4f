/*
 * Background loop that keeps the session alive. It sleeps for the platform's refreshInterval,
 * shrinks that interval, and asks CommPlatformImpl to refresh the session id stored in
 * SDKSharePreference. The loop runs while the static Commplatform.refreshThreadRunning is true and
 * ends when that flag is cleared; an interrupt does not stop it. Each refresh outcome, success or
 * failure, clears the shared refreshingSession and refreshPending flags.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.RequestCallback;
import com.sdk.commplatform.dynamic.java.impl.CommPlatformImpl;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SessionRefreshThread extends Thread {
    final Commplatform commplatform;

    SessionRefreshThread(Commplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public void run() {
        while (Commplatform.refreshThreadRunning) {
            try {
                // An interrupt only cuts the sleep short: it is logged, and the loop goes on to
                // refresh if it is still running.
                Thread.sleep(commplatform.refreshInterval);
            } catch (InterruptedException interruptedException) {
                Logger.e("NdCommplatform", "e = " + interruptedException.getMessage());
            }
            // The flag is checked again after waking, so clearing it during a sleep skips the
            // refresh and ends the loop.
            if (!Commplatform.refreshThreadRunning)
                continue;
            // The interval halves after every wake-up, down to the 30-minute refresh interval: 2 h
            // becomes 1 h, then 30 min, and stays there.
            commplatform.refreshInterval = Math.max(commplatform.refreshInterval / 2L,
                    Commplatform.SESSION_REFRESH_INTERVAL);
            // Nothing in the loop waits for this callback; it goes back to sleep as soon as
            // refreshSession returns.
            CommPlatformImpl.getInstance().refreshSession(SDKSharePreference.getSessionID(Commplatform.appContext), new RequestCallback() {
                @Override
                public void onCanceled(Object requestTag) {
                    // All six outcomes clear both flags the same way, and none reads the result.
                    Commplatform.refreshingSession = false;
                    Commplatform.refreshPending = false;
                }

                @Override
                public boolean onCommonInterfaceError(Object requestTag, int errorCode, String errorMessage) {
                    Commplatform.refreshingSession = false;
                    Commplatform.refreshPending = false;
                    return false;
                }

                @Override
                public void onConnectError(Object requestTag, int errorCode) {
                    Commplatform.refreshingSession = false;
                    Commplatform.refreshPending = false;
                }

                @Override
                public void onHttpError(Object requestTag, int statusCode) {
                    Commplatform.refreshingSession = false;
                    Commplatform.refreshPending = false;
                }

                @Override
                public void onRequestTimeout(Object requestTag) {
                    Commplatform.refreshingSession = false;
                    Commplatform.refreshPending = false;
                }

                @Override
                public void onSuccess(Object result) {
                    Commplatform.refreshingSession = false;
                    Commplatform.refreshPending = false;
                }
            });
        }
    }
}
