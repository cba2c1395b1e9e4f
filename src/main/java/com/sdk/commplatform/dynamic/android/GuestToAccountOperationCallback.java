/*
 * Receives the guest-to-account web page's results and forwards them to the loginListener and
 * Commplatform held by the GuestAutoLoginCallback that created it. innerLoginSuccess and
 * operationSuccess act the same way, operationEnd reports -12 only when no account login is
 * stored, and operationUnLock clears the shared Commplatform.operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

/**
 * Callbacks from the guest-to-account web page. Both success paths store the session through
 * saveSession before reporting 0.
 */
class GuestToAccountOperationCallback
    implements OperationCallback
{

    GuestToAccountOperationCallback(GuestAutoLoginCallback outer)
    {
        this.outer = outer;
    }

    @Override
    public void innerLoginSuccess(String session, String expires)
    {
        Logger.d("NdCommplatform", "innerlogin operationSuccess expires = " + expires);
        outer.commplatform.saveSession(session, expires);
        outer.loginListener.finishLoginProcess(0);
    }

    @Override
    public void operationEnd()
    {
        // Ending the page reports -12 unless the stored login status is AccountLogin.
        Logger.d("NdCommplatform", "login operationEnd mLoginStatus = " + SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext));
        // The stored status is compared with the enum's toString form, the same form
        // GuestAutoLoginCallback writes for loginType 1.
        if (!SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString()))
            outer.loginListener.finishLoginProcess(-12);
    }

    @Override
    public void operationSuccess(String session, String expires, int i)
    {
        Logger.d("NdCommplatform", "login operationSuccess expires = " + expires);
        outer.commplatform.saveSession(session, expires);
        outer.loginListener.finishLoginProcess(0);
    }

    @Override
    public void operationUnLock()
    {
        // operationLocked is static, so this unlocks operations for every Commplatform instance,
        // not just outer's.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "operationUnLock");
    }

    final GuestAutoLoginCallback outer;
}
