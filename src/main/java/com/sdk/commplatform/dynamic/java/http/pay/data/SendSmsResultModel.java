package com.sdk.commplatform.dynamic.java.http.pay.data;

/**
 * The answer to a pay SMS request.
 */
public class SendSmsResultModel {
}
