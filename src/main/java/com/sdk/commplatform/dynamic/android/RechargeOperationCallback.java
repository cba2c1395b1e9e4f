/*
 * Continues a recharge after the login operation it is attached to. On success it stores the login
 * info and loads the recharge page in WebviewActivity; on end it only detaches the web view's
 * callback. Inner logins and unlocks do nothing here.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Intent;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.log.FilterMode;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.dynamic.java.log.SafeLog;

class RechargeOperationCallback implements OperationCallback
{
  final Commplatform commplatform;

  RechargeOperationCallback(Commplatform commplatform)
  {
    this.commplatform = commplatform;
  }

  /**
   * Ignored; the token and expiry are saved in operationSuccess instead.
   */
  public void innerLoginSuccess(String token, String expires)
  {
  }

  public void operationEnd()
  {
    Logger.d("NdCommplatform", "RECHARGE -> login -> operationEnd");
    WebviewActivity.setNdCommCallback(null);
  }

  public void operationSuccess(String token, String expires, int code)
  {
    Logger.d("NdCommplatform", "expires = " + expires);
    Logger.d("NdCommplatform", "RECHARGE -> login -> operationSuccess");
    // saveLoginInfo runs before the URL is built, and the URL reads Commplatform.token rather than
    // the token argument.
    Commplatform.saveLoginInfo(this.commplatform, token, expires);
    // The web view's callback is detached before the page loads, so it is cleared on success as
    // well as in operationEnd.
    WebviewActivity.setNdCommCallback(null);
    StringBuffer url = new StringBuffer();
    url.append(ServerUrl.getPortalONEHttpsAddr());
    url.append("/tpf/i/recharge.action");
    url.append("?token=").append(Commplatform.token);
    url.append("&authToken=").append(JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(Commplatform.appContext)));
    url.append("&appID=").append(SDKSharePreference.getInitAppID(Commplatform.appContext));
    // The URL is logged through SafeLog with the URL_QUERY_STR filter mode, not with Logger.d like
    // the other lines.
    SafeLog.printSafeLog("NdCommplatform", "RECHARGE url = " + url.toString(), FilterMode.URL_QUERY_STR);
    WebviewActivity.isPay = true;
    Intent intent = new Intent("showLoading_action");
    Commplatform.appContext.sendBroadcast(intent);
    WebviewActivity.loadURL(url.toString());
  }

  /**
   * Unlock here leaves Commplatform.operationLocked unchanged.
   */
  public void operationUnLock()
  {
  }
}
