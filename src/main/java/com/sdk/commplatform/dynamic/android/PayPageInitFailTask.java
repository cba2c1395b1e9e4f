/*
 * Ends a failed pay-page initialisation. It reports a fail event for result code 0 or 1, records
 * "999" against the purchase serial, then finishes the pay process with -18003.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;

class PayPageInitFailTask
		implements Runnable {
	final PayPageInitCallback callback;

	PayPageInitFailTask(PayPageInitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Any result code other than 0 or 1 skips the event report, but the record and the finish
		// call below still run.
		if (this.callback.resultCode == 0) {
			DataReportUtils.submitInterfaceEvent("gameSDKAPI", "UniPay", "fail", 0L);
		} else if (this.callback.resultCode == 1) {
			DataReportUtils.submitInterfaceEvent("gameSDKAPI", "uniPayAsyn", "fail", 0L);
		}
		this.callback.platform.insertAndSendRecord("999", this.callback.buyInfo.getSerial());
		this.callback.payListener.finishPayProcess(-18003);
	}
}
