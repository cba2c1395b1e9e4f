package com.sdk.commplatform.dynamic.java.http;

/**
 * The errors every request can end in; each request's own callback extends it with its results.
 */
public interface IRequestCallBack {
    void onCanceled(Object callPara);

    /**
     * @return true when the error was handled, false to pass it on to the request's own failure
     */
    boolean onCommonInterfaceError(Object callPara, int resultCode, String desc);

    void onConnectError(Object callPara, int code);

    void onHttpError(Object callPara, int httpStatus);

    void onRequestTimeout(Object callPara);
}
