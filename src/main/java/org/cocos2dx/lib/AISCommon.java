/*
 * Holds process-wide static settings and store addresses shared by the ad, dialog and store-link
 * code.
 */
package org.cocos2dx.lib;

public class AISCommon {
    public static String ADMOB_APP_ID;
    public static boolean IS_ASSETPACK_ENABLED;
    public static boolean IsInternetConnectedOrNot;
    public static String MyStore;
    public static int UserNPAResponse;
    public static boolean enableFacebookAd;
    public static boolean enableGDPR;

    // The maker's AIS store app
    public static String AIS_STORE_PACKAGE = "com.ais.store";
    // The maker's app list for the more-apps dialog
    public static String MoreAppsURL = "https://cdn.example/moreapps/apps.json";
    // The app-page address of the store this build is published in; the package name follows it
    public static String StoreAppPageURL;

    public static void identifyAccount() {
        // Only "2" selects the alternative store address; any other value, including null, gives
        // the Google Play address, and comparing from the literal avoids a NullPointerException.
        if ("2".equals(MyStore))
            StoreAppPageURL = "https://www.amazon.com/gp/mas/dl/android?p=";
        else
            StoreAppPageURL = "https://play.google.com/store/apps/details?id=";
    }
}
