package com.sdk.commplatform.dynamic.java.http.login.data;

import java.util.Vector;

/**
 * The versions the version check answers, as {@link AppFile} entries.
 */
public class CheckVersionResultModel {
    public Vector<AppFile> appFile = new Vector<AppFile>();
}
