package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.content.Intent;

import com.huawei.higame.impl.BindListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.ui.DownloadAppActivity;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Bind result for a login step. Success continues at once with loginStep, while failure first
 * sends the user to DownloadAppActivity through ProxyActivity.
 */
class GameCenterBindListener
    implements BindListener
{

    GameCenterBindListener(Commplatform commplatform, Context context, int index, MiscCallbackListener.OnLoginProcessListener loginListener)
    {
        this.commplatform = commplatform;
        this.context = context;
        this.index = index;
        this.loginListener = loginListener;
    }

    @Override
    public void bindFailure()
    {
        Logger.d("NdCommplatform", "bindFailure");
        GameCenterDownloadCallback downloadappcallback = new GameCenterDownloadCallback(this);
        Intent intent = new Intent();
        intent.setClass(context, ProxyActivity.class);
        // The intent is built with context but started from Commplatform.appContext. The callback is
        // registered after startActivity, and the page reports back through GameCenterDownloadCallback.
        intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.DownloadAppActivity");
        Commplatform.appContext.startActivity(intent);
        DownloadAppActivity.setNdCommCallback(downloadappcallback);
    }

    @Override
    public void bindSuccess()
    {
        Logger.d("NdCommplatform", "bindSuccess");
        Commplatform.loginStep(commplatform, context, index, loginListener);
    }

    final Commplatform commplatform;
    final Context context;
    final int index;
    final MiscCallbackListener.OnLoginProcessListener loginListener;
}
