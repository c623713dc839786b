/*
 * Robolectric tests of the ad flow on a started AppActivity. They check which ad ids load, which
 * stored flags gate loading, how losing and regaining the network changes the loaded keys and
 * banner visibility, the back-key quit prompt, and the keys chosen when the AIS store package is
 * installed. Results are read through the integer keys that the ad loaders write.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTestBase {
    static List<AdView> adViews(AppActivity app) {
        List<AdView> views = new ArrayList<>();
        ViewGroup content = app.findViewById(android.R.id.content);
        // Children are kept in add order, so index 0 is the banner and index 1 the square view, as
        // createAdViews adds them.
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof AdView)
                views.add((AdView) content.getChildAt(i));
        return views;
    }

    @Test
    public void afterConsentTheAdsLoadWithTheResourceIdsAndTheGameShowsAndHidesTheBanner() throws Exception {
        AppActivity app = startAndSettle();
        assertTrue(MobileAds.initialized);
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.getInstance(app).consent.get(FirebaseAnalytics.ConsentType.AD_USER_DATA));
        assertEquals(1, intKey("IsBannerLoaded"));
        assertEquals(1, intKey("IsSQBannerLoaded"));
        assertEquals(1, intKey("IsFullAdLoaded"));
        AdView banner = adViews(app).get(0);
        // newProcess cleared the remote id lists, so the resource ids are expected.
        assertEquals(app.getString(com.gameicreate.pregnantmombabydaycarecenter.R.string.admob_id), banner.getAdUnitId());
        assertEquals(app.getString(com.gameicreate.pregnantmombabydaycarecenter.R.string.adnative_id), adViews(app).get(1).getAdUnitId());

        AppActivity.adhide();
        // adhide and adshow post to the UI thread, and run(0) drains that work before the
        // visibility check.
        run(0);
        assertEquals(View.GONE, banner.getVisibility());
        AppActivity.adshow();
        run(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void noAdLoadsAfterRemoveAdsOrWithARemoteSwitchOffOrOffline() throws Exception {
        AppActivity app = start();
        // Set before run(4) so the delayed ads set-up finds remove-ads on.
        Cocos2dxHelper.setBoolForKey(PKG + ".removeads", true);
        run(4);
        assertEquals(0, intKey("IsBannerLoaded"));
        assertEquals(0, intKey("IsFullAdLoaded"));

        Cocos2dxHelper.setBoolForKey(PKG + ".removeads", false);
        Cocos2dxHelper.setBoolForKey("isBannerShowFromConfig", false);
        Cocos2dxHelper.setBoolForKey("isSQBannerShowFromConfig", false);
        app.loadBannerAdsWhenNeeded(true);
        app.loadNativeAdsWhenNeeded();
        // isIntertialShowFromConfig was never set, so it defaults to true and the interstitial
        // still loads.
        app.loadInterstitialAd();
        run(0);
        assertEquals(0, intKey("IsBannerLoaded"));
        assertEquals(0, intKey("IsSQBannerLoaded"));
        assertEquals(1, intKey("IsFullAdLoaded"));

        Cocos2dxHelper.setBoolForKey("isBannerShowFromConfig", true);
        // With no active network the banner load does not complete and its key stays 0.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.loadBannerAdsWhenNeeded(true);
        run(0);
        assertEquals(0, intKey("IsBannerLoaded"));
    }

    @Test
    public void losingTheNetworkHidesLoadedBannersAndItsReturnLoadsThemAgain() throws Exception {
        AppActivity app = startAndSettle();
        AppActivity.adshow();
        NetworkInfo online = goOffline(app);
        run(0);
        assertFalse(AppActivity.isInternetConnected());
        // A lost network marks loaded ads with 2, which adshow treats as not loaded, and hides the
        // banner.
        assertEquals(2, intKey("IsBannerLoaded"));
        assertEquals(2, intKey("IsSQBannerLoaded"));
        assertEquals(View.GONE, adViews(app).get(0).getVisibility());

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(online);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onAvailable(cm.getActiveNetwork());
        run(0);
        assertTrue(AppActivity.isInternetConnected());
        assertEquals(1, intKey("IsBannerLoaded"));
        assertEquals(1, intKey("IsSQBannerLoaded"));
    }

    @Test
    public void theBackKeyOnTheMainScreenAsksToQuit() throws Exception {
        AppActivity app = start();
        AppActivity.getInstance();
        run(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // As the assertions show, getInstance raises the quit prompt only once the main-screen
        // flag is set.
        AppActivity.mainScreenTrue();
        AppActivity.getInstance();
        run(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(0);
        assertTrue(app.isFinishing());
    }

    @Test
    public void withTheAisStoreInstalledTheTestKeysAreUsed() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = AISCommon.AIS_STORE_PACKAGE;
        // Installed before start because onCreate checks for the package once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        AppActivity app = startAndSettle();
        assertTrue(app.isAisInstalled);
        assertTrue(boolKey("isAISStoreInstalled"));
        assertEquals("YOUR_IRONSOURCE_APP_KEY", AISActivity.APP_KEY);
    }
}
