/*
 * Holds the update screen's values as public fields, each also settable through a plain setter.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

/**
 * What the update screen shows about a new version of the game.
 */
public class UpdateUiInfo {
    /**
     * The only numeric size; patchSize stays as text.
     */
    public int appSize;
    public String mandatoryUpdate;
    public String patchSize;
    public String patchURL;
    public String url;
    public boolean fromSetting;
    public String verCode;

    /**
     * Setters assign without checks, so nulls and negative sizes are stored as given.
     */
    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public void setMandatoryUpdate(String mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }

    public void setPatchSize(String patchSize) {
        this.patchSize = patchSize;
    }

    public void setPatchURL(String patchURL) {
        this.patchURL = patchURL;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFromSetting(boolean fromSetting) {
        this.fromSetting = fromSetting;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}
