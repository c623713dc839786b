/*
 * Checks that remote-config values published as JSON before start-up land in Cocos2dx UserDefault
 * keys and in the AISActivity ad-id lists, and that star events reach Firebase Analytics. Each
 * test calls publish before start or startAndSettle, so the activity starts with that JSON named
 * in the firebase.remoteconfig property.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class FirebaseTest extends AppTestBase {
    /**
     * Each call points the property at a new temp file, so only the latest JSON is named; the file
     * lasts until the JVM exits, so later starts can still read it.
     */
    static void publish(String json) throws Exception {
        File file = File.createTempFile("remoteconfig", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.remoteconfig", file.getPath());
    }

    @Test
    public void publishedRemoteValuesReachTheirUserDefaultKeys() throws Exception {
        // Ad ids come as JSON text inside a string value: bannerid's text with fields a and b is
        // expected to become the list remote-banner, remote-banner-2 in field order, and
        // adidflowenable true is what lets the ids through.
        publish("{\"bannerdisplay\": false, \"showadonlevel\": true, \"youtubelink\": \"https://example.org/yt\","
                + " \"greatejobtime\": 90, \"interstialtime\": 2, \"leveldisplaysequece\": \"1,3,2\","
                + " \"adidflowenable\": true, \"intertitialid\": \"{\\\"a\\\": \\\"remote-inter\\\"}\","
                + " \"rewardid\": \"{\\\"a\\\": \\\"remote-reward\\\"}\", \"appopenid\": \"{\\\"a\\\": \\\"remote-open\\\"}\","
                + " \"bannerid\": \"{\\\"a\\\": \\\"remote-banner\\\", \\\"b\\\": \\\"remote-banner-2\\\"}\"}");
        AppActivity app = startAndSettle();
        assertFalse(boolKey("isBannerShowFromConfig"));
        assertTrue(boolKey("isLevelThumbAdShow"));
        assertEquals("https://example.org/yt", stringKey("youtubelink"));
        assertEquals(90, intKey("GreateJobShowTime"));
        assertEquals(120, intKey("InterstitialAdShowTime"));
        assertEquals("1,3,2", stringKey("leveldisplaysequece"));
        assertEquals(20, intKey("BalloonTime"));
        assertTrue(boolKey("isSQBannerShowFromConfig"));
        assertEquals(Collections.singletonList("remote-inter"), AISActivity.admobIntertialIds);
        assertEquals(Collections.singletonList("remote-reward"), AISActivity.admobRewardIds);
        assertEquals(Collections.singletonList("remote-open"), AISActivity.admobAppOpenIds);
        assertEquals(Arrays.asList("remote-banner", "remote-banner-2"), AISActivity.admobBannerIds);

        // The published bannerdisplay false turned banners off, so the key is switched back on
        // before asking for one; the first banner view should then use the first remote id.
        Cocos2dxHelper.setBoolForKey("isBannerShowFromConfig", true);
        app.loadBannerAdsWhenNeeded(true);
        assertEquals("remote-banner", AdsTest.adViews(app).get(0).getAdUnitId());
    }

    @Test
    public void anInterstitialTimeOutOfRangeBecomesSixSecondsAndIdsNeedTheFlowSwitch() throws Exception {
        // No adidflowenable here, so the published bannerid is expected to be dropped and the
        // banner list left empty.
        publish("{\"interstialtime\": 0.05, \"bannerid\": \"{\\\"a\\\": \\\"remote-banner\\\"}\"}");
        start();
        run(1);
        assertEquals(6, intKey("InterstitialAdShowTime"));
        assertTrue(AISActivity.admobBannerIds.isEmpty());

        publish("{\"interstialtime\": 100}");
        start();
        run(1);
        assertEquals(6, intKey("InterstitialAdShowTime"));
    }

    @Test
    public void aStarEventLogsTheLevelAndLevelUpUnlessTheAisStoreIsInstalled() {
        AppActivity app = start();
        Cocos2dxHelper.setIntegerForKey("FirebaseLevelUP", 4);
        AppActivity.sendFirebaseEventStar("level_3", 2);
        assertEquals(Arrays.asList("level_3 {Value=2}", "level_up {level=4}"), FirebaseAnalytics.getInstance(app).events);

        // Once isAisInstalled is set the star event must log nothing, leaving only the two earlier
        // events.
        app.isAisInstalled = true;
        AppActivity.sendFirebaseEventStar("level_4", 3);
        assertEquals(2, FirebaseAnalytics.getInstance(app).events.size());
    }
}
