package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

/**
 * Passes code 0 and the model's gameCoinBalance to the listener. Commplatform$35 posts it to the
 * UI thread.
 */
class Commplatform$35$1
  implements Runnable
{
  final Commplatform$35 balanceCallback;
  final GetVirtualBalanceModel model;

  Commplatform$35$1(Commplatform$35 balanceCallback, GetVirtualBalanceModel model)
  {
    this.balanceCallback = balanceCallback;
    this.model = model;
  }

  public void run()
  {
    this.balanceCallback.listener.callback(0, this.model.gameCoinBalance);
  }
}
