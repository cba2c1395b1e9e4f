package com.sdk.commplatform.dynamic.java.http.pkg.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgResult;

/**
 * Result of a premium package subscription; the result may be null.
 */
public interface SubPremiumPkgCallback extends IRequestCallBack {
    void subPremiumPkgSuccess(SubPremiumPkgResult subPremiumPkgResult);

    void subPremiumPkgFailure(int resultCode, SubPremiumPkgResult subPremiumPkgResult);
}
