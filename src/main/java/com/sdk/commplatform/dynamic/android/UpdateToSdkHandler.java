/*
 * Handles the cancel of the two update prompts reported through UpdateToSdkCallback during
 * initialisation. Cancelling the mandatory update ends init with 1 and does nothing more.
 * Cancelling the optional update stores the dynamic-update flag on the Commplatform and finishes
 * init with 0. It then uses the InitResultModel kept from construction to download the init files.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.OnInitCompleteListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.UpdateToSdkCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.InitResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class UpdateToSdkHandler
    implements UpdateToSdkCallback
{

    UpdateToSdkHandler(Commplatform commplatform, OnInitCompleteListener initListener, InitResultModel initResult)
    {
        this.commplatform = commplatform;
        this.initListener = initListener;
        this.initResult = initResult;
    }

    @Override
    public void mandatoryUpdateCanCel()
    {
        // Unlike the optional case, this path does not set the isInit preference and downloads no
        // init files.
        initListener.finishInitProcess(1);
    }

    /**
     * Declining an optional update still completes init. The isInit preference is stored before
     * the listener gets 0; downloadInitFiles and onInitFinished run only after the caller has been told.
     */
    @Override
    public void tipsUpdateCanCel(boolean isNeedForceUpdateDynamic)
    {
        commplatform.isNeedForceUpdateDynamic = isNeedForceUpdateDynamic;
        Logger.d("NdCommplatform", "isNeed dynamic app update = " + isNeedForceUpdateDynamic);
        SDKSharePreference.setIsInit(Commplatform.appContext, true);
        initListener.finishInitProcess(0);
        Commplatform.downloadInitFiles(commplatform, initResult);
        commplatform.onInitFinished();
    }

    final Commplatform commplatform;
    final OnInitCompleteListener initListener;
    final InitResultModel initResult;
}
