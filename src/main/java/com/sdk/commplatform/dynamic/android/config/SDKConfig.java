/*
 * Holds the SDK settings in a lazily created singleton and answers lookups with fixed fallbacks.
 * load is package-visible, so SDKChannelConfig reads the same file into its own Properties.
 */
package com.sdk.commplatform.dynamic.android.config;

import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read once from sdkconfig.properties on the class path.
 */
public class SDKConfig {
    private static final String TAG = "SDKConfig";
    static final String FILE_NAME = "sdkconfig.properties";
    private static SDKConfig instance;

    private final Properties properties;

    private SDKConfig() {
        properties = load();
    }

    /**
     * synchronized so two threads can't both build an instance and load the file twice.
     */
    public static synchronized SDKConfig getInstance() {
        if (instance == null) {
            instance = new SDKConfig();
        }
        return instance;
    }

    /**
     * Never throws or returns null: a missing file or a read error is logged and leaves an empty
     * Properties, so every getter falls back to its default. try-with-resources closes the stream.
     */
    static Properties load() {
        Properties props = new Properties();
        try (InputStream in = SDKConfig.class.getClassLoader().getResourceAsStream(FILE_NAME)) {
            if (in != null) {
                props.load(in);
            } else {
                Logger.e(TAG, FILE_NAME + " not found");
            }
        } catch (Exception e) {
            Logger.e(TAG, "load " + FILE_NAME + " failed: " + e);
        }
        return props;
    }

    /** The backend's scheme, host and port; the system property sdk.server overrides the file. */
    public String getServer() {
        return System.getProperty("sdk.server", properties.getProperty("server", "http://127.0.0.1:8090"));
    }

    public String getProjectID() {
        return properties.getProperty("projectID", "");
    }

    public String getAdjustIapEventId() {
        return properties.getProperty("adjustIapEventId", "");
    }
}
