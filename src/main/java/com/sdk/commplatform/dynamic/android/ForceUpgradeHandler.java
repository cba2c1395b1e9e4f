/*
 * Sets a preference flag saying a dynamic force upgrade is still needed when the force-upgrade
 * prompt is cancelled.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.ForceUpgradeCallback;

class ForceUpgradeHandler
    implements ForceUpgradeCallback
{

    ForceUpgradeHandler(Commplatform commplatform)
    {
        this.commplatform = commplatform;
    }

    @Override
    public void onCancel()
    {
        // Only cancel sets the flag; nothing here clears it.
        SDKSharePreference.setIsNeedDynamicForceUpgrade(Commplatform.appContext, true);
    }

    final Commplatform commplatform;
}
