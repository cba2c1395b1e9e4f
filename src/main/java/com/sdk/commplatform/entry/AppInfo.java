package com.sdk.commplatform.entry;

/**
 * The game's identity, handed to init: its app id and key on the platform and its channel.
 */
public class AppInfo {
    private String appId;
    private String appKey;
    private String channelId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
