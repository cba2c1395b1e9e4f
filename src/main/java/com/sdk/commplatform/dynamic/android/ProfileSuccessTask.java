/*
 * Runs on the UI thread when the profile query succeeds. It reports a success event, logs each
 * profile field, copies the fields into a Bundle and hands it to the listener with code 0. String
 * fields go in with putString and the two VIP numbers with putInt, keyed by UserProfileBundleEnum
 * constant names.
 */
package com.sdk.commplatform.dynamic.android;

import android.os.Bundle;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.UserProfile;
import com.sdk.commplatform.entry.UserProfileBundleEnum;

class ProfileSuccessTask implements Runnable {
    final QueryProfileHandler queryCallback;
    final UserProfile profile;

    ProfileSuccessTask(QueryProfileHandler queryCallback, UserProfile profile) {
        this.queryCallback = queryCallback;
        this.profile = profile;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getProfile | queryUserSuccess");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "success", 0L);
        UserProfile profile = this.profile;
        Logger.d("NdCommplatform", "getProfile nickName = " + profile.nickName);
        Logger.d("NdCommplatform", "getProfile portrait = " + profile.portrait);
        Logger.d("NdCommplatform", "getProfile uid = " + profile.uid);
        Logger.d("NdCommplatform", "getProfile accountName = " + profile.accountName);
        Logger.d("NdCommplatform", "getProfile vipStatus = " + profile.vipStatus);
        Logger.d("NdCommplatform", "getProfile vipType = " + profile.vipType);
        Logger.d("NdCommplatform", "getProfile vipPkgName = " + profile.vipPkgName);
        // Keys are enum constant names, so a reader must use UserProfileBundleEnum.x.name() to
        // find each value. A null string field is stored as a null value under its key.
        Bundle bundle = new Bundle();
        bundle.putString(UserProfileBundleEnum.nickName.name(), profile.nickName);
        bundle.putString(UserProfileBundleEnum.portrait.name(), profile.portrait);
        bundle.putString(UserProfileBundleEnum.uid.name(), profile.uid);
        bundle.putString(UserProfileBundleEnum.accountName.name(), profile.accountName);
        bundle.putInt(UserProfileBundleEnum.vipStatus.name(), profile.vipStatus);
        // vipType is stored under the constant spelled vipTpye, so lookups must use that constant.
        bundle.putInt(UserProfileBundleEnum.vipTpye.name(), profile.vipType);
        bundle.putString(UserProfileBundleEnum.vipPkgName.name(), profile.vipPkgName);
        this.queryCallback.listener.callback(0, bundle);
    }
}
