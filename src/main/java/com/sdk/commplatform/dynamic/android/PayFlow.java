/*
 * Handles the outcome of a create-payment request and decides what happens to the order next. Each
 * reply path updates the static Commplatform.isPaying flag and, on create replies, the
 * Commplatform.createPayCount counter. It then starts the channel payment, retries the request
 * once, or ends the order by recording a code, showing the failure toast and posting a task to the
 * activity's UI thread. Nonces returned by the server are decrypted and stored in preferences so a
 * retry can build a new secret from them. The model, context and listeners are fixed at
 * construction and reused by every callback.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.RecordDataExUtils;
import com.sdk.commplatform.dynamic.android.extsdk.ExtPaymentData;
import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.android.utils.StringUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CreatePayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.OrderInfo;
import com.sdk.commplatform.entry.PayResult;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

class PayFlow implements CreatePayCallback {
	final Commplatform commplatform;
	final Context context;
	/**
	 * On a retry this same model is sent again with its secret field overwritten.
	 */
	final CreatePayModel payModel;
    final String payType;
	/**
	 * Receives the OrderInfo with code 0 once a successful reply parses; when null, that callback
	 * and the record send after it are skipped.
	 */
	final CallbackListener callbackListener;
	/**
	 * Passed on to runChannelPay and to the retry request rather than called here.
	 */
	final CallbackListener listener;
	final MiscCallbackListener.OnPayProcessListener payProcessListener;

	PayFlow(final Commplatform commplatform, final Context context, final CreatePayModel payModel, final String payType, final CallbackListener listener, final MiscCallbackListener.OnPayProcessListener payProcessListener, final CallbackListener callbackListener) {
		this.commplatform = commplatform;
		this.context = context;
		this.payModel = payModel;
        this.payType = payType;
		this.listener = listener;
		this.payProcessListener = payProcessListener;
		this.callbackListener = callbackListener;
	}

	/**
	 * Handles a rejected create request. With a reply, it records the result code against the
	 * order and stores the decrypted nonce. A null reply goes straight to the final failure steps
	 * without touching the retry counter.
	 */
	public void createPayFail(CreatePayResultModel resultModel) {
		Logger.d("NdCommplatform", "createPayFail");
		if (resultModel != null) {
			RecordDataExUtils.recordNumberE(Commplatform.appContext, String.valueOf(resultModel.operResultCode), payModel.orderID);
			if(!StringUtil.isEmpty(resultModel.nonce)){
				// If decryption throws, the exception is only logged and this empty string is
				// stored, replacing any earlier nonce.
				String tempNonce = "";
				try {
					byte[] arrayOfByte = AES.hexToByte(resultModel.nonce);
					tempNonce = AES.aes128decrypt(arrayOfByte, AESKEY.getKey5());
				} catch (InvalidKeyException e) {
					Logger.e("NdCommplatform", "createPayFail decryptNonce e = " + e.getMessage());
				} catch (NoSuchAlgorithmException e) {
					Logger.e("NdCommplatform", "createPayFail decryptNonce e = " + e.getMessage());
				} catch (NoSuchPaddingException e) {
					Logger.e("NdCommplatform", "createPayFail decryptNonce e = " + e.getMessage());
				} catch (IllegalBlockSizeException e) {
					Logger.e("NdCommplatform", "createPayFail decryptNonce e = " + e.getMessage());
				} catch (BadPaddingException e) {
					Logger.e("NdCommplatform", "createPayFail decryptNonce e = " + e.getMessage());
				}
				Logger.d("NdCommplatform", "tempNonce = " + tempNonce);
				SDKSharePreference.setNonce(context, tempNonce);
			}
			// The counter starts at 0, so a first failure makes it 1 and allows the retry below. A
			// second failure makes it 2 and falls through to the final failure, which resets it.
			Commplatform.createPayCount++;
			Logger.d("NdCommplatform", "createAmount = " + Commplatform.createPayCount);
			// retry once with a fresh secret on result code 9997
			if (Commplatform.createPayCount < 2 && resultModel.operResultCode == 9997) {
				// The secret is the JNI auth token joined with the nonce just stored,
				// AES-encrypted with the same key and hex-encoded. If encryption throws, only the
				// log is written and the model keeps its previous secret.
				String secretSource = JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(context)) + SDKSharePreference.getNonce(context);
				Logger.d("NdCommplatform", "packCreatePay src");
				try {
					this.payModel.secret = AES.bytesToHex(AES.aes128encrypt(secretSource, AESKEY.getKey5()));
				} catch (InvalidKeyException e) {
					Logger.e("NdCommplatform", "packCreatePay e = " + e.getMessage());
				} catch (NoSuchAlgorithmException e) {
					Logger.e("NdCommplatform", "packCreatePay e = " + e.getMessage());
				} catch (NoSuchPaddingException e) {
					Logger.e("NdCommplatform", "packCreatePay e = " + e.getMessage());
				} catch (IllegalBlockSizeException e) {
					Logger.e("NdCommplatform", "packCreatePay e = " + e.getMessage());
				} catch (BadPaddingException e) {
					Logger.e("NdCommplatform", "packCreatePay e = " + e.getMessage());
				}
				// The retry passes null where the process listener would go, and the return skips
				// the failure steps below.
				commplatform.requestCreatePay(this.payModel, context, callbackListener, listener, null, payType);
				return;
			}
		}
		// Final failure: the counter is reset so the next order gets its own retry, the paying
		// flag is released, and code 999 is recorded.
		Commplatform.createPayCount = 0;
		Commplatform.isPaying = false;
		PlatformTools.showToast(context, PlatformTools.MSG_PAY_FAILED);
		commplatform.insertAndSendRecord("999", payModel.orderID);
		commplatform.getActivity(context).runOnUiThread(new CreatePayFailTask(this));
	}

	/**
	 * Handles an accepted create request; the retry counter is reset first on every path. A null
	 * reply ends the order with the same failure steps as a rejection.
	 */
	public void createPaySuccess(CreatePayResultModel resultModel) {
		Logger.d("NdCommplatform", "createPaySuccess");
		final String orderId = this.payModel.orderID;
		Commplatform.createPayCount = 0;
		if(resultModel == null){
			Commplatform.isPaying = false;
			commplatform.insertAndSendRecord("999", payModel.orderID);
			PlatformTools.showToast(context, PlatformTools.MSG_PAY_FAILED);
			commplatform.getActivity(context).runOnUiThread(new PayEmptyReplyTask(this));
			return;
		}
		String thirdParam = "";
		RecordDataExUtils.recordNumberE(Commplatform.appContext, String.valueOf(resultModel.operResultCode), payModel.orderID);
		if(!StringUtil.isEmpty(resultModel.nonce)){
			String tempNonce = "";
			try {
				byte[] arrayOfByte = AES.hexToByte(resultModel.nonce);
				tempNonce = AES.aes128decrypt(arrayOfByte, AESKEY.getKey5());
			} catch (InvalidKeyException e) {
				Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e.getMessage());
			} catch (NoSuchAlgorithmException e) {
				Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e.getMessage());
			} catch (NoSuchPaddingException e) {
				Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e.getMessage());
			} catch (IllegalBlockSizeException e) {
				Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e.getMessage());
			} catch (BadPaddingException e) {
				Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e.getMessage());
			}

			SDKSharePreference.setNonce(context, tempNonce);
		}

		// Read before thirdParam is parsed and handed unchanged to runChannelPay.
		final String consumeStreamId = SDKSharePreference.getProvideId(context);

		// If the reply's thirdParam is null or fails to decrypt, thirdParam stays empty and the
		// JSONObject below throws, which takes the failure branch.
		if (resultModel.thirdParam != null) {
			try {
				thirdParam = AES.aes128decrypt(AES.hexToByte(resultModel.thirdParam), AESKEY.getKey5());
			} catch (InvalidKeyException e) {
				Logger.e("NdCommplatform", "createPaySuccess parser thirdParam e = " + e.getMessage());
			} catch (NoSuchAlgorithmException e) {
				Logger.e("NdCommplatform", "createPaySuccess parser thirdParam e = " + e.getMessage());
			} catch (NoSuchPaddingException e) {
				Logger.e("NdCommplatform", "createPaySuccess parser thirdParam e = " + e.getMessage());
			} catch (IllegalBlockSizeException e) {
				Logger.e("NdCommplatform", "createPaySuccess parser thirdParam e = " + e.getMessage());
			} catch (BadPaddingException e) {
				Logger.e("NdCommplatform", "createPaySuccess parser thirdParam e = " + e.getMessage());
			}
		}
		try {
			// parseExtPaymentData turns the decrypted thirdParam JSON into channel data. A null
			// result means no usable channel and ends the order with PayNoChannelTask.
			ExtPaymentData extPaymentData = Commplatform.parseExtPaymentData(commplatform,(new JSONObject(thirdParam)));
			if (extPaymentData != null){
				if(this.callbackListener != null){
					// PayResult is built from cpParam only to take its consume stream id; the pay
					// order id comes from the channel data.
					final PayResult result = Commplatform.buildPayResult(commplatform, resultModel.cpParam);
					final OrderInfo info = new OrderInfo();
					info.ConsumeStreamId = result.getConsumeStreamId();
					info.PayOrderID = extPaymentData.oriderid;
					RecordDataExUtils.recordNumberC(Commplatform.appContext, info.PayOrderID, payModel.orderID);
					// The caller is told of the order, and its record is sent, before the channel
					// payment starts.
					this.callbackListener.callback(0, info);
					commplatform.sendRecordDataExByOrderId(payModel.orderID);
				}

				Commplatform.runChannelPay(commplatform ,context, this.listener, this.payProcessListener, resultModel, consumeStreamId, extPaymentData, orderId, thirdParam);
				// The paying flag is cleared only after runChannelPay returns.
				Commplatform.isPaying = false;
				return;
			}

			Commplatform.isPaying = false;
			Logger.d("NdCommplatform", "extPaymentData = null");
			commplatform.insertAndSendRecord("999", payModel.orderID);
			PlatformTools.showToast(context, PlatformTools.MSG_PAY_FAILED);
			commplatform.getActivity(context).runOnUiThread(new PayNoChannelTask(this));
		} catch (JSONException e) {
			// Malformed or empty thirdParam ends the order with code 999 and PayBadReplyTask.
			Commplatform.isPaying = false;
			Logger.e("NdCommplatform", "createPaySuccess , e = " + e.getMessage());
			commplatform.insertAndSendRecord("999", payModel.orderID);
			PlatformTools.showToast(context, PlatformTools.MSG_PAY_FAILED);
			commplatform.getActivity(context).runOnUiThread(new PayBadReplyTask(this));
		}
	}

	/**
	 * A cancellation is recorded as -1 rather than 999 but still shows the failure toast.
	 */
	public void onCanceled(Object tag) {
		Commplatform.isPaying = false;
		PlatformTools.showToast(context, PlatformTools.MSG_PAY_FAILED);
		commplatform.insertAndSendRecord("-1", payModel.orderID);
		commplatform.getActivity(context).runOnUiThread(new PayCancelTask(this));
	}

	/**
	 * The error code and message are not used; the order ends like the other transport errors and
	 * false is returned.
	 */
	public boolean onCommonInterfaceError(Object tag, int errorCode, String message) {
		Commplatform.isPaying = false;
		PlatformTools.showToast(context, PlatformTools.MSG_PAY_FAILED);
		commplatform.insertAndSendRecord("999", payModel.orderID);
		commplatform.getActivity(context).runOnUiThread(new PayInterfaceErrorTask(this));
		return false;
	}

	/**
	 * The error code is not used; each transport error differs only in the UI task it posts.
	 */
	public void onConnectError(Object tag, int errorCode) {
		Commplatform.isPaying = false;
		PlatformTools.showToast(context, PlatformTools.MSG_PAY_FAILED);
		commplatform.insertAndSendRecord("999", payModel.orderID);
		commplatform.getActivity(context).runOnUiThread(new PayConnectErrorTask(this));
	}

	/**
	 * The HTTP status is not used; the order ends with code 999.
	 */
	public void onHttpError(Object tag, int statusCode) {
		Commplatform.isPaying = false;
		PlatformTools.showToast(context, PlatformTools.MSG_PAY_FAILED);
		commplatform.insertAndSendRecord("999", payModel.orderID);
		commplatform.getActivity(context).runOnUiThread(new PayHttpErrorTask(this));
	}

	/**
	 * A timeout ends the order with code 999 and posts PayTimeoutTask.
	 */
	public void onRequestTimeout(Object tag) {
		Commplatform.isPaying = false;
		PlatformTools.showToast(context, PlatformTools.MSG_PAY_FAILED);
		commplatform.insertAndSendRecord("999", payModel.orderID);
		commplatform.getActivity(context).runOnUiThread(new PayTimeoutTask(this));
	}
}
