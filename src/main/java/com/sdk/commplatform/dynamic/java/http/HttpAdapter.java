package com.sdk.commplatform.dynamic.java.http;

import com.huawei.ability.utils.Map;

import org.tantalum.net.HttpObject;

/**
 * Base of every request adapter. A request that got no HTTP status (the getter's negative codes)
 * goes to onConnectError, onRequestTimeout or onCanceled; every other result to AbstractHttpAdapter.
 */
public abstract class HttpAdapter extends AbstractHttpAdapter {
    @Override
    protected void handleHttpGetterOut(Object callPara, String reqPath, Map hashReq, Object OutPara, IRequestCallBack callback) {
        if (OutPara instanceof HttpObject && callback != null) {
            int code = ((HttpObject) OutPara).httpResultCode;
            switch (code) {
                case HttpObject.CONNECT_ERROR:
                    callback.onConnectError(callPara, code);
                    return;
                case HttpObject.TIMEOUT:
                    callback.onRequestTimeout(callPara);
                    return;
                case HttpObject.CANCELED:
                    callback.onCanceled(callPara);
                    return;
                default:
                    break;
            }
        }
        super.handleHttpGetterOut(callPara, reqPath, hashReq, OutPara, callback);
    }
}
