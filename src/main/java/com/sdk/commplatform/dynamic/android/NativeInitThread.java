/*
 * Background thread that passes the app context, app id, key, channel id, package name and device
 * id to the native init call, with a database directory and the Wi-Fi proxy setting.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;

class NativeInitThread extends Thread {
	final Commplatform commplatform;
	final String appId;
	final String appKey;
	final String channelId;
	/**
	 * Holds the value of the constructor's packageId argument.
	 */
	final String packageName;
	final String deviceId;

	NativeInitThread( final Commplatform commplatform, final String appId, final String appKey,final String channelId,
			final String packageId, final String deviceId){
		this.commplatform = commplatform;
		this.appId = appId;
		this.appKey = appKey;
		this.channelId = channelId;
		this.packageName = packageId;
		this.deviceId = deviceId;
	}

	public void run()
    {
      // appContext and the database directory are read when the thread runs, so
      // Commplatform.appContext must be set before start().
      JniUtilsWrapper.init(Commplatform.appContext,
    		  this.appId, 
    		  this.appKey, 
    		  this.channelId, 
    		  this.packageName, 
    		  this.deviceId, 
    		  PlatformTools.getJniDbDir(Commplatform.appContext),
    		  AppUtils.getWifiProxy());
    }
}
