package com.sdk.commplatform.entry;

/**
 * How the user is signed in; stored in the preferences under its name.
 */
public enum LoginStatus {
    AccountLogin, GuestLogin, NotLogin
}
