/*
 * Reports a failed virtual balance query to the handler's listener as code -1 with no balance, for
 * running on the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

class VirtualBalanceFailTask implements Runnable
{
  final VirtualBalanceHandler balanceCallback;

  VirtualBalanceFailTask(VirtualBalanceHandler balanceCallback)
  {
    this.balanceCallback = balanceCallback;
  }

  public void run()
  {
    this.balanceCallback.listener.callback(-1, null);
  }
}
