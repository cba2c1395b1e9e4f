/*
 * Receives each outcome of the request that Commplatform.checkVersion sends, and submits a
 * "checkVersion" interface event marked success, fail or cancel. Most outcomes also report to
 * /tpf/i/checkVersion.action how many milliseconds passed since startTime, along with an outcome
 * string. newVersion offers the update on the UI thread when the first app file names a download.
 * noNewVersion opens the no-update screen inside ProxyActivity. Connect errors, HTTP errors and
 * timeouts only log and submit the fail event; they send no timing report.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Intent;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.login.callback.CheckVersionCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class CheckVersionHandler
  implements CheckVersionCallback
{
  final Commplatform commplatform;
  final Activity activity;
  /**
   * Set by checkVersion just before the request. Each report sends now minus this value; for
   * example, a request started at 1000 and answered at 1350 reports "350".
   */
  final long startTime;

  CheckVersionHandler(Commplatform commplatform, Activity activity, long startTime)
  {
    this.commplatform = commplatform;
    this.activity = activity;
    this.startTime = startTime;
  }

  public void checkVersionFailure(int errorCode)
  {
    Logger.d("NdCommplatform", "checkVersion checkVersionFailure");
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkVersion", "fail", 0L);
    long now = System.currentTimeMillis();
    // The server's errorCode is the reported outcome here. The other reports send "0 new Version",
    // "0 No new Version" or "-1".
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(now - this.startTime), errorCode + "");
  }

  public void newVersion(CheckVersionResultModel result)
  {
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkVersion", "success", 0L);
    // Only the first AppFile is examined. An update is offered when it has a non-empty url or a
    // non-empty patchURL. If both are empty, the time is still reported as "0 new Version".
    AppFile appFile = result.appFile.elementAt(0);
    if (appFile != null && (appFile.url != null && !appFile.url.equals("") || appFile.patchURL != null && !appFile.patchURL.equals(""))) {
      Logger.d("NdCommplatform", "NewVersion startPage mActivity = " + Commplatform.activity);
      // Commplatform.activity is the Activity that checkVersion was last called with, so
      // ShowUpdateTask runs on that Activity's UI thread.
      Commplatform.activity.runOnUiThread(new ShowUpdateTask(this, appFile));
    }
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(now - this.startTime), "0 new Version");
  }

  public void noNewVersion()
  {
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkVersion", "success", 0L);
    Intent intent = new Intent();
    intent.setClass(Commplatform.appContext, ProxyActivity.class);
    intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.NoUpdateActivity");
    // No new-task flag is set, because init sets appContext to the game's own Activity.
    Commplatform.appContext.startActivity(intent);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(now - this.startTime), "0 No new Version");
  }

  public void onCanceled(Object tag)
  {
    Logger.d("NdCommplatform", "checkVersion onCanceled");
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkVersion", "cancel", 0L);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(now - this.startTime), "-1");
  }

  public boolean onCommonInterfaceError(Object tag, int errorCode, String errorMessage)
  {
    Logger.d("NdCommplatform", "checkVersion onCommonInterfaceError");
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkVersion", "fail", 0L);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(now - this.startTime), "-1");
    return true;
  }

  public void onConnectError(Object tag, int errorCode)
  {
    Logger.d("NdCommplatform", "checkVersion onConnectError activity = " + this.activity);
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkVersion", "fail", 0L);
  }

  public void onHttpError(Object tag, int statusCode)
  {
    Logger.d("NdCommplatform", "checkVersion onHttpError");
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkVersion", "fail", 0L);
  }

  public void onRequestTimeout(Object tag)
  {
    Logger.d("NdCommplatform", "checkVersion onRequestTimeout");
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "checkVersion", "fail", 0L);
  }
}
