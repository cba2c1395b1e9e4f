/*
 * Receives the partner SDK's answer to a WO pay call and passes it to Commplatform.handleWoResult,
 * together with the order state captured at construction: context, listeners, create-pay result,
 * channel pay data and order id. Only the resultCode field of the JSON result is extracted, and a
 * result without that field gives an empty code.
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

class WoPayResultListener implements OnInvokeAPIListener {
	final Commplatform commplatform;
	final Context context;
	final CallbackListener callbackListener;
	final MiscCallbackListener.OnPayProcessListener payProcessListener;
	final CreatePayResultModel resultModel;
	final ExtPaymentData extPaymentData;
	final String orderId;

	WoPayResultListener( final Commplatform commplatform, final Context context,final  CallbackListener callbackListener,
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
		Logger.i("NdCommplatform", "uni pay facade invokeapi result:apiTye=" + apiType + ",providerId:" + providerId);
		try {
			// Text that is not a JSON object throws JSONException and ends in the catch, where it
			// is only logged and handleWoResult is not called.
			JSONObject rule = new JSONObject(result);
			String resultCode = "";
			if (rule != null && rule.has("resultCode")) {
				resultCode = rule.getString("resultCode");
			} else {
				resultCode = "";
			}
			// The code is passed on as text, e.g. a result of {"resultCode":"0"} passes "0".
			commplatform.handleWoResult(context, callbackListener, payProcessListener,
					resultModel, extPaymentData, orderId, resultCode);
		} catch (JSONException e) {
			Logger.e("NdCommplatform", "WO pay | new JSONObject(rule), e = " + e.getMessage());
		}
	}
}
