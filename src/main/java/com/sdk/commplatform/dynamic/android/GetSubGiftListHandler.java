/*
 * Receives each outcome of a gift list request and posts a matching task to the UI thread of the
 * activity that outer.getActivity(context) returns. The handler itself only stores the three
 * values given at construction. Each task reads the listener field back through this handler,
 * reports a getMyGifts interface event and passes a result code. Only the success task passes
 * data, the received GiftList. Everything else passes null.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetSubGiftListCallback;
import com.sdk.commplatform.entry.GiftList;

/**
 * 获取礼包列表回调句柄
 *
 */
class GetSubGiftListHandler implements GetSubGiftListCallback {

    final Commplatform outer;
    final Context context;
    final CallbackListener listener;

    GetSubGiftListHandler(Commplatform outer, Context context, CallbackListener listener) {
        this.outer = outer;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onHttpError(Object obj, int status) {
        outer.getActivity(context).runOnUiThread(new GiftListHttpErrorTask(this));
    }

    @Override
    public void onConnectError(Object obj, int status) {
        outer.getActivity(context).runOnUiThread(new GiftListConnectErrorTask(this));
    }

    @Override
    public boolean onCommonInterfaceError(Object obj, int errorCode, String message) {
        outer.getActivity(context).runOnUiThread(new GiftListCommonErrorTask(this));
        // Returns true after posting the task, for any error code and message. Neither value
        // reaches the listener.
        return true;
    }

    @Override
    public void onCanceled(Object obj) {
        outer.getActivity(context).runOnUiThread(new GiftListCancelTask(this));
    }

    @Override
    public void getSubGiftListSuccess(final GiftList giftList) {
        outer.getActivity(context).runOnUiThread(new GiftListSuccessTask(this, giftList));
    }

    @Override
    public void getSubGiftListFailed() {
        outer.getActivity(context).runOnUiThread(new GiftListFailTask(this));
    }

    @Override
    public void onRequestTimeout(Object obj) {
        outer.getActivity(context).runOnUiThread(new GiftListTimeoutTask(this));
    }
}
