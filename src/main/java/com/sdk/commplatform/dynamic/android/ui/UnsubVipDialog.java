/*
 * Shows a non-cancelable password dialog for ending the VIP subscription and wires its buttons to
 * the backend request. show() builds the dialog, then replaces the positive button's click
 * handling so that a wrong password leaves the dialog open for another try. Each OK press sends
 * the session id from SDKSharePreference and the typed password through CommPlatformImpl. The
 * nested Result takes the backend's answer, moves it to the UI thread, and either dismisses the
 * dialog with onOK or reveals the error text with pwdErr.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.RequestCallback;
import com.sdk.commplatform.dynamic.java.impl.CommPlatformImpl;

/**
 * Asks the player's password to end the VIP subscription. OK sends it: onOK once the backend ended
 * the subscription, else pwdErr with the dialog left open; Cancel answers onCancel.
 */
public class UnsubVipDialog {

    public static void show(final Activity activity, final UnsubVipCallback callback) {
        View view = activity.getLayoutInflater().inflate(R.layout.sdk_unsub_vip, null);
        final EditText password = (EditText) view.findViewById(R.id.sdk_unsub_vip_password);
        final TextView error = (TextView) view.findViewById(R.id.sdk_unsub_vip_error);
        // setCancelable(false) stops Back and outside touches from closing the dialog, so only its
        // two buttons end it. The null positive listener only makes the button exist so it can be
        // wired later.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.sdk_unsub_vip_title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.sdk_ok, null)
                .setNegativeButton(R.string.sdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A builder button listener dismisses the dialog by itself after this call
                        // returns.
                        callback.onCancel();
                    }
                })
                .show();
        // This must come after show(), because getButton returns null before the dialog is
        // created. A View listener set here, unlike a builder listener, does not dismiss the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press sends a new request with the text typed at that moment; nothing here
                // blocks repeat presses while a request is pending.
                CommPlatformImpl.getInstance().unsubVip(SDKSharePreference.getSessionID(activity),
                        password.getText().toString(), new Result(activity, dialog, error, callback));
            }
        });
    }

    /** The backend's answer, handed to the UI thread. */
    private static class Result implements RequestCallback {
        private final Activity activity;
        private final AlertDialog dialog;
        private final TextView error;
        private final UnsubVipCallback callback;

        Result(Activity activity, AlertDialog dialog, TextView error, UnsubVipCallback callback) {
            this.activity = activity;
            this.dialog = dialog;
            this.error = error;
            this.callback = callback;
        }

        /**
         * Every answer other than onSuccess is reported as a wrong password, including connect
         * errors, HTTP errors and timeouts.
         */
        private void post(final boolean ok) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        dialog.dismiss();
                        callback.onOK();
                    } else {
                        // The error text stays shown for later tries; a later success dismisses
                        // the whole dialog.
                        error.setVisibility(View.VISIBLE);
                        callback.pwdErr();
                    }
                }
            });
        }

        @Override
        public void onSuccess(Object result) {
            post(true);
        }

        @Override
        public void onCanceled(Object callPara) {
            post(false);
        }

        @Override
        public boolean onCommonInterfaceError(Object callPara, int resultCode, String desc) {
            post(false);
            return true;
        }

        @Override
        public void onConnectError(Object callPara, int code) {
            post(false);
        }

        @Override
        public void onHttpError(Object callPara, int httpStatus) {
            post(false);
        }

        @Override
        public void onRequestTimeout(Object callPara) {
            post(false);
        }
    }
}
