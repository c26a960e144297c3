/*
 * Drives the app with Robolectric against a local feed server to check the Follow tab's update
 * tip. The test turns writers on through the param service, stores an encoded value in the
 * key-value store, starts the main activity and waits for the first Tech article. It then finds
 * the tab with item type 1 and the update tip view inside it. It posts the subscription
 * update-tips notification, drains the main looper and expects the dot to be visible. Next it taps
 * the tab, waits for the subscribe window's page to show, and expects the dot to be gone. tearDown
 * stops the server that the test started.
 */
package com.uc.infoflow.business.wemedia.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.uc.business.us.UcParamService;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.main.AppTestSupport;
import com.uc.infoflow.main.ChannelTabView;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.main.UpdateTipView;
import com.uc.model.KeyValueStore;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.endecode.M8EncryptionHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feedserver.FeedServer;

/**
 * The writers' update tips on the Follow tab. A class of its own, so that it starts in a JVM of its own: the tab
 * takes its dot only where writers are allowed (the switch and a located city), which the app keeps once it has
 * found it, and which names the tab Discover for every later start in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTipsTest {
    /**
     * Assigned inside the test rather than in a setup method, so tearDown stops whichever server
     * the test itself started.
     */
    private FeedServer server;

    /**
     * From the start where writers are allowed: the update tips, which the subscription controller posts while the
     * Follow tab is not showing, put the red dot on that tab (no view starts the poll that asks for them); a tap on
     * the tab shows the writers' online page.
     */
    @Test
    public void updateTipsPutTheRedDotOnTheFollowTab() throws Exception {
        server = SubscriptionTest.startServer();
        AppTestSupport.returningUser();
        // The param is put and saved before the activity is built, so the start already reads
        // writers as enabled.
        UcParamService.getInstance().putParam("enable_wemedia", "1");
        UcParamService.getInstance().save();
        // The value is encoded with the M8 handler and its common key, then base64-encoded into a
        // string, and stored before the activity starts so the start can read it back.
        KeyValueStore.setStringValue("e525c34fa4184d5629f854c866407dc8", EndecodeUtil.base64Encode2String(
                M8EncryptionHandler.m8Encode("110000".getBytes("UTF-8"), M8EncryptionHandler.COMMON_M8_KEY)));
        View decor = Robolectric.buildActivity(InfoFlowActivity.class).setup().get().getWindow().getDecorView();
        SubscriptionTest.shown(decor, "Article 1 of channel Tech");
        View dot = null;
        View follow = null;
        // Keeps the tab with item type 1 and its tip view; if several tabs match, the last one
        // wins, and if none does, both stay null and the checks below fail on them.
        for (ChannelTabView tab : AppTestSupport.findAll(decor, ChannelTabView.class)) {
            dot = tab.getItemType() == 1 ? AppTestSupport.find(tab, UpdateTipView.class, false) : dot;
            follow = tab.getItemType() == 1 ? tab : follow;
        }
        // The dot starts gone, so a visible dot after the notification can only have come from
        // that notification.
        assertEquals(View.GONE, dot.getVisibility());
        NotificationCenter.getInstance().notify(Notification.obtain(NotificationIds.SUBSCRIPTION_UPDATE_TIPS));
        // Runs the work the notification left on the main looper; without this the dot's
        // visibility may not have changed yet when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());

        // A tap on the tab shows the writers' online page (its weex page's view in its window) and takes the dot off.
        follow.performClick();
        // contentView is private, so reflection is the only way to reach the window's page and
        // check that its weex view is shown.
        java.lang.reflect.Field page = SubscribeEntryWindow.class.getDeclaredField("contentView");
        page.setAccessible(true);
        // Waits until a SubscribeEntryWindow is in the view tree and its page's view reports
        // isShown; the window is looked up again inside the condition each time it is tested.
        AppTestSupport.waitFor(100, () -> AppTestSupport.find(decor, SubscribeEntryWindow.class) != null
                && ((WeexFeedPage) page.get(AppTestSupport.find(decor, SubscribeEntryWindow.class))).pageInstance.getView().isShown());
        assertEquals(View.GONE, dot.getVisibility());
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
