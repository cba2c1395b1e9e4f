package com.sdk.commplatform.dynamic.java.http.login.data;

/**
 * The session a client login answers, with the user's VIP profile.
 */
public class ClientLoginResultModel {
    public String userID;
    public String token;
    public long expires;
    public Profile profile = new Profile();

    public static class Profile {
        public String isVIP;
        public String vipType;
        public String vipPackageName;
    }
}
