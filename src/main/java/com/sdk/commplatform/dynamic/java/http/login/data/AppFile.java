package com.sdk.commplatform.dynamic.java.http.login.data;

/**
 * A downloadable version of the game, as the version check answers it.
 */
public class AppFile {
    public String url;
    public String patchURL;
    public String size;
    public String patchSize;
    public String mandatoryUpdate;
    public String versionCode;
}
