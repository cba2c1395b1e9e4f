/*
 * Unpacks native libraries from the SDK file and loads them the first time the class is used, then
 * exposes the native entry points and instance methods that forward to the Commplatform singleton.
 * The static initializer runs loadSoFiles once. Each library is extracted from the SDK file into a
 * temporary gamesdk directory, copied into the app's private lib directory, has its temporary copy
 * deleted, and is loaded from the private copy. jniInitSuccess records only whether libgamesdk-jni
 * loaded. Calling a native method before a loaded library provides it throws UnsatisfiedLinkError.
 */
package com.sdk.commplatform.dynamic.android.utils;

import android.content.Context;
import android.os.Environment;

import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.framework.util.SdkUtils;

import java.io.File;

public class JniUtils {
    /**
     * Reset to false before loading and set to true only after System.load of libgamesdk-jni
     * returns; failures to load the other libraries leave it unchanged.
     */
    private static boolean jniInitSuccess = false;
    private static final String LOG_TAG = "JniUtils";

    static {
        // Runs once, during class initialization, so loading finishes before any static member of
        // this class is used; the SDK file path is the archive that every library is extracted
        // from.
        Logger.d(LOG_TAG, "loadJniSo");
        String apkPath = SdkUtils.getSDKFilePath();
        jniInitSuccess = false;
        loadSoFiles(apkPath);
    }

    /**
     * Load failures are caught and logged rather than thrown, so this flag is how callers learn
     * whether libgamesdk-jni loaded.
     */
    public static boolean isJniInitSuccess() {
        return jniInitSuccess;
    }

