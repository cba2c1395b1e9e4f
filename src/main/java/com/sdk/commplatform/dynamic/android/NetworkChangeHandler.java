/*
 * Network change callback that passes the new network type to data reporting and, for one app
 * type, tells the platform that the network has changed.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.receiver.NetworkChangeCallback;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class NetworkChangeHandler
    implements NetworkChangeCallback
{

    NetworkChangeHandler(Commplatform commplatform)
    {
        this.commplatform = commplatform;
    }

    @Override
    public void onNetworkChange(String networkType)
    {
        Logger.d("NdCommplatform", "mNetworkChangeReceiver | onNetworkChange");
        // The network type for data reports is updated on every change, whatever the app type.
        DataReportUtils.setNetworkType(networkType);
        // Only app type 1 calls handleNetworkChange; any other app type only records the network
        // type.
        if (SDKChannelConfig.getInstance().getAppType() == 1)
            commplatform.handleNetworkChange();
    }

    final Commplatform commplatform;
}
