/*
 * Download listener for one ad picture. Start, progress and errors are only logged; on finish, a
 * copy of the ad model with the local file path filled in is written to the ad picture table.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.database.AdPicTableAdapter;
import com.sdk.commplatform.dynamic.android.update.DownLoadListener;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class AdPictureDownloadListener
    implements DownLoadListener
{

    AdPictureDownloadListener(Commplatform commplatform, AdShowModel adModel, String filePath)
    {
        this.commplatform = commplatform;
        this.adModel = adModel;
        this.filePath = filePath;
    }

    @Override
    public void onError(Object obj, int code, String message)
    {
        Logger.d("NdCommplatform", "down  onError code = " + code + " message " + message);
    }

    @Override
    public void onFinish(Object obj, byte[] data, int i)
    {
        Logger.d("NdCommplatform", "down  onFinish ");
        // A new AdShowModel is built rather than changing adModel: five fields are copied and
        // filePath comes from the constructor, so any other fields keep their defaults.
        AdShowModel adshowmodel = new AdShowModel();
        adshowmodel.order = adModel.order;
        adshowmodel.picUrl = adModel.picUrl;
        adshowmodel.link = adModel.link;
        adshowmodel.adType = adModel.adType;
        adshowmodel.linkType = adModel.linkType;
        adshowmodel.filePath = filePath;
        AdPicTableAdapter.update(Commplatform.appContext, adshowmodel);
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
        Logger.d("NdCommplatform", "down  onProgress percent = " + percent);
    }

    @Override
    public void onStart()
    {
        Logger.d("NdCommplatform", "down  onStart ");
    }

    final Commplatform commplatform;
    final AdShowModel adModel;
    final String filePath;
}
