package com.sdk.commplatform.dynamic.android;

/**
 * Shows the server's failure message through showAuthSubError. authSubFailed posts it to the UI
 * thread.
 */
class Commplatform$38$5 implements Runnable
{
  final Commplatform$38 authSubCallback;
  final String message;

  Commplatform$38$5(Commplatform$38 authSubCallback, String message)
  {
    this.authSubCallback = authSubCallback;
    this.message = message;
  }

  public void run()
  {
    Commplatform.showAuthSubError(this.authSubCallback.commplatform, this.authSubCallback.context, this.message, this.authSubCallback.listener);
  }
}
