/*
 * Fetches a remote JSON list of other apps into two static parallel lists, then shows them in
 * dialogs whose buttons open each app's store page. setupDialog blocks the calling thread for the
 * request and saves the Activity the dialogs use. It must finish before the show methods have
 * anything to show. Names and packages share indexes, so a tapped row picks the matching package.
 */
package com.gameimax.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AISNewDialog2 {
    private static Activity activity;
    private static volatile List<String> appNames = new ArrayList<>();
    private static volatile List<String> appPackages = new ArrayList<>();

    // Reads the maker's app list, a JSON array of {"name","package"}, leaving out this app
    public static void setupDialog(Activity context, String ownPackage, String url) throws Exception {
        activity = context;
        // Clearing the names first makes getMoreStatus report false while the request runs and
        // after any failure below.
        appNames = new ArrayList<>();
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful())
                throw new IOException("More apps list: HTTP " + response.code());
            // A body that is not a JSON array, or any entry without "name" or "package", throws
            // and leaves the names list empty.
            JSONArray apps = new JSONArray(response.body().string());
            List<String> names = new ArrayList<>();
            List<String> packages = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // Entries for this app are skipped, so three entries with one matching ownPackage
                // give two rows.
                if (app.getString("package").equals(ownPackage))
                    continue;
                names.add(app.getString("name"));
                packages.add(app.getString("package"));
            }
            // Packages are published before names, so a thread that reads the new names through
            // the volatile field also sees the new packages when a row is tapped.
            appPackages = packages;
            appNames = names;
        }
        Log.d("AISNewDialog2", "More apps loaded: " + appNames.size());
    }

    public static boolean getMoreStatus() {
        return !appNames.isEmpty();
    }

    public static void showMainAd() {
        if (!getMoreStatus())
            return;
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(appNames.get(0))
                .setMessage("Play our new game!")
                .setPositiveButton("Play", (dialog, which) -> openApp(0))
                .setNegativeButton("Close", null)
                .show());
    }

    public static void showMoreAd() {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("More Games")
                .setItems(appNames.toArray(new String[0]), (dialog, which) -> openApp(which))
                .setNegativeButton("Close", null)
                .show());
    }

    private static void openApp(int index) {
        // Appends the package to the store address; StoreAppPageURL stays null until
        // AISCommon.identifyAccount runs.
        Cocos2dxHelper.openURL(AISCommon.StoreAppPageURL + appPackages.get(index));
    }
}
