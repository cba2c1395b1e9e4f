/*
 * Runs on the UI thread after an interface error in authSubExt. It shows a toast from the SDK
 * resources, then restarts reauthorization with the same context and listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;

class AuthSubExtInterfaceErrorTask implements Runnable
{
  final AuthSubExtHandler authSubCallback;

  AuthSubExtInterfaceErrorTask(AuthSubExtHandler authSubCallback)
  {
    this.authSubCallback = authSubCallback;
  }

  public void run()
  {
    PlatformTools.showToast(this.authSubCallback.context, this.authSubCallback.commplatform.getSdkResources().getResources().getString(1862664236));
    Commplatform.reauthorize(this.authSubCallback.commplatform, this.authSubCallback.context, this.authSubCallback.listener);
  }
}
