/*
 * Stand-in for cocos2d-x's Cocos2dxHelper: not the engine. Only UserDefault (kept in the
 * engine's SharedPreferences file) and openURL, the members this app calls.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Cocos2dxHelper {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static SharedPreferences prefs() {
        return Cocos2dxActivity.getContext().getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * A key stored with another type throws here; cocos2d-x catches that and converts the stored
     * value.
     */
    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setIntegerForKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A missing handler throws here; cocos2d-x catches failures and returns false.
     */
    public static void openURL(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Cocos2dxActivity.getContext().startActivity(intent);
    }
}
