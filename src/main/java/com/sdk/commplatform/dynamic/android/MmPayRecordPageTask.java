/*
 * Opens the web payment record page after a payment by starting ProxyActivity with the name of the
 * web view activity to host. The page address and the payment details go in as bundle extras.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;

class MmPayRecordPageTask implements Runnable {
	final Commplatform commplatform;
	final String mmPayResult;
	final String orderId;
	final Context context;

	MmPayRecordPageTask( final Commplatform commplatform, final String mmPayResult, final String orderId,final Context context){
		this.commplatform = commplatform;
		this.mmPayResult = mmPayResult;
		this.orderId = orderId;
		this.context = context;
	}


	public void run() {
		Intent localIntent = new Intent();
		// The page is launched through ProxyActivity, which is told the activity class to host
		// through the "extra.class" string.
		localIntent.setClass(Commplatform.appContext, ProxyActivity.class);
		localIntent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.WebviewActivity");
		Bundle localBundle = new Bundle();
		// The page address is the portal host from ServerUrl with "/tpf/loadPage.html" added.
		localBundle.putString("url", ServerUrl.getPortalONEHttpAddr() + "/tpf/loadPage.html");
		localBundle.putBoolean("isPay", true);
		localBundle.putString("mmpayresult", mmPayResult);
		localBundle.putString("orderid", orderId);
		localBundle.putString("projectid", SDKConfig.getInstance().getProjectID());
		// The app id is read through the context given at construction, while the activity is
		// started from the static appContext.
		localBundle.putString("appid", SDKSharePreference.getInitAppID(context));
		// The pay status is always 1, and "ispayrecord" marks the page as a payment record.
		localBundle.putInt("paystatus", 1);
		localBundle.putBoolean("ispayrecord", true);
		localIntent.putExtras(localBundle);
		Commplatform.appContext.startActivity(localIntent);
	}
}
