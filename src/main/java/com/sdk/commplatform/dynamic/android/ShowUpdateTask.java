/*
 * Runnable that copies an AppFile's size, mandatory flag, patch data, URL and version code into an
 * UpdateUiInfo, and shows the update screen through the CheckVersionHandler's Commplatform.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.UpdateUiInfo;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ShowUpdateTask implements Runnable
{
  final CheckVersionHandler versionCallback;
  final AppFile appFile;

  ShowUpdateTask(CheckVersionHandler versionCallback, AppFile appFile)
  {
    this.versionCallback = versionCallback;
    this.appFile = appFile;
  }

  public void run()
  {
    Logger.d("NdCommplatform", "NewVersion");
    UpdateUiInfo info = new UpdateUiInfo();
    // parseInt throws NumberFormatException if size is not a plain decimal int, and the screen is
    // then not shown.
    info.setAppSize(Integer.parseInt(this.appFile.size));
    info.setMandatoryUpdate(this.appFile.mandatoryUpdate);
    info.setPatchSize(this.appFile.patchSize);
    info.setPatchURL(this.appFile.patchURL);
    info.setUrl(this.appFile.url);
    info.setFromSetting(true);
    info.setVerCode(this.appFile.versionCode);
    Commplatform.showUpdateUi(this.versionCallback.commplatform, info);
  }
}
