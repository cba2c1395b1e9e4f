package com.sdk.commplatform.dynamic.java.http.pay.data;

/**
 * The answer to a confirmed direct pay.
 */
public class UnipayExtResultModel {
    public String operDesc;
}
