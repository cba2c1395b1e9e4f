/*
 * Holds what handleMMResult needs until the payment reply arrives through onResult. The seven
 * values set in the constructor are passed to commplatform.handleMMResult unchanged, together with
 * the code read from the reply. apiType and providerId are only logged.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.extsdk.ExtPaymentData;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the raw JSON result of the MM payment call and hands its resultCode to handleMMResult.
 */
class MmPayResultListener implements OnInvokeAPIListener {
	final Commplatform commplatform;
	final Context context;
	final CallbackListener callbackListener;
	final MiscCallbackListener.OnPayProcessListener payProcessListener;
	final CreatePayResultModel resultModel;
	final ExtPaymentData extPaymentData;
	final String orderId;

	MmPayResultListener( final Commplatform commplatform, final Context context, final  CallbackListener callbackListener,
			final MiscCallbackListener.OnPayProcessListener payProcessListener, final CreatePayResultModel resultModel, final ExtPaymentData extPaymentData, final String orderId){
		this.commplatform = commplatform;
		this.context = context;
		this.callbackListener = callbackListener;
		this.payProcessListener = payProcessListener;
		this.resultModel = resultModel;
		this.extPaymentData = extPaymentData;
		this.orderId = orderId;
	}

	@Override
	public void onResult(int apiType, String providerId, String result) {
		
		Logger.i("NdCommplatform", "ydmm pay facade invokeapi result:apiTye=" + apiType + ",providerId:" + providerId);
		
		JSONObject rule = null;
		String resultCode = "";
		try {
			// Invalid JSON is only logged; handleMMResult is not called and no listener is told. A
			// missing resultCode is passed on as an empty string.
			rule = new JSONObject(result);
			// rule is never null once the constructor has returned, so has() alone chooses between
			// the two branches.
			if (rule != null && rule.has("resultCode")) {
			resultCode = rule.getString("resultCode");
			} else {
				resultCode = "";
			}
			// Runs on whichever thread delivered onResult, because nothing here switches threads
			// before the listeners are reached.
			commplatform.handleMMResult(context, callbackListener, payProcessListener, 
					resultModel, extPaymentData, orderId, resultCode);
			
		} catch (JSONException e) {
			Logger.e("NdCommplatform", "MM pay | new JSONObject(rule), e = " + e.getMessage());
		}
	}
}
