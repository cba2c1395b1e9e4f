package com.sdk.commplatform.dynamic.java.http.gift.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of a gift claim: its content, or why it was refused.
 */
public interface SubGiftCallback extends IRequestCallBack {
    void subGiftSuccess(String content);

    void subGiftFailed();

    void onUsedOut();

    void onNotVIP();

    void onRepeated();
}
