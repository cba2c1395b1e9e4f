/*
 * Runnable that stores an expire time in the SDK preferences for the callback's context, then
 * reports (0, 0) to that callback's listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;

class AuthSubExtSuccessRunnable
  implements Runnable
{
  final AuthSubExtOperationCallback authSubCallback;
  final String expireTime;

  AuthSubExtSuccessRunnable(AuthSubExtOperationCallback authSubCallback, String expireTime)
  {
    this.authSubCallback = authSubCallback;
    this.expireTime = expireTime;
  }

  public void run()
  {
    SDKSharePreference.setAuthSubExpireTime(this.authSubCallback.context, this.expireTime);
    // The listener is called only after the store, so it can already read the new expire time.
    this.authSubCallback.listener.callback(0, 0);
  }
}
