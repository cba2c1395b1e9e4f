package com.sdk.commplatform.framework.util;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the SDK archive (gamesdk.apk: the native library and the SDK's resource table) lives: the
 * app's files directory, where the SDK update also downloads it.
 */
public class SdkUtils {
    private static final String LOG_TAG = "SdkUtils";
    private static final String SDK_FILE_NAME = "gamesdk.apk";

    public static File getDownloadSdkFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    /**
     * The path of the installed SDK archive. On first use the archive shipped with the SDK (the
     * class path resource /gamesdk.apk) is installed there.
     */
    public static String getSDKFilePath() {
        File file = getDownloadSdkFile(Commplatform.getmContext(), SDK_FILE_NAME);
        InputStream shipped;
        if (!file.exists() && (shipped = SdkUtils.class.getResourceAsStream("/" + SDK_FILE_NAME)) != null) {
            try (InputStream in = shipped; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Logger.e(LOG_TAG, "install sdk archive failed: " + e.getMessage());
                file.delete();
            }
        }
        return file.getAbsolutePath();
    }
}
