/*
 * Stand-in for the C++ game's side of JNI (com.atmarkplant.cocos2dx.jni.AndroidJNI): not the game.
 * Each call prints one line naming it and its arguments, and is kept in order in calls.
 */
package com.atmarkplant.cocos2dx.jni;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AndroidJNI {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static void reach(String call) {
        calls.add(call);
        System.out.println("AndroidJNI." + call);
    }

    public static void GetNotchPixel(float pixel) { reach("GetNotchPixel(" + pixel + ")"); }

    public static void PauseView() { reach("PauseView()"); }

    public static void ResumeView() { reach("ResumeView()"); }

    public static void InAppPriceListCallback(String[] ids, String[] prices) {
        reach("InAppPriceListCallback(" + Arrays.toString(ids) + ", " + Arrays.toString(prices) + ")");
    }

    public static void InAppPurchased(String result) { reach("InAppPurchased(" + result + ")"); }

    public static void downLoadCancelCallback(boolean cancelled) { reach("downLoadCancelCallback(" + cancelled + ")"); }

    public static void getDownloadPercentage(String percent) { reach("getDownloadPercentage(" + percent + ")"); }

    public static void AssetPackSearchPath(String path) { reach("AssetPackSearchPath(" + path + ")"); }

    public static void getMorePath(String path) { reach("getMorePath(" + path + ")"); }
}
