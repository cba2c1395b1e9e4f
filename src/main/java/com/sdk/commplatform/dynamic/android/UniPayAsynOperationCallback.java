/*
 * Turns the events of an asynchronous purchase flow for one BuyInfo into a server record keyed by
 * its serial, a pay-process result on the UI thread, and analytics reports. operationSuccess
 * delivers the result code and marks the flow as reported. operationEnd reports a cancel only if
 * operationSuccess has not run. operationUnLock clears the static Commplatform.operationLocked
 * flag, and innerLoginSuccess saves a session. Elapsed time for /tpf/i/payasyn.action is measured
 * from the startTime given by the creator.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyAdjust;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyKochava;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.FilterMode;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.dynamic.java.log.SafeLog;
import com.sdk.commplatform.entry.BuyInfo;

class UniPayAsynOperationCallback
		implements OperationCallback {
	final Commplatform platform;
	final long startTime;
	final BuyInfo buyInfo;
	final Context context;
	final MiscCallbackListener.OnPayProcessListener payListener;
	/**
	 * Nothing resets this to false, so after a first result every later operationEnd on this
	 * instance does nothing.
	 */
	boolean reported;

	UniPayAsynOperationCallback(Commplatform platform, long startTime, BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener payListener) {
	   this.platform = platform;
	   this.startTime = startTime;
	   this.buyInfo = buyInfo;
	   this.context = context;
	   this.payListener = payListener;
	   this.reported = false;
	}

	@Override
	public void innerLoginSuccess(String uin, String sessionId) {
		Logger.d("NdCommplatform", "uniPayAsyn -> login -> operationSuccess");
		this.platform.saveSession(uin, sessionId);
	}

	@Override
	public void operationEnd() {
		Logger.d("NdCommplatform", "uniPayAsyn -> operationEnd");
		// operationSuccess sets `reported` for every result code, so this branch runs only when
		// the flow ends without any result. The order is then recorded as "-1" and reported as
		// cancelled.
		if (!this.reported) {
		   this.platform.insertAndSendRecord("-1", this.buyInfo.getSerial());
		   this.platform.getActivity(this.context).runOnUiThread(new UniPayAsynCancelTask(this));
		   DataReportUtils.submitInterfaceEvent("gameSDKAPI", "uniPayAsyn", "cancel", 0L);
		   // The cast applies to the unit price before the multiply, so 2.5 x 3 is reported as 6
		   // here, while the success path truncates the double total and reports 7.
		   DataReportUtils.submitPayEvent("buy", "uniPayAsyn", "cancel", ((long) this.buyInfo.getProductPrice()) * this.buyInfo.getCount(), this.buyInfo.getProductId(), this.buyInfo.getProductName(), "IAP", null, null, this.buyInfo.getProductPrice(), this.buyInfo.getCount(), this.buyInfo.getSerial(), "self");
		   RecordDataUtil.reportData(Commplatform.mainActivity,null, "/tpf/i/payasyn.action", String.valueOf(System.currentTimeMillis() - this.startTime), "-1");
		}
	}

	@Override
	public void operationSuccess(String uin, String sessionId, int resultCode) {
		this.reported = true;
		Logger.d("NdCommplatform", "uniPayAsyn -> operationSuccess resultCode = " + resultCode);
		// Sent with "0" for every result code, failures included, before any branching; the pay
		// map entries for this serial are then dropped for all codes.
		RecordDataUtil.reportData(Commplatform.mainActivity,null, "/tpf/i/payasyn.action", String.valueOf(System.currentTimeMillis() - this.startTime), "0");
		this.platform.deletePayMap(this.buyInfo.getSerial());
		this.platform.deletePayContextMap(this.buyInfo.getSerial());
		// Codes 0, 20504 and 20505 have their own branches. 20504 and 20505 only post their task,
		// with no record insert and no analytics events.
		if (resultCode == 0) {
			this.platform.insertAndSendRecord("0", this.buyInfo.getSerial());
			this.platform.getActivity(this.context).runOnUiThread(new UniPayAsynSuccessTask(this));

			String currency = this.platform.getCurrency();
			double price = this.buyInfo.getProductPrice();
			// The total is a double, e.g. price 0.99 and count 2 give 1.98. The kochavaProxy event
			// gets it concatenated with the currency, such as "1.98USD".
			price *= this.buyInfo.getCount();
			SafeLog.printSafeLog("NdCommplatform", "uniPayAsyn | thirdSDK Reporting, amount=" + price + ", currency=" + currency, FilterMode.STRING);
			ProxyKochava.event(this.platform.kochavaProxy, "IAP", price + currency);
			ProxyAdjust.trackEvent(this.platform.adjustProxy, SDKConfig.getInstance().getAdjustIapEventId(), price, currency);
			DataReportUtils.submitInterfaceEvent("gameSDKAPI", "uniPayAsyn", "success", 0L);
			// (long) price truncates the total, so 1.98 is reported as 1.
			DataReportUtils.submitPayEvent("buy", "uniPayAsyn", "success", (long) price, this.buyInfo.getProductId(), this.buyInfo.getProductName(), "IAP", null, null, this.buyInfo.getProductPrice(), this.buyInfo.getCount(), this.buyInfo.getSerial(), "self");
		} else if (resultCode == 20504) {
			this.platform.getActivity(this.context).runOnUiThread(new UniPayAsyn20504Task(this));
		} else if (resultCode == 20505) {
			this.platform.getActivity(this.context).runOnUiThread(new UniPayAsyn20505Task(this));
		} else {
			// Record codes: 1 becomes "001", 901 and 902 keep their digits, -1 becomes "999", and
			// any other code is appended to "999", so 42 gives "99942" and -5 gives "999-5".
			if (resultCode == 1) {
				this.platform.insertAndSendRecord("001", this.buyInfo.getSerial());
			} else if (resultCode == 901) {
				this.platform.insertAndSendRecord("901", this.buyInfo.getSerial());
			} else if (resultCode == 902) {
				this.platform.insertAndSendRecord("902", this.buyInfo.getSerial());
			} else if (resultCode == -1) {
				this.platform.insertAndSendRecord("999", this.buyInfo.getSerial());
			} else {
				this.platform.insertAndSendRecord("999" + String.valueOf(resultCode), this.buyInfo.getSerial());
			}
			// Every code reaching this branch, including 1, 901, 902 and -1, ends the pay process
			// with -18003 through UniPayAsynFailTask.
			this.platform.getActivity(this.context).runOnUiThread(new UniPayAsynFailTask(this));
			DataReportUtils.submitInterfaceEvent("gameSDKAPI", "uniPayAsyn", "fail", 0L);
			DataReportUtils.submitPayEvent("buy", "uniPayAsyn", "fail", ((long) this.buyInfo.getProductPrice()) * this.buyInfo.getCount(), this.buyInfo.getProductId(), this.buyInfo.getProductName(), "IAP", null, null, this.buyInfo.getProductPrice(), this.buyInfo.getCount(), this.buyInfo.getSerial(), "self");
		}
	}

	@Override
	public void operationUnLock() {
		// This is a static field, so clearing it here is seen by every reader of
		// Commplatform.operationLocked, not only by this callback.
		Commplatform.operationLocked = false;
		Logger.d("NdCommplatform", "uniPayAsyn | operationUnLock");
	}
}
