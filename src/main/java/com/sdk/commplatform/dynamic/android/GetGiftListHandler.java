/*
 * Receives the gift-list request's callbacks and moves each onto the UI thread by posting a small
 * Runnable to the Activity that platform.getActivity returns for the stored context. The tasks
 * read listener through this handler and call it with a result code: 0 with the list on success,
 * -13 on failure, -12 on cancel, -23002 on timeout and -1 for the other errors.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetGiftListCallback;
import com.sdk.commplatform.entry.GiftList;

class GetGiftListHandler implements GetGiftListCallback {
    final Context context;
    final CallbackListener listener;
    final Commplatform platform;

    GetGiftListHandler(Commplatform commplatform, Context context, CallbackListener listener) {
        this.platform = commplatform;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getGiftListFailed() {
        this.platform.getActivity(this.context).runOnUiThread(new GetGiftListFailTask(this));
    }

    @Override
    public void getGiftListSuccess(GiftList giftList) {
        this.platform.getActivity(this.context).runOnUiThread(new GetGiftListSuccessTask(this, giftList));
    }

    /**
     * The Object parameter named context is unused; this.context is the stored Android Context.
     */
    @Override
    public void onCanceled(Object context) {
        this.platform.getActivity(this.context).runOnUiThread(new GetGiftListCancelTask(this));
    }

    @Override
    public boolean onCommonInterfaceError(Object context, int errCode, String msg) {
        // errCode and msg are dropped; the method returns true once the task is posted.
        this.platform.getActivity(this.context).runOnUiThread(new GetGiftListCommonErrorTask(this));
        return true;
    }

    @Override
    public void onConnectError(Object context, int errCode) {
        this.platform.getActivity(this.context).runOnUiThread(new GetGiftListConnectErrorTask(this));
    }

    @Override
    public void onHttpError(Object context, int statusCode) {
        this.platform.getActivity(this.context).runOnUiThread(new GetGiftListHttpErrorTask(this));
    }

    @Override
    public void onRequestTimeout(Object context) {
        this.platform.getActivity(this.context).runOnUiThread(new GetGiftListTimeoutTask(this));
    }
}
