/*
 * Receives the outcome of a game coin balance request and turns each outcome into one listener
 * call: code 0 with the balance on success, -1 with null otherwise. Each callback also submits an
 * interface event of success, fail or cancel. When the context is an Activity, success and
 * getVirtualBalanceFail deliver on its UI thread through VirtualBalanceSuccessTask and
 * VirtualBalanceFailTask, while the other callbacks call the listener on the calling thread.
 * Success, getVirtualBalanceFail, cancel and common interface errors also record the ms elapsed
 * since startTime through RecordDataUtil, with result "0" or "-1".
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.pay.callback.GetVirtualBalanceCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class VirtualBalanceHandler implements GetVirtualBalanceCallback
{
  final Commplatform commplatform;
  final CallbackListener listener;
  /**
   * Subtracted from System.currentTimeMillis() to give the recorded elapsed ms; e.g. a start of
   * 1000 and a now of 1350 record "350".
   */
  final long startTime;
  final Context context;

  VirtualBalanceHandler(Commplatform commplatform, CallbackListener listener, long startTime, Context context)
  {
    this.commplatform = commplatform;
    this.listener = listener;
    this.startTime = startTime;
    this.context = context;
  }

  public void getVirtualBalanceFail()
  {
    Logger.d("NdCommplatform", "getVirtualBalance getVirtualBalanceFail");
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getVirtualBalance", "fail", 0L);
    // Only an Activity context gets the listener called on its UI thread; any other context gets
    // it on the thread that delivered this callback.
    if ((this.context instanceof Activity)) {
      this.commplatform.getActivity(this.context).runOnUiThread(new VirtualBalanceFailTask(this));
    }
    else {
      this.listener.callback(-1, null);
    }
    // The timing is recorded after the listener call is made or posted, so a posted task may run
    // after the record is written.
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(now - this.startTime), "-1");
  }

  public void getVirtualBalanceSuccess(GetVirtualBalanceModel model)
  {
    Logger.d("NdCommplatform", "getVirtualBalance desc=" + model.operDesc + "operResultCode=" + model.operResultCode + "gameCoinBalance=" + model.gameCoinBalance);

    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getVirtualBalance", "success", 0L);
    if ((this.context instanceof Activity)) {
      this.commplatform.getActivity(this.context).runOnUiThread(new VirtualBalanceSuccessTask(this, model));
    }
    else {
      this.listener.callback(0, model.gameCoinBalance);
    }
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(now - this.startTime), "0");
  }

  public void onCanceled(Object tag)
  {
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getVirtualBalance", "cancel", 0L);
    this.listener.callback(-1, null);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(now - this.startTime), "-1");
  }

  public boolean onCommonInterfaceError(Object tag, int errorCode, String errorMessage)
  {
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getVirtualBalance", "fail", 0L);
    this.listener.callback(-1, null);
    long now = System.currentTimeMillis();
    RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(now - this.startTime), "-1");
    return true;
  }

  /**
   * Connect, HTTP and timeout errors report fail and call the listener directly, but store no
   * timing record.
   */
  public void onConnectError(Object tag, int errorCode)
  {
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getVirtualBalance", "fail", 0L);
    this.listener.callback(-1, null);
  }

  public void onHttpError(Object tag, int statusCode)
  {
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getVirtualBalance", "fail", 0L);
    this.listener.callback(-1, null);
  }

  public void onRequestTimeout(Object tag)
  {
    DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getVirtualBalance", "fail", 0L);
    this.listener.callback(-1, null);
  }
}
