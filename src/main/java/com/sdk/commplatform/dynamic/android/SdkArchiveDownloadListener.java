/*
 * Reacts to the download of a new SDK package, and reports each start or end through
 * DataReportUtils under "update" with the current and target SDK versions. A failed download
 * removes the partial gamesdktmp.apk. A finished download keeps gamesdktmp.apk only if
 * JniUtilsWrapper confirms its hash, then renames it to gamesdk.apk, deleting any old copy first.
 * When the target update type is 1, the finish path also records a pending forced upgrade and may
 * show the force-upgrade prompt.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.update.DownLoadListener;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.login.data.InitResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.framework.util.SdkUtils;

import java.io.File;

/**
 * Built with the init result whose sdkFile describes the package being downloaded; onError and
 * onFinish read both fields.
 */
class SdkArchiveDownloadListener
    implements DownLoadListener
{

    SdkArchiveDownloadListener(Commplatform commplatform, InitResultModel initResult)
    {
        this.commplatform = commplatform;
        this.initResult = initResult;
    }

    @Override
    public void onError(Object obj, int code, String message)
    {
        // The second field reads current|target version, and the third carries the error code and
        // message.
        DataReportUtils.submitEvent("update", Commplatform.getCurrentSdkVersion() + "|" + initResult.sdkFile.sdkVersion, code + " : " + message, 1L);
        Logger.d("NdCommplatform", "sdkFile  onError code = " + code + " message " + message);
        // Removes the partial download. The delete result is only logged, so a failed delete
        // leaves the file in place.
        File file = SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdktmp.apk");
        if (file.exists())
            Logger.d("NdCommplatform", "onError, downloadsdk.delete:" + file.delete());
    }

    @Override
    public void onFinish(Object obj, byte[] data, int i)
    {
        // Success is reported before any file check, so the event counts finished downloads, not
        // installed ones.
        DataReportUtils.submitEvent("update", Commplatform.getCurrentSdkVersion() + "|" + initResult.sdkFile.sdkVersion, "success", 1L);
        Logger.d("NdCommplatform", "sdkFile  onFinish ");
        File file = SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdktmp.apk");
        if (file.exists())
        {
            Logger.d("NdCommplatform", "gamesdktmp  exist ");
            // Only a download with the expected hash replaces gamesdk.apk
            if (!JniUtilsWrapper.isSameSdkHash(file.getAbsolutePath()))
            {
                Logger.d("NdCommplatform", "gamesdktmp  is invalid ");
                // A file with the wrong hash is removed, and gamesdk.apk is left as it was.
                Logger.d("NdCommplatform", "onFinish, downloadsdk.delete:" + file.delete());
            } else
            {
                Logger.d("NdCommplatform", "gamesdktmp  is valid ");
                File oldFile = SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdk.apk");
                if (oldFile.exists())
                {
                    Logger.d("NdCommplatform", "gamesdk  is exists ");
                    // The old package is removed first and then the temporary file is renamed onto
                    // its path. Both results are only logged and never checked.
                    Logger.d("NdCommplatform", "downloadDynamicApk, oldDownloadsdk.delete:" + oldFile.delete());
                    Logger.d("NdCommplatform", "downloadDynamicApk, renameTo:" + file.renameTo(SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdk.apk")));
                } else
                {
                    Logger.d("NdCommplatform", "gamesdk  is not exists ");
                    // With no earlier package, the verified download is renamed straight to
                    // gamesdk.apk.
                    Logger.d("NdCommplatform", "downloadsdk.renameTo:" + file.renameTo(SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdk.apk")));
                }
            }
        }
        // Update type 1 is handled even when the download was missing or failed its hash check.
        // The force-upgrade flag is stored, and showForceUpgrade gets true only when
        // isNeedForceUpdateDynamic was set, as UpdateToSdkHandler does.
        if (initResult.sdkFile.sdkUpdateType == 1)
        {
            if (commplatform.isNeedForceUpdateDynamic)
            {
                Commplatform.showForceUpgrade(commplatform, true);
            }
            // The flag is stored whether or not isNeedForceUpdateDynamic let the prompt show.
            SDKSharePreference.setIsNeedDynamicForceUpgrade(Commplatform.appContext, true);
        }
    }

    /**
     * Pauses are ignored.
     */
    @Override
    public void onPause(Object obj, int i, int j)
    {
    }

    @Override
    public void onProgress(Object obj, int percent)
    {
        // Progress is only logged; nothing else reacts to it here.
        Logger.d("NdCommplatform", "sdkFile  onProgress percent = " + percent);
    }

    @Override
    public void onStart()
    {
        Logger.d("NdCommplatform", "sdkFile  onStart ");
    }

    /**
     * Set once in the constructor; onError and onFinish read both.
     */
    final Commplatform commplatform;
    final InitResultModel initResult;
}
