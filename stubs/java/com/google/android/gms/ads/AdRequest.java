/*
 * Stand-in for Google Mobile Ads' AdRequest. answer() is the stand-in's ad network: a load
 * is answered on the main thread, loaded when the device has an active network, failed otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    public static void answer(Context context, Runnable loaded, Runnable failed) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        boolean online = cm.getNetworkCapabilities(cm.getActiveNetwork()) != null;
        new Handler(Looper.getMainLooper()).post(online ? loaded : failed);
    }
}
