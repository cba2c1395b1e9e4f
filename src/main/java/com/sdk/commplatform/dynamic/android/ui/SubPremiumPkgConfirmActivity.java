/*
 * Shows a confirm screen for a premium package subscription and turns the player's choice into at
 * most one success, failure or cancel answer. Callers set the static result, model, callback and
 * ConfirmType before the screen is created, and onCreate copies what it needs, so later setter
 * calls do not touch an open screen. Confirming resends the subscription through CommPlatformImpl,
 * and its reply is posted to the UI thread and closes the screen. Cancel and onDestroy close it
 * with a cancel answer. The instance field answer is cleared on first use, which keeps every later
 * path silent.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.SubPremiumPkgCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgModel;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgResult;
import com.sdk.commplatform.dynamic.java.impl.CommPlatformImpl;

/**
 * Asks the player to confirm the premium package subscription: type 1 is charged through the SMS
 * access code of the server's answer, type 2 to the logged-in account. Confirming sends the
 * subscription again with the confirm type; the callback hears success, failure or cancel (the
 * Cancel button, or the screen closed first), once.
 */
public class SubPremiumPkgConfirmActivity extends ProxyScreen {
    /**
     * Read once in onCreate. A value of 1 shows the SMS text with the access code and any other
     * value shows the account text; the same value goes to the request as the confirm type.
     */
    public static int ConfirmType;
    /**
     * These statics are handed over by the setters below and read only in onCreate; they stay set
     * after the screen closes.
     */
    private static SubPremiumPkgResult subPremiumPkgResult;
    private static SubPremiumPkgModel subPremiumPkgModel;
    private static SubPremiumPkgConfirmCallback callback;

    /**
     * This screen's own copy of the callback. answer() nulls it before reporting, so the first
     * report wins and the cancel sent by onDestroy after a result is dropped.
     */
    private SubPremiumPkgConfirmCallback answer;

    public static void setSubPremiumPkgResult(SubPremiumPkgResult result) {
        subPremiumPkgResult = result;
    }

    public static void setSubPremiumPkgModel(SubPremiumPkgModel model) {
        subPremiumPkgModel = model;
    }

    public static void setCallback(SubPremiumPkgConfirmCallback confirmCallback) {
        callback = confirmCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        answer = callback;
        final int type = ConfirmType;
        final SubPremiumPkgModel model = subPremiumPkgModel;
        that.setContentView(R.layout.sdk_sub_premium_confirm);
        // Without a stored result, the SMS text shows an empty access code.
        String accessCode = subPremiumPkgResult == null ? "" : subPremiumPkgResult.sms.accessCode;
        ((TextView) that.findViewById(R.id.sdk_sub_premium_text)).setText(type == 1
                ? that.getString(R.string.sdk_sub_premium_sms, accessCode) : that.getString(R.string.sdk_sub_premium_account));
        that.findViewById(R.id.sdk_sub_premium_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel answers 2, then closes the screen; the onDestroy that follows finds
                // answer already null.
                finish(2);
            }
        });
        final View ok = that.findViewById(R.id.sdk_sub_premium_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot send a second subscription while the first is
                // pending. It is never re-enabled, because every reply closes the screen.
                ok.setEnabled(false);
                // The device's SIM number goes along with the confirm type. Result moves the reply
                // to the UI thread before it touches the screen.
                CommPlatformImpl.getInstance().subPremiumPkg(model, PlatformTools.getSimCardNumber(that.getApplicationContext()), type, new Result());
            }
        });
    }

    @Override
    public void onDestroy() {
        // If the screen closes with no answer yet, for example by Back, the callback hears cancel;
        // after a result this does nothing.
        answer(2);
    }

    /** 0 success, 1 failure, 2 cancel; only the first answer reaches the callback. */
    private void answer(int result) {
        // Taking and clearing the field before calling out means any later call sees null and
        // returns.
        SubPremiumPkgConfirmCallback cb = answer;
        answer = null;
        if (cb == null) {
            return;
        }
        if (result == 0) {
            cb.success();
        } else if (result == 1) {
            cb.failure();
        } else {
            cb.cancel();
        }
    }

    /**
     * The answer is reported before finish(), so the callback hears the real result ahead of the
     * cancel from onDestroy.
     */
    private void finish(int result) {
        answer(result);
        that.finish();
    }

    /** The confirmed subscription's answer, handed to the UI thread. */
    private class Result implements SubPremiumPkgCallback {
        /**
         * Every callback method lands here, so the screen is only touched on the UI thread.
         */
        private void post(final int result) {
            that.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish(result);
                }
            });
        }

        @Override
        public void subPremiumPkgSuccess(SubPremiumPkgResult result) {
            post(0);
        }

        @Override
        public void subPremiumPkgFailure(int resultCode, SubPremiumPkgResult result) {
            post(1);
        }

        @Override
        public void onCanceled(Object callPara) {
            // A canceled request and every transport error count as failure (1), not as the
            // screen's own cancel (2).
            post(1);
        }

        @Override
        public boolean onCommonInterfaceError(Object callPara, int resultCode, String desc) {
            post(1);
            return true;
        }

        @Override
        public void onConnectError(Object callPara, int code) {
            post(1);
        }

        @Override
        public void onHttpError(Object callPara, int httpStatus) {
            post(1);
        }

        @Override
        public void onRequestTimeout(Object callPara) {
            post(1);
        }
    }
}
