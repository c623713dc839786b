/* Stand-in for Play Asset Delivery's AssetPackLocation. */
package com.google.android.play.core.assetpacks;

/**
 * Keeps only assetsPath, without the pack's path or storage method that Play Asset Delivery
 * reports.
 */
public class AssetPackLocation {
    private final String assetsPath;

    AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }

    @Override
    public String toString() {
        return "AssetPackLocation{assetsPath=" + assetsPath + "}";
    }
}
