/*
 * Starts the partner SDKs listed in the platform's extSdkInfoList, loading that list from the
 * local database first if it is empty. Each entry is matched on its provider id against the
 * channel's provider list, and a match calls invokeAPI with type 1 through the facade SDK, naming
 * "ydmm", "migu" or "xwkj". Each call gets its own listener to receive the init result. Entries
 * with any other provider id, or ones the provider list does not name, are skipped.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.database.ExtSDKDataAdapter;
import com.sdk.commplatform.dynamic.android.utils.StringUtil;
import com.sdk.commplatform.dynamic.java.http.login.data.ExtSDKInfo;
import com.sdk.commplatform.dynamic.java.log.FilterMode;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.dynamic.java.log.SafeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class PartnerSdkInitRunnable
		implements Runnable {
	final Commplatform platform;

	PartnerSdkInitRunnable(Commplatform platform) {
		this.platform = platform;
	}

	@Override
	public void run() {
		Logger.d("NdCommplatform", "finishInitProcess ProviderList=" + SDKChannelConfig.getInstance().getProviderList() + ", FeatureList=" + SDKChannelConfig.getInstance().getFeatureList());
		ArrayList<ExtSDKInfo> savedSdks;
		ExtSDKInfo ExtSDKInfo;
		// The database is read only when the list is empty, and the rows are added to the
		// platform's shared list. A null result leaves the list empty, so the loop below does
		// nothing.
		if (this.platform.extSdkInfoList.size() == 0) {
			Logger.d("NdCommplatform", "ExtSDKDataAdapter.query");
			savedSdks = ExtSDKDataAdapter.query(Commplatform.mainActivity);
			if (savedSdks != null) {
			   this.platform.extSdkInfoList.addAll(savedSdks);
			}
		}
		Iterator<ExtSDKInfo> iter = ((ArrayList<ExtSDKInfo>) this.platform.extSdkInfoList).iterator();
		while (iter.hasNext()) {
			ExtSDKInfo = iter.next();
			// The secret is printed as "***" here, and the line is also filtered by SafeLog.
			SafeLog.printSafeLog("NdCommplatform", "init third sdk providerID = " + ExtSDKInfo.providerId + ", sdk.pid = " + ExtSDKInfo.pid + ", sdk.appid = " + ExtSDKInfo.appid + ", sdk.appSecret=***", FilterMode.STRING);
			// Provider "100000" starts when the provider list contains it or is empty; the other
			// two must be named in the list. For example, an empty list starts only "100000"
			// entries, and a list of "100083" starts only migu entries.
			if (("100000".equals(ExtSDKInfo.providerId)) && ((SDKChannelConfig.getInstance().getProviderList().contains("100000")) || (StringUtil.isEmpty(SDKChannelConfig.getInstance().getProviderList())))) {
				SafeLog.printSafeLog("NdCommplatform", "sdk.pid = " + ExtSDKInfo.pid + ", sdk.appid = " + ExtSDKInfo.appid + ", sdk.secret= ***", FilterMode.STRING);
				Map inParams = new HashMap<>();
				inParams.put("gamesdk_activity", Commplatform.mainActivity);
				inParams.put("south_provider_id", ExtSDKInfo.pid);
				inParams.put("south_app_id", ExtSDKInfo.appid);
				// The secret is passed to the partner SDK in the parameter map, but it is never
				// logged.
				inParams.put("south_app_secret", ExtSDKInfo.appSecret);
				this.platform.getfacadeSdk(Commplatform.mainActivity).invokeAPI(1, "ydmm", inParams, new YdmmInitListener(this));
			} else if (("100083".equals(ExtSDKInfo.providerId)) && (SDKChannelConfig.getInstance().getProviderList().contains("100083"))) {
				Logger.d("NdCommplatform", "init migu SDK");
				Map inParams = new HashMap<>();
				// Migu gets Commplatform.currentActivity as its activity, while the other two get
				// mainActivity.
				inParams.put("gamesdk_activity", Commplatform.currentActivity);
				Logger.i("NdCommplatform", "PartnerSDK init start.");
				this.platform.getfacadeSdk(Commplatform.mainActivity).invokeAPI(1, "migu", inParams, new MiguInitListener(this));
			} else if (("100060".equals(ExtSDKInfo.providerId)) && (SDKChannelConfig.getInstance().getProviderList().contains("100060"))) {
				Map inParams = new HashMap<>();
				inParams.put("gamesdk_activity", Commplatform.mainActivity);
				Logger.i("NdCommplatform", "PartnerSDK init start.");
				this.platform.getfacadeSdk(Commplatform.mainActivity).invokeAPI(1, "xwkj", inParams, new XwkjInitListener(this));
			}
		}
	}
}
