package com.uc.infoflow.business.wemedia.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.main.InfoFlowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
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
        server = new FeedServer();
        server.start();
        UcParamService.getInstance().putParam("wm_server_url_master", server.getBaseUrl() + "wm/");
        UcParamService.getInstance().save();
    }

    /**
     * From the start: a feed video whose article names a writer opens the immersion view with the writer's bar;
     * its Follow button follows the writer (the database holds it), and then the writer's name opens the home page.
     */
    @Test
    public void aCardsWriterIsFollowedAndOpened() throws Exception {
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().putParam("v_flvcd_url", server.getBaseUrl() + "vps");
        UcParamService.getInstance().save();
        com.uc.model.KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
        com.uc.model.KeyValueStore.setBoolean("disclaimer_no_more", true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "video/400001.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        SubscriptionTest.waitFor(decor, "Article 1 of channel Tech");
        SubscriptionTest.tap(decor, "Video");
        SubscriptionTest.waitFor(decor, "Clip 1 opens the immersion");
        List views = new ArrayList();
        SubscriptionTest.collect(decor, com.uc.infoflow.channel.widget.video.PlayButtonView.class, views);
        View play = (View) views.get(0);
        while (!play.hasOnClickListeners()) {
            play = (View) play.getParent();
        }
        play.performClick();

        // The immersion card names the writer with a Follow button, which follows it. (While the video plays the
        // card's bars stay invisible, so their own views are clicked where they are.)
        views.clear();
        for (int i = 0; i < 40 && views.isEmpty(); i++) {
            SubscriptionTest.waitFor(decor, "");
            SubscriptionTest.collect(decor, com.uc.infoflow.channel.widget.immersion.ImmersionItemView.class, views);
        }
        View card = (View) views.get(0);
        String follow = ResTools.getUCString(R.string.infoflow_wemida_follow);
        textIn(card, follow).performClick();
        assertTrue(textIn(card, ResTools.getUCString(R.string.media_controller_have_added_fav)) != null);
        List rows = SubscriptionTest.stored();
        for (int i = 0; i < 20 && rows.isEmpty(); i++) {
            rows = SubscriptionTest.stored();
        }
        assertEquals(1, rows.size());
        assertEquals("wm1", ((SubscriptionInfo) rows.get(0)).id);

        // The writer's name opens the writer's home page, with its messages.
        textIn(card, "River Notes").performClick();
        List texts = SubscriptionTest.waitFor(decor, "Spring floods");
        assertTrue(texts.toString(), texts.contains("Spring floods") && !texts.contains("Clip 1 opens the immersion"));
    }

    /** The text view showing this text under the view, shown or not. */
    private static TextView textIn(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
