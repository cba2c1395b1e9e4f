/*
 * Finishes a coin purchase once the login step reports back. On success it saves the login and
 * builds a buyGameCoin URL from the token, order, fee, description, auth token and app ID. It then
 * marks WebviewActivity as paying, broadcasts "showLoading_action" and loads the URL. operationEnd
 * reports a failed purchase event when the stored login status is not an account login, and
 * operationUnLock clears the shared operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Intent;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.log.FilterMode;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.dynamic.java.log.SafeLog;
import com.sdk.commplatform.entry.LoginStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class BuyCoinOperationCallback
  implements OperationCallback
{
  final Commplatform commplatform;
  final String orderId;
  final int fee;
  final String desc;

  BuyCoinOperationCallback(Commplatform commplatform, String orderId, int fee, String desc)
  {
    this.commplatform = commplatform;
    this.orderId = orderId;
    this.fee = fee;
    this.desc = desc;
  }
  
  public void innerLoginSuccess(String token, String expires) {}
  
  public void operationEnd() {
    if (!SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString()))
    {
      DataReportUtils.submitInterfaceEvent("gameSDKAPI", "uniPayForCoin", "fail", 0L);
    }
  }
  
  public void operationSuccess(String token, String expires, int code)
  {
    Logger.d("NdCommplatform", "ndUniPayForCoin login -> operationSuccess");
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "uniPayForCoin", "success", 0L);
    // This must happen before the URL is built: the token parameter is read from
    // Commplatform.token, not from this method's token argument.
    Commplatform.saveLoginInfo(this.commplatform, token, expires);
    StringBuffer url = new StringBuffer();
    url.append(ServerUrl.getPortalONEHttpsAddr());
    url.append("/tpf/i/buyGameCoin.action");
    url.append("?token=").append(Commplatform.token);
    try {
      // "&orderID=" is appended before encoding runs, so if encoding throws, the error is logged
      // and the URL goes on with an empty orderID.
      url.append("&orderID=").append(URLEncoder.encode(this.orderId, "utf-8"));
    } catch (UnsupportedEncodingException e) {
      Logger.e("NdCommplatform", "sendUniPayForCoin | URLEncoder orderID, e = " + e.getMessage());
    }
    // fee is appended as a decimal int; for example, 600 gives "&fee=600".
    url.append("&fee=").append(this.fee);
    url.append("&desc=").append(this.desc);
    url.append("&authToken=").append(JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(Commplatform.appContext)));
    url.append("&appID=").append(SDKSharePreference.getInitAppID(Commplatform.appContext));
    // The URL is logged through SafeLog with the URL query filter instead of Logger, because the
    // query carries token and authToken.
    SafeLog.printSafeLog("NdCommplatform", "ndUniPayForCoin url = " + url.toString(), FilterMode.URL_QUERY_STR);
    // The flag is set before the loading broadcast and the page load.
    WebviewActivity.isPay = true;
    Intent intent = new Intent("showLoading_action");
    Commplatform.appContext.sendBroadcast(intent);
    WebviewActivity.loadURL(url.toString());
  }
  
  public void operationUnLock() {
    Commplatform.operationLocked = false;
    Logger.d("NdCommplatform", "operationUnLock");
  }
}
