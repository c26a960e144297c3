package com.uc.infoflow.business.wemedia.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.uc.base.system.context.AppContext;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.controller.SubscribeModel;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/**
 * The we-media subscription job: following an account puts it in the subscription list and its
 * database, unfollowing takes it out of both.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        server.start();
        AppContext.initialize(RuntimeEnvironment.getApplication());
        UcParamService.getInstance().putParam("wm_server_url_master", server.getBaseUrl() + "wm/");
        UcParamService.getInstance().save();
    }

    @Test
    public void followAndUnfollowAreKeptInTheListAndItsDatabase() throws Exception {
        WeMediaModels models = WeMediaModels.SingletonHolder.getInstance();
        SubscribeModel follow = models.getListCache();
        final SubscriptionModel list = models.getSubscriptionManager();
        // joined as the we-media controller joins them
        follow.addObserver(list);

        follow.subscribe("wm1", true);
        waitFor(list, "wm1", true);
        assertEquals("River Notes", list.findSubscription("wm1").name);
        assertEquals(1, stored().size());
        assertEquals("wm1", ((SubscriptionInfo) stored().get(0)).id);

        follow.subscribe("wm1", false);
        waitFor(list, "wm1", false);
        assertEquals(0, stored().size());
    }

    /** The list a new start reads back from the database. */
    private static List stored() throws Exception {
        SubscriptionModel restarted = new SubscriptionModel();
        restarted.loadData();
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return new ArrayList(restarted.subscriptions);
    }

    private static void waitFor(SubscriptionModel list, String id, boolean present) throws Exception {
        for (int i = 0; i < 100 && (list.findSubscription(id) != null) != present; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue((list.findSubscription(id) != null) == present);
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
