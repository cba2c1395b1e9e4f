/*
 * Records a payment attempt and passes it to the pay method of the matching channel on the
 * Commplatform. It first records extPaymentData.data with the order and channel IDs. It then
 * compares channelId with three fixed IDs, each leading to payWithWo, payWithMM or payWithMigu
 * with the same seven arguments.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.database.RecordDataExUtils;
import com.sdk.commplatform.dynamic.android.extsdk.ExtPaymentData;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ChannelPayTask implements Runnable {
	final Commplatform commplatform;
	final ExtPaymentData extPaymentData;
	final String orderId;
	final String channelId;
	final Context context;
	final CallbackListener callbackListener;
	final MiscCallbackListener.OnPayProcessListener payProcessListener;
	final CreatePayResultModel resultModel;
	final String providerOrderId;

	ChannelPayTask( final Commplatform commplatform, final ExtPaymentData indata, final String orderId, final String channelId, final Context context, final CallbackListener callbackListener,
			final MiscCallbackListener.OnPayProcessListener payProcessListener, final CreatePayResultModel resultModel, final String providerOrderId){
		this.commplatform = commplatform;
		this.extPaymentData = indata;
		this.orderId = orderId;
		this.channelId = channelId;
		this.context = context;
		this.callbackListener = callbackListener;
		this.payProcessListener = payProcessListener;
		this.resultModel = resultModel;
		this.providerOrderId = providerOrderId;
	}
	
	public void run()
  {
		// The record is written before the dispatch, so it is kept even when the channel ID
		// matches no branch.
		RecordDataExUtils.recordNumber5(Commplatform.appContext, extPaymentData.data, orderId, channelId);

		// equals is called on the literal, so a null channelId matches no branch instead of
		// throwing. With no match, no pay method runs and neither listener is called here.
		if ("100060".equals(channelId)) // 沃商店
		{
			Logger.d("NdCommplatform", "createPaySuccess EXTSDK_WO");
			commplatform.payWithWo(context, callbackListener, payProcessListener, resultModel, extPaymentData, orderId, providerOrderId);
		}else if("100000".equals(channelId)) { // MM
			Logger.d("NdCommplatform", "createPaySuccess EXTSDK_MM");
			commplatform.payWithMM(context, callbackListener, payProcessListener, resultModel, extPaymentData, orderId, providerOrderId);
		}else if("100083".equals(channelId)) {
			Logger.d("NdCommplatform", "createPaySuccess EXTSDK_MIGU");
			commplatform.payWithMigu(context, callbackListener, payProcessListener, resultModel, extPaymentData, orderId, providerOrderId);
		}
  }
}
