package com.sdk.commplatform.dynamic.android.config;

import java.util.Properties;

/**
 * The channel part of the SDK's settings: the partner providers and features it enables and the
 * app type.
 */
public class SDKChannelConfig {
    private static SDKChannelConfig instance;

    private final Properties properties;

    private SDKChannelConfig() {
        properties = SDKConfig.load();
    }

    public static synchronized SDKChannelConfig getInstance() {
        if (instance == null) {
            instance = new SDKChannelConfig();
        }
        return instance;
    }

    /** Provider ids, comma separated; never null. */
    public String getProviderList() {
        return properties.getProperty("providerList", "");
    }

    public String getFeatureList() {
        return properties.getProperty("featureList", "");
    }

    /** 1 makes the SDK follow network changes. */
    public int getAppType() {
        try {
            return Integer.parseInt(properties.getProperty("appType", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
