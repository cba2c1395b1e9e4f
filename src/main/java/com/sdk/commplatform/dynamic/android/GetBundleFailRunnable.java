/*
 * Runs on the UI thread and tells the GetBundleInfoCallback's listener that the bundle query
 * failed, passing (-1, null).
 */
package com.sdk.commplatform.dynamic.android;

class GetBundleFailRunnable implements Runnable {
    final GetBundleInfoCallback parent;

    GetBundleFailRunnable(GetBundleInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.listener.callback(-1, null);
    }
}
