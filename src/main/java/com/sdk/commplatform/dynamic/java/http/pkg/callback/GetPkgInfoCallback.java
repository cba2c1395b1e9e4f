/*
 * Receives the outcome of a bundle query: success hands over the BundleList, and failure carries
 * no code or detail.
 */
package com.sdk.commplatform.dynamic.java.http.pkg.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.BundleList;

/**
 * Result of the bundle query.
 */
public interface GetPkgInfoCallback extends IRequestCallBack {
    void getPkgInfoSuccess(BundleList list);

    void getPkgInfoFail();
}
