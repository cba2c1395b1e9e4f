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
 * Download listener for the dynamic SDK package. The file arrives as gamesdktmp.apk and only takes
 * the place of gamesdk.apk after its hash checks out.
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
        // The report key is "current|target" version, e.g. "3.1|3.2", and the value is "code :
        // message".
        DataReportUtils.submitEvent("update", (new StringBuilder()).append(Commplatform.getCurrentSdkVersion()).append("|").append(initResult.sdkFile.sdkVersion).toString(), (new StringBuilder()).append(code).append(" : ").append(message).toString(), 1L);
        Logger.d("NdCommplatform", (new StringBuilder()).append("sdkFile  onError code = ").append(code).append(" message ").append(message).toString());
        // A failed download leaves no temporary file behind, so the next attempt starts from an
        // empty gamesdktmp.apk slot.
        File file = SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdktmp.apk");
        if (file.exists())
            Logger.d("NdCommplatform", (new StringBuilder()).append("onError, downloadsdk.delete:").append(file.delete()).toString());
    }

    @Override
    public void onFinish(Object obj, byte[] data, int i)
    {
        DataReportUtils.submitEvent("update", (new StringBuilder()).append(Commplatform.getCurrentSdkVersion()).append("|").append(initResult.sdkFile.sdkVersion).toString(), "success", 1L);
        Logger.d("NdCommplatform", "sdkFile  onFinish ");
        File file = SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdktmp.apk");
        if (file.exists())
        {
            Logger.d("NdCommplatform", "gamesdktmp  exist ");
            // Only a download with the expected hash replaces gamesdk.apk
            if (!JniUtilsWrapper.isSameSdkHash(file.getAbsolutePath()))
            {
                Logger.d("NdCommplatform", "gamesdktmp  is invalid ");
                Logger.d("NdCommplatform", (new StringBuilder()).append("onFinish, downloadsdk.delete:").append(file.delete()).toString());
            } else
            {
                Logger.d("NdCommplatform", "gamesdktmp  is valid ");
                // Both branches end in the same rename. The delete and rename results are only
                // logged, so a failed rename leaves gamesdktmp.apk where it is.
                File oldFile = SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdk.apk");
                if (oldFile.exists())
                {
                    Logger.d("NdCommplatform", "gamesdk  is exists ");
                    Logger.d("NdCommplatform", (new StringBuilder()).append("downloadDynamicApk, oldDownloadsdk.delete:").append(oldFile.delete()).toString());
                    Logger.d("NdCommplatform", (new StringBuilder()).append("downloadDynamicApk, renameTo:").append(file.renameTo(SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdk.apk"))).toString());
                } else
                {
                    Logger.d("NdCommplatform", "gamesdk  is not exists ");
                    Logger.d("NdCommplatform", (new StringBuilder()).append("downloadsdk.renameTo:").append(file.renameTo(SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdk.apk"))).toString());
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
            SDKSharePreference.setIsNeedDynamicForceUpgrade(Commplatform.appContext, true);
        }
    }

    @Override
    public void onPause(Object obj, int i, int j)
    {
    }

    @Override
    public void onProgress(Object obj, int percent)
    {
        Logger.d("NdCommplatform", (new StringBuilder()).append("sdkFile  onProgress percent = ").append(percent).toString());
    }

    @Override
    public void onStart()
    {
        Logger.d("NdCommplatform", "sdkFile  onStart ");
    }

    final Commplatform commplatform;
    final InitResultModel initResult;
}
