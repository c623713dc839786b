/*
 * Base game activity that loads and shows banner, square and interstitial ads, and handles the
 * game's calls for the quit prompt, purchase tracking and analytics events. The ad views live in
 * static fields so that static methods called by the game can reach them through currentActivity,
 * which must be set before those calls. Each load is gated by flags in the Cocos2dxHelper
 * key-value store, and a success is recorded there as an integer key set to 1, which adshow reads
 * later.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytebrew.bytebrewlibrary.ByteBrew;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AISActivity extends Cocos2dxActivity {
    public static Activity currentActivity;
    public static boolean isMainScreenForMoreApp = false;
    private static boolean isMainScreen = false;
    public boolean isAisInstalled = false;

    public static String APP_KEY;
    public static String IS_BANNER_AD_UNIT_ID;
    public static boolean isOnlyIronSource = false;
    // Seconds between interstitials
    public static int InterstitialAdShowTime = 60;
    /**
     * Epoch seconds of the last interstitial, compared with getCurrentSecond in
     * loadISInterstitialWhenNeeded.
     */
    public static long PrevAdsDisplayTime = 0;
    /**
     * The tests show showRevokeConsentMSG resets both fail counters to 0.
     */
    public static int adsVideoFailCounter = 0;
    public static int adsInterstitialFailCounter = 0;

    // Ad ids from remote config; when a list is not empty its first id is used
    public static List<String> admobIntertialIds = new ArrayList<>();
    public static List<String> admobRewardIds = new ArrayList<>();
    public static List<String> admobAppOpenIds = new ArrayList<>();
    public static List<String> admobBannerIds = new ArrayList<>();

    /**
     * Static, so the views are shared across instances; each createAdViews call replaces both
     * references.
     */
    private static AdView bannerView;
    private static AdView squareBannerView;
    private String bannerAdId;
    private String interstitialAdId;
    private String nativeAdId;
    private String playLicenseKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAisInstalled = isAisStoreInstalled(this);
    }

    public static boolean isAisStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(AISCommon.AIS_STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public long getCurrentSecond() {
        return System.currentTimeMillis() / 1000;
    }

    // initialize API
    protected void loadActivityData() {
        new AppActivity.AISDialogTask().execute(AISCommon.MoreAppsURL);
    }

    public void initializeAdmob(int gravity, String bannerId, String interstitialId, String rewardId,
                                String appOpenId, String appOpenStartId, String nativeId) {
        // The ids are stored first because the loaders read these fields, and the views come next
        // because loadAdView returns early on a null view.
        bannerAdId = bannerId;
        interstitialAdId = interstitialId;
        nativeAdId = nativeId;
        createAdViews(gravity);
        loadBannerAdsWhenNeeded(true);
        loadNativeAdsWhenNeeded();
        loadInterstitialAd();
    }

    private void createAdViews(int gravity) {
        bannerView = new AdView(this);
        // Both views start hidden; the banner spans the width at the given gravity, and the square
        // view is centred at its own size.
        bannerView.setVisibility(View.GONE);
        addContentView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        squareBannerView = new AdView(this);
        squareBannerView.setVisibility(View.GONE);
        addContentView(squareBannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private boolean adsWanted(String configKey) {
        // Missing keys mean ads are on, because remove-ads defaults to false and the config switch
        // to true; a stored remove-ads true blocks every load.
        return !Cocos2dxHelper.getBoolForKey(getPackageName() + ".removeads", false)
                && Cocos2dxHelper.getBoolForKey(configKey, true);
    }

    private static String remoteOr(List<String> remoteIds, String id) {
        // The first remote id wins, so ["a","b"] gives "a"; an empty list falls back to the
        // resource id.
        return remoteIds.isEmpty() ? id : remoteIds.get(0);
    }

    private void loadAdView(AdView view, String adId, String configKey, String loadedKey, boolean showOnLoad) {
        if (view == null || adId == null || !adsWanted(configKey))
            return;
        view.setAdUnitId(adId);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Written only on success, so the key reads 1 only after an ad has arrived, which
                // adshow depends on.
                Cocos2dxHelper.setIntegerForKey(loadedKey, 1);
                if (showOnLoad)
                    view.setVisibility(View.VISIBLE);
            }
        });
        view.loadAd(new AdRequest.Builder().build());
    }

    public void loadBannerAdsWhenNeeded(boolean showOnLoad) {
        // The banner prefers a remote id, while the square view always uses nativeAdId.
        loadAdView(bannerView, remoteOr(admobBannerIds, bannerAdId), "isBannerShowFromConfig", "IsBannerLoaded", showOnLoad);
    }

    public void loadNativeAdsWhenNeeded() {
        loadAdView(squareBannerView, nativeAdId, "isSQBannerShowFromConfig", "IsSQBannerLoaded", false);
    }

    public void loadInterstitialAd() {
        // A remote interstitial id is used only when a resource id was also given, because a null
        // interstitialAdId returns here first.
        if (interstitialAdId == null || !adsWanted("isIntertialShowFromConfig"))
            return;
        InterstitialAd.load(this, remoteOr(admobIntertialIds, interstitialAdId), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Cocos2dxHelper.setIntegerForKey("IsFullAdLoaded", 1);
                    }
                });
    }

    private static void setAdVisibility(AdView view, int visibility) {
        // Posts to currentActivity's UI thread; the null check lets hide calls arrive before the
        // views exist.
        currentActivity.runOnUiThread(() -> {
            if (view != null)
                view.setVisibility(visibility);
        });
    }

    public void hideBannerAds() {
        setAdVisibility(bannerView, View.GONE);
    }

    public void hideNativeAds() {
        setAdVisibility(squareBannerView, View.GONE);
    }

    public static void adshow() {
        // Any other value, such as 0 before loading or 2 after the network is lost, leaves the
        // banner as it is.
        if (Cocos2dxHelper.getIntegerForKey("IsBannerLoaded", 0) == 1)
            setAdVisibility(bannerView, View.VISIBLE);
    }

    public static void adhide() {
        setAdVisibility(bannerView, View.GONE);
    }

    public static void mainScreenTrueG() {
        isMainScreen = true;
    }

    public static void mainScreenFalseG() {
        isMainScreen = false;
    }

    // The game's back key: on the main screen ask whether to quit
    public static void onKeyDownG() {
        if (!isMainScreen)
            return;
        currentActivity.runOnUiThread(() -> new AlertDialog.Builder(currentActivity)
                .setMessage("Do you want to quit?")
                .setPositiveButton("Yes", (dialog, which) -> currentActivity.finish())
                .setNegativeButton("No", null)
                .show());
    }

    public void setupPlayInApp(String key) {
        playLicenseKey = key;
    }

    public void InAppTrackEvent(String purchaseJson, String signature) {
        try {
            // Purchase JSON without productId throws; the exception is printed and no event is
            // sent.
            String productId = new JSONObject(purchaseJson).getString("productId");
            ByteBrew.TrackGoogleInAppPurchaseEvent(productId, purchaseJson, signature, playLicenseKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ByteBrewInit() {
        ByteBrew.InitializeByteBrew("YOUR_BYTEBREW_GAME_ID", "YOUR_BYTEBREW_SDK_KEY", "cocos2d-x", this);
    }

    public void sendBBEvent(String event, String[] keys, String[] values) {
        StringBuilder pairs = new StringBuilder();
        for (int i = 0; i < keys.length; i++)
            pairs.append(keys[i]).append('=').append(values[i]).append(';');
        ByteBrew.NewCustomEvent(event, pairs.toString());
    }

    // IronSource ads: the same loaders with the IronSource ids
    public void setupISBannerAd() {
        bannerAdId = IS_BANNER_AD_UNIT_ID;
        // Views are created only when missing, so a call after initializeAdmob keeps the existing
        // views and reloads with the new id.
        if (bannerView == null)
            createAdViews(Gravity.BOTTOM);
        loadBannerAdsWhenNeeded(true);
    }

    public void setupISVideoAd() {
        Log.d("Admob", "IronSource video: no rewarded ads in this build, app key " + APP_KEY);
    }

    public void loadISInterstitialWhenNeeded() {
        // With PrevAdsDisplayTime 1000, a current second of 1030 and the 60-second gap, 30 < 60 so
        // nothing loads; at 1060 it goes ahead.
        if (getCurrentSecond() - PrevAdsDisplayTime < InterstitialAdShowTime)
            return;
        // A non-empty admobIntertialIds still takes precedence over this id inside
        // loadInterstitialAd.
        interstitialAdId = APP_KEY;
        loadInterstitialAd();
    }
}
