/*
 * Bridges a page-driven extended authorization operation back to the caller's listener.
 * operationSuccess sets isSuccess and posts AuthSubExtSuccessRunnable with the returned liveTime
 * to the UI thread. operationEnd reports (-1, -28004) only when no success came before it, so
 * operationSuccess must arrive before operationEnd for the flag to suppress that failure.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class AuthSubExtOperationCallback implements OperationCallback {
	Context context;

	CallbackListener listener;

	final Commplatform commplatform;

	/**
	 * 用于操作是否成功的标志
	 */
	private boolean isSuccess;

	public AuthSubExtOperationCallback(Commplatform commplatform, Context context,
			CallbackListener listener) {
		super();
		this.commplatform = commplatform;
		this.context = context;
		this.listener = listener;
		isSuccess = false;
	}

	/**
	 * Login and unlock notifications need no action for this operation.
	 */
	@Override
	public void innerLoginSuccess(String sessionId, String liveTime) {
	}

	@Override
	public void operationUnLock() {
	}

	@Override
	public void operationSuccess(String sessionId, String liveTime,
			int resultCode) {
		Logger.d("NdCommplatform", "authSubExtPage operationSuccess resultCode="
				+ resultCode);
		Logger.d("NdCommplatform", "authSubExtPage operationSuccess expires="
				+ liveTime);
		// Set before the post, so a later operationEnd sees success even if the Runnable has not
		// run yet.
		isSuccess = true;
		Activity act = this.commplatform.getActivity(context);
		act.runOnUiThread(new AuthSubExtSuccessRunnable(this, liveTime));
	}

	@Override
	public void operationEnd() {
		Logger.d("NdCommplatform", "isSuccess=" + isSuccess);
		if (!isSuccess) {
			listener.callback(-1, -28004);
		}
	}
}
