package com.sdk.commplatform.dynamic.java.http.ads.data;

/**
 * An ad picture shown at init: its order, picture URL, link and the local file it was downloaded to.
 */
public class AdShowModel {
    public String order;
    public String picUrl;
    public String link;
    public String adType;
    public String linkType;
    public String filePath;
}
