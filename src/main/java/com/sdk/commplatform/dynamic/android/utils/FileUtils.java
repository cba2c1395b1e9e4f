package com.sdk.commplatform.dynamic.android.utils;

import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File steps of the native library loading. Failures are logged, never thrown: the caller checks
 * whether the files exist afterwards.
 */
public class FileUtils {
    private static final String LOG_TAG = "FileUtils";

    /** Extracts the archive entry whose bare file name is soFileName to destPath. */
    public static void zipSoFileFromApk(String soFileName, String destPath, String apkPath) {
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (new File(entry.getName()).getName().equals(soFileName)) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        copy(in, new File(destPath));
                    }
                    return;
                }
            }
            Logger.d(LOG_TAG, soFileName + " not in " + apkPath);
        } catch (IOException e) {
            Logger.e(LOG_TAG, "zipSoFileFromApk " + soFileName + " failed: " + e.getMessage());
        }
    }

    /** Copies src to dst, creating dst's parent directories. A missing src copies nothing. */
    public static void copyFile(File src, File dst) {
        if (!src.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(src)) {
            copy(in, dst);
        } catch (IOException e) {
            Logger.e(LOG_TAG, "copyFile " + src + " failed: " + e.getMessage());
        }
    }

    private static void copy(InputStream in, File dst) throws IOException {
        dst.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
