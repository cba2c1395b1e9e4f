/*
 * Runs on the UI thread after authSubExt fails and hands the server message, context and listener
 * to Commplatform.showAuthSubError.
 */
package com.sdk.commplatform.dynamic.android;

class AuthSubExtFailTask implements Runnable
{
  final AuthSubExtHandler authSubCallback;
  final String message;

  AuthSubExtFailTask(AuthSubExtHandler authSubCallback, String message)
  {
    this.authSubCallback = authSubCallback;
    this.message = message;
  }

  public void run()
  {
    Commplatform.showAuthSubError(this.authSubCallback.commplatform, this.authSubCallback.context, this.message, this.authSubCallback.listener);
  }
}
