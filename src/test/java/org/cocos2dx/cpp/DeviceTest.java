/*
 * Tests device features reached through AppActivity's static methods: scheduled notifications and
 * the receiver that posts them, the notification permission request, dynamic launcher shortcuts,
 * and opening network settings by connection type. The permission test relies on static calls
 * acting on the most recently started activity.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.provider.Settings;

import com.gameicreate.pregnantmombabydaycarecenter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

public class DeviceTest extends AppTestBase {
    @Test
    public void aNotificationIsScheduledPostedWhenTheAlarmFiresAndCanBeCancelled() throws Exception {
        AppActivity app = start();
        AppActivity.SetNotificationDetails("Title", "Text", 5);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("alarmandroid"));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The delay is in seconds, so 5 becomes elapsedRealtime plus 5000 ms.
        assertEquals(SystemClock.elapsedRealtime() + 5000, alarm.getTriggerAtMs());
        // Each scheduled notification increments NotificationCounter, whose value becomes the
        // notification id, so the first one is 1.
        assertEquals(1, intKey("NotificationCounter"));

        // Firing the alarm runs AlarmReceiver, which posts a notification using the title and text
        // given here.
        alarms.fireAlarm(alarm);
        run(0);
        Notification posted = shadowOf(notifications).getNotification(1);
        assertEquals("alarmandroid", posted.getChannelId());
        assertEquals("Title", shadowOf(posted).getContentTitle());
        assertEquals("Text", shadowOf(posted).getContentText());
        assertEquals(AppActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        AppActivity.SetNotificationDetails("Later", "More", 60);
        assertEquals(2, intKey("NotificationCounter"));
        // Cancelling by counter value 2 removes the alarm from the second call, and no alarm stays
        // scheduled.
        AppActivity.CancelNotification(2);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void notificationPermissionIsAskedOnlyWhenNotGranted() {
        AppActivity app = start();
        AppActivity.AskForNotificationPermission();
        // Without the permission, a request goes out with the app's own request code.
        assertEquals(159753, shadowOf(app).getLastRequestedPermission().requestCode);

        AppActivity granted = start();
        shadowOf(granted.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Once the permission is granted, the newer activity makes no request.
        AppActivity.AskForNotificationPermission();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void aShortcutIsAddedOnceWithItsIconAndRemoved() {
        AppActivity app = start();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        AppActivity.addDynamicShortcut("Offer", 1);
        // Adding the same number twice keeps one shortcut.
        AppActivity.addDynamicShortcut("Offer", 1);
        List<ShortcutInfo> added = shortcuts.getDynamicShortcuts();
        assertEquals(1, added.size());
        ShortcutInfo offer = added.get(0);
        assertEquals("shortcut1", offer.getId());
        assertEquals(R.mipmap.ic_launcher_shortcut_offer, offer.getIcon().getResId());
        Intent intent = offer.getIntent();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("shortcut1"));

        int[] icons = {R.mipmap.ic_launcher_shortcut_level, R.mipmap.ic_launcher_shortcut_moregames,
                R.mipmap.ic_launcher_shortcut_sendbug, R.mipmap.ic_launcher_shortcut_video,
                R.mipmap.ic_launcher_shortcut_notification};
        for (int number = 2; number <= 6; number++)
            AppActivity.addDynamicShortcut("Shortcut", number);
        for (ShortcutInfo shortcut : shortcuts.getDynamicShortcuts())
            if (!shortcut.getId().equals("shortcut1"))
                assertEquals(icons[shortcut.getId().charAt(8) - '2'], shortcut.getIcon().getResId());

        AppActivity.removeDynamicShortcut(1);
        // Six shortcuts were added and one removed, which leaves 5.
        assertEquals(5, shortcuts.getDynamicShortcuts().size());
        for (ShortcutInfo shortcut : shortcuts.getDynamicShortcuts())
            assertTrue(!shortcut.getId().equals("shortcut1"));
    }

    @Test
    public void networkSettingsOpenForMobileDataOrWifi() {
        AppActivity app = start();
        // The default test network reports as mobile data, so the data usage settings open.
        assertEquals("Mobile Data", app.getNetworkType(app));
        AppActivity.openNetworkSetting();
        assertEquals(Settings.ACTION_DATA_USAGE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Giving the active network a Wi-Fi transport changes both the reported type and the
        // settings screen that opens.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        assertEquals("WiFi", app.getNetworkType(app));
        AppActivity.openNetworkSetting();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        goOffline(app);
        // With no active network the type reads "No Connection".
        assertEquals("No Connection", app.getNetworkType(app));
    }
}
