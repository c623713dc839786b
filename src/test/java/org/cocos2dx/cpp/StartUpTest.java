/*
 * Checks what a fresh start is expected to leave in UserDefault and send to the game, and how a
 * shortcut extra in the launch intent is read.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.gameicreate.pregnantmombabydaycarecenter.R;

import org.cocos2dx.lib.AISCommon;

import org.junit.Test;

public class StartUpTest extends AppTestBase {
    @Test
    public void startUpWritesTheDefaultsAndHandsTheNotchToTheGame() {
        AppActivity app = start();
        assertEquals(app.getString(R.string.admob_App_id), AISCommon.ADMOB_APP_ID);
        assertTrue(boolKey("isBannerShowFromConfig"));
        assertFalse(boolKey("isLevelThumbAdShow"));
        assertEquals(0, intKey("IsBannerLoaded"));
        assertEquals(42, intKey("startadswaittime"));
        assertEquals(60, intKey("InterstitialAdShowTime"));
        assertEquals("https://www.youtube.com/@ExampleChannel", stringKey("youtubelink"));
        assertTrue(boolKey("IsAssetPackEnable"));
        assertEquals("1.0", stringKey("CurAppVersion"));
        // On the test device the notch is expected to reach the game as 0.0 pixels.
        assertTrue(AndroidJNI.calls.contains("GetNotchPixel(0.0)"));
        assertEquals(0, intKey("ShortCutTap"));
        assertFalse(boolKey("ShortCutClick"));
    }

    @Test
    public void aShortcutLaunchIsReadFromTheIntent() {
        // An extra named shortcutN with that same text as value is expected to set ShortCutTap to
        // N; of the two tried, only shortcut6 also sets NotificationRemove.
        start(new Intent(Intent.ACTION_MAIN).putExtra("shortcut3", "shortcut3"));
        assertEquals(3, intKey("ShortCutTap"));
        assertTrue(boolKey("ShortCutClick"));
        assertFalse(boolKey("NotificationRemove"));

        start(new Intent(Intent.ACTION_MAIN).putExtra("shortcut6", "shortcut6"));
        assertEquals(6, intKey("ShortCutTap"));
        assertTrue(boolKey("NotificationRemove"));
    }
}
