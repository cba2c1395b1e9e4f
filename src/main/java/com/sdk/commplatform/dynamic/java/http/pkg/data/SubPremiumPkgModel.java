package com.sdk.commplatform.dynamic.java.http.pkg.data;

/**
 * A premium package subscription request, sent with the user's session token.
 */
public class SubPremiumPkgModel {
    public String token;
}
