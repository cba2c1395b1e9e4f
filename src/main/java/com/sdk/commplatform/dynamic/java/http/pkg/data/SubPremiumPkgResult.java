package com.sdk.commplatform.dynamic.java.http.pkg.data;

/**
 * What a premium package subscription answers: the new session (expire in hours) and the SMS to send.
 */
public class SubPremiumPkgResult {
    public String token;
    public String expire;
    public String userID;
    public String msisdn;
    public Sms sms = new Sms();

    public static class Sms {
        public String accessCode;
    }
}
