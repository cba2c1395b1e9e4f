package com.sdk.commplatform.dynamic.android;

/**
 * Passes code -1 and a null result to the listener on the UI thread.
 */
class Commplatform$35$2 implements Runnable
{
  final Commplatform$35 balanceCallback;

  Commplatform$35$2(Commplatform$35 balanceCallback)
  {
    this.balanceCallback = balanceCallback;
  }

  public void run()
  {
    this.balanceCallback.listener.callback(-1, null);
  }
}
