/*
 * Tests the consent step at start-up. With GDPR off, no form is shown and the ads start with
 * everything granted. With it on, the game pauses for the form, resumes afterwards, reports the
 * user's choice to analytics, and can show the form again.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.DENIED;
import static com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED;

import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.junit.Test;

import java.util.EnumSet;

public class ConsentTest extends AppTestBase {
    @Test
    public void outsideTheEeaNoConsentIsAskedAndTheAdsStart() throws Exception {
        startAndSettle();
        assertEquals(0, UserMessagingPlatform.formsShown);
        assertFalse(AndroidJNI.calls.contains("PauseView()"));
        assertTrue(MobileAds.initialized);
        assertFalse(AppActivity.isShowRevokeConsentPrivacy());
        assertEquals(EnumSet.of(GRANTED), EnumSet.copyOf(FirebaseAnalytics.getInstance(null).consent.values()));
    }

    @Test
    public void inTheEeaTheGamePausesForTheFormThenTheAdsStart() throws Exception {
        start();
        // Set after start but before run(4), so the delayed consent step sees GDPR on.
        AISCommon.enableGDPR = true;
        run(4);
        assertTrue(AndroidJNI.calls.contains("PauseView()"));
        // ResumeView has to come after PauseView in the recorded JNI calls.
        assertTrue(AndroidJNI.calls.indexOf("ResumeView()") > AndroidJNI.calls.indexOf("PauseView()"));
        assertEquals(1, UserMessagingPlatform.formsShown);
        assertTrue(MobileAds.initialized);
        assertEquals(EnumSet.of(GRANTED), EnumSet.copyOf(FirebaseAnalytics.getInstance(null).consent.values()));
        assertTrue(AppActivity.isShowRevokeConsentPrivacy());

        AISActivity.adsVideoFailCounter = 3;
        AISActivity.adsInterstitialFailCounter = 2;
        // Showing the form again counts a second form and zeroes both fail counters.
        AppActivity.showRevokeConsentMSG();
        run(0);
        assertEquals(2, UserMessagingPlatform.formsShown);
        assertEquals(0, AISActivity.adsVideoFailCounter);
        assertEquals(0, AISActivity.adsInterstitialFailCounter);
    }

    @Test
    public void aUserWhoDeclinesInTheFormIsReportedAsDenied() throws Exception {
        // Set before start so the form is answered with a decline.
        UserMessagingPlatform.userConsents = false;
        start();
        AISCommon.enableGDPR = true;
        run(4);
        // The game resumes even when consent is declined.
        assertTrue(AndroidJNI.calls.contains("ResumeView()"));
        assertEquals(EnumSet.of(DENIED), EnumSet.copyOf(FirebaseAnalytics.getInstance(null).consent.values()));
    }
}
