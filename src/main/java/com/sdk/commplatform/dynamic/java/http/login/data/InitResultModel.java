package com.sdk.commplatform.dynamic.java.http.login.data;

import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What init answers: the SDK archive to update to, the ad pictures and the channel's partner SDKs.
 */
public class InitResultModel {
    public SdkFile sdkFile = new SdkFile();
    public List<AdShowModel> adList = new ArrayList<AdShowModel>();
    public List<ExtSDKInfo> extSdkList = new ArrayList<ExtSDKInfo>();

    /** sdkUpdateType 1 means the update is forced; url is where the archive downloads from. */
    public static class SdkFile {
        public String sdkVersion;
        public int sdkUpdateType;
        public String url;
    }
}
