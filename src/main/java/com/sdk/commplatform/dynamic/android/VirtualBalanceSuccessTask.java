package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

/**
 * Passes code 0 and the model's gameCoinBalance to the listener. VirtualBalanceHandler posts it to the
 * UI thread.
 */
class VirtualBalanceSuccessTask
  implements Runnable
{
  final VirtualBalanceHandler balanceCallback;
  final GetVirtualBalanceModel model;

  VirtualBalanceSuccessTask(VirtualBalanceHandler balanceCallback, GetVirtualBalanceModel model)
  {
    this.balanceCallback = balanceCallback;
    this.model = model;
  }

  public void run()
  {
    this.balanceCallback.listener.callback(0, this.model.gameCoinBalance);
  }
}
