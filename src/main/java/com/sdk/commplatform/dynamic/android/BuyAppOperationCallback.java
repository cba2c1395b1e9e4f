/*
 * Follows a buy-app operation driven through OperationCallback and maps its outcome onto the
 * caller's listener. innerLoginSuccess passes a login made along the way to
 * commplatform.onInnerLogin, and operationUnLock clears the shared Commplatform.operationLocked
 * flag. operationSuccess records the elapsed time and result code for the subapplication path,
 * sends a "buyApp" event and translates the server code. operationEnd reports a generic failure
 * only if operationSuccess did not run first.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class BuyAppOperationCallback implements OperationCallback {

	CallbackListener listener;
	private boolean isSuccess;
	final long startTime;

	final Commplatform commplatform;

	public BuyAppOperationCallback(Commplatform commplatform, long startTime,
			CallbackListener listener) {
		super();
		this.commplatform = commplatform;
		this.startTime = startTime;
		this.listener = listener;
		isSuccess = false;
	}

	@Override
	public void innerLoginSuccess(String sessionId, String liveTime) {
		Logger.d("NdCommplatform", "buyApp -> login -> operationSuccess");
		commplatform.onInnerLogin(sessionId, liveTime);
	}

	@Override
	public void operationUnLock() {
		Commplatform.operationLocked = false;
		Logger.d("NdCommplatform", "operationUnLock");
	}

	@Override
	public void operationSuccess(String sessionId, String liveTime,
			int resultCode) {
		// Set for every code, including failures, so once any code has arrived operationEnd sends
		// no second result.
		isSuccess = true;
		Logger.d("NdCommplatform",
				"buyApp -> operationSuccess resultCode = " + resultCode);
		long endTime = System.currentTimeMillis();
		RecordDataUtil.reportData(Commplatform.appContext, null,
				"/tpf/i/subapplication.action", (endTime - startTime) + "",
				resultCode + "");
		// 0 gives (0, 0); 2605 gives (-1, -23004); 2608, 9993 and 9994 give (-1, -28003); 9995
		// gives (-1, -10011); any other code, for example 500, gives (-1, -10). Only 0 sends a
		// "success" event.
		if (resultCode == 0) {

			DataReportUtils
					.submitInterfaceEvent("gameSDKAPI", "buyApp", "success", 0);
			listener.callback(0, 0);
		} else if (resultCode == 2605) {
			DataReportUtils
					.submitInterfaceEvent("gameSDKAPI", "buyApp", "fail", 0);
			listener.callback(-1, -23004);
		} else if (resultCode == 2608 || resultCode == 9993 || resultCode == 9994) {
			
			DataReportUtils
					.submitInterfaceEvent("gameSDKAPI", "buyApp", "fail", 0);
			listener.callback(-1, -28003);
		} else if (resultCode == 9995) {
			DataReportUtils
					.submitInterfaceEvent("gameSDKAPI", "buyApp", "fail", 0);
			listener.callback(-1, -10011);
		} else {
			DataReportUtils
					.submitInterfaceEvent("gameSDKAPI", "buyApp", "fail", 0);
			listener.callback(-1, -10);
		}
	}

	@Override
	public void operationEnd() {
		Logger.d("NdCommplatform", "buyApp -> operationEnd");
		if (!isSuccess) {
			DataReportUtils
					.submitInterfaceEvent(
							"gameSDKAPI",
							"buyApp",
							"fail", 0);
			listener.callback(-1, -10);
			// Records "-1" as the code, after the listener has already been told of the failure.
			long endTime = System.currentTimeMillis();
			RecordDataUtil.reportData(Commplatform.appContext, null,
					"/tpf/i/subapplication.action",
					(endTime - startTime) + "",
					"-1");
		}
	}
}
