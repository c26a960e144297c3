package com.uc.infoflow.business.wemedia.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.waitForText;

import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.main.AppTestSupport;
import com.uc.infoflow.main.InfoFlowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/**
 * A feed card's writer, with SubscriptionTest's view helpers. A class of its own, so that it starts in a JVM of its
 * own: the writers' models and database outlive a test within one JVM, and a follow left by one test shows in the next.
 */
@RunWith(RobolectricTestRunner.class)
public class CardWriterTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = SubscriptionTest.startServer();
    }

    /**
     * From the start: a feed video whose article names a writer opens the immersion view with the writer's bar;
     * its Follow button follows the writer (the database holds it), and then the writer's name opens the home page.
     */
    @Test
    public void aCardsWriterIsFollowedAndOpened() throws Exception {
        UcParamService.getInstance().putParam("v_flvcd_url", server.getBaseUrl() + "vps");
        UcParamService.getInstance().save();
        AppTestSupport.returningUser();
        AppTestSupport.wifi();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "video/400001.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        waitForText(decor, "Article 1 of channel Tech");
        SubscriptionTest.tap(decor, "Video");
        waitForText(decor, "Clip 1 opens the immersion");
        List views = new ArrayList();
        SubscriptionTest.collect(decor, com.uc.infoflow.channel.widget.video.PlayButtonView.class, views);
        View play = (View) views.get(0);
        while (!play.hasOnClickListeners()) {
            play = (View) play.getParent();
        }
        play.performClick();

        // The immersion card names the writer with a Follow button, which follows it. (While the video plays the
        // card's bars stay invisible; the clip's completion shows them, so a user waits for it.)
        views.clear();
        for (int i = 0; i < 40 && views.isEmpty(); i++) {
            waitForText(decor, "");
            SubscriptionTest.collect(decor, com.uc.infoflow.channel.widget.immersion.ImmersionItemView.class, views);
        }
        View card = (View) views.get(0);
        String follow = ResTools.getUCString(R.string.infoflow_wemida_follow);
        AppTestSupport.idleUntil(card, follow);
        View followView = AppTestSupport.text(card, follow, true);
        assertTrue(AppTestSupport.texts(card).toString(), followView != null && followView.isShown());
        followView.performClick();
        assertTrue(AppTestSupport.text(card, ResTools.getUCString(R.string.media_controller_have_added_fav), false) != null);
        List rows = SubscriptionTest.stored();
        for (int i = 0; i < 20 && rows.isEmpty(); i++) {
            rows = SubscriptionTest.stored();
        }
        assertEquals(1, rows.size());
        assertEquals("wm1", ((SubscriptionInfo) rows.get(0)).id);

        // The writer's name opens the writer's home page, with its messages.
        View name = AppTestSupport.text(card, "River Notes", true);
        assertTrue(name != null && name.isShown());
        name.performClick();
        List texts = waitForText(decor, "Spring floods");
        assertTrue(texts.toString(), texts.contains("Spring floods") && !texts.contains("Clip 1 opens the immersion"));
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
