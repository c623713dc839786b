/*
 * Runs the game's Android activity and serves as the Java side that native game code calls through
 * static methods. It gates ad start-up behind a consent step and fetches remote-config flags. It
 * also downloads Play asset packs, sells Play Billing products, schedules local notifications,
 * drives in-app update and review, and manages launcher shortcuts. onCreate seeds defaults into
 * the Cocos2dxHelper key-value store and registers network watching, then posts staggered
 * main-thread work: remote config and a country lookup at 100 ms, consent and billing at 500 ms.
 * Consent ends in furtherProcess, which starts ads once. Results flow back through AndroidJNI
 * callbacks or store keys the game polls, and every static entry point goes through getStaticRef,
 * so onCreate must have set appActivity first.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ais.constants.Config;
import com.ais.constants.Constants;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.gameicreate.pregnantmombabydaycarecenter.R;
import com.gameimax.dialog.AISNewDialog2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PurchasesUpdatedListener so the instance can be handed to billingClient as its
 * listener. The purchase outcomes the game reacts to are handled by the separate listener that
 * setupSubscription gives to billingClient_Subs.
 */
public class AppActivity extends AISActivity implements PurchasesUpdatedListener {
    /**
     * Set by SetupAssetPack during onCreate. fetchAssetPack does nothing while it is null, but
     * getAbsoluteAssetPath dereferences it directly, so path lookups require SetupAssetPack to
     * have run first.
     */
    private AssetPackManager assetPackManager;
    /**
     * Fetched lazily by addDynamicShortcut and removeDynamicShortcut and then cached for the rest
     * of the process.
     */
    static ShortcutManager shortcutManager;

    /**
     * Request code passed to requestPermissions when asking for POST_NOTIFICATIONS.
     */
    private static final int RC_NOTIFICATION_CODE = 159753;
    /**
     * Holds the pack names from the most recent fetchAssetPack call. The confirmation-dialog
     * callback fetches them again, and the pack-state callback iterates them to sum download
     * sizes.
     */
    String[] assetPacksToDownload;
    /**
     * Ensures the Play confirmation dialog is shown at most once per fetch. downloadAssetPack
     * clears it before every new request, and it is also cleared when the user cancels the dialog.
     */
    public boolean confirmationDialogShown = false;
    /**
     * True from the start of a fetch until the listener reports a terminal status (unknown,
     * failed, canceled, not installed) or the final pack completes; isAssetDownloading exposes it
     * to native code.
     */
    public boolean isAssetPackDownloading = false;
    /**
     * Percentage of the combined download across all requested packs. It is held at 99 while bytes
     * are still arriving, and getAbsoluteAssetPath sends 100 only when the last pack is in place.
     */
    public Double DownloadPer = 0.0;
    /**
     * Text label of the latest pack status, polled by native code through getAssetPackState. It
     * stays null until the first state update or fetch failure.
     */
    public String DownloadingState = null;
    /**
     * Sum of totalBytesToDownload over every requested pack, computed once the pack states arrive
     * after a fetch.
     */
    public long AssetTotalDownloadSize = 0;
    /**
     * Running byte total: bytes of packs already completed plus bytes of the pack now downloading.
     * For example, with packs of 40 MB and 60 MB, once the first completes and the second has 30
     * MB, this holds 70 MB.
     */
    public long AssetTotalDownloadedSize = 0;
    /**
     * Bytes of packs that have reached COMPLETED in the current fetch. Each completion adds that
     * pack's full size, which lets the next pack's progress continue from where the previous one
     * ended.
     */
    public long PrevDownloadedSize = 0;
    /**
     * Both fields are overwritten by each setAlarm and CancelNotification call, so they always
     * describe only the most recent alarm touched.
     */
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    /**
     * Request code for the immediate update flow; onActivityResult matches it to decide whether to
     * check for an update again.
     */
    private static final int AppUpdateRequestCode = 1101;
    /**
     * Once created, this blocks SetupAppUpdate from running again for the rest of the process.
     */
    static AppUpdateManager appUpdateManager = null;
    /**
     * Client that runs the purchase flow. Its listener, built in setupSubscription, reports
     * results to native code. The map beside it caches product details by product ID as
     * OpenSubscription receives them.
     */
    private static BillingClient billingClient_Subs;
    private Map<String, ProductDetails> mSkuDetailsMap_subs;
    /**
     * Shared by every AISDialogTask for its 7-second timeout, so a newer task replaces the handler
     * of an older one.
     */
    private static Handler handler;
    /**
     * Only one of these is set, depending on API level: the broadcast receiver below N, the
     * default-network callback from N up. onDestroy unregisters whichever is non-null.
     */
    private BroadcastReceiver receiver;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Instance guard: the consent paths can schedule furtherProcess more than once (for example,
     * an error callback followed by a caught exception), but only the first call does any work.
     */
    private boolean FutherCalledOnce = false;
    /**
     * Review state shared between setupReview, which fills reviewInfo, and InAppReviewAppCall,
     * which uses isReviewCheck to time the review flow.
     */
    static ReviewInfo reviewInfo = null;
    static ReviewManager manager;
    static Task<ReviewInfo> request;
    static boolean isReviewCheck;
    /**
     * File name of the latest downloadMoreFile request; each new download task overwrites it.
     */
    static String Morefilename;
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Non-null means a remote-config fetch has already started. getDataFromRemoteConfig returns at
     * once in that case, so later network-available events do not fetch again.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    String currentVersion;
    public static boolean IsFurtherProcessCalled = false;
    /**
     * Process-wide guard so that the delayed ad set-up in furtherProcess runs at most once, even
     * if the activity is recreated.
     */
    public static boolean MobileAdsCalledOnce = false;
    /**
     * True while a product query or purchase flow is in progress. OpenSubscription refuses to
     * start another until the purchase listener or a query error clears it.
     */
    public static boolean isInAppRunning;
    /**
     * Static handle set in onCreate only when this activity is the task root. getStaticRef casts
     * it, and so do most static entry points.
     */
    public static Activity appActivity;
    /**
     * Filled in by showConsent on its normal path. isPrivacyOptionsRequired dereferences it, so it
     * must not be called before that path has run.
     */
    private ConsentInformation consentInformation;
    /**
     * Base addresses for "more" files. DownloadMoreFileFromURL picks one of them depending on
     * isAisStoreInstalled and then appends the file name.
     */
    static String MoreLiveURL = "https://cdn.example/morepages/";
    static String MoreLocalURL = "https://cdn.example/morepages/";
    /**
     * Endpoint queried by readUserCountry; the reply is parsed as JSON and its "country" field is
     * stored.
     */
    static String UserCountryURL = "http://ip-api.com/json";
    /**
     * IsNewVersionAvailable is set once an immediate update is found. The two setup flags make
     * SetupAppUpdate and SetupAppInAppSub run only once per process.
     */
    static boolean IsNewVersionAvailable = false;
    static boolean AppUpdateSetupCall = false;
    static boolean InAppSubSetupCall = false;

    /**
     * Billing client used for the price list and for consuming or acknowledging purchases, as
     * opposed to billingClient_Subs, which launches purchase flows.
     */
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are assigned before super.onCreate so the base activity already has them
        // when it initializes.
        super.setEnableVirtualButton(false);

