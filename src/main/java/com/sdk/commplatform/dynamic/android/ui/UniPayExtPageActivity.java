package com.sdk.commplatform.dynamic.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsToActivityCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;
import com.sdk.commplatform.entry.Payment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The uniPayExt confirm page: it shows the payment; Pay confirms it with the platform, Send SMS asks
 * the platform for the pay SMS. The confirm reply ends the page: the OperationCallback hears
 * operationSuccess(payData, "", 0 or the platform's error code), then, as the page closes (also by
 * Cancel or Back, with no result), operationUnLock and operationEnd, once.
 */
public class UniPayExtPageActivity extends ProxyScreen {
    /** When the page showed the payment and when the player confirmed it, in ms. */
    public static long comfirmPayBeginTime;
    public static long finishOperTime;
    private static Payment nextPayment;
    private static OperationCallback nextCallback;

    private Payment payment;
    private OperationCallback callback;
    private boolean ended;

    public static void setPayment(Payment payment, OperationCallback callback) {
        nextPayment = payment;
        nextCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payment = nextPayment;
        callback = nextCallback;
        that.setContentView(R.layout.sdk_unipay_ext);
        ((TextView) that.findViewById(R.id.sdk_unipay_ext_text)).setText(that.getString(R.string.sdk_unipay_ext_text,
                payment.getSubject(), String.valueOf(payment.getAmount()), payment.getCurrency()));
        comfirmPayBeginTime = System.currentTimeMillis();
        that.findViewById(R.id.sdk_unipay_ext_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Commplatform.getInstance().sendPaySms(payment, new SendSmsToActivityCallback() {
                    @Override
                    public void sendSmsSuccess(SendSmsResultModel resultModel) {
                        PlatformTools.showToast(that, that.getString(R.string.sdk_pay_sms_sent));
                    }

                    @Override
                    public void sendSmsFail() {
                        PlatformTools.showToast(that, that.getString(R.string.sdk_pay_sms_failed));
                    }
                });
            }
        });
        final View pay = that.findViewById(R.id.sdk_unipay_ext_pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay.setEnabled(false);
                finishOperTime = System.currentTimeMillis();
                Commplatform.getInstance().confirmPay(payment, new DirectPayResultCallback() {
                    @Override
                    public void directPaySuccess(UnipayExtResultModel resultModel) {
                        result(0);
                    }

                    @Override
                    public void directPayFail(int code) {
                        result(code);
                    }
                });
            }
        });
        that.findViewById(R.id.sdk_unipay_ext_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /** The confirm reply, from any thread: reported, then the page closes. */
    private void result(final int code) {
        that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    callback.operationSuccess(payData(), "", code);
                }
                close();
            }
        });
    }

    /** The pay data of the result: the trade number as the consume stream id. */
    private String payData() {
        try {
            return new JSONObject().put("consumeStreamId", payment.getTradeNo()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private void close() {
        end();
        that.finish();
    }

    private void end() {
        if (ended) {
            return;
        }
        ended = true;
        callback.operationUnLock();
        callback.operationEnd();
    }

    @Override
    public void onDestroy() {
        end();
    }
}