    /**
     * Every library goes through the same steps: extract to soPathDir, copy to <private dir>/lib,
     * delete the temporary file, then System.load if the copy exists. The order is crypto, ssl,
     * nability (only in one branch), then gamesdk-jni, so each earlier library is already in the
     * process when a later one loads.
     */
    private static void loadSoFiles(String apkPath) {
        boolean haveSslDepend;
        // The storage check only logs; loading continues either way.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Logger.e(LOG_TAG, "loadJniSo | SD Card is unavailable.");
        }
        Context context = Commplatform.getmContext();
        // mkdirs also creates missing parent directories; its result is only logged and does not
        // stop the extraction.
        String soPathDir = DataPathUtil.getsoDir(context) + "/gamesdk";
        File soPathDirFile = new File(soPathDir);
        if (!soPathDirFile.exists() && !soPathDirFile.isDirectory()) {
            boolean mkdirResult = soPathDirFile.mkdirs();
            Logger.i(LOG_TAG, "file2.mkdir():" + mkdirResult);
        }
        String soTempPath = soPathDir + "/" + "libgamesdk-jni.so";
        String sslSoTempPath = soPathDir + "/" + "libssl.so";
        String cryptoSoTempPath = soPathDir + "/" + "libcrypto.so";
        String nabiSoTempPath = soPathDir + "/" + "libnability.so";
        Logger.i(LOG_TAG, "zipSoFileFromApk");
        FileUtils.zipSoFileFromApk("libgamesdk-jni.so", soTempPath, apkPath);
        FileUtils.zipSoFileFromApk("libssl.so", sslSoTempPath, apkPath);
        FileUtils.zipSoFileFromApk("libcrypto.so", cryptoSoTempPath, apkPath);
        FileUtils.zipSoFileFromApk("libnability.so", nabiSoTempPath, apkPath);
        // getDir creates the directory if needed and prefixes its name with app_, so the final
        // paths end in app_lib/lib/<name>.so.
        File soFileDir = context.getDir("lib", Context.MODE_PRIVATE);
        String cryptoPath = soFileDir.getAbsolutePath() + File.separator + "lib" + File.separator + "libcrypto.so";
        File cryptoPathFile = new File(cryptoPath);
        Logger.d(LOG_TAG, "cryptoPath = " + cryptoPath);
        File cryptoTempFile = new File(cryptoSoTempPath);
        // The temporary file is deleted whenever it exists, whatever the copy did. The exists
        // check below therefore looks only at the private path.
        FileUtils.copyFile(cryptoTempFile, cryptoPathFile);
        if (cryptoTempFile.exists()) {
            boolean result = cryptoTempFile.delete();
            Logger.d(LOG_TAG, "cryptoTempFile delete:" + result);
        }
        if (cryptoPathFile.exists()) {
            Logger.d(LOG_TAG, "cryptoPathFile exists , start to load so");
            try {
                // UnsatisfiedLinkError is caught and logged, so a failed crypto or ssl load
                // neither stops the later libraries nor changes jniInitSuccess.
                System.load(cryptoPath);
            } catch (UnsatisfiedLinkError e) {
                Logger.e(LOG_TAG, "load so failed : e = " + e.getMessage());
            }
        } else {
            Logger.d(LOG_TAG, "cryptoPathFile not exists");
        }
        String sslPath = soFileDir.getAbsolutePath() + File.separator + "lib" + File.separator + "libssl.so";
        File sslPathFile = new File(sslPath);
        Logger.d(LOG_TAG, "sslPath = " + sslPath);
        File sslTempFile = new File(sslSoTempPath);
        FileUtils.copyFile(sslTempFile, sslPathFile);
        if (sslTempFile.exists()) {
            boolean result = sslTempFile.delete();
            Logger.d(LOG_TAG, "sllTempFile delete:" + result);
        }
        if (sslPathFile.exists()) {
            Logger.d(LOG_TAG, "sslPathFile exists , start to load so");
            try {
                System.load(sslPath);
            } catch (UnsatisfiedLinkError e) {
                Logger.e(LOG_TAG, "load so failed : e = " + e.getMessage());
            }
        } else {
            Logger.d(LOG_TAG, "sslPathFile not exists");
        }
        // Class.forName serves only as a presence probe. If IStatLogic can be loaded, libnability
        // is skipped. Otherwise libnability is copied and loaded like the others.
        try {
            Class.forName("com.huawei.edata.api.IStatLogic");
            haveSslDepend = true;
        } catch (ClassNotFoundException e) {
            haveSslDepend = false;
            Logger.e(LOG_TAG, "Class.forName(com.sdk.game.shell.ShellProxyActivity) fail");
        }
        // libnability is only loaded when the edata statistics classes are absent
        if (haveSslDepend) {
            Logger.d(LOG_TAG, "nability not to load");
        } else {
            Logger.d(LOG_TAG, "nability to load");
            String nabiPath = soFileDir.getAbsolutePath() + File.separator + "lib" + File.separator + "libnability.so";
            File nabiPathFile = new File(nabiPath);
            Logger.d(LOG_TAG, "nabilityPath = " + nabiPath);
            File nabiTempFile = new File(nabiSoTempPath);
            FileUtils.copyFile(nabiTempFile, nabiPathFile);
            if (nabiTempFile.exists()) {
                boolean result = nabiTempFile.delete();
                Logger.d(LOG_TAG, "soTempFile delete, result:" + result);
            }
            if (nabiPathFile.exists()) {
                Logger.d(LOG_TAG, "nabilityPathFile exists , start to load so");
                try {
                    System.load(nabiPath);
                } catch (UnsatisfiedLinkError e) {
                    Logger.e(LOG_TAG, "load so failed : e = " + e.getMessage());
                }
            } else {
                Logger.d(LOG_TAG, "jniPathFile not exists");
            }
        }
        // Loaded last; this is the only load that sets jniInitSuccess.
        String jniPath = soFileDir.getAbsolutePath() + File.separator + "lib" + File.separator + "libgamesdk-jni.so";
        File jniPathFile = new File(jniPath);
        Logger.d(LOG_TAG, "jniPath = " + jniPath);
        File soTempFile = new File(soTempPath);
        FileUtils.copyFile(soTempFile, jniPathFile);
        if (soTempFile.exists()) {
            boolean result = soTempFile.delete();
            Logger.d(LOG_TAG, "soTempFile delete, result = " + result);
        }
        if (jniPathFile.exists()) {
            Logger.d(LOG_TAG, "jniPathFile exists , start to load so");
            try {
                System.load(jniPath);
                jniInitSuccess = true;
            } catch (UnsatisfiedLinkError e) {
                Logger.e(LOG_TAG, "load so failed : e = " + e.getMessage());
            }
        } else {
            Logger.d(LOG_TAG, "jniPathFile not exists");
        }
    }

    /**
     * These instance methods log and then pass their arguments unchanged to the Commplatform
     * singleton; they keep no state of their own.
     */
    public void jniCallInit() {
        Commplatform.getInstance().Init();
    }

    public void initCallbackFailure(String retInfo, int errorCode, String sdkVersion) {
        Logger.i(LOG_TAG, "Jni initCallack Failure");
        Commplatform commplatform = Commplatform.getInstance();
        commplatform.initCallbackFailure(retInfo, errorCode, sdkVersion);
    }

    public void initCallbackSuccess(String retInfo, int errorCode) {
        Logger.i(LOG_TAG, "Jni initCallack Success");
        Commplatform commplatform = Commplatform.getInstance();
        commplatform.initCallbackSuccess(retInfo, errorCode);
    }

    public void initSimpleCallabckSuccess(String retInfo, int errorCode) {
        Logger.i(LOG_TAG, "Jni initSimpleCallabckSuccess");
        Commplatform commplatform = Commplatform.getInstance();
        commplatform.initSimpleCallbackSuccess(retInfo, errorCode);
    }

    public void initSimpleCallbackFailure(String retInfo, int errorCode, String sdkVersion) {
        Logger.i(LOG_TAG, "Jni initSimpleCallbackFailure");
        Commplatform commplatform = Commplatform.getInstance();
        commplatform.initSimpleCallbackFailure(retInfo, errorCode, sdkVersion);
    }

    public void jniInitCallback() {
        Commplatform.getInstance().jniInitCallback();
    }

    /**
     * Static native declarations, bound to an implementation only when a loaded library provides
     * one.
     */
    public static native String getIdentify(Context context, String first, String second);

    public static native boolean isSameBaseHash(String hash);

    public static native boolean isSameHash(String hash);

    public static native boolean isSameHashBefore(String hash);

    public static native String loadConfig(String first, String second);

    public static native String loadChannelConfig(String config);

    public static native int init(Context context, String first, String second, String third, String fourth, String fifth, String sixth, String seventh);

    public static native int initSimple(String first, String second, String third, String fourth, String fifth, String sixth, String seventh);

    public static native String getSdkSecurity(String payload, String deviceID, String timestamp);

    public static native boolean isSameSdkHash(String deviceID);

    public static native int refreshAuthToken();

    public static native String getAuthToken(String channelID);
}
