/*
 * Reuses GetGiftListAdapter's send and parsing for the claimed-gifts query, and routes results to
 * a GetSubGiftListCallback instead.
 */
package com.sdk.commplatform.dynamic.java.http.gift;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetSubGiftListCallback;
import com.sdk.commplatform.entry.GiftList;

/**
 * The gifts the session's account claimed; the reply reads as the game's gift list.
 */
public class GetSubGiftListAdapter extends GetGiftListAdapter {
    /**
     * The inherited send takes the path as an argument, so callers pass this constant to reach
     * this query.
     */
    public static final String PATH = "/tpf/i/getSubGiftList.action";

    @Override
    protected void onList(IRequestCallBack callback, GiftList list) {
        ((GetSubGiftListCallback) callback).getSubGiftListSuccess(list);
    }

    @Override
    protected void onFailed(IRequestCallBack callback) {
        ((GetSubGiftListCallback) callback).getSubGiftListFailed();
    }
}
