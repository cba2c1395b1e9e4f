/*
 * Clears the static Commplatform.operationLocked flag when the UI signals an unlock. The flag is
 * static, so this releases the lock shared by every Commplatform caller.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * This callback only releases Commplatform.operationLocked. Success, end and inner-login events are
 * ignored.
 */
class UnlockOperationCallback implements OperationCallback
{
  final Commplatform commplatform;

  UnlockOperationCallback(Commplatform commplatform)
  {
    this.commplatform = commplatform;
  }

  public void innerLoginSuccess(String token, String expires)
  {
  }

  public void operationEnd()
  {
  }

  public void operationSuccess(String token, String expires, int code)
  {
  }

  /**
   * The flag is reset unconditionally, even if no operation held it.
   */
  public void operationUnLock()
  {
    Commplatform.operationLocked = false;
    Logger.d("NdCommplatform", "operationUnLock");
  }
}
