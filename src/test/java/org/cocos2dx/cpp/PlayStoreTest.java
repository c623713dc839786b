/*
 * Checks the Play Store paths against the BillingClient under stubs and the Play Core fakes:
 * prices sent at start-up, the purchase flow and its InAppPurchased answers, asset-pack download,
 * the immediate update flow and in-app review. BillingClient keeps what is owned in a static map
 * shared by every client, so owned() sees what the activity bought, and setStorePays decides
 * whether a flow is paid.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.bytebrew.bytebrewlibrary.ByteBrew;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayStoreTest extends AppTestBase {
    static final String REMOVE_ADS = PKG + ".removeads";

    @Test
    public void theStoresPricesReachTheGameAfterStartUp() throws Exception {
        start();
        run(1);
        // Both arrays have sixteen slots: five filled in the same order, ids matched to their
        // catalogue prices, and null for the other eleven.
        assertTrue(AndroidJNI.calls.contains("InAppPriceListCallback([" + REMOVE_ADS + ", " + PKG + ".2000c, "
                + PKG + ".5000c, " + PKG + ".50d, " + PKG + ".100s, null, null, null, null, null, null, null, null, null, null, null],"
                + " [$2.99, $0.99, $1.99, $0.99, $1.49, null, null, null, null, null, null, null, null, null, null, null])"));
    }

    static List<Purchase> owned() throws Exception {
        List<Purchase> owned = new ArrayList<>();
        // A fresh client sees the activity's purchases because the owned map is static; its answer
        // is posted to the main looper, so run(0) must come before the list is read.
        BillingClient.newBuilder(null).build().queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> owned.addAll(purchases));
        run(0);
        return owned;
    }

    @Test
    public void aPurchaseIsUnpaidUnlessTheStorePaysThenGrantedAcknowledgedOrConsumed() throws Exception {
        AppActivity app = startAndSettle();
        SharedPreferences settings = app.getSharedPreferences(PKG, 0);
        // storePays is still false, so the flow answers USER_CANCELED; the game is expected to get
        // purchaseCancled and nothing may be stored.
        AppActivity.OpenSubscriptionStore("YES" + REMOVE_ADS);
        run(0);
        assertEquals("InAppPurchased(purchaseCancled)", AndroidJNI.calls.get(AndroidJNI.calls.size() - 1));
        assertFalse(settings.contains(REMOVE_ADS));
        assertFalse(boolKey(REMOVE_ADS));

        BillingClient.setStorePays(true);
        AppActivity.OpenSubscriptionStore("NO" + REMOVE_ADS);
        run(0);
        // Though the request carried NO, the game is expected to get the id with YES, then
        // purchaseSucceed; the purchase is stored under the bare id, the prefixed id and
        // isAdPurchased, the banner hidden, the purchase acknowledged rather than consumed, and a
        // ByteBrew event logged.
        assertTrue(AndroidJNI.calls.containsAll(List.of("InAppPurchased(YES" + REMOVE_ADS + ")", "InAppPurchased(purchaseSucceed)")));
        assertTrue(settings.getBoolean(REMOVE_ADS, false) && settings.getBoolean("NO" + REMOVE_ADS, false)
                && settings.getBoolean("isAdPurchased", false));
        assertTrue(boolKey(REMOVE_ADS));
        assertEquals(View.GONE, AdsTest.adViews(app).get(0).getVisibility());
        assertTrue(owned().get(0).isAcknowledged());
        assertTrue(ByteBrew.events.contains("purchase:" + REMOVE_ADS + ";"));

        // The 2000c product is expected to be consumed: the game still hears YES plus its id, but
        // owned() keeps only remove-ads.
        AppActivity.OpenSubscriptionStore("YES" + PKG + ".2000c");
        run(0);
        assertTrue(AndroidJNI.calls.contains("InAppPurchased(YES" + PKG + ".2000c)"));
        assertEquals(1, owned().size());

        // Remove-ads is still owned, so the flow answers ITEM_ALREADY_OWNED, which the game is
        // expected to hear as alreadyPurchased.
        AppActivity.OpenSubscriptionStore("YES" + REMOVE_ADS);
        run(0);
        assertEquals("InAppPurchased(alreadyPurchased)", AndroidJNI.calls.get(AndroidJNI.calls.size() - 1));

        // An id missing from the catalogue is expected to cause no game call and no purchase.
        int calls = AndroidJNI.calls.size();
        AppActivity.OpenSubscriptionStore("YES" + PKG + ".unknown");
        run(0);
        assertEquals(calls, AndroidJNI.calls.size());
        assertEquals(1, owned().size());
    }

    @Test
    public void anAssetPackIsFetchedWithRisingProgressAndAnUnknownOneFails() throws Exception {
        AppActivity app = start();
        AppActivity.downloadAssetPack(new String[]{"pack1"});
        assertTrue(AppActivity.isAssetDownloading());
        run(3);
        String path = new File(app.getFilesDir(), "assetpacks/pack1/assets").getAbsolutePath();
        List<String> percentages = new ArrayList<>();
        for (String call : AndroidJNI.calls)
            if (call.startsWith("getDownloadPercentage"))
                percentages.add(call);
        // Progress is expected to rise over three reports and end at 100, sent in integer form
        // unlike the earlier two.
        assertEquals(List.of("getDownloadPercentage(35.08771929824562)", "getDownloadPercentage(99.0)",
                "getDownloadPercentage(100)"), percentages);
        // On completion the game gets the pack's assets folder as a search path plus
        // downLoadCancelCallback(true), and the path and a done flag are kept in UserDefault under
        // the pack name.
        assertTrue(AndroidJNI.calls.containsAll(List.of("AssetPackSearchPath(" + path + ")", "downLoadCancelCallback(true)")));
        assertTrue(new File(path, "part2.txt").isFile());
        assertTrue(boolKey("AssetPackDownload_pack1"));
        assertEquals(path, stringKey("AssetPackPath_pack1"));
        assertFalse(AppActivity.isAssetDownloading());
        assertEquals("COMPLETED", AppActivity.getAssetPackState());
        assertTrue(ByteBrew.events.containsAll(List.of("AssetPack:Start=1;PackName=pack1;", "AssetPack:Complete=1;PackName=pack1;")));

        AndroidJNI.calls.clear();
        AppActivity.getPathAssetPack("pack1");
        assertEquals("AssetPackSearchPath(" + path + ")", AndroidJNI.calls.get(0));

        AppActivity.downloadAssetPack(new String[]{"nopack"});
        run(1);
        assertEquals("FAILED", AppActivity.getAssetPackState());
        assertTrue(AndroidJNI.calls.contains("downLoadCancelCallback(true)"));
        assertTrue(ByteBrew.events.contains("AssetPack:Fail=1;PackName=nopack;"));
    }

    @Test
    public void anAvailableUpdateStartsTheImmediateFlowAndAFailedFlowAsksAgain() throws Exception {
        AppActivity app = start();
        AppActivity.SetupAppUpdate();
        // With the default update manager no update is expected, so no latest version is stored;
        // the sleep and second run allow for a late answer.
        run(2);
        Thread.sleep(300);
        run(0);
        assertNull(stringKey("AppUpdateLatestVersion"));

        FakeAppUpdateManager fake = new FakeAppUpdateManager(app);
        fake.setUpdateAvailable(5);
        AppActivity.appUpdateManager = fake;
        AppActivity.AppUpdateAvailable();
        waitFor(fake::isImmediateFlowVisible);
        assertEquals("5", stringKey("AppUpdateLatestVersion"));

        fake.userRejectsUpdate();
        // After the user rejects the flow, a cancelled result for request code 1101 is expected to
        // start the immediate flow again.
        app.onActivityResult(1101, Activity.RESULT_CANCELED, null);
        waitFor(fake::isImmediateFlowVisible);
    }

    @Test
    public void aReviewWithoutReviewInfoOrEndingAtOnceOpensTheStorePage() throws Exception {
        AppActivity app = startAndSettle();
        String storePage = "https://play.google.com/store/apps/details?id=" + PKG;
        AppActivity.InAppReviewApp();
        run(0);
        assertEquals(storePage, shadowOf(app).getNextStartedActivity().getDataString());

        FakeReviewManager fake = new FakeReviewManager(app);
        AppActivity.manager = fake;
        // FakeReviewManager ends the flow at once, and that end is also expected to open the store
        // page.
        AppActivity.reviewInfo = fake.requestReviewFlow().getResult();
        AppActivity.InAppReviewApp();
        run(0);
        assertEquals(storePage, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
