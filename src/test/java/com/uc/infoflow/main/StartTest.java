package com.uc.infoflow.main;

import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.textsOnScreen;
import static com.uc.infoflow.main.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import feedserver.FeedServer;

/** The start job: the main window shows the server's channels as tabs and the first channel's articles;
 * a tab tap switches the channel. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startShowsTheChannelsAndTheFirstChannelsArticles() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        // A video card on top of Culture, with the footer that leads to the Video tab.
        JSONObject video = new JSONObject().put("url", "/video/400001.mp4").put("width", 16).put("height", 9).put("length", 95000);
        server.publish("300", new JSONObject().put("id", "300900").put("recoid", "r300900").put("style_type", 0).put("title", "A clip of channel Culture")
                .put("url", "/page/400001").put("grab_time", 1765584000000L).put("videos", new JSONArray().put(video))
                .put("thumbnails", new JSONArray().put(new JSONObject().put("url", "/img/1.png").put("width", 16).put("height", 9))));
        UcParamService.getInstance().putParam("lead_to_videotab_card", "1");

        ActivityController<InfoFlowActivity> main = Robolectric.buildActivity(InfoFlowActivity.class).setup();
        InfoFlowActivity activity = main.get();
        List<String> texts = waitForText(activity.getWindow().getDecorView(), "Article 1 of channel Tech");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Tech", "Sports", "Culture")));
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Tech"));
        assertTrue(texts.toString(), texts.contains("Article 2 of channel Tech"));

        // The home tab reads Home; once the feed is scrolled past its fourth card it reads Refresh.
        View decor = activity.getWindow().getDecorView();
        assertNotNull(text(decor, "Home"));
        InfoFlowListView list = find(decor, InfoFlowListView.class);
        // The feed draws with no layer of its own, not in software.
        assertEquals(View.LAYER_TYPE_NONE, list.getLayerType());
        list.setSelection(5);
        waitForText(decor, "Refresh");
        assertNotNull(text(decor, "Refresh"));
        assertNull(text(decor, "Home"));
        // A tap on Refresh refreshes the channel at once (its interval not yet past): the newer article comes on top.
        server.publish("100", new JSONObject().put("id", "100000").put("recoid", "r100000").put("style_type", 72)
                .put("title", "Breaking news of channel Tech").put("url", "/page/100001").put("grab_time", 1765584000000L));
        clickable(decor, "Refresh").performClick();
        texts = waitForText(decor, "Breaking news of channel Tech");
        assertTrue(texts.toString(), texts.contains("Breaking news of channel Tech"));
        list.setSelection(0);
        waitForText(decor, "Article 1 of channel Tech");

        // The avatar in the title bar opens the personal centre over the feed; back closes it.
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        idle(8, 250, 20);
        assertNotNull(find(decor, PersonalAccountWindow.class));
        activity.onBackPressed();
        idle(8, 250, 20);
        assertNull(find(decor, PersonalAccountWindow.class));
        texts = textsOnScreen(decor);
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Tech"));

        assertFalse(texts.toString(), texts.contains("Article 1 of channel Sports"));
        // A tap on the Sports tab switches to that channel and shows its articles.
        clickable(decor, "Sports").performClick();
        texts = waitForText(activity.getWindow().getDecorView(), "Article 1 of channel Sports");
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Sports"));

        // Links from outside (ext:switch_main_tab, as a push or another app starts it) switch the main
        // window's tabs: the Video tab's clips, the Follow (discovery) tab's writer search, the personal
        // centre, and home. The Video tab's dot (something new since the install) goes once it shows.
        View dot = ((ChannelTabView) clickable(decor, "Video")).badge;
        assertTrue(dot.isShown());
        main.newIntent(link("ext:switch_main_tab:tab_name=video"));
        texts = waitForText(decor, "Clip 1 opens the immersion");
        assertTrue(texts.toString(), texts.contains("Clip 1 opens the immersion"));
        assertFalse(dot.isShown());
        main.newIntent(link("ext:switch_main_tab:tab_name=discovery"));
        texts = waitForText(decor, "Search writers");
        assertTrue(texts.toString(), texts.contains("Search writers"));
        main.newIntent(link("ext:switch_main_tab:tab_name=usercenter"));
        idle(8, 250, 20);
        assertNotNull(find(decor, PersonalAccountWindow.class));
        main.newIntent(link("ext:switch_main_tab:tab_name=home"));
        texts = waitForText(decor, "Article 1 of channel Sports");
        assertNull(find(decor, PersonalAccountWindow.class));
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Sports"));
        // The video card's footer (More videos) leads to the Video tab.
        clickable(decor, "Culture").performClick();
        texts = waitForText(decor, "More videos");
        clickable(decor, "More videos").performClick();
        texts = waitForText(decor, "Clip 1 opens the immersion");
        assertTrue(texts.toString(), texts.contains("Clip 1 opens the immersion"));
    }

    private static Intent link(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), InfoFlowActivity.class).putExtra("startupType", "openUrl").putExtra("url", url);
    }
}
