/*
 * Handles each outcome of the authSubExt request for one caller. On success it stores the expiry
 * time and gives the listener 0. On cancel it reauthorizes at once. On failure, interface,
 * connection, HTTP or timeout errors it posts a task to the UI thread of the context's Activity,
 * which either shows the error or toasts and reauthorizes. Success, failure, cancel and interface
 * error also report the elapsed time and a result code for "/tpf/i/authSubExt.action".
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class AuthSubExtHandler
  implements AuthSubCallback
{
  final Commplatform commplatform;
  final Context context;
  final CallbackListener listener;
  /**
   * Milliseconds at the start of the request; each report sends the current time minus this as the
   * duration.
   */
  final long startTime;

  AuthSubExtHandler(Commplatform commplatform, Context context, CallbackListener listener, long startTime)
  {
    this.commplatform = commplatform;
    this.context = context;
    this.listener = listener;
    this.startTime = startTime;
  }

  public void authSubFailed(int resultCode, String message)
  {
    Logger.d("NdCommplatform", "authSubExt authSubFailed resultCode=" + resultCode);
    long now = System.currentTimeMillis();
    // Reports the server's resultCode as the code. For example, a start at 1000 and a failure at
    // 1450 send the duration "450".
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(now - this.startTime), resultCode + "");
    this.commplatform.getActivity(this.context).runOnUiThread(new AuthSubExtFailTask(this, message));
  }

  public void authSubSuccess(String expireTime)
  {
    Logger.d("NdCommplatform", "authSubExt authSubSuccess");
    SDKSharePreference.setAuthSubExpireTime(this.context, expireTime);
    // The listener gets code 0 with data 0 before the report is sent.
    this.listener.callback(0, 0);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(now - this.startTime), "0");
  }

  public void onCanceled(Object tag)
  {
    Logger.d("NdCommplatform", "authSubExt onCanceled");
    // Unlike the error paths, cancel calls reauthorize directly on the calling thread instead of
    // through runOnUiThread, and reports "-1".
    Commplatform.reauthorize(this.commplatform, this.context, this.listener);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(now - this.startTime), "-1");
  }

  public boolean onCommonInterfaceError(Object tag, int errorCode, String errorMessage)
  {
    Logger.d("NdCommplatform", "authSubExt onCommonInterfaceError");
    this.commplatform.getActivity(this.context).runOnUiThread(new AuthSubExtInterfaceErrorTask(this));
    long now = System.currentTimeMillis();
    // The report carries the interface errorCode and is sent after the UI task is posted, so it
    // may be sent before that task runs.
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(now - this.startTime), errorCode + "");
    return true;
  }

  /**
   * Connection, HTTP and timeout errors send no duration report; each only posts its own
   * toast-and-reauthorize task.
   */
  public void onConnectError(Object tag, int errorCode)
  {
    Logger.d("NdCommplatform", "authSubExt onConnectError");
    this.commplatform.getActivity(this.context).runOnUiThread(new AuthSubExtConnectErrorTask(this));
  }

  public void onHttpError(Object tag, int statusCode)
  {
    Logger.d("NdCommplatform", "authSubExt onHttpError");
    this.commplatform.getActivity(this.context).runOnUiThread(new AuthSubExtHttpErrorTask(this));
  }

  public void onRequestTimeout(Object tag)
  {
    Logger.d("NdCommplatform", "authSubExt onRequestTimeout");
    this.commplatform.getActivity(this.context).runOnUiThread(new AuthSubExtTimeoutTask(this));
  }
}
