/*
 * Runs on the UI thread and delivers a successful bundle query to the GetBundleInfoCallback's
 * listener as code 0 with the BundleList captured when it was posted.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.BundleList;

class GetBundleSuccessRunnable implements Runnable {
    final BundleList list;
    final GetBundleInfoCallback parent;

    GetBundleSuccessRunnable(GetBundleInfoCallback parent,
            BundleList list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        this.parent.listener.callback(0, list);

    }
}
