package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.DownloadAppCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Result of the download page shown after a failed bind. Success retries access$4700 with the
 * stored index, and failure passes to access$5200.
 */
class GameCenterDownloadCallback
    implements DownloadAppCallback
{

    GameCenterDownloadCallback(GameCenterBindListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void downloadAndInstallAppSuccess()
    {
        Logger.d("NdCommplatform", "downloadAndInstallAppSuccess");
        Commplatform.access$4700(outer.commplatform, outer.context, outer.index, outer.loginListener);
    }

    @Override
    public void downloadOrInstallAppFail()
    {
        Logger.d("NdCommplatform", "downloadOrInstallAppFail");
        Commplatform.access$5200(outer.commplatform, outer.loginListener, outer.index);
    }

    final GameCenterBindListener outer;
}
