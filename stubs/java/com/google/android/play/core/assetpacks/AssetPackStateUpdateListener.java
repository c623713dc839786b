/* Stand-in for Play Asset Delivery's AssetPackStateUpdateListener. */
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
