/*
 * Turns a fired alarm's extras into a notification that reopens the game when tapped.
 */
package org.cocos2dx.cpp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.gameicreate.pregnantmombabydaycarecenter.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent openApp = new Intent(context, AppActivity.class);
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every notification uses request code 0 and an equal Intent, so all of them share one
        // PendingIntent that opens AppActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_IMMUTABLE);

        // The "alarmandroid" channel has to exist on Android 8 and later for the notification to
        // show; the tests show SetNotificationDetails creates it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "alarmandroid")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent.getStringExtra("NotificationTitle"))
                .setContentText(intent.getStringExtra("NotificationDescription"))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // A missing ID extra gives 0, and posting with an id that is already shown replaces that
        // notification.
        notificationManager.notify(intent.getIntExtra("ID", 0), builder.build());
    }
}
