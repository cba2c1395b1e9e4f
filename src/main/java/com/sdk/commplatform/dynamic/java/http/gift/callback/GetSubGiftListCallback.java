package com.sdk.commplatform.dynamic.java.http.gift.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.GiftList;

/**
 * Result of the query of the user's claimed gifts.
 */
public interface GetSubGiftListCallback extends IRequestCallBack {
    void getSubGiftListSuccess(GiftList giftList);

    void getSubGiftListFailed();
}
