/*
 * Receives each outcome of a gift claim request and moves it onto the UI thread of the activity
 * from outer.getActivity(context). There the outcome is logged, reported as a getGift interface
 * event and turned into a result code for the listener. Success, failure, used-out, not-VIP and
 * cancel go to separate task classes that read this handler's listener field. Timeout, HTTP error,
 * connection error, interface error and repeated go to inline runnables that read the same field.
 * Only success passes data, the content string; every other outcome passes null.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.gift.callback.SubGiftCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * 领取礼包回调句柄
 *
 */
class SubGiftCallbackHandler implements SubGiftCallback {

    final Commplatform outer;
    final Context context;
    final CallbackListener listener;

    SubGiftCallbackHandler(Commplatform outer, Context context, CallbackListener listener) {
        this.outer = outer;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void subGiftSuccess(final String content) {
        // The content string is handed to the task unchanged and becomes the listener's data.
        outer.getActivity(context).runOnUiThread(new GiftSuccessTask(this, content));
    }

    @Override
    public void subGiftFailed() {
        outer.getActivity(context).runOnUiThread(new GiftFailTask(this));
    }

    @Override
    public void onUsedOut() {
        outer.getActivity(context).runOnUiThread(new GiftUsedOutTask(this));
    }

    @Override
    public void onNotVIP() {
        outer.getActivity(context).runOnUiThread(new GiftNotVipTask(this));
    }

    @Override
    public void onRequestTimeout(Object obj) {
        // A timeout passes -23002, the same code GiftListTimeoutTask uses, rather than the -1 used
        // for network errors.
        outer.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d("NdCommplatform", "getGift | onRequestTimeout");

                DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);

                listener.callback(-23002, null);

            }
        });
    }

    @Override
    public void onHttpError(Object obj, int statusCode) {
        // The status code is not forwarded. HTTP, connection and interface errors all pass -1, so
        // the listener cannot tell them apart.
        outer.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d("NdCommplatform", "getGift | onHttpError");

                DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);

                listener.callback(-1, null);
            }
        });
    }

    @Override
    public void onConnectError(Object obj, int status) {
        outer.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d("NdCommplatform", "getGift | onConnectError");

                DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);

                listener.callback(-1, null);
            }
        });
    }

    @Override
    public boolean onCommonInterfaceError(Object obj, int errorCode, String message) {
        outer.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d("NdCommplatform", "getGift | onCommonInterfaceError");

                DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);

                listener.callback(-1, null);
            }
        });
        // Returns true after posting, for any error code and message. Neither value reaches the
        // listener.
        return true;
    }

    @Override
    public void onCanceled(Object obj) {
        outer.getActivity(context).runOnUiThread(new GiftCancelTask(this));
    }

    @Override
    public void onRepeated() {
        // A repeated claim is reported as a fail event and passes -21 with no data.
        outer.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d("NdCommplatform", "getGift | onCanceled");

                DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "fail", 0L);

                listener.callback(-21, null);
            }
        });
    }
}
