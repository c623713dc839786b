/*
 * Base for the Robolectric tests. Before each test it resets the static fields and library test
 * doubles that would otherwise carry over between tests in one JVM, and points every remote
 * address at a local port that is not reachable. It also offers helpers to start the activity,
 * advance time, wait for background threads, drop the network and read stored keys.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.bytebrew.bytebrewlibrary.ByteBrew;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Starts AppActivity as Android does, with the app's static state as in a new process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PKG = "com.gameicreate.pregnantmombabydaycarecenter";
    /**
     * A loopback address on port 1; fetches pointed here are expected to fail quickly without
     * leaving the machine.
     */
    static final String NOWHERE = "http://127.0.0.1:1/";

    @Before
    public void newProcess() {
        AppActivity.MobileAdsCalledOnce = false;
        AppActivity.InAppSubSetupCall = false;
        AppActivity.AppUpdateSetupCall = false;
        AppActivity.appUpdateManager = null;
        AppActivity.isInAppRunning = false;
        AppActivity.reviewInfo = null;
        AppActivity.shortcutManager = null;
        AppActivity.MoreLiveURL = AppActivity.MoreLocalURL = NOWHERE;
        AppActivity.UserCountryURL = NOWHERE;
        AISCommon.MoreAppsURL = NOWHERE;
        AISActivity.mainScreenFalseG();
        // Empty remote id lists make the ad code fall back to resource ids.
        AISActivity.admobBannerIds.clear();
        AISActivity.admobIntertialIds.clear();
        AISActivity.admobRewardIds.clear();
        AISActivity.admobAppOpenIds.clear();
        MobileAds.initialized = false;
        UserMessagingPlatform.formsShown = 0;
        // By default the consent form, when shown, is answered with consent; ConsentTest overrides
        // this.
        UserMessagingPlatform.userConsents = true;
        FirebaseAnalytics.getInstance(null).events.clear();
        AndroidJNI.calls.clear();
        ByteBrew.events.clear();
        System.clearProperty("firebase.remoteconfig");
        BillingClient.setStorePays(false);
    }

    static AppActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    static AppActivity start(Intent intent) {
        return GameHost.start(intent);
    }

    /** Start-up through consent to the ads set-up (furtherProcess + 2 s). */
    static AppActivity startAndSettle() throws InterruptedException {
        AppActivity app = start();
        run(4);
        return app;
    }

    static void run(double seconds) throws InterruptedException {
        GameHost.runFor(seconds);
    }

    /** Waits in real time for background work, running the main looper without moving its clock. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s of real time, idling the looper each round so that
        // posted results run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a success in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The device loses its network; returns what it had. */
    static NetworkInfo goOffline(AppActivity app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Both are read before clearing, so the callbacks get the network that was active and
        // callers can restore it later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onLost(network);
        return online;
    }

    static int intKey(String key) {
        // -1 marks a key that was never written, as distinct from a stored 0.
        return Cocos2dxHelper.getIntegerForKey(key, -1);
    }

    static boolean boolKey(String key) {
        return Cocos2dxHelper.getBoolForKey(key, false);
    }

    static String stringKey(String key) {
        return Cocos2dxHelper.getStringForKey(key, null);
    }
}
