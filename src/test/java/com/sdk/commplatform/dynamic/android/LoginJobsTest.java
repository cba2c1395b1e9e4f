/*
 * Exercises the login paths of the Commplatform singleton: the web login page, a stored session,
 * guest login, the auto-login page, client login through the GameCenter app, login through the
 * sign-in SDK, and the profile and password calls. A PlatformBackend server started per test
 * answers the HTTP calls, and SignInStandIn.signIn sets the account the sign-in SDK reports. setUp
 * resets the static activity fields, the operationLocked and isProcessing flags and hwidUserId,
 * since statics outlive a single test. Answers go into atomics; result() waits for a code and
 * resets it, so each answer is read only once.
 */
package com.sdk.commplatform.dynamic.android;

import static com.sdk.commplatform.dynamic.android.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.higame.impl.GameCenter;
import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.AutoLoginActivity;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.ClientLogin4HiGameEnum;
import com.sdk.commplatform.entry.LoginInfo;
import com.sdk.commplatform.entry.LoginStatus;
import com.sdk.commplatform.entry.UserProfile;
import com.sdk.commplatform.entry.UserProfileBundleEnum;
import com.sdk.commplatform.stub.PlatformBackend;
import com.sdk.commplatform.stub.SignInStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Login, guest, client and sign-in SDK login, and the profile jobs against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * NONE marks that no code has arrived. result() puts it back after each read.
     */
    private static final int NONE = Integer.MIN_VALUE;
    private final PlatformBackend backend = new PlatformBackend();
    private final AtomicInteger code = new AtomicInteger(NONE);
    private final AtomicReference<Object> data = new AtomicReference<>();
    /**
     * Shared listener for calls whose data is checked. It stores the data before the code, so once
     * await sees the code, data already holds the matching result.
     */
    private final CallbackListener<Object> listener = new CallbackListener<Object>() {
        @Override
        public void callback(int resultCode, Object result) {
            data.set(result);
            code.set(resultCode);
        }
    };
    private Commplatform platform;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        System.setProperty("sdk.server", backend.start());
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Commplatform.appContext = game;
        Commplatform.mainActivity = game;
        Commplatform.currentActivity = game;
        // Both static flags are cleared so a lock or busy state left by an earlier test cannot
        // change this test's outcome.
        Commplatform.operationLocked = false;
        Commplatform.isProcessing = false;
        platform = Commplatform.getInstance();
        // Cleared so a user id from an earlier sign-in SDK login does not carry over.
        platform.hwidUserId = null;
        platform.appInfo = new AppInfo();
        platform.appInfo.setAppId("1001");
        platform.appInfo.setAppKey("key1");
        platform.appInfo.setChannelId("0");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The listener's code, once it came. */
    private int result() throws InterruptedException {
        await(() -> code.get() != NONE);
        // getAndSet puts NONE back, so a later assertEquals(NONE, code.get()) shows that no second
        // answer arrived.
        return code.getAndSet(NONE);
    }

    private String status() {
        return SDKSharePreference.getPreferencesLoginStatus(game);
    }

    @Test
    public void loginPageReportsTheLoginAndClosingItWithoutOneGivesMinus12() throws Exception {
        // With no session, Login is expected to open a web page at loginPage.action. The test acts
        // as the page by calling the JavaScript bridge: first a success carrying a token, then the
        // end of the operation.
        platform.Login(game, code::set);
        Activity screen = screen();
        assertTrue(shadowOf(web(screen)).getLastLoadedUrl().contains("/tpf/i/loginPage.action"));
        String token = signIn("ann");
        js(web(screen)).operationSuccess(token, "24", 0);
        js(web(screen)).operationEnd();
        assertEquals(0, result());
        assertFalse(Commplatform.operationLocked);
        assertEquals(token, SDKSharePreference.getSessionID(game));
        assertEquals(LoginStatus.AccountLogin.toString(), status());
        // Still NONE: the login answered once, not once per bridge call.
        assertEquals(NONE, code.get());

        // With the session cleared and the status set to NotLogin, Login opens the page again.
        // Ending it without a success is expected to answer -12 and still release the lock.
        SDKSharePreference.setSessionID(game, "");
        SDKSharePreference.setLoginStatus(game, LoginStatus.NotLogin.toString());
        platform.Login(game, code::set);
        js(web(screen())).operationEnd();
        assertEquals(-12, result());
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void storedSessionLogsInAgainAndARefusedOneGivesMinus1() throws Exception {
        // A stored session with AccountLogin status is expected to log in without a page and store
        // the account name. A session the server does not accept answers -1 and also releases the
        // lock.
        SDKSharePreference.setSessionID(game, signIn("bob"));
        SDKSharePreference.setLoginStatus(game, LoginStatus.AccountLogin.toString());
        platform.Login(game, code::set);
        assertEquals(0, result());
        assertFalse(Commplatform.operationLocked);
        assertEquals("bob", SDKSharePreference.getLoginAccount(game));

        SDKSharePreference.setSessionID(game, "stale");
        platform.Login(game, code::set);
        assertEquals(-1, result());
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void guestLoginStoresGuestStatusAndAFailureNotLogin() throws Exception {
        // ndLoginEx is the guest login. On success it is expected to store GuestLogin and a
        // non-empty session.
        platform.ndLoginEx(game, code::set);
        assertEquals(0, result());
        assertEquals(LoginStatus.GuestLogin.toString(), status());
        assertFalse(SDKSharePreference.getSessionID(game).isEmpty());
        // The session refresh follows the backend's 24-hour guest session.
        assertEquals(24 * 3600000L, platform.refreshInterval);

        // With the server down, the guest login is expected to answer -10 and set the status back
        // to NotLogin.
        backend.stop();
        platform.ndLoginEx(game, code::set);
        assertEquals(-10, result());
        assertEquals(LoginStatus.NotLogin.toString(), status());
    }

    @Test
    public void guestSessionGetsTheAutoLoginPageWhichTurnsTheGuestIntoAnAccount() throws Exception {
        // With a guest session, Login shows AutoLoginActivity. Idling the main looper for
        // SWITCH_WINDOW_MS lets that screen finish by itself, which is expected to keep the guest
        // login and answer 0.
        platform.ndLoginEx(game, code::set);
        assertEquals(0, result());
        platform.Login(game, code::set);
        screen();
        ShadowLooper.idleMainLooper(AutoLoginActivity.SWITCH_WINDOW_MS, TimeUnit.MILLISECONDS);
        assertEquals(0, result());
        assertEquals(LoginStatus.GuestLogin.toString(), status());
        assertFalse(Commplatform.operationLocked);

        // This time the guest button is clicked within that window. It should open guest.action
        // with the stored guest token in the URL, and a success there changes the status to
        // AccountLogin.
        String guestToken = SDKSharePreference.getSessionID(game);
        platform.Login(game, code::set);
        screen().findViewById(R.id.sdk_auto_login_guest).performClick();
        Activity guestPage = screen();
        assertTrue(shadowOf(web(guestPage)).getLastLoadedUrl().contains("/tpf/i/guest.action?token=" + guestToken));
        js(web(guestPage)).operationSuccess(signIn("carol&token=" + guestToken), "24", 0);
        js(web(guestPage)).operationEnd();
        assertEquals(0, result());
        assertEquals(LoginStatus.AccountLogin.toString(), status());
        assertFalse(Commplatform.operationLocked);
        assertEquals(NONE, code.get());
    }

    @Test
    public void clientLoginBindsToTheGameCenterAppOnceInstalledAndAnswersTheBundle() throws Exception {
        // Sets the account the sign-in SDK reports, so the bundle's userID is expected to be u42.
        SignInStandIn.signIn("u42", "dave@example.com", "Dave");
        AtomicReference<Bundle> bundle = new AtomicReference<>();
        platform.ClientLogin(game, (resultCode, b) -> {
            bundle.set(b);
            code.set(resultCode);
        });
        screen();
        PackageInfo app = new PackageInfo();
        app.packageName = GameCenter.PACKAGE_NAME;
        // The GameCenter package is installed only after the login screen is up. The
        // ACTION_PACKAGE_ADDED broadcast is what the test expects to let the login go on and
        // answer 0.
        shadowOf(game.getPackageManager()).installPackage(app);
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GameCenter.PACKAGE_NAME)));
        assertEquals(0, result());
        // serviceToken is expected to equal the session now stored, and neither static flag may be
        // left set.
        assertEquals(SDKSharePreference.getSessionID(game), bundle.get().getString(ClientLogin4HiGameEnum.serviceToken.name()));
        assertEquals("u42", bundle.get().getString(ClientLogin4HiGameEnum.userID.name()));
        assertFalse(Commplatform.operationLocked || Commplatform.isProcessing);

        // Another account on the device: bound already, the login answers that account.
        SignInStandIn.signIn("u43", "erin@example.com", "Erin");
        // With the app already installed, this login is expected to answer without waiting on any
        // install.
        platform.ClientLogin(game, (resultCode, b) -> {
            bundle.set(b);
            code.set(resultCode);
        });
        assertEquals(0, result());
        assertEquals("u43", bundle.get().getString(ClientLogin4HiGameEnum.userID.name()));
    }

    @Test
    public void signInSdkLoginAnswersLoginInfoAndTheProfileAndARefusalMinus1() throws Exception {
        SignInStandIn.signIn("u7", "eve@example.com", "Eve");
        AtomicReference<Bundle> bundle = new AtomicReference<>();
        platform.loginWithHWID((resultCode, b) -> {
            bundle.set(b);
            code.set(resultCode);
        });
        // The Bundle is keyed by ClientLogin4HiGameEnum names, with the user id and account that
        // SignInStandIn set.
        assertEquals(0, result());
        assertEquals("u7", bundle.get().getString(ClientLogin4HiGameEnum.userID.name()));
        assertEquals("eve@example.com", bundle.get().getString(ClientLogin4HiGameEnum.account.name()));
        assertFalse(Commplatform.operationLocked || Commplatform.isProcessing);
        platform.getProfile(game, listener);
        assertEquals(0, result());
        // getProfile answers a Bundle keyed by UserProfileBundleEnum names; the nickname is the
        // sign-in SDK's display name.
        assertEquals("Eve", ((Bundle) data.get()).getString(UserProfileBundleEnum.nickName.name()));

        // The same call through the Object listener is expected to hand over a LoginInfo instead
        // of a Bundle.
        platform.loginWithHWID(listener);
        assertEquals(0, result());
        assertEquals("u7", ((LoginInfo) data.get()).getUserId());

        // Another account's session: its own profile, not the sign-in SDK's.
        SDKSharePreference.setSessionID(game, signIn("frank"));
        platform.Login(game, code::set);
        assertEquals(0, result());
        platform.getProfile(game, listener);
        assertEquals(0, result());
        // For this session's account, the profile nickname is expected to be the account name
        // rather than the sign-in SDK's display name.
        assertEquals("frank", ((Bundle) data.get()).getString(UserProfileBundleEnum.nickName.name()));

        // Signed out of the sign-in SDK and with no session, the login is expected to answer -1
        // and release the lock.
        SignInStandIn.signOut();
        SDKSharePreference.setSessionID(game, "");
        platform.loginWithHWID(listener);
        assertEquals(-1, result());
        assertFalse(Commplatform.operationLocked);
    }

    /** The sign-in SDK answering a code other than success or refusal: -1, and the login releases the lock. */
    @Test
    public void signInSdkAnswerOfAnotherCodeGivesMinus1() throws Exception {
        // The lock is set first, so the assertion below shows that the login listener released it.
        Commplatform.operationLocked = true;
        // Calls both listeners directly with a result string other than success or refusal, so no
        // sign-in SDK is involved; each is expected to answer -1.
        new SignInLoginListener(platform, listener).onResult(0, SignInStandIn.PROVIDER, "{\"resultCode\":\"000102\"}");
        assertEquals(-1, result());
        assertFalse(Commplatform.operationLocked);
        new SignInProfileListener(platform, listener, game).onResult(0, SignInStandIn.PROVIDER, "{\"resultCode\":\"000102\"}");
        assertEquals(-1, result());
    }

    @Test
    public void profileIsReadAndChangedWithAnUploadedPortraitAndThePasswordChanged() throws Exception {
        SDKSharePreference.setSessionID(game, signIn("frank"));
        AtomicReference<Object> updated = new AtomicReference<>();
        // Static listener that receives the changed UserProfile; this test registers it and does
        // not remove it.
        Commplatform.setProfileUpdateListener(new CallbackListener<Object>() {
            @Override
            public void callback(int resultCode, Object profile) {
                updated.set(profile);
            }
        });
        // The portrait file holds three bytes, so the URL handed to the update listener is
        // expected to serve a body of length 3.
        File portrait = File.createTempFile("my avatar", ".png");
        Files.write(portrait.toPath(), new byte[] {1, 2, 3});
        UserProfile profile = new UserProfile();
        profile.nickName = "Franky";
        platform.modifyUser(game, profile, portrait.getPath(), listener);
        assertEquals(0, result());
        // The portrait URL is read from the update listener, since modifyUser's own listener only
        // gives the code checked above.
        String url = ((UserProfile) updated.get()).portrait;
        assertEquals(3, get(url).length());
        platform.getProfile(game, listener);
        assertEquals(0, result());
        Bundle read = (Bundle) data.get();
        assertEquals("Franky", read.getString(UserProfileBundleEnum.nickName.name()));
        assertEquals(url, read.getString(UserProfileBundleEnum.portrait.name()));

        // A wrong old password is expected to answer -1. The right one answers 0 and sets
        // autoLoginPassword in the gamesdk_prefs file to the empty string.
        SDKSharePreference.setAutoLoginPassword(game, "pw");
        platform.modifyPassword(game, "wrong", "pw2", listener);
        assertEquals(-1, result());
        platform.modifyPassword(game, "pw", "pw2", listener);
        assertEquals(0, result());
        SharedPreferences prefs = game.getSharedPreferences("gamesdk_prefs", Context.MODE_PRIVATE);
        assertEquals("", prefs.getString("autoLoginPassword", null));

        // A session the server does not know makes getProfile answer -13.
        SDKSharePreference.setSessionID(game, "stale");
        platform.getProfile(game, listener);
        assertEquals(-13, result());
        assertNotNull(url);
    }
}
