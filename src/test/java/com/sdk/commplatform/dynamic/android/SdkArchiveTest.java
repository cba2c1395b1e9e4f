package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.sdk.commplatform.dynamic.android.utils.JniUtils;
import com.sdk.commplatform.framework.util.SdkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK archive the build packs: its native library loads and its strings resolve by number. */
@RunWith(RobolectricTestRunner.class)
public class SdkArchiveTest {
    @Before
    public void setUp() {
        Commplatform.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void nativeLibraryLoadsFromInstalledArchive() {
        assertTrue(JniUtils.isJniInitSuccess());
    }

    @Test
    public void sdkStringsResolveFromArchive() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, SdkUtils.getSDKFilePath());
        Resources res = new Resources(assets, app.getResources().getDisplayMetrics(), app.getResources().getConfiguration());
        assertEquals("Authorization failed, trying again", res.getString(0x6F06002C));
    }
}
