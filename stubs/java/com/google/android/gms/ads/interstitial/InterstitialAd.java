/* Stand-in for Google Mobile Ads' InterstitialAd: loading only. */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /**
     * The ad unit id is ignored here, whereas Google Mobile Ads loads an ad for that unit.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdRequest.answer(context, () -> callback.onAdLoaded(new InterstitialAd()),
                () -> callback.onAdFailedToLoad(new LoadAdError()));
    }
}
