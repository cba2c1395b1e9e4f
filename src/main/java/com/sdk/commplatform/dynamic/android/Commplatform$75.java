package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetGiftListCallback;
import com.sdk.commplatform.entry.GiftList;

/**
 * Gift list callback. Each result is posted with runOnUiThread on the activity from
 * getActivity(context), so the listener always runs on the UI thread. No path here touches
 * operationLocked.
 */
class Commplatform$75 implements GetGiftListCallback {
    final Context context;
    final CallbackListener listener;
    final Commplatform platform;

    Commplatform$75(Commplatform commplatform, Context context, CallbackListener listener) {
        this.platform = commplatform;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getGiftListFailed() {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$75$7(this));
    }

    @Override
    public void getGiftListSuccess(GiftList giftList) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$75$6(this, giftList));
    }

    @Override
    public void onCanceled(Object context) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$75$5(this));
    }

    @Override
    public boolean onCommonInterfaceError(Object context, int errCode, String msg) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$75$4(this));
        // Returns true for every interface error, after the failure has been posted.
        return true;
    }

    @Override
    public void onConnectError(Object context, int errCode) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$75$3(this));
    }

    @Override
    public void onHttpError(Object context, int statusCode) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$75$2(this));
    }

    @Override
    public void onRequestTimeout(Object context) {
        this.platform.getActivity(this.context).runOnUiThread(new Commplatform$75$1(this));
    }
}
