package com.sdk.commplatform.dynamic.java.http.login.data;

/**
 * A guest login request.
 */
public class GuestLoginModel {
}
