/*
 * Forwards the answer to a SKU query. Only a non-null result whose total is above zero counts as
 * success, which is reported with a "success" interface event and code 0 with the detail list.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.http.pay.callback.QuerySkuDetailCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetailResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Delivers SKU query results to the caller's listener; every failure path, including an empty
 * result, goes through Commplatform.skuDetailsFailed with the same listener.
 */
class SkuDetailHandler implements QuerySkuDetailCallback {
    /**
     * Passed through to skuDetailsFailed on each failure path.
     */
    final Commplatform commplatform;
    final CallbackListener listener;

    SkuDetailHandler(Commplatform commplatform, CallbackListener listener) {
        this.commplatform = commplatform;
        this.listener = listener;
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int errorCode, String errorMessage) {
        Commplatform.skuDetailsFailed(commplatform, listener);
        // Returns true only after skuDetailsFailed has been called for this error.
        return true;
    }

    @Override
    public void onHttpError(Object tag, int statusCode) {
        Commplatform.skuDetailsFailed(commplatform, listener);
    }

    @Override
    public void onCanceled(Object tag) {
        Commplatform.skuDetailsFailed(commplatform, listener);
    }

    @Override
    public void onConnectError(Object tag, int errorCode) {
        Commplatform.skuDetailsFailed(commplatform, listener);
    }

    @Override
    public void onRequestTimeout(Object tag) {
        Commplatform.skuDetailsFailed(commplatform, listener);
    }

    @Override
    public void querySkuDetailSuccess(SkuDetailResultModel resultModel) {
        Logger.d("NdCommplatform", "getSkuDetails querySkuDetailSuccess");
        // Success hinges on total, not the list: total 0 fails even if skuDetailList holds items,
        // and total 3 passes the list as it is.
        if ((resultModel != null) && (resultModel.total > 0)) {
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getSkuDetails", "success", 0L);
            listener.callback(0, resultModel.skuDetailList);
            return;
        }
        Logger.d("NdCommplatform", "model is null or totol is 0");
        // A null model and a zero or negative total both end here.
        Commplatform.skuDetailsFailed(commplatform, listener);
    }

    @Override
    public void querySkuDetailFail() {
        Commplatform.skuDetailsFailed(commplatform, listener);
    }
}
