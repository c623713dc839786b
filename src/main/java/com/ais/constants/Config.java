/*
 * Sets this build's AISCommon feature flags; run it before code that reads them.
 */
package com.ais.constants;

import org.cocos2dx.lib.AISCommon;

public class Config {
    // This build's switches
    public static void init() {
        AISCommon.IS_ASSETPACK_ENABLED = true;
        AISCommon.enableGDPR = false;
        AISCommon.enableFacebookAd = true;
    }
}
