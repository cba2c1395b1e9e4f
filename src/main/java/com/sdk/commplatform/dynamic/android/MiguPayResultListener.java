/*
 * Receives the result of a partner pay API call as a JSON string and passes it on to
 * Commplatform.handleMiguResult. It takes the "resultCode" and "miguObj" strings out of the JSON
 * and forwards them with the context, listeners, pay model, payment data and order id captured at
 * construction. No pay outcome is worked out here; handleMiguResult decides it.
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

class MiguPayResultListener implements OnInvokeAPIListener {
	final Commplatform commplatform;
	final Context context;
	final CallbackListener callbackListener;
	final MiscCallbackListener.OnPayProcessListener payProcessListener;
	final CreatePayResultModel resultModel;
	final ExtPaymentData extPaymentData;
	final String orderId;

	MiguPayResultListener( final Commplatform commplatform, final Context context, final  CallbackListener callbackListener,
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
		// Both values start empty, so a key missing from the JSON is passed on as "".
		String resultCode = "", miguObj = "";
		try {
			// Text that is not valid JSON throws here; the catch below only logs it, so
			// handleMiguResult is not called and neither listener hears from this call.
			rule = new JSONObject(result);
			if (rule != null) {
				if (rule.has("resultCode")) {
					resultCode = rule.getString("resultCode");
				}
				if (rule.has("miguObj")) {
					miguObj = rule.getString("miguObj");
				}
			}
			
			// For example, {"resultCode":"0"} passes resultCode "0" and miguObj "".
			commplatform.handleMiguResult(context, callbackListener, payProcessListener, resultModel, extPaymentData, 
					orderId, resultCode, miguObj);
			
		} catch (JSONException e) {
			Logger.e("NdCommplatform", "MM pay | new JSONObject(rule), e = " + e.getMessage());
		}
	}
}