        AISCommon.ADMOB_APP_ID = getString(R.string.admob_App_id);
        super.onCreate(savedInstanceState);
        // Make sure this is the root activity
        if (!isTaskRoot()) {
            // A second instance launched into an existing task stops here, before the static
            // references, defaults, listeners and SDKs are touched, so appActivity keeps pointing
            // at the root instance.
            return;
        }
        // The static references are set before anything that calls getStaticRef, including the
        // network check and the delayed posts further down.
        currentActivity = this;
        appActivity = this;
        try {
            // Set the display cutout mode for notch screens
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                // On Q and later the window draws into the short-edge cutout, and the notch width
                // is reported to native code so it can inset its layout.
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

                float notchLeftPixel = 0, notchRightPixel = 0;
                if (appActivity.getWindowManager().getDefaultDisplay().getCutout() != null) {
                    notchLeftPixel = appActivity.getWindowManager().getDefaultDisplay().getCutout().getSafeInsetLeft();
                    notchRightPixel = appActivity.getWindowManager().getDefaultDisplay().getCutout().getSafeInsetRight();
                }

                // The wider side inset is taken as the notch width. With left 80 and right 0 the
                // width is 80 and native code receives 40. Equal insets, for example 60 and 60,
                // leave the width at 0, so native code receives 0.
                float notchPixelWidth = 0;
                if(notchLeftPixel > notchRightPixel) {notchPixelWidth = notchLeftPixel;}
                else if(notchRightPixel > notchLeftPixel) {notchPixelWidth = notchRightPixel;}

                AndroidJNI.GetNotchPixel(notchPixelWidth > 0f ? notchPixelWidth / 2 : notchPixelWidth);


            } else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                // On API 28 exactly, content is kept out of the cutout instead, and no notch width
                // is sent, so native code keeps whatever default it has.
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Config.init runs before Constants.STORE is read, then the store code decides whether
        // enableFacebookAd stays on: any value other than "2" turns it off.
        Config.init();
        try{
            AISCommon.MyStore = Constants.STORE;
            AISCommon.identifyAccount();
            if (!AISCommon.MyStore.equals("2"))
                AISCommon.enableFacebookAd = false;
            setKeepScreenOn(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        ByteBrewInit();

        {
            // These defaults are written on every launch, overwriting values a previous session
            // fetched from remote config. getDataFromRemoteConfig later replaces only the keys
            // whose value actually came from the server.
            Cocos2dxHelper.setBoolForKey("isAppOpenOnStartFromConfig", false);
            Cocos2dxHelper.setBoolForKey("isAppOpenFromConfig", true);
            Cocos2dxHelper.setBoolForKey("isBannerShowFromConfig", true);
            Cocos2dxHelper.setBoolForKey("isIntertialShowFromConfig", true);
            Cocos2dxHelper.setBoolForKey("isMoreAppShowFromConfig", true);

            Cocos2dxHelper.setBoolForKey("IsOpenAdNeedToDisplay", true);
            Cocos2dxHelper.setBoolForKey("IsAppOpenAdShowing", true);
            Cocos2dxHelper.setBoolForKey("isAppOpenAdDisplay", true);
            Cocos2dxHelper.setBoolForKey("isPlayBTNAdShow", true);
            Cocos2dxHelper.setBoolForKey("isLevelThumbAdShow", false);
            Cocos2dxHelper.setBoolForKey("isLocalAdsShow", true);
            // The loaded-state keys use 0 for not loaded, 1 for loaded and 2 for hidden after
            // losing the network. Network callbacks reload whenever the value is not 1.
            Cocos2dxHelper.setIntegerForKey("IsBannerLoaded", 0);
            Cocos2dxHelper.setIntegerForKey("IsSQBannerLoaded", 0);
            Cocos2dxHelper.setIntegerForKey("IsFullAdLoaded", 0);
            Cocos2dxHelper.setStringForKey("youtubelink", "https://www.youtube.com/@ExampleChannel");
            Cocos2dxHelper.setBoolForKey("IsPrimaryAdDisplay", true);
            Cocos2dxHelper.setBoolForKey("IsGreatJobShow", false);
            Cocos2dxHelper.setBoolForKey("isSQBannerShowFromConfig", true);
            Cocos2dxHelper.setBoolForKey("isBalloonMove", true);
            Cocos2dxHelper.setIntegerForKey("GreateJobShowTime", 60);
            Cocos2dxHelper.setBoolForKey("isFirstTimePlayBTNAdShow", false);
            Cocos2dxHelper.setIntegerForKey("BalloonTime", 20);
            Cocos2dxHelper.setIntegerForKey("IsAppOpenLoaded", 0);
            Cocos2dxHelper.setBoolForKey("isAppOpenLoaded_First", false);
            Cocos2dxHelper.setBoolForKey("startadflow", true);
            Cocos2dxHelper.setIntegerForKey("startadswaittime", 42);
            Cocos2dxHelper.setBoolForKey("isAISStoreInstalled", false);
            Cocos2dxHelper.setIntegerForKey("InterstitialAdShowTime", 60);
            Cocos2dxHelper.setBoolForKey("IsAssetPackEnable", true);
            Cocos2dxHelper.setBoolForKey("greatejobshowintertial", false);
            Cocos2dxHelper.setBoolForKey("showadonlanguage", true);
            Cocos2dxHelper.setBoolForKey("showadonagescreen", true);
            Cocos2dxHelper.setBoolForKey("showadonlevelfirsttime", false);

            try {
                Log.e("Admob", "Firebase Init 0");

                // Any failure here leaves mFirebaseAnalytics null. furtherProcess and
                // sendFirebaseEventStar check for null before using it.
                FirebaseApp.initializeApp(this.getContext());
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());

                Log.e("Admob", "Firebase Init 1");

                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

                Log.e("Admob", "Firebase Init 2");

            } catch (Exception e) {
                Log.e("Admob", "Firebase Init 3");
                e.printStackTrace();
            }

            // The IsAssetPackEnable default of true is turned off when
            // AISCommon.IS_ASSETPACK_ENABLED is false, so native code can hide pack downloads.
            if (!AISCommon.IS_ASSETPACK_ENABLED) {
                Cocos2dxHelper.setBoolForKey("IsAssetPackEnable", false);
                Log.e("Admob", "AssetPack Enabled true");
            } else {
                Log.e("Admob", "AssetPack Enabled false");
            }

            // After 100 ms, remote config is requested and, if no country is stored yet (the
            // "temp" fallback), the country lookup starts. The network flag it depends on is
            // already set, because registerNetworkCallback runs synchronously first.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    getDataFromRemoteConfig();

                    SharedPreferences settings = appActivity.getSharedPreferences("UCountry", Context.MODE_PRIVATE);
                    String ucount = settings.getString("userCountry", "temp");
                    if (ucount.equals("temp"))
                        new readUserCountry().execute();
                }
            }, 100);

            // Registered before the delayed posts so that isInternetConnected already holds a real
            // value when getDataFromRemoteConfig and the ad loaders check it.
            registerNetworkCallback();
            try {
                // After 500 ms, consent collection starts, and it leads into ad start-up; billing
                // setup is queued right after it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCommonData();
                        SetupAppInAppSub();
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The running versionName is stored under CurAppVersion for native code. A failure
                // simply leaves the previous stored value.
                currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                Cocos2dxHelper.setStringForKey("CurAppVersion", currentVersion);
            } catch (UnsatisfiedLinkError | Exception e) {
                e.printStackTrace();
            }

            // Must run inside onCreate: registerForActivityResult only accepts registration before
            // the activity reaches STARTED and throws afterwards.
            SetupAssetPack();

            // For shortcuts
            Cocos2dxHelper.setIntegerForKey("ShortCutTap",0);
            // Both shortcut keys are cleared first, so only extras on the launching intent can set
            // them for this session.
            Cocos2dxHelper.setBoolForKey("ShortCutClick",false);
            // The launch intent goes through the same handler as later intents, so a cold start
            // from a shortcut is recorded the same way as a tap while the app is running.
            onNewIntent(getIntent());
        }
    }

    /**
     * Keeps AISCommon.IsInternetConnectedOrNot current and reloads ads when connectivity returns.
     * It computes the flag once right away, then listens through the default-network callback on N
     * and later, or the connectivity broadcast before N.
     */
    public void registerNetworkCallback() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Log.e("Check Internet", "registerNetworkCallback");
            if (connectivityManager == null) {
                return;
            }

            isInternetConnectedBrodCastReceiver(getContext());

            Log.e("AssetPack Check Internet", "registerNetworkCallback : 1 " + AISCommon.IsInternetConnectedOrNot);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Log.e("AssetPack Check Internet", "registerNetworkCallback : 2 " + AISCommon.IsInternetConnectedOrNot);

                // onAvailable loads an interstitial and reloads any banner or native ad whose
                // state is not 1. It also retries remote config, which only does work if no fetch
                // has started yet.
                Objects.requireNonNull(connectivityManager).registerDefaultNetworkCallback(networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        // Internet is available
                        AISCommon.IsInternetConnectedOrNot = true;
                        loadInterstitialAd();
                        if (Cocos2dxHelper.getIntegerForKey("IsBannerLoaded", 0) != 1) {
                            loadBannerAdsWhenNeeded(false);
                        }
                        if (Cocos2dxHelper.getIntegerForKey("IsSQBannerLoaded", 0) != 1) {
                            loadNativeAdsWhenNeeded();
                        }

                        getDataFromRemoteConfig();
                        Log.e("AssetPack Check Internet", "Internet Available" + AISCommon.IsInternetConnectedOrNot);


                    }

                    @Override
                    public void onLost(@NonNull Network network) {
                        // Internet is not available
                        AISCommon.IsInternetConnectedOrNot = false;

                        // On loss, an ad that was showing (state 1) is hidden and marked 2. This
                        // lets onAvailable see a value other than 1 and reload it once the network
                        // returns.
                        if (Cocos2dxHelper.getIntegerForKey("IsBannerLoaded", 0) == 1) {
                            Cocos2dxHelper.setIntegerForKey("IsBannerLoaded", 2);
                            hideBannerAds();
                        }
                        if (Cocos2dxHelper.getIntegerForKey("IsSQBannerLoaded", 0) == 1) {
                            Cocos2dxHelper.setIntegerForKey("IsSQBannerLoaded", 2);
                            hideNativeAds();
                        }
                        Log.e("AssetPack Check Internet", "Internet Available" + AISCommon.IsInternetConnectedOrNot);

                    }
                });
            } else {
                // Path for devices below N: each connectivity broadcast recomputes the flag from
                // the active network, and ads reload only when connected. This path does not hide
                // ads or fetch remote config.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        Log.e("AssetPack Check Internet", "registerNetworkCallback 1.0");

                        String action = null;
                        if (intent != null) {
                            action = intent.getAction();
                        }
                        if (action != null) {
                            Log.e("AssetPack Check Internet", "registerNetworkCallback 1.0.0");
                            try {

                                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && context != null) {

                                    isInternetConnectedBrodCastReceiver(getContext());

                                    if (AISCommon.IsInternetConnectedOrNot) {
                                        loadInterstitialAd();
                                        if (Cocos2dxHelper.getIntegerForKey("IsBannerLoaded", 0) != 1) {
                                            loadBannerAdsWhenNeeded(false);
                                        }
                                        if (Cocos2dxHelper.getIntegerForKey("IsSQBannerLoaded", 0) != 1) {
                                            loadNativeAdsWhenNeeded();
                                        }

                                    }
                                    Log.e("AssetPack Check Internet", "registerNetworkCallback 1.1.0");
                                    Log.e("AssetPack Check Internet", "registerNetworkCallback" + AISCommon.IsInternetConnectedOrNot);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            // Any failure during registration records the device as offline, so later online-only
            // calls skip their work until a callback or broadcast updates the flag.
            AISCommon.IsInternetConnectedOrNot = false;
        }

    }

    /**
     * The context parameter is ignored; the service comes from getStaticRef. Connected means only
     * that the active network returned a capabilities object, with no particular capability
     * checked. An exception leaves the previous flag unchanged.
     */
    private static void isInternetConnectedBrodCastReceiver(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getStaticRef().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }

            AISCommon.IsInternetConnectedOrNot = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the cached flag maintained by the callbacks above; it never queries the system
     * itself.
     */
    public static boolean isInternetConnected() {
        return AISCommon.IsInternetConnectedOrNot;
    }

    /**
     * Records whether the isAisInstalled flag is set for native code, then starts the consent
     * step, which eventually calls furtherProcess.
     */
    protected void loadCommonData() {

        if (isAisInstalled) {
            Cocos2dxHelper.setBoolForKey("isAISStoreInstalled", true);
        }
        showConsent();

    }

    /**
     * Starts the ad stack once consent allows it. It chooses the ad keys, initializes MobileAds,
     * and two seconds later applies analytics consent, base activity data and the AdMob units. In
     * the else branch it instead schedules the alternative network's interstitial, video and
     * banner ads. Both branches finish by prefetching an in-app review.
     */
    void furtherProcess() {
        if (FutherCalledOnce)
            return;
        FutherCalledOnce = true;
        // Ad network keys come from resources but are replaced by the fixed strings below when
        // isAisInstalled is true.
        APP_KEY = appActivity.getString(R.string.isAppkey);
        IS_BANNER_AD_UNIT_ID = appActivity.getString(R.string.ISbanner);
        if (isAisInstalled) {
            APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
            IS_BANNER_AD_UNIT_ID = "YOUR_IRONSOURCE_BANNER_AD_UNIT_ID";
        }
        // IsOnlyISAds is written false just before it is read, so the else branch runs only if
        // setupPlayInApp sets the key to true in between.
        Cocos2dxHelper.setBoolForKey("IsOnlyISAds", false);
        setupPlayInApp(appActivity.getString(R.string.base64_encoded_key));
        isOnlyIronSource = true;
        if (!Cocos2dxHelper.getBoolForKey("IsOnlyISAds", false)) {
            isOnlyIronSource = false;
            try {
                MobileAds.initialize(this,new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

                        Log.d("Admob", " MobileAds onInitializationComplete 1.0");

                    }
                });

                // The 2-second delay gives MobileAds time to start before the units are loaded.
                // MobileAdsCalledOnce keeps a recreated activity from loading them twice.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        if (!MobileAdsCalledOnce) {

                            if (mFirebaseAnalytics != null) {
                                // EU Consent: the user's answer to the consent form (IAB TCF purposes); granted where GDPR doesn't apply
                                SharedPreferences tcf = PreferenceManager.getDefaultSharedPreferences(appActivity);
                                // The TCF purpose string is used only when gdprApplies is 1.
                                // Otherwise purposes stays null and consentTo grants every consent
                                // type.
                                String purposes = tcf.getInt("IABTCF_gdprApplies", 0) == 1 ? tcf.getString("IABTCF_PurposeConsents", "") : null;
                                Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentSettings = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
                                // Analytics and ad storage need purpose 1, ad user data needs
                                // purposes 1 and 7, and personalization needs purposes 3 and 4.
                                consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, consentTo(purposes, 1));
                                consentSettings.put(FirebaseAnalytics.ConsentType.AD_STORAGE, consentTo(purposes, 1));
                                consentSettings.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, consentTo(purposes, 1, 7));
                                consentSettings.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, consentTo(purposes, 3, 4));
                                mFirebaseAnalytics.setConsent(consentSettings);
                            }

                            // initialize API
                            AppActivity.super.loadActivityData();

                            // initialize and preload Admob Ads
                            initializeAdmob(android.view.Gravity.BOTTOM,
                                    appActivity.getString(R.string.admob_id),
                                    appActivity.getString(R.string.intersttial_id),
                                    appActivity.getString(R.string.rewardvideo_id),
                                    appActivity.getString(R.string.appopenad_id),
                                    appActivity.getString(R.string.appopenadstart_id),
                                    appActivity.getString(R.string.adnative_id));


                            MobileAdsCalledOnce = true;
                        }
                    }
                }, 2000); // 2 seconds
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {


            // && binds tighter than ||, so the configured interval is used when the play-button ad
            // is off, or startadflow is off, or both first-time flags are false. Otherwise the
            // existing InterstitialAdShowTime value stays.
            if (!Cocos2dxHelper.getBoolForKey("isPlayBTNAdShow", true) || !Cocos2dxHelper.getBoolForKey("startadflow", true) || !Cocos2dxHelper.getBoolForKey("isFirstTimePlayBTNAdShow", false) && !Cocos2dxHelper.getBoolForKey("isGamePlayFirstTime", false))
                InterstitialAdShowTime = Cocos2dxHelper.getIntegerForKey("InterstitialAdShowTime", 10);
            // Both banner states are set to 2 so network callbacks see them as hidden, and
            // PrevAdsDisplayTime starts the interstitial timer from now.
            Cocos2dxHelper.setIntegerForKey("IsSQBannerLoaded", 2);
            Cocos2dxHelper.setIntegerForKey("IsBannerLoaded", 2);
            PrevAdsDisplayTime = getCurrentSecond();
            // The first interstitial load is scheduled five seconds before the interval ends. With
            // 60 seconds the delay is 55,000 ms; with 10 it is 5,000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(() -> loadISInterstitialWhenNeeded(), (InterstitialAdShowTime - 5) * 1000);
            setupISVideoAd();
            setupISBannerAd();

        }
        setupInAppReview();
    }

    /**
     * Grants consent unless the TCF string lacks a '1' at every requested purpose, where purpose n
     * is character n-1. With "1101000" and purposes 3 and 4, character 2 is '0', so the result is
     * DENIED. A string shorter than a purpose id also denies, and null always grants.
     */
    static FirebaseAnalytics.ConsentStatus consentTo(String purposes, int... purposeIds) {
        if (purposes != null)
            for (int id : purposeIds)
                if (purposes.length() < id || purposes.charAt(id - 1) != '1')
                    return FirebaseAnalytics.ConsentStatus.DENIED;
        return FirebaseAnalytics.ConsentStatus.GRANTED;
    }


    /**
     * Creates the pack manager and registers one state listener that turns Play pack updates into
     * progress, status text and JNI callbacks. The confirmation-dialog launcher is registered here
     * because it cannot be registered later.
     */
    public void SetupAssetPack() {
        assetPackManager = AssetPackManagerFactory.getInstance(AppActivity.appActivity);
        Log.e("Assetpack", "Assetpack 2.0");
        // Create a new ActivityResultLauncher for the confirmation dialog.
        ActivityResultLauncher<IntentSenderRequest> activityResultLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartIntentSenderForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                // Acceptance fetches the stored pack names again, continuing the
                                // download that was waiting for confirmation.
                                if (result.getResultCode() == RESULT_OK) {
                                    // User has accepted the confirmation dialog.
                                    // Continue with the install process.
                                    Log.d("Assetpack", "Confirmation dialog has been accepted.");
                                    fetchAssetPack(assetPacksToDownload);
                                } else if (result.getResultCode() == RESULT_CANCELED) {
                                    // User has denied the confirmation dialog.
                                    Log.d("Assetpack", "Confirmation dialog has been denied by the user.");
                                    // Declining ends the download state so native code can offer
                                    // the download again, and lets the dialog be shown on the next
                                    // attempt.
                                    confirmationDialogShown = false;
                                    isAssetPackDownloading = false;
                                }
                            }

                        });

        Log.e("Assetpack", "Assetpack 2.5");

        // The listener receives updates for every pack the manager tracks, so status text and
        // progress reflect whichever pack reported last.
        assetPackManager.registerListener(new AssetPackStateUpdateListener() {
            @Override
            public void onStateUpdate(AssetPackState assetPackState) {

                Log.e("Assetpack", "Assetpack 2.1 -- " + assetPackState.status());
                switch (assetPackState.status()) {
                    // Unknown, failed, canceled and not-installed statuses all end the download
                    // and tell native code through downLoadCancelCallback(true).
                    case AssetPackStatus.UNKNOWN:
                        // Status unknown. Notify user.
                        isAssetPackDownloading = false;
                        AndroidJNI.downLoadCancelCallback(true);

                        DownloadingState = "UNKNOWN";
                        Log.d("Assetpack", "Asset pack status unknown");
                        break;
                    case AssetPackStatus.PENDING:
                        Log.d("Assetpack", "Pending");
                        DownloadingState = "PENDING";
                        break;
                    case AssetPackStatus.DOWNLOADING:
                        // Progress counts finished packs plus this pack's bytes against the total
                        // for every requested pack. With a total of 100 MB, 40 MB already
                        // completed and 30 MB downloaded now, the result is 70. A total of 0
                        // (sizes not yet known) gives 0.
                        long downloadedBytes = assetPackState.bytesDownloaded();

                        AssetTotalDownloadedSize = PrevDownloadedSize + downloadedBytes;
                        double percentDone = AssetTotalDownloadSize > 0 ? 100d * AssetTotalDownloadedSize / AssetTotalDownloadSize : 0;
                        DownloadPer = percentDone;
                        // Held at 99 so that native code only sees 100 from getAbsoluteAssetPath,
                        // after the pack's path is published.
                        if (DownloadPer >= 99.0)
                            DownloadPer = 99.0;
                        AndroidJNI.getDownloadPercentage(String.valueOf(DownloadPer));

                        DownloadingState = "DOWNLOADING";
                        Log.d("Assetpack", "PercentDone=" + String.format("%.2f", percentDone));

                        break;
                    case AssetPackStatus.TRANSFERRING:
                        DownloadingState = "TRANSFERRING";
                        Log.d("Assetpack", "Asset pack status TRANSFERRING");
                        break;
                    case AssetPackStatus.COMPLETED:
                        // Asset pack is ready to use.
                        Log.d("Assetpack", "COMPLETED=====");
                        // The finished pack's full size moves into PrevDownloadedSize, so the next
                        // pack's progress starts from there.
                        PrevDownloadedSize = PrevDownloadedSize + assetPackState.totalBytesToDownload();
                        Log.d("Assetpack", "COMPLETED2=====" + PrevDownloadedSize);
                        DownloadingState = "COMPLETED";
                        // The path is resolved two seconds after COMPLETED, and the pack state
                        // captured here supplies the name.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("Assetpack", "COMPLETED=====assetPacksToDownload====" + assetPackState.name());
                                getAbsoluteAssetPath(assetPackState.name());

                            }
                        }, 2000);
                        break;
                    case AssetPackStatus.FAILED:
                        // Request failed.
                        sendBBEvent("AssetPack",new String[]{"Fail","PackName"},new String[]{"1",assetPackState.name()});
                        isAssetPackDownloading = false;
                        AndroidJNI.downLoadCancelCallback(true);

                        DownloadingState = "FAILED";
                        Log.d("Assetpack", "Assetpack FAILED --- " + assetPackState.errorCode());
                        break;
                    case AssetPackStatus.CANCELED:
                        sendBBEvent("AssetPack",new String[]{"Cancele","PackName"},new String[]{"1",assetPackState.name()});
                        isAssetPackDownloading = false;
                        AndroidJNI.downLoadCancelCallback(true);

                        DownloadingState = "CANCELED";
                        break;
                    case AssetPackStatus.NOT_INSTALLED:
                        isAssetPackDownloading = false;
                        AndroidJNI.downLoadCancelCallback(true);

                        DownloadingState = "NOT_INSTALLED";
                        Log.d("Assetpack", "Asset pack status NOT_INSTALLED");
                        break;
                    // Waiting for Wi-Fi and needing user confirmation are handled the same way:
                    // the Play dialog is shown once per fetch, and its result arrives in the
                    // launcher callback above.
                    case AssetPackStatus.WAITING_FOR_WIFI:
                    case AssetPackStatus.REQUIRES_USER_CONFIRMATION:
                        if (!confirmationDialogShown) {
                            assetPackManager.showConfirmationDialog(activityResultLauncher);
                            confirmationDialogShown = true;
                        }
                        // Continue to monitor fetch progress.
                        Log.d("Assetpack", "Asset pack status REQUIRES_USER_CONFIRMATION");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Native entry point. It re-enables the confirmation dialog before each request so a new
     * download can ask again.
     */
    public static void downloadAssetPack(String[] assetPacksToDownload) {
        getStaticRef().confirmationDialogShown = false;
        getStaticRef().fetchAssetPack(assetPacksToDownload);

    }
    /**
     * Native entry point for a pack that may already be on the device. It publishes the path and
     * store keys when the pack has a location and does nothing when it has none.
     */
    public static void getPathAssetPack(String name){
        getStaticRef().getAbsoluteAssetPath(name);

    }

    /**
     * Starts a Play fetch for the given names, then asks for their states to sum the expected
     * bytes. Progress totals are reset only when the state query succeeds.
     */
    private void fetchAssetPack(String[] assetPacksToDownload) {
        Log.e("Assetpack", "Assetpack 1.0.0");
        if (assetPackManager != null) {
            try {
                if (this.assetPacksToDownload != null)
                    this.assetPacksToDownload = null;
                // Attempt to download the asset pack.
                isAssetPackDownloading = true;
                Log.e("Assetpack", "Assetpack 1.0.1");
                this.assetPacksToDownload = assetPacksToDownload;
                // Fetch and getPackStates run in parallel. State updates can therefore arrive
                // before the totals are reset and summed, and until then progress uses the older
                // values.
                assetPackManager.fetch(Arrays.asList(assetPacksToDownload));
                assetPackManager.getPackStates(Arrays.asList(assetPacksToDownload))
                        .addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
                            @Override
                            public void onComplete(Task<AssetPackStates> task) {
                                if (task.isSuccessful()) {
                                    Log.d("Assetpack", "Assetpack 1.2 - Fetch successful");
                                    AssetTotalDownloadSize = 0;
                                    AssetTotalDownloadedSize = 0;
                                    PrevDownloadedSize = 0;
                                    AssetPackStates assetPackStates = task.getResult();
                                    // Iterates the field rather than the argument, so a newer
                                    // fetch that starts before this callback would be summed
                                    // instead. Packs missing from the returned map add nothing to
                                    // the total.
                                    for (String assetPackName : AppActivity.this.assetPacksToDownload) {
                                        sendBBEvent("AssetPack",new String[]{"Start","PackName"},new String []{"1",assetPackName});

                                        AssetPackState assetPackState = assetPackStates.packStates().get(assetPackName);
                                        Log.e("AssetTotalDownloadSize", "AssetTotalDownloadSize0=" + assetPackName);

                                        if (assetPackState != null) {
                                            // Get the total size of the asset pack in bytes.
                                            long assetPackSizeInBytes = assetPackState.totalBytesToDownload();
                                            Log.e("AssetTotalDownloadSize", "AssetTotalDownloadSize1=" + assetPackSizeInBytes);
                                            AssetTotalDownloadSize += assetPackSizeInBytes;
                                            Log.e("AssetTotalDownloadSize", "AssetTotalDownloadSize2=" + AssetTotalDownloadSize);
                                        }
                                    }
                                } else {

                                    // A failed state query ends the download for native code and
                                    // sets the status text to "NOT AVAILABLE".
                                    isAssetPackDownloading = false;
                                    AndroidJNI.downLoadCancelCallback(true);

                                    DownloadingState = "NOT AVAILABLE";

                                    Log.e("Assetpack", "Error fetching asset pack states: " + task.getException().getMessage());

                                }
                                Log.d("Assetpack", "Assetpack 1.5");
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null and publishes nothing while the pack has no location. Otherwise it adds the
     * pack's assets folder to the native search path, stores AssetPackDownload_<name> and
     * AssetPackPath_<name>, and returns the path, even if the folder check logs that it is
     * missing.
     */
    private String getAbsoluteAssetPath(String name) {
        AssetPackLocation assetPackLocation = assetPackManager.getPackLocation(name);
        if (assetPackLocation == null) {
            return null;
        } else {
            Log.d("Assetpack", "Assetpack getAbsoluteAssetPath 1.0.0----" + assetPackLocation);

            String assetsFolderPath = assetPackLocation.assetsPath();
            File assetsFolder = new File(assetsFolderPath);
            if (assetsFolder.exists() && assetsFolder.isDirectory()) {
                Log.e("Assetpack", "Assets directory exists: " + assetsFolderPath);
                // You can access your files using the assetPackLocation.assetsPath() + file name
            } else {
                Log.e("Assetpack", "Assets directory not found: " + assetsFolderPath);
            }

            AndroidJNI.AssetPackSearchPath(assetsFolderPath);
            Cocos2dxHelper.setBoolForKey("AssetPackDownload_" + name, true);
            Cocos2dxHelper.setStringForKey("AssetPackPath_" + name, assetsFolderPath);
            sendBBEvent("AssetPack",new String[]{"Complete","PackName"},new String[]{"1",name});

            // The download ends when progress reached 98 or more, or when completed bytes equal
            // the total. For two packs of 40 MB and 60 MB, the first completion leaves 40 against
            // 100 and continues. For a pack already installed, both totals are 0, so 100 is sent
            // at once.
            if (DownloadPer >= 98 || AssetTotalDownloadSize == PrevDownloadedSize) {
                isAssetPackDownloading = false;
                AndroidJNI.downLoadCancelCallback(true);
                AndroidJNI.getDownloadPercentage(String.valueOf(100));
            }

            Log.d("Assetpack", "Assetpack getAbsoluteAssetPath 1.0.1----" + Cocos2dxHelper.getStringForKey("AssetPackPath_" + name, ""));
            Log.d("Assetpack", "Assetpack getAbsoluteAssetPath 1.1----" + assetsFolderPath);
            return assetsFolderPath;
        }
    }

    /**
     * Native code polls these two methods for download state instead of receiving a callback for
     * every change.
     */
    public static boolean isAssetDownloading() {
        return getStaticRef().isAssetPackDownloading;
    }

    public static String getAssetPackState() {
        return getStaticRef().DownloadingState;
    }

    /**
     * These static methods forward native calls to the AISActivity base methods of the same
     * purpose without adding anything.
     */
    public static void mainScreenTrue() {
        mainScreenTrueG();
    }
    public static void mainScreenFalse() {
        mainScreenFalseG();
    }

    public static void getInstance() {
        onKeyDownG();
    }

    public static void adhide()
    {
        AISActivity.adhide();
    }


    public static void adshow()
    {
        AISActivity.adshow();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unregisters whichever network watcher registerNetworkCallback installed. A non-root instance
     * that returned early in onCreate has neither set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkCallback != null)
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both variants record whether the request came from the main screen before showing the "more"
     * ad. Nothing is shown unless AISNewDialog2 reports one is available.
     */
    public static void MoreAppBTNOnClickListenerT() {
        AISActivity.isMainScreenForMoreApp = true;
        try{
            if (AISNewDialog2.getMoreStatus())
                AISNewDialog2.showMoreAd();}catch(Exception e){e.printStackTrace();}
    }

    public static void MoreAppBTNOnClickListenerF() {
        AISActivity.isMainScreenForMoreApp = false;
        try{
            if (AISNewDialog2.getMoreStatus())
                AISNewDialog2.showMoreAd();}catch(Exception e){e.printStackTrace();}
    }

    public static void showMore() {
    }

    public static void hideMore() {
    }

    /**
     * Returns null until a root instance has run onCreate. Every static method that calls it
     * depends on that order.
     */
    public static AppActivity getStaticRef() {
        return (AppActivity) appActivity;
    }

    /**
     * Fetches remote config at most once per activity and copies each server-supplied key into the
     * Cocos2dxHelper store, overriding the onCreate defaults. Offline calls return early without
     * setting the field, so a later onAvailable can try again.
     */
    public void getDataFromRemoteConfig() {
        Log.d("Admob FromRemoteConfig", "getDataFromRemoteConfig 1.0");

        if (!isInternetConnected() || mFirebaseRemoteConfig != null) {
            Log.d("Admob FromRemoteConfig", "getDataFromRemoteConfig 1.1");
            return;
        }
        try {
            Log.d("Admob FromRemoteConfig", "getDataFromRemoteConfig 1.2");
            // Get Remote Config instance.
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // A 1-second minimum interval means each fetch goes to the server instead of reusing a
            // cached result; the 120-second timeout bounds a slow fetch.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(1)
                    .setFetchTimeoutInSeconds(120)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            Log.d("Admob FromRemoteConfig", "getDataFromRemoteConfig 1.3");
            // The listener is tied to the activity, so it is dropped if the activity stops before
            // the fetch finishes.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(appActivity, task -> {
                        if (task.isSuccessful()) {
                            Log.d("Admob FromRemoteConfig", "getDataFromRemoteConfig 1.4");
                            Object[] keySet = mFirebaseRemoteConfig.getAll().keySet().toArray();
                            for (int i = 0; i < keySet.length; i++) {
                                String logKey = " " + keySet[i].toString();
                                Log.e("Admob  RemoteConfig: All Key : " + i + " : ", logKey);
                            }
                            Log.d("Admob FromRemoteConfig", "getDataFromRemoteConfig 1.5");
                            // Each key is copied only when its source is VALUE_SOURCE_REMOTE. Keys
                            // the server does not define keep the defaults written in onCreate,
                            // not the library's static defaults.
                            if (mFirebaseRemoteConfig.getValue("appopendisplay").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("appopendisplay");
                                Log.e("Admob =======> ", "RemoteConfig --- appopendisplay : " + status);
                                Cocos2dxHelper.setBoolForKey("isAppOpenFromConfig", status);

                            }
                            if (mFirebaseRemoteConfig.getValue("appopenonstart").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("appopenonstart");
                                Log.e("Admob =======> ", "RemoteConfig --- appopenonstart : " + status);
                                Cocos2dxHelper.setBoolForKey("isAppOpenOnStartFromConfig", status);

                            }
                            if (mFirebaseRemoteConfig.getValue("bannerdisplay").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("bannerdisplay");
                                Log.e("Admob =======> ", "RemoteConfig --- bannerdisplay : " + status);
                                Cocos2dxHelper.setBoolForKey("isBannerShowFromConfig", status);

                            }
                            if (mFirebaseRemoteConfig.getValue("interstialdisplay").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("interstialdisplay");
                                Log.e("Admob =======> ", "RemoteConfig --- interstialdisplay: " + status);
                                Cocos2dxHelper.setBoolForKey("isIntertialShowFromConfig", status);

                            }

                            if (mFirebaseRemoteConfig.getValue("moreappdisplay").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("moreappdisplay");
                                Log.e("Admob =======> ", "RemoteConfig --- moreappdisplay : " + status);
                                Cocos2dxHelper.setBoolForKey("isMoreAppShowFromConfig", status);
                            }
                            if (mFirebaseRemoteConfig.getValue("adonstart").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("adonstart");
                                Log.e("Admob =======> ", "RemoteConfig --- adonstart : " + status);
                                Cocos2dxHelper.setBoolForKey("isPlayBTNAdShow", status);

                            }
                            if (mFirebaseRemoteConfig.getValue("showadonlevel").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("showadonlevel");
                                Log.e("Admob =======> ", "RemoteConfig --- showadonlevel : " + status);
                                Cocos2dxHelper.setBoolForKey("isLevelThumbAdShow", status);

                            }
                            if (mFirebaseRemoteConfig.getValue("localadsdisplay").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("localadsdisplay");
                                Log.e("Admob =======> ", "RemoteConfig --- localadsdisplay : " + status);
                                Cocos2dxHelper.setBoolForKey("isLocalAdsShow", status);

                            }
                            if (mFirebaseRemoteConfig.getValue("youtubelink").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                String youtubelink = mFirebaseRemoteConfig.getString("youtubelink");
                                Log.e("Admob =======> ", "RemoteConfig --- youtubelink : " + youtubelink);
                                Cocos2dxHelper.setStringForKey("youtubelink", youtubelink);

                            }
                            if (mFirebaseRemoteConfig.getValue("primaryaddisplay").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("primaryaddisplay");
                                Log.e("Admob =======> ", "RemoteConfig --- primaryaddisplay : " + status);
                                Cocos2dxHelper.setBoolForKey("IsPrimaryAdDisplay", status);

                            }
                            if (mFirebaseRemoteConfig.getValue("greatejobshow").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("greatejobshow");
                                Log.e("Admob =======> ", "RemoteConfig --- greatejobshow : " + status);
                                Cocos2dxHelper.setBoolForKey("IsGreatJobShow", status);

                            }

                            if (mFirebaseRemoteConfig.getValue("squarebannerdisplay").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("squarebannerdisplay");
                                Log.e("Admob =======> ", "RemoteConfig --- squarebannerdisplay : " + status);
                                Cocos2dxHelper.setBoolForKey("isSQBannerShowFromConfig", status);

                            }
                            if (mFirebaseRemoteConfig.getValue("videoballoondisplay").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("videoballoondisplay");
                                Log.e("Admob =======> ", "RemoteConfig --- videoballoondisplay : " + status);
                                Cocos2dxHelper.setBoolForKey("isBalloonMove", status);

                            }

                            if (mFirebaseRemoteConfig.getValue("firsttimeadonstart").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean status = mFirebaseRemoteConfig.getBoolean("firsttimeadonstart");
                                Log.e("Admob =======> ", "RemoteConfig --- firsttimeadonstart : " + status);
                                Cocos2dxHelper.setBoolForKey("isFirstTimePlayBTNAdShow", status);

                            }
                            // Numeric settings arrive as doubles and are truncated to int, so 45.9
                            // is stored as 45.
                            if (mFirebaseRemoteConfig.getValue("greatejobtime").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                double greatejobtime = mFirebaseRemoteConfig.getDouble("greatejobtime");
                                Log.e("Admob =======> ", "RemoteConfig --- greatejobtime : " + greatejobtime);
                                Cocos2dxHelper.setIntegerForKey("GreateJobShowTime", (int) greatejobtime);

                            }
                            if (mFirebaseRemoteConfig.getValue("videoballoontime").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                double videoballoontime = mFirebaseRemoteConfig.getDouble("videoballoontime");
                                Log.e("Admob =======> ", "RemoteConfig --- videoballoontime : " + videoballoontime);
                                Cocos2dxHelper.setIntegerForKey("BalloonTime", (int) videoballoontime);

                            }
                            if (mFirebaseRemoteConfig.getValue("startadflow").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean startadflow = mFirebaseRemoteConfig.getBoolean("startadflow");
                                Log.e("Admob =======> ", "RemoteConfig --- startadflow : " + startadflow);
                                Cocos2dxHelper.setBoolForKey("startadflow", startadflow);

                            }
                            if (mFirebaseRemoteConfig.getValue("startadswaittime").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                double startadswaittime = mFirebaseRemoteConfig.getDouble("startadswaittime");
                                Log.e("Admob =======> ", "RemoteConfig --- startadswaittime : " + startadswaittime);
                                Cocos2dxHelper.setIntegerForKey("startadswaittime", (int) startadswaittime);

                            }
                            if (mFirebaseRemoteConfig.getValue("greatejobshowintertial").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean greatejobshowintertial = mFirebaseRemoteConfig.getBoolean("greatejobshowintertial");
                                Log.e("Admob =======> ", "RemoteConfig --- greatejobshowintertial : " + greatejobshowintertial);
                                Cocos2dxHelper.setBoolForKey("greatejobshowintertial", greatejobshowintertial);

                            }
                            if (mFirebaseRemoteConfig.getValue("showadonlanguage").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean showadonlanguage = mFirebaseRemoteConfig.getBoolean("showadonlanguage");
                                Log.e("Admob =======> ", "RemoteConfig --- showadonlanguage : " + showadonlanguage);
                                Cocos2dxHelper.setBoolForKey("showadonlanguage", showadonlanguage);

                            }
                            if (mFirebaseRemoteConfig.getValue("showadonagescreen").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean showadonagescreen = mFirebaseRemoteConfig.getBoolean("showadonagescreen");
                                Log.e("Admob =======> ", "RemoteConfig --- showadonagescreen : " + showadonagescreen);
                                Cocos2dxHelper.setBoolForKey("showadonagescreen", showadonagescreen);

                            }

                            if (mFirebaseRemoteConfig.getValue("levelvideodisplay").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                String levelvideo = mFirebaseRemoteConfig.getString("levelvideodisplay");
                                Log.e("Admob ", "RemoteConfig --- levelvideo : " + levelvideo);
                                Cocos2dxHelper.setStringForKey("levelvideodisplay", levelvideo);

                            }
                            if (mFirebaseRemoteConfig.getValue("leveldisplaysequece").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                String levelsequence = mFirebaseRemoteConfig.getString("leveldisplaysequece");
                                Log.e("Admob ", "RemoteConfig --- levelsequence : " + levelsequence);
                                Cocos2dxHelper.setStringForKey("leveldisplaysequece", levelsequence);

                            }


                            // The server value is in minutes and is stored as seconds. 1.5 gives
                            // 90. Results below 6 or above 3000 fall back to 6, so 0.05 (3
                            // seconds) and 60 (3600 seconds) both store 6.
                            if (mFirebaseRemoteConfig.getValue("interstialtime").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                float interstialtime = (float) mFirebaseRemoteConfig.getDouble("interstialtime");
                                int interstitialShowTime = (int) (60.0F * interstialtime);
                                if (interstitialShowTime < 6 || interstitialShowTime > 3000)
                                    interstitialShowTime = 6;
                                Cocos2dxHelper.setIntegerForKey("InterstitialAdShowTime", interstitialShowTime);
                                Log.e("Admob ", "RemoteConfig --- interstialtime : " + interstialtime);
                                Log.e("Admob ", "RemoteConfig --- InterstitialAdShowTime : " + interstitialShowTime);

                            }

                            if (mFirebaseRemoteConfig.getValue("showadonlevelfirsttime").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                boolean showadonlevelfirsttime = mFirebaseRemoteConfig.getBoolean("showadonlevelfirsttime");
                                Log.e("Admob =======> ", "RemoteConfig --- showadonlevelfirsttime : " + showadonlevelfirsttime);
                                Cocos2dxHelper.setBoolForKey("showadonlevelfirsttime", showadonlevelfirsttime);

                            }

                            // Ad unit ID lists are read only when adidflowenable is present on the
                            // server and true; otherwise the lists are left as they were.
                            Boolean adIdFlowEnable = false;
                            if (mFirebaseRemoteConfig.getValue("adidflowenable").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                adIdFlowEnable = mFirebaseRemoteConfig.getBoolean("adidflowenable");
                                Log.e("Admob ", "RemoteConfig --- adidflowenable : " + adIdFlowEnable);
                            }
                            if (adIdFlowEnable) {
                                if (mFirebaseRemoteConfig.getValue("intertitialid").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                    String intertitialid = mFirebaseRemoteConfig.getString("intertitialid");
                                    Log.e("Admob ", "RemoteConfig --- intertitialid : " + intertitialid);
                                    try {
                                        // Each JSON object's values are appended to the matching
                                        // list in the order its keys iterate, for example
                                        // {"a":"x","b":"y"} adds x then y. Lists are not cleared
                                        // first, and malformed JSON only skips that one list.
                                        JSONObject jsonObject = new JSONObject(intertitialid);
                                        Iterator<String> keys = jsonObject.keys();
                                        while (keys.hasNext()) {
                                            String name = keys.next();
                                            String value = jsonObject.getString(name);
                                            admobIntertialIds.add(value);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                                if (mFirebaseRemoteConfig.getValue("rewardid").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                    String rewardid = mFirebaseRemoteConfig.getString("rewardid");
                                    Log.e("Admob ", "RemoteConfig --- rewardid : " + rewardid);
                                    try {
                                        JSONObject jsonObject = new JSONObject(rewardid);
                                        Iterator<String> keys = jsonObject.keys();
                                        while (keys.hasNext()) {
                                            String name = keys.next();
                                            String value = jsonObject.getString(name);
                                            admobRewardIds.add(value);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (mFirebaseRemoteConfig.getValue("appopenid").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                    String appopenid = mFirebaseRemoteConfig.getString("appopenid");
                                    Log.e("Admob ", "RemoteConfig --- appopenid : " + appopenid);
                                    try {
                                        JSONObject jsonObject = new JSONObject(appopenid);
                                        Iterator<String> keys = jsonObject.keys();
                                        while (keys.hasNext()) {
                                            String name = keys.next();
                                            String value = jsonObject.getString(name);
                                            admobAppOpenIds.add(value);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (mFirebaseRemoteConfig.getValue("bannerid").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                                    String bannerid = mFirebaseRemoteConfig.getString("bannerid");
                                    Log.e("Admob ", "RemoteConfig --- bannerid : " + bannerid);
                                    try {
                                        JSONObject jsonObject = new JSONObject(bannerid);
                                        Iterator<String> keys = jsonObject.keys();
                                        while (keys.hasNext()) {
                                            String name = keys.next();
                                            String value = jsonObject.getString(name);
                                            admobBannerIds.add(value);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            Log.d("Admob FromRemoteConfig", "getDataFromRemoteConfig 2.0");
            e.printStackTrace();
        }
    }

    /**
     * Runs the consent step, then hands off to furtherProcess after one second. A missing WebView,
     * a failed info request and an exception all go straight to furtherProcess. After the form, it
     * is called only when canRequestAds is true.
     */
    void showConsent() {
        try {
            // From O on, a missing WebView provider means the consent form cannot render, so the
            // consent request is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && WebView.getCurrentWebViewPackage() == null) {
                Log.d("UMP==", "UMP Called No WebView ");
                new Handler(Looper.getMainLooper()).postDelayed(() -> furtherProcess(), 1000);
            } else {
                Log.d("UMP==", "UMP Called 1.0 ");

                ConsentRequestParameters params;
                // With enableGDPR set, the request acts as if the device were in the EEA for the
                // listed test device, so the form can be seen outside that region.
                if( AISCommon.enableGDPR) {
                    Log.d("UMP==", "UMP Called 1.1");
                    ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(appActivity)
                            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                            .addTestDeviceHashedId("419C24E0A90D46B81337A1B5DCAC5B85")
                            .build();

                    params = (new ConsentRequestParameters.Builder())
                            .setConsentDebugSettings(debugSettings)
                            .build();
                }
                else {
                    Log.d("UMP==", "UMP Called 1.2");
                    params = (new ConsentRequestParameters.Builder())
                            .build();
                }

                Log.d("UMP==", "UMP Called 1.3");
                consentInformation = UserMessagingPlatform.getConsentInformation(appActivity);

                consentInformation.requestConsentInfoUpdate(
                        appActivity,
                        params,
                        () -> {
                            Log.d("UMP==", "UMP Called 1.4");
                            // Native rendering is paused only when a form exists and consent is
                            // required. It is resumed after the form when isConsentFormAvailable
                            // is true.
                            if (consentInformation.isConsentFormAvailable()
                                    && consentInformation.getConsentStatus()
                                    != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                                AndroidJNI.PauseView();
                            }

                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                    appActivity,
                                    formError -> {

                                        Log.d("UMP==", "UMP Called 1.6");

                                        if (formError != null) {
                                            // Consent gathering failed.
                                            Log.w("UMP==",
                                                    String.format(
                                                            "%s: %s",
                                                            formError.getErrorCode(), formError.getMessage()));

                                            Log.d("UMP==", "UMP Called 1.6.0");

                                        }

                                        Log.d("UMP==", "UMP Called 1.7");

                                        // NOT_REQUIRED after the form sets UserNPAResponse to 1
                                        // for the ad code.
                                        if (consentInformation.isConsentFormAvailable()) {
                                            if (consentInformation.getConsentStatus()
                                                    == ConsentInformation.ConsentStatus.NOT_REQUIRED)
                                                AISCommon.UserNPAResponse = 1;
                                            AndroidJNI.ResumeView();
                                        }

                                        // When a privacy options entry is required, the options
                                        // menu is rebuilt so it can appear.
                                        if (isPrivacyOptionsRequired()) {
                                            Log.d("UMP==", "UMP Called 1.7.0");
                                            invalidateOptionsMenu();
                                            Log.d("UMP==", "UMP Called 1.7.1");

                                        }

                                        // If consent does not allow ads, furtherProcess is never
                                        // reached from this callback, so ads, in-app purchase
                                        // setup in furtherProcess and review prefetch do not
                                        // start.
                                        if (consentInformation.canRequestAds()) {
                                            Log.d("UMP==", "UMP Called 1.8");

                                            new Handler(Looper.getMainLooper()).postDelayed(() -> furtherProcess(), 1000);

                                        }
                                    });
                        },
                        formError -> {

                            Log.d("UMP==", "UMP Called 1.5");
                            Log.w("UMP==",
                                    String.format(
                                            "%s: %s",
                                            formError.getErrorCode(), formError.getMessage()));
                            // A failed consent info request still moves on to furtherProcess, so
                            // the app does not stay stuck without ads or billing setup.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> furtherProcess(), 1000);


                        });
            }
        }catch (Exception e){
            Log.d("UMP==", "UMP Called 1.9");
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).postDelayed(() -> furtherProcess(), 1000);

        }
    }

    /**
     * Native entry point. It calls isPrivacyOptionsRequired and so needs consentInformation to be
     * set.
     */
    public static boolean isShowRevokeConsentPrivacy() {
        return getStaticRef().isPrivacyOptionsRequired();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public static void showRevokeConsentMSG() {
        getStaticRef().RevokeConsent();
    }

    /**
     * Shows the privacy options form on the UI thread so the user can change consent. When it
     * closes, with or without an error, the video and interstitial failure counters reset, letting
     * ad loading start again.
     */
    void RevokeConsent() {

        Log.d("UMP==", "UMP RevokeConsent == 1.0");

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    UserMessagingPlatform.showPrivacyOptionsForm(
                            AISActivity.currentActivity,
                            formError -> {
                                if (formError != null) {
                                    Log.d("UMP==", "UMP RevokeConsent == " + formError);
                                }

                                adsVideoFailCounter = 0;
                                adsInterstitialFailCounter = 0;

                                Log.d("UMP==", "UMP RevokeConsent == 1.1");
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("UMP==", "UMP RevokeConsent == 1.2");

                }
            }
        });
    }

    /**
     * Static one-time guard: the first call creates both billing clients, and later calls return
     * at once.
     */
    public static void SetupAppInAppSub() {

        Log.d("Billing", "Billing SetupAppInAppSub Call 1.0");
        // Only set up once
        if (InAppSubSetupCall) {
            return;
        }
        InAppSubSetupCall = true;
        Log.d("Billing", "Billing SetupAppInAppSub Call 1.1");
        getStaticRef().InitilizeInAppSub();
    }

    /**
     * Requests details for the fixed list of one-time product IDs and sends matching ID and
     * formatted price arrays to native code. This needs billingClient connected, which is why it
     * is called only from onBillingSetupFinished.
     */
    public void getInAppData() {
        Log.d("Billing", "Billing getInAppData 1.0");
        try {
            Log.d("Billing", "Billing getInAppData 1.1");
            /* initialize array list here */
            List<String> skuList = new ArrayList<>();
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.removeads");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.2000c");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.5000c");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.12000c");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.30000c");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.50000c");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.50d");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.120d");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.300d");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.1000d");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.1500d");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.100s");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.250s");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.700s");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.2000s");
            skuList.add("com.gameicreate.pregnantmombabydaycarecenter.10000s");
            Log.d("Billing", "Billing getInAppData 1.2");
            // Both arrays are sized to the request and filled in reply order. If fewer products
            // come back, the trailing entries stay null.
            String[] Ids = new String[skuList.size()];
            String[] Price = new String[skuList.size()];
            /* initialize array list here for Products*/
            List<QueryProductDetailsParams.Product> products = new ArrayList<>();

            /* Added for in app object */
            for (String productID : skuList) {
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productID)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                );
            }

            QueryProductDetailsParams getInApp = QueryProductDetailsParams.newBuilder()
                    .setProductList(products)
                    .build();

            billingClient.queryProductDetailsAsync(getInApp, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(
                        @NonNull BillingResult billingResult,
                        @NonNull List<ProductDetails> productDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        int index = 0;
                        // The Billing library returns a list of ProductDetails
                        // objects for the product IDs and product type that you passed in the request
                        for (ProductDetails productDetails : productDetailsList) {
                            String getProductID = productDetails.getProductId();
                            // Every returned product must carry one-time offer details;
                            // requireNonNull throws for one that does not.
                            String getPrice = Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice();

                            Ids[index] = getProductID;
                            Price[index] = getPrice;

                            index++;

                            Log.d("Billing", "ID : " + getProductID + "   Price : " + getPrice);
                        }
                        // Native code receives prices only when at least one product came back.
                        if (index != 0)
                            AndroidJNI.InAppPriceListCallback(Ids, Price);
                    } else {
                        Log.d("Billing", "Error");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void InitilizeInAppSub() {
        try {
            // This client's listener is the activity itself, and it serves the price query and
            // purchase consumption. setupSubscription still runs if building this client fails.
            billingClient = BillingClient.newBuilder(currentActivity)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d("Billing", "Billing Setup Done");
                        getInAppData();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.d("Billing", "Billing Service Disconnected");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setupSubscription();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setupSubscription() {
        try {
            // Handles the outcome of every purchase flow launched from OpenSubscription and
            // reports it to native code as a status string.
            PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {

                // Cleared for every outcome, so the next OpenSubscription call can start a new
                // flow.
                isInAppRunning = false;

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

                    Log.e("Subscription", "purchasesUpdatedListener purchases: OK ");

                    // Each purchase is consumed or acknowledged first, then native code gets "YES"
                    // plus the first product ID, then "purchaseSucceed". The product ID and
                    // "NO"+ID are saved as true in the package-named preferences.
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);

                        Cocos2dxHelper.setIntegerForKey("InAppQuantity",purchase.getQuantity());
                        AndroidJNI.InAppPurchased("YES" + purchase.getProducts().get(0));
                        AndroidJNI.InAppPurchased("purchaseSucceed");

                        SharedPreferences settings = currentActivity.getSharedPreferences(currentActivity.getPackageName(), Context.MODE_PRIVATE);
                        settings.edit().putBoolean(purchase.getProducts().get(0), true).apply();
                        settings.edit().putBoolean("NO" + purchase.getProducts().get(0), true).apply();
                        settings.edit().putBoolean("isAdPurchased", true).apply();

                        Cocos2dxHelper.setBoolForKey("com.gameicreate.pregnantmombabydaycarecenter.removeads", true);
                        hideBannerAds();
                        hideNativeAds();

                        // The tracking event sends the purchase's JSON and signature, and only for
                        // remove-ads products when isAisInstalled is false.
                        if (purchase.getProducts().get(0).contains("removeads") && !getStaticRef().isAisInstalled) {

                            InAppTrackEvent(purchase.getOriginalJson(), purchase.getSignature());

                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // An already-owned response reports "alreadyPurchased" and hides ads, the same
                    // as a purchase of remove-ads.
                    Log.e("Subscription", "already own Response : ");
                    AndroidJNI.InAppPurchased("alreadyPurchased");
                    Cocos2dxHelper.setBoolForKey("com.gameicreate.pregnantmombabydaycarecenter.removeads", true);
                    hideBannerAds();
                    hideNativeAds();

                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.e("Subscription", "user cancel Response : " + billingResult.getResponseCode());

                    AndroidJNI.InAppPurchased("purchaseCancled");

                } else {
                    AndroidJNI.InAppPurchased("purchaseFailed");
                    Log.e("Subscription", "responseCode lst Response : " + billingResult.getResponseCode());

                }

            };
            // initializing billing client
            billingClient_Subs = BillingClient.newBuilder(currentActivity)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
            // The product details cache starts empty; OpenSubscription fills it before each
            // purchase flow.
            mSkuDetailsMap_subs = new HashMap<>();

            billingClient_Subs.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // operation is successful
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.e("Subscription", "BillingClient is ready : ");
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void checkPurchase() {

        if (billingClient_Subs == null) {
            return;
        }
        billingClient_Subs.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {


                        try {

                            JSONObject mainJson = new JSONObject("{" + list.get(i).toString().replace("Purchase. ", "") + "}");

                            JSONObject childJson = mainJson.getJSONObject("Json");
                            long timestamp = childJson.getLong("purchaseTime");

                        } catch (JSONException e) {
                            Log.e("Subscription", "Subscription Date 1.10");
                            e.printStackTrace();
                        }

                        Log.e("Subscription", "Subscription QueryPurchasesResponse Detail: " + list.get(i).getProducts());


                    }

                } else {
                    Log.e("Subscription", "Subscription QueryPurchasesResponse 1.2");
                }
            }
        });
    }
    /**
     * Only PURCHASED items are processed; pending ones are left alone. Any product that is not
     * remove-ads is consumed so it can be bought again. Remove-ads is acknowledged once, never
     * consumed, so it stays owned.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.getProducts().get(0).contains("removeads")) {

                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        // Consume done....
                        Log.e("Subscription", "Subscription onConsumeResponse ActiveSubcriptionID =" + purchase.getProducts().get(0));

                    }
                };

                // Consumption goes through billingClient, not the purchase-flow client, so
                // billingClient must have been built by InitilizeInAppSub.
                billingClient.consumeAsync(consumeParams, listener);

                // use consume purchase here for consumable products
            } else if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
                };

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }


    public static void OpenSubscriptionStore(String key) {
        Log.e("Subscription", "Subs 0.0");
        getStaticRef().OpenSubscription(key);
    }

    /**
     * Runs a purchase for one product: it strips any status prefix, queries its details, then
     * launches the billing flow. The result arrives in setupSubscription's listener.
     */
    public void OpenSubscription(String key) {
        Log.e("Subscription", "Subs 1.0 " + key);

        // Returns without any callback when the purchase client does not exist or a flow is
        // already running.
        if (billingClient_Subs == null || isInAppRunning)
            return;

        // Strips the "Yes" or "No" prefix, ignoring case, that native status strings carry:
        // "YEScom.x.coins" becomes "com.x.coins". The key must have at least three characters, or
        // substring throws.
        if (key.substring(0, 3).equalsIgnoreCase("Yes"))
            key = key.substring(3);
        else if (key.substring(0, 2).equalsIgnoreCase("No"))
            key = key.substring(2);
        Log.e("Subscription", "Subs 1.1 " + key);
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(key)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(
                        product))
                .build();

        // Set before the asynchronous query so that a second tap during the query is refused.
        isInAppRunning = true;
        billingClient_Subs.queryProductDetailsAsync(
                queryProductDetailsParams, new ProductDetailsResponseListener() {

                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                         @NonNull List<ProductDetails> productDetailsList) {
                        Log.e("Subscription", "productDetailsList 1.0");
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.e("Subscription", "productDetailsList 1.1");
                            if (productDetailsList != null) {
                                for (ProductDetails productDetails : productDetailsList) {
                                    // Process the result.
                                    mSkuDetailsMap_subs.put(productDetails.getProductId(), productDetails);
                                    Log.e("Subscription", "productDetailsList 1.4-- " + productDetails.getProductId());
                                    // One-time products have no subscription offers, so their flow
                                    // params are built without an offer token. A subscription uses
                                    // the token of its first offer.
                                    String offerToken = productDetails.getSubscriptionOfferDetails() != null ? productDetails.getSubscriptionOfferDetails().get(0).getOfferToken() : null;

                                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                            null;
                                    if (offerToken == null) {
                                        productDetailsParamsList =
                                                ImmutableList.of(
                                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                .setProductDetails(productDetails)
                                                                .build()
                                                );
                                    } else {
                                        productDetailsParamsList =
                                                ImmutableList.of(
                                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                // fetch the offer token
                                                                .setProductDetails(productDetails)
                                                                .setOfferToken(Objects.requireNonNull(offerToken))
                                                                .build()
                                                );
                                    }
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(productDetailsParamsList)
                                            .build();

                                    // The billing flow launches for each returned product. The
                                    // query error branch below is the only path here that clears
                                    // isInAppRunning itself.
                                    billingClient_Subs.launchBillingFlow(appActivity, billingFlowParams);
                                }
                            }
                        } else {
                            // Handle error
                            Log.d("Subscription", " Billing Error");
                            AndroidJNI.InAppPurchased("purchaseFailed");

                            isInAppRunning = false;

                        }
                    }
                });

    }

    /**
     * Schedules one broadcast to AlarmReceiver after delay milliseconds. A persisted counter gives
     * each alarm its own ID, so new alarms do not replace earlier ones.
     */
    private void setAlarm(long delay, String title, String description) {
        try {
            Log.e("Notification", "setAlarm: 0");

            // The counter is incremented and read back from the store. That value is both the
            // request code and the ID extra, so CancelNotification needs this same number.
            int myID = Cocos2dxHelper.getIntegerForKey("NotificationCounter", 0);
            myID = myID + 1;
            Cocos2dxHelper.setIntegerForKey("NotificationCounter", myID);
            int curID = Cocos2dxHelper.getIntegerForKey("NotificationCounter", 0);
            Log.e("Notification", "setAlarm: 1");
            createNotificationChannel();
            Log.e("Notification", "setAlarm: 2");
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmReceiver.class);
            intent.putExtra("NotificationTitle", title);
            intent.putExtra("NotificationDescription", description);
            intent.putExtra("ID", curID);

            Log.e("Notification", "setAlarm: 3");
            pendingIntent = PendingIntent.getBroadcast(this, curID, intent, PendingIntent.FLAG_IMMUTABLE);

            Log.e("Notification", "setAlarm: 4");
            long timeAtButtonClick = SystemClock.elapsedRealtime();
            // ELAPSED_REALTIME_WAKEUP measures from boot time, so changes to the wall clock do not
            // move the alarm, and it wakes the device when due.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeAtButtonClick + delay, pendingIntent);

            Log.e("Notification", "setAlarm: 5");
        } catch (Exception e) {
            Log.e("Notification", "setAlarm: 6");
            e.printStackTrace();
        }
    }

    private void createNotificationChannel() {
        try {
            Log.e("Notification", "createNotificationChannel: 0");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.e("Notification", "createNotificationChannel: 1");
                CharSequence name = "androidreminderchannel";
                String description = "For Alarm Manager";
                int importance = NotificationManager.IMPORTANCE_HIGH;

                // From O on, notifications need this channel. Creating it again with the same ID
                // on later alarms does not reset settings the user changed.
                NotificationChannel channel = new NotificationChannel("alarmandroid", name, importance);
                channel.setDescription(description);

                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
                Log.e("Notification", "createNotificationChannel: 2");
            }
        } catch (Exception e) {
            Log.e("Notification", "createNotificationChannel: 3");
            e.printStackTrace();
        }

    }

    /**
     * Converts seconds to milliseconds with int arithmetic: 3600 becomes 3,600,000. Values above
     * 2,147,483 seconds overflow to a wrong delay.
     */
    public static void SetNotificationDetails(String title, String description, int noofseconds) {
        Log.d("SetNotificationDetails", "SetNotificationDetails");
        try {
            Log.d("SetNotificationDetails1", "SetNotificationDetails1");
            getStaticRef().setAlarm(noofseconds * 1000, title, description);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void CancelNotification(int notiID) {
        try {
            // Rebuilds a PendingIntent that matches the scheduled one. Matching uses the target
            // component and request code; extras are ignored. notiID must therefore equal the
            // counter value setAlarm used.
            Intent intent = new Intent(appActivity, AlarmReceiver.class);
            intent.putExtra("ID", notiID);
            getStaticRef().pendingIntent = PendingIntent.getBroadcast(appActivity, notiID, intent, PendingIntent.FLAG_IMMUTABLE);

            if (getStaticRef().alarmManager == null)
                getStaticRef().alarmManager = (AlarmManager) getStaticRef().getSystemService(Context.ALARM_SERVICE);

            // Cancel the alarm using the pendingIntent
            getStaticRef().alarmManager.cancel(getStaticRef().pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void AskForNotificationPermission() {
        Log.e("Notification", "AskForNotificationPermission 0");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks only on API 33 and later, where POST_NOTIFICATIONS is a runtime permission. If
            // the system wants a rationale shown, nothing is requested here, and a failed request
            // is ignored.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // You can use the API that requires the permission.
                Log.e("Notification", "AskForNotificationPermission 1");
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(appActivity, Manifest.permission.POST_NOTIFICATIONS)) {

                Log.e("Notification", "AskForNotificationPermission 2");
            } else {
                Log.e("Notification", "AskForNotificationPermission 3");

                try {
                    getStaticRef().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, RC_NOTIFICATION_CODE);
                } catch (Exception e) {

                }
            }

        }
        Log.e("Notification", "AskForNotificationPermission 4");
    }

    public static void SetupAppUpdate() {

        // Runs once per process. If creating the manager fails, the flag is reset so a later call
        // can try again.
        if (appUpdateManager != null || AppUpdateSetupCall)
            return;

        AppUpdateSetupCall = true;

        Log.d("AppUpdate===", "AppUpdate SetupAppUpdate Method Called ");
        try {
            appUpdateManager = AppUpdateManagerFactory.create(appActivity);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    AppUpdateAvailable();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            AppUpdateSetupCall = false;
        }

    }

    /**
     * Does nothing while offline. Otherwise it asks Play for update info and, when an update is
     * available that allows the immediate type, stores the version code and starts the blocking
     * update screen.
     */
    public static void AppUpdateAvailable() {
        if (!isInternetConnected())
            return;

        Log.d("AppUpdate===", "AppUpdate Available Method Called ");
        new AsyncTask<Integer[], Integer, Void>() {

            //        Check if any Update present in the Play store

            @Override
            protected Void doInBackground(Integer[]... params) {
                try {

                    Log.d("AppUpdate===", "doInBackground 0 ");

                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                        Log.d("AppUpdate===", "addOnSuccessListener 0 ");
                        // Only the immediate type is offered; an update that allows only the
                        // flexible type is ignored.
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                            Log.d("AppUpdate===", "addOnSuccessListener 1 ");

                            Cocos2dxHelper.setStringForKey("AppUpdateLatestVersion", String.valueOf(appUpdateInfo.availableVersionCode()));

                            Log.d("AppUpdate===", "addOnSuccessListener 2 ");

                            //perform app update
                            //launch popup update dialog
                            Log.d("AppUpdate===", "AppUpdate Request Start ");
                            IsNewVersionAvailable = true;
                            try {
                                // The result of the update screen comes back to onActivityResult
                                // under AppUpdateRequestCode.
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, appActivity, AppUpdateRequestCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d("AppUpdate===", "onFailure 0 : " + e.getMessage());
                            Log.d("AppUpdate===", "onFailure 1 : " + e.toString());
                            Log.d("AppUpdate===", "onFailure 2 : " + e.getLocalizedMessage());
                            Log.d("AppUpdate===", "onFailure 3 : " + e.getCause());
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                try {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            cancelAfterTimeout();
                        }
                    }, 10000);
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            private void cancelAfterTimeout() {
                Log.d("AppUpdate===", "AppUpdate Request cancelAfterTimeout ");
                onCancelled();
            }
        }.execute(new Integer[0][]);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //If Update flow failed! (User Cancelled or some other error)
            //Request start update again
            case AppUpdateRequestCode:
                // Any result other than OK, such as the user declining, checks again and shows the
                // immediate update again if it is still available.
                if (resultCode != RESULT_OK) {
                    AppUpdateAvailable();
                }
                break;
        }
    }

    public static void setupInAppReview() {
        try {
            getStaticRef().setupReview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefetches a ReviewInfo so a later InAppReviewApp call can launch the review at once. When
     * the request fails, reviewInfo stays as it was, and the later call opens the store page
     * instead.
     */
    public void setupReview() {

        try {
            manager = ReviewManagerFactory.create(appActivity);
            manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        Log.e("PlayCore C", "Success");
                        try {
                            reviewInfo = task.getResult();
                            Log.e("PlayCore C", "setupReview: 0  " + reviewInfo.describeContents());
                        } catch (Exception e) {
                            Log.e("PlayCore C", "Error inner: ");
                            e.printStackTrace();
                        }
                        // We got the ReviewInfo object
                    } else {
                        Log.e("PlayCore C", "Fail: ");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void InAppReviewApp() {
        Log.e("PlayCore C", "Method Called");

        try {
            getStaticRef().InAppReviewAppCall();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void InAppReviewAppCall() {

        getStaticRef().runOnUiThread(() -> {
            // Without a prefetched ReviewInfo, the store page opens directly.
            if (reviewInfo != null)
                try {
                    // isReviewCheck is cleared after the launch and set back one second later. The
                    // completion listener reads it to judge how quickly the flow finished.
                    Task<Void> flow = manager.launchReviewFlow(appActivity, reviewInfo);
                    isReviewCheck = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            Log.e("PlayCore C", "isReviewCheck Change");
                            isReviewCheck = true;
                        }
                    }, 1000);
                    flow.addOnCompleteListener(task -> {
                        Log.e("PlayCore C", "Flow Open");
                        Log.e("PlayCore C", "flow.isComplete()==" + flow.isComplete());
                        Log.e("PlayCore C", "flow.isSuccessful()==" + flow.isSuccessful());
                        Log.e("PlayCore C", "flow.getResult()==" + flow.getResult());

                        // A flow that finishes within a second is taken as not shown; open the store page instead
                        if (!isReviewCheck) {
                            Log.e("PlayCore C", "isReviewCheck false");
                            Cocos2dxHelper.openURL("https://play.google.com/store/apps/details?id=" + appActivity.getPackageName());
                        }
                    }).addOnFailureListener(e -> Log.e("PlayCore C", "Failure"))
                            .addOnSuccessListener(unused -> Log.e("PlayCore C", "addOnSuccessListener"));
                } catch (Exception e) {
                    // If launching the review throws, the user still gets the store page.
                    Cocos2dxHelper.openURL("https://play.google.com/store/apps/details?id=" + appActivity.getPackageName());
                    Log.e("PlayCore C", "Error inner: ");
                    e.printStackTrace();

                }
            else {
                try {
                    Cocos2dxHelper.openURL("https://play.google.com/store/apps/details?id=" + appActivity.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("PlayCore C", "reviewInfo Null: Call Else");
            }

        });

    }


    /**
     * Native entry point: downloads one "more" file in the background and passes its local path to
     * native code when the download finishes.
     */
    public static void downloadMoreFile(String fileName) {
        new DownloadMoreFileFromURL().execute(fileName);
    }

    /**
     * Downloads a file into the root of the app's files directory under its own name.
     * onPostExecute runs only when the task was not cancelled, so a failed download never reports
     * a path.
     */
    static class DownloadMoreFileFromURL extends AsyncTask<String, String, String> {

        String saveLocation;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            int count;
            Morefilename = urls[0];

            File file = new File(appActivity.getFilesDir(), "");
            file.mkdirs();
            saveLocation = file.getAbsolutePath() + File.separator + Morefilename;

            // The base URL depends on isAisStoreInstalled; the file name is appended without any
            // encoding.
            String url = isAisStoreInstalled(Cocos2dxActivity.me) ? MoreLocalURL : MoreLiveURL;
            HttpURLConnection urlConnection = null;
            InputStream in = null;
            OutputStream out = null;
            // download the file
            try {
                URL newurl = new URL(url + Morefilename);
                urlConnection = (HttpURLConnection) newurl.openConnection();
                urlConnection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = urlConnection.getContentLength();

                // check HTTP_OK (success?)
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {

                    // A status other than 200 cancels the task, so native code gets no path.
                    this.cancel(true);
                    return null;
                }

                in = urlConnection.getInputStream();
                // An existing file with the same name is overwritten. Data is copied in 10 KB
                // blocks.
                out = new FileOutputStream(saveLocation);
                long total = 0;
                byte buffer[] = new byte[1024 * 10];
                while ((count = in.read(buffer)) != -1) {
                    total += count;

                    // publishing the progress....
                    publishProgress("" + (int) (total * 100 / fileLength));
                    out.write(buffer, 0, count);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during download or writing cancels the task, so getMorePath is not
                // called.
                this.cancel(true);
            } finally {
                try {
                    if (out != null)
                        out.close();
                    if (in != null)
                        in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    this.cancel(true);
                }
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(final String... progress) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
        }

        @Override
        protected void onPostExecute(String result) {
            // Sends the path computed in doInBackground, which exists once the copy has finished.
            AndroidJNI.getMorePath(saveLocation);
        }
    }

    public static void sendFirebaseEventStar(String level, int score) {

        // Logs the level name as an event with the score as a string "Value", plus a level_up
        // event with the stored FirebaseLevelUP level (default 1). Nothing is sent when
        // isAisInstalled is true or analytics failed to start.
        if (mFirebaseAnalytics != null && !getStaticRef().isAisInstalled) {
            try {
                Bundle params = new Bundle();
                String numberAsString = Integer.toString(score);
                params.putString("Value", numberAsString);
                mFirebaseAnalytics.logEvent(level, params);

                Bundle paramslevel = new Bundle();
                paramslevel.putInt("level", Cocos2dxHelper.getIntegerForKey("FirebaseLevelUP", 1));
                mFirebaseAnalytics.logEvent("level_up", paramslevel);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void openNetworkSetting() {
        // Mobile data opens data-usage settings from P on and wireless settings before P. WiFi,
        // Other and No Connection all open Wi-Fi settings.
        if (getStaticRef().getNetworkType(appActivity).equals("Mobile Data")) {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                intent = new Intent(Settings.ACTION_DATA_USAGE_SETTINGS);
            } else {
                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            }
            getStaticRef().startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            getStaticRef().startActivityForResult(intent, 0);
        }
    }

    public String getNetworkType(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                // Check for Wifi and Internet
                Network network = cm.getActiveNetwork();
                // No active network, no capabilities, or any exception all give "No Connection".
                // When both transports are present, Wi-Fi wins over cellular.
                if (network == null) {
                    return "No Connection";
                }
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities == null) {
                    return "No Connection";
                }
                // Check for Wifi and Internet
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return "WiFi";

                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {

                    return "Mobile Data";

                } else {
                    return "Other";
                }
            } catch (Exception e) {
                return "No Connection";
            }
        }
        return "No Connection";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without extras change nothing. With extras, the first shortcut key found,
        // checked from 1 to 6, sets ShortCutTap to that number.
        Bundle b = intent.getExtras();
        Log.e("Intent Data", "Intent Data====" + b);
        if (b != null) {
            Log.e("Intent Data", "Data : " + b.toString());
            // The extra key matches the ID that addDynamicShortcut puts on its intent, so tapping
            // shortcut N sets ShortCutTap to N.
            if (b.containsKey("shortcut1")) {
                Log.e("Intent Data", "Data : 1 ");
                Cocos2dxHelper.setIntegerForKey("ShortCutTap",1);

            } else if (b.containsKey("shortcut2")) {
                Log.e("Intent Data", "Data : 2 ");
                Cocos2dxHelper.setIntegerForKey("ShortCutTap",2);

            } else if (b.containsKey("shortcut3")) {
                Log.e("Intent Data", "Data : 3 ");
                Cocos2dxHelper.setIntegerForKey("ShortCutTap",3);

            } else if (b.containsKey("shortcut4")) {
                Log.e("Intent Data", "Data : 4 ");
                Cocos2dxHelper.setIntegerForKey("ShortCutTap",4);

            } else if (b.containsKey("shortcut5")) {
                Log.e("Intent Data", "Data : 5 ");
                Cocos2dxHelper.setIntegerForKey("ShortCutTap",5);

            } else if (b.containsKey("shortcut6")) {
                Log.e("Intent Data", "Data : 0 ");
                Cocos2dxHelper.setBoolForKey("NotificationRemove",true);
                Cocos2dxHelper.setIntegerForKey("ShortCutTap",6);
            }
            // Set for any intent that has extras, even one with no shortcut key, such as shortcuts
            // 7 and 8, which leave ShortCutTap unchanged.
            Cocos2dxHelper.setBoolForKey("ShortCutClick",true);
        }
    }

    public static void addDynamicShortcut(String value, int number) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Log.e("addDynamicShortcut", "Intent addDynamicShortcut====1.0");
            try {
                // Adds a launcher shortcut labeled with value, unless one whose ID contains
                // "shortcut"+number already exists. Only numbers 1 to 8 produce a shortcut; 7 and
                // 8 use the offer icon.
                if (shortcutManager == null)
                    shortcutManager = appActivity.getSystemService(ShortcutManager.class);

                for (int i = 0; i < shortcutManager.getDynamicShortcuts().size(); i++) {
                    String shortcutID = "shortcut" + number;
                    if (shortcutManager.getDynamicShortcuts().get(i).getId().contains(shortcutID)) {
                        return;
                    }
                }

                Log.e("addDynamicShortcut", "Intent addDynamicShortcut====1.1");

                ShortcutInfo shortcut = null;
                String shortcutID = "shortcut" + number;

                if (number == 1 || number == 2 || number == 3 || number == 4 || number == 5 || number == 6 || number == 7 || number == 8) {

                    Icon remoteIcon = null;
                    if (number == 1)
                        remoteIcon = Icon.createWithResource(appActivity, R.mipmap.ic_launcher_shortcut_offer);
                    else if (number == 2)
                        remoteIcon = Icon.createWithResource(appActivity, R.mipmap.ic_launcher_shortcut_level);
                    else if (number == 3)
                        remoteIcon = Icon.createWithResource(appActivity, R.mipmap.ic_launcher_shortcut_moregames);
                    else if (number == 4)
                        remoteIcon = Icon.createWithResource(appActivity, R.mipmap.ic_launcher_shortcut_sendbug);
                    else if (number == 5)
                        remoteIcon = Icon.createWithResource(appActivity, R.mipmap.ic_launcher_shortcut_video);
                    else if (number == 6)
                        remoteIcon = Icon.createWithResource(appActivity, R.mipmap.ic_launcher_shortcut_notification);
                    else
                        remoteIcon = Icon.createWithResource(appActivity, R.mipmap.ic_launcher_shortcut_offer);

                    Intent intent = new Intent(appActivity, AppActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);

                    // CLEAR_TOP with SINGLE_TOP returns to the running instance and delivers the
                    // intent to onNewIntent instead of starting a new activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    // The extra's key and value are both the shortcut ID, which onNewIntent checks
                    // with containsKey.
                    intent.putExtra(shortcutID, shortcutID);
                    shortcut = new ShortcutInfo.Builder(appActivity, shortcutID)
                            .setShortLabel(value)
                            .setLongLabel(value)
                            .setDisabledMessage(value)
                            .setIcon(remoteIcon)
                            .setIntents(new Intent[]{intent})
                            .build();
                }

                if (shortcut != null)
                    shortcutManager.addDynamicShortcuts(Arrays.asList(shortcut));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void removeDynamicShortcut(int number) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

            try {
                if (shortcutManager == null)
                    shortcutManager = appActivity.getSystemService(ShortcutManager.class);

                // Removes only the first dynamic shortcut whose ID contains "shortcut"+number. A
                // number with no match leaves the list unchanged.
                for (int i = 0; i < shortcutManager.getDynamicShortcuts().size(); i++) {
                    String shortcutID = "shortcut" + number;
                    Log.e("removeDynamicShortcut", "Intent removeDynamicShortcut====" + i + "---" + shortcutManager.getDynamicShortcuts().get(i).getId());
                    if (shortcutManager.getDynamicShortcuts().get(i).getId().contains(shortcutID)) {
                        shortcutManager.removeDynamicShortcuts(Arrays.asList(shortcutManager.getDynamicShortcuts().get(i).getId()));
                        return;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    static void openAdinSpector() {
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

    }

    /**
     * Looks up the user's country once and saves it in the UCountry preferences. It tries the web
     * service first and falls back to the device locale's country name.
     */
    private static class readUserCountry extends AsyncTask<Void, JSONObject, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(UserCountryURL).build();
            JSONObject json = null;
            try {
                // The blocking call is allowed here because doInBackground runs off the main
                // thread. A network or JSON error returns null, which sends onPostExecute to the
                // locale fallback.
                Response response = client.newCall(request).execute();
                if ((response != null) && (response.body() != null)) {
                    json = new JSONObject(response.body().string());
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                // Checks for "temp" again so an already stored country is never overwritten. The
                // service's "country" field is saved only when present and not null.
                SharedPreferences settings = appActivity.getSharedPreferences("UCountry", Context.MODE_PRIVATE);
                String ucount = settings.getString("userCountry", "temp");
                if (ucount != null && ucount.equals("temp")) {
                    if ((json != null) && (json.length() > 0) && json.has("country") && !json.isNull("country")) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("userCountry", json.getString("country"));
                        editor.apply();
                        return;
                    }

                    // Fall back to the device locale's country
                    String country = appActivity.getResources().getConfiguration().locale.getCountry();
                    // The locale's two-letter code is matched against the ISO list, and that
                    // country's name in the default locale is saved; "DE" gives "Germany" in
                    // English. If the locale has no country, nothing is saved and the lookup runs
                    // again on the next launch.
                    for (String iso : Locale.getISOCountries()) {

                        Locale l = new Locale("en_UK", iso);

                        if (country.equals(l.getCountry())) {

                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("userCountry", l.getDisplayCountry());
                            editor.apply();
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * Background task that sets up and shows the dialog
     */
    public static class AISDialogTask extends org.cocos2dx.async.AsyncTask<String, Void, Void> {

        /**
         * Starts a 7-second timer on the shared static handler. When it fires, it clears all
         * callbacks pending on that handler, then calls onCancelled.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (handler != null){
                            handler.removeCallbacksAndMessages(null);
                        }
                        cancelAfterTimeout();
                    }
                }, 7000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void onBackgroundError(Exception e) {
        }
        protected Void doInBackground(String downloadURL) throws Exception {
            Log.e("Crash Check AISDialogTask", "doInBackground 0 ");
            Log.e("Crash Check AISDialogTask", "doInBackground 1 : " + downloadURL);

            // Builds the dialog from the package name and the URL passed to the task; any
            // exception goes to the empty onBackgroundError.
            AISNewDialog2.setupDialog(appActivity, appActivity.getPackageName(), downloadURL);

            return null;
        }

        protected void onPostExecute(Void dialogData) {
            super.onPostExecute(dialogData);
            // Shows the main ad once setup has finished.
            AISNewDialog2.showMainAd();
        }


        protected void onCancelled() {
            super.onCancelled();
        }

        private void cancelAfterTimeout() {
            onCancelled();
        }

    }

}
