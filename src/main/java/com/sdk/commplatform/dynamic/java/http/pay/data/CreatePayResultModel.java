package com.sdk.commplatform.dynamic.java.http.pay.data;

/**
 * What creating a channel pay order answers: nonce and thirdParam are AES hex, cpParam builds the PayResult.
 */
public class CreatePayResultModel {
    public int operResultCode;
    public String nonce;
    public String thirdParam;
    public String cpParam;
}
