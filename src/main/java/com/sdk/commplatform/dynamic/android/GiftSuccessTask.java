/*
 * SubGiftCallbackHandler posts this task when subGiftSuccess is called. It logs, reports a getGift
 * success event and passes 0 to the handler's listener, together with the content string it
 * received, unchanged.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GiftSuccessTask implements Runnable {
    private final SubGiftCallbackHandler h;
    private final String content;
    GiftSuccessTask(SubGiftCallbackHandler h,String content) {
        this.h=h;
        this.content=content;
    }
    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGift | subGiftSuccess");

        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGift", "success", 0L);

        h.listener.callback(0, content);
    }
}
