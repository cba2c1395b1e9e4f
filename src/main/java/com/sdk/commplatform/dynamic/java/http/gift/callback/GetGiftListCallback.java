/*
 * Receives GetGiftListAdapter's parsed gift list, or a failure that carries no result code or
 * message.
 */
package com.sdk.commplatform.dynamic.java.http.gift.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.GiftList;

/**
 * Result of the gift list query.
 */
public interface GetGiftListCallback extends IRequestCallBack {
    void getGiftListSuccess(GiftList giftList);

    void getGiftListFailed();
}
