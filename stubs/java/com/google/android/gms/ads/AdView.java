/* Stand-in for Google Mobile Ads' AdView: a loaded ad is a blank view. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        // With no listener set, the method reference throws NullPointerException, whereas Google
        // Mobile Ads loads an AdView that has no listener.
        AdRequest.answer(getContext(), listener::onAdLoaded, () -> listener.onAdFailedToLoad(new LoadAdError()));
    }
}
