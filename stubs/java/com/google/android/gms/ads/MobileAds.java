/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): no ad network is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * In this stub, initialization just completes on the main looper's next run, reaching no ad
 * network.
 */
public class MobileAds {
    public static boolean initialized = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onInitializationComplete(new InitializationStatus() {
            });
        });
    }
}
