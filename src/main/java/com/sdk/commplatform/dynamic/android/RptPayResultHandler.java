/*
 * Handles the server's answer to a pay-result report. On success or failure it decrypts any
 * returned nonce with AES and saves it through SDKSharePreference, and on failure it may send the
 * same report again. The retry counter lives on the shared Commplatform: each failure increments
 * it, and both success and a final failure reset it. A resend through sendRptPayResultReq happens
 * only for result code 9997 while fewer than two failures have been counted. Transport-level
 * errors touch neither the counter nor the nonce.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.dynamic.android.utils.StringUtil;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.callback.RptPayResultCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Keeps the order id and its pay parameters so that a failed report can be resent unchanged.
 */
class RptPayResultHandler implements RptPayResultCallback {
    final Commplatform commplatform;
    final Context context;
    final String orderId;
    final String payParam;

    RptPayResultHandler(Commplatform commplatform, Context context, String orderId, String payParam) {
        this.commplatform = commplatform;
        this.context = context;
        this.orderId = orderId;
        this.payParam = payParam;
    }

    @Override
    public void rptPayResultSuccess(String nonce) {
        // Success clears the shared counter, so the next report starts a fresh retry chain.
        this.commplatform.rptPayResultRetryCount = 0;
        if (!StringUtil.isEmpty(nonce)) {
            String decryptNonce = "";
            try {
                // The nonce arrives as hex; it is turned into bytes and decrypted with the key
                // from getKey5. Any exception is logged and leaves decryptNonce at its initial
                // value.
                decryptNonce = AES.aes128decrypt(AES.hexToByte(nonce), AESKEY.getKey5());
            } catch (Exception e) {
                Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e.getMessage());
            }
            // decryptNonce is passed as it stands, including when decryption failed.
            SDKSharePreference.setNonce(this.context, decryptNonce);
        }
    }

    @Override
    public void rptPayResultFailed(String nonce, int resultCode) {
        // The counter is raised before the resend check below: the first failure makes it 1 and
        // the second makes it 2.
        this.commplatform.rptPayResultRetryCount = this.commplatform.rptPayResultRetryCount + 1;
        if (!StringUtil.isEmpty(nonce)) {
            String decryptNonce = "";
            try {
                // Only the five checked crypto exceptions are caught here, unlike the catch-all in
                // rptPayResultSuccess.
                decryptNonce = AES.aes128decrypt(AES.hexToByte(nonce), AESKEY.getKey5());
            } catch (InvalidKeyException e) {
                Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e.getMessage());
            } catch (NoSuchAlgorithmException e2) {
                Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e2.getMessage());
            } catch (NoSuchPaddingException e3) {
                Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e3.getMessage());
            } catch (IllegalBlockSizeException e4) {
                Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e4.getMessage());
            } catch (BadPaddingException e5) {
                Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = " + e5.getMessage());
            }
            SDKSharePreference.setNonce(this.context, decryptNonce);
        }
        // Resend the report once more on result code 9997
        if (this.commplatform.rptPayResultRetryCount >= 2 || 9997 != resultCode) {
            // Trace: a first failure with 9997 gives a count of 1, so the report is resent. If
            // that also fails, the count reaches 2 and is reset here, which ends the chain. Any
            // other code resets the count at once.
            this.commplatform.rptPayResultRetryCount = 0;
        } else {
            // The count stays at 1, so the answer to this resend decides whether the chain stops.
            this.commplatform.sendRptPayResultReq(this.orderId, this.payParam, this.context);
        }
    }

    @Override
    public boolean onCommonInterfaceError(Object extData, int resultCode, String resultMsg) {
        // Returns false and, like the empty handlers below, leaves the retry count and the stored
        // nonce unchanged.
        return false;
    }

    @Override
    public void onHttpError(Object extData, int resultCode) {
    }

    @Override
    public void onCanceled(Object extData) {
    }

    @Override
    public void onRequestTimeout(Object extData) {
    }

    @Override
    public void onConnectError(Object extData, int resultCode) {
    }
}
