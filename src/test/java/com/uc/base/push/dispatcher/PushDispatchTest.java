package com.uc.base.push.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.uc.base.push.command.PushCommandSender;
import com.uc.base.system.context.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The push job: a tapped push handed to the dispatcher service is parsed by its handler, which opens the push's page. */
@RunWith(RobolectricTestRunner.class)
public class PushDispatchTest {

    @Test
    public void tappedPushReachesItsHandlerAndOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app);
        // One process has one application: drop the messenger an earlier test's application made.
        Field messenger = PushHandlerService.class.getDeclaredField("messenger");
        messenger.setAccessible(true);
        messenger.set(null, null);
        Bundle data = new Bundle();
        data.putString("pushMessage", "{\"msgId\":\"m1\",\"notification\":{\"title\":\"Hello\",\"url\":\"http://news/1\",\"style\":\"0\"}}");
        // What PushNotifyClickActivity sends for a tap on a maker's notification.
        PushCommandSender.send(app, 14680064, data);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildService(PushHandlerService.class, started).create().startCommand(0, 1);

        Intent open = null;
        for (int i = 0; i < 100 && open == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            open = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the handler opened nothing", open);
        assertEquals("com.uc.infoflow.main.InfoFlowActivity", open.getComponent().getClassName());
        assertEquals("http://news/1", open.getStringExtra("url"));
        assertEquals("m1", open.getStringExtra("push_msg_id"));
        assertEquals("Hello", open.getStringExtra("push_msg_title"));
    }
}
