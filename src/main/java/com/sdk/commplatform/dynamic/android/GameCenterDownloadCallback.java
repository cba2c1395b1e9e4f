package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.DownloadAppCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Result of the download page shown after a failed bind. Success retries loginStep with the
 * stored index, and failure passes to loginNdComm.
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
        Commplatform.loginStep(outer.commplatform, outer.context, outer.index, outer.loginListener);
    }

    @Override
    public void downloadOrInstallAppFail()
    {
        Logger.d("NdCommplatform", "downloadOrInstallAppFail");
        outer.commplatform.loginNdComm(outer.loginListener, outer.index);
    }

    final GameCenterBindListener outer;
}
