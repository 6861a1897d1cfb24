/*
 * Checks the push-message service twice over: once that the manifest routes Firebase's messaging
 * action to it, and once as the system would start it. A data-only message must post nothing. A
 * notification message must post exactly one notification on channel CHANNEL_ID that carries its
 * title and body and opens MainActivity when tapped.
 */
package com.briravik.qrbarcodescannerandcreator.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.briravik.qrbarcodescannerandcreator.TestSupport;
import com.briravik.qrbarcodescannerandcreator.dashboard.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** The push-message service as the manifest declares it and as the system starts it. */
@RunWith(RobolectricTestRunner.class)
public class MyMessagingServiceTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void notificationMessagePostsOneThatOpensMainAndDataOnlyPostsNone() {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager which service in this package takes the messaging action. The
        // first match must be this service.
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        assertEquals(MyMessagingService.class.getName(), found.get(0).serviceInfo.name);

        // create() runs onCreate, as the system would before delivering messages.
        MyMessagingService service = Robolectric.buildService(MyMessagingService.class).create().get();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        // With no gcm.n.* keys the message carries only data, so getNotification() is null and
        // nothing may be posted.
        Bundle data = new Bundle();
        data.putString("kind", "data");
        service.onMessageReceived(new RemoteMessage(data));
        assertTrue(notifications.getAllNotifications().isEmpty());

        Bundle message = new Bundle();
        // In the Firebase wire format, gcm.n.e set to "1" marks a notification message. The
        // gcm.n.title and gcm.n.body keys become its title and body.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Hello");
        message.putString("gcm.n.body", "A new code");
        service.onMessageReceived(new RemoteMessage(message));
        assertEquals(1, notifications.getAllNotifications().size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("CHANNEL_ID", posted.getChannelId());
        assertEquals("Hello", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new code", posted.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent must be an activity PendingIntent, and its saved
        // intent must name MainActivity.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertTrue(shadowOf(posted.contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }
}
