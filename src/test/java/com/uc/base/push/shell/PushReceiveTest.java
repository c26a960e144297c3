package com.uc.base.push.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.uc.base.push.client.PushMessage;
import com.uc.base.system.context.AppContext;
import com.uc.infoflow.business.pushmessage.PushMessageItem;
import com.uc.infoflow.business.pushmessage.PushMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The push job: a message the push channel received, handed to the push service, is parsed, kept in the push record and shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    @Test
    public void receivedPushIsShownAsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app);
        // The phone is locked, where a push is a system notification rather than the in-app banner.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        String body = "{\"msgId\":\"m2\",\"notification\":{\"title\":\"Big news\",\"text\":\"Read it\",\"url\":\"http://news/2\","
                + "\"openWith\":\"1\",\"fg\":\"1\",\"bg\":\"1\",\"unactive\":\"1\"}}";
        PushMessage message = new PushMessage.Builder().setID(268435472).setString("buildin_key_action", "agoo")
                .setString("buildin_key_message_body", body).setString("buildin_keyo_message_id", "m2")
                .setString("buildin_key_message_source", "agoo").build();
        Intent intent = new Intent(app, PushProxyService.class).putExtra("buildin_key_pmessage", message);
        Robolectric.buildService(PushProxyService.class, intent).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Big news", shadowOf(shown).getContentTitle().toString());
        List records = PushMessageModel.InstanceHolder.getInstance().dao.queryAll();
        assertEquals(1, records.size());
        assertEquals("m2", ((PushMessageItem) records.get(0)).msgId);
    }
}
