/*
 * Runnable that has the Commplatform upload its stored active records and then clears the
 * active-record table in Commplatform.appContext.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.database.ActiveRecordTableAdapter;

class ActiveRecordThread implements Runnable {
    final Commplatform commplatform;

    ActiveRecordThread(Commplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public void run() {
        commplatform.uploadActiveRecords();
        // The clear runs only after the upload call has returned.
        ActiveRecordTableAdapter.clearActiveRecord(Commplatform.appContext);
    }
}
