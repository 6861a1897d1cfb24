/*
 * Receives Firebase Cloud Messaging pushes. For messages carrying a notification payload, it posts
 * a system notification whose tap opens MainActivity in a fresh task. Data payloads are only
 * written to the debug log. Both posting helpers use notification id 999, so a new notification
 * replaces the previous one rather than stacking.
 */
package com.briravik.qrbarcodescannerandcreator.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.dashboard.MainActivity;

public class MyMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (remoteMessage.getData().size() > 0) {
            Log.d("FIREBASE NOTIFICATION--", "null " + remoteMessage.getData());
        }
        // getNotification is null for data-only messages, so those never produce a notification
        // here.
        if (remoteMessage.getNotification() != null) {
            sendNotifcation(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    private void showNotification(String title, String body) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.app_name))
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(false)
                .setContentText(body);
        NotificationManagerCompat mgr = NotificationManagerCompat.from(this);
        mgr.notify(999, builder.build());
    }

    private void sendNotifcation(String title, String body) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK clears the existing task before MainActivity starts. A
        // tap therefore lands on a fresh MainActivity, not on whatever screen was open.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent slot on every
        // message, updating it in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O. Re-creating a channel with an existing
        // id keeps its current settings, so running this on each message adds no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //***Only if you're targeting OREO or above
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // Must match the id of the channel created above. Before O, no channel is created.
        builder.setChannelId("CHANNEL_ID"); //***Only if you're targeting OREO or above
        manager.notify(999, builder.build());
    }


}
