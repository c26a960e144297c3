package com.uc.infoflow.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.textsOnScreen;
import static com.uc.infoflow.main.AppTestSupport.waitForText;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.city.CitySelectWindow;
import com.uc.infoflow.channel.widget.gallery.InfoFlowCarouselCard;
import com.uc.infoflow.channel.widget.humorous.GifCardView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.main.AppTestSupport;
import com.uc.infoflow.main.InfoFlowActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/** The channel feed job: load the channel list and a channel's first page, then an older page. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFeedTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer(new FeedServer());
    }

    /** The first view on the screen of the given type, or showing the given text. */
    private static View find(View view, Class type, String text) {
        if (view.isShown() && view.getGlobalVisibleRect(new Rect()) && (type != null ? type.isInstance(view)
                : view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Idles the main looper and draws a frame: sliding pages move on in computeScroll, which a draw calls. */
    private static void idle(View decor, int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void tap(View decor, String text) {
        View view = find(decor, null, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Scrolls the list on the screen to its end with a drag and waits for the awaited text there. */
    private static List loadMore(View decor, String awaited) throws Exception {
        InfoFlowListView list = (InfoFlowListView) find(decor, InfoFlowListView.class, null);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // A drag up at the end: the list comes to rest near its end, which loads the next page.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() * 0.8f, 0));
        for (int k = 1; k <= 8; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 50, MotionEvent.ACTION_MOVE, x, list.getHeight() * (0.8f - 0.05f * k), 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x, list.getHeight() * 0.4f, 0));
        List texts = new ArrayList();
        for (int i = 0; i < 40 && !texts.contains(awaited); i++) {
            AppTestSupport.frame(decor);
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            texts = textsOnScreen(decor);
        }
        return texts;
    }

    /** The delete button of the list's row that shows the given article. */
    private static View deleteButtonOf(InfoFlowListView list, String id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = find(list.getChildAt(i), com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton.class, null);
            Object item = button == null ? null : list.getItemAtPosition(list.getPositionForView(button));
            if (item instanceof com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle
                    && id.equals(((com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle) item).getId())) {
                return button;
            }
        }
        return null;
    }

    private static int indexOf(InfoFlowListView list, Object item) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** From the start: a card's delete removes it, the list pages to its end, a swipe and tab taps switch channels, empty and failed ones show the guide. */
    @Test
    public void theTabsAndTheListFromTheStart() throws Exception {
        AppTestSupport.returningUser();
        UcParamService.getInstance().putParam("infoflow_param", "dnfrpf");
        UcParamService.getInstance().save();
        ActivityController<InfoFlowActivity> main = Robolectric.buildActivity(InfoFlowActivity.class).setup();
        View decor = main.get().getWindow().getDecorView();
        List texts = waitForText(decor, "Article 1 of channel Tech");
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Tech"));

        // A card's delete button shows the bubble; a tap on it removes the card from the list.
        InfoFlowListView list = (InfoFlowListView) find(decor, InfoFlowListView.class, null);
        int count = list.getCount();
        View delete = deleteButtonOf(list, "100003");
        Object article = list.getItemAtPosition(list.getPositionForView(delete));
        delete.performClick();
        idle(decor, 500);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        for (int i = 0; i < 40 && (list.getCount() != count - 1 || indexOf(list, article) != -1); i++) {
            AppTestSupport.frame(decor);
        }
        assertEquals(count - 1, list.getCount());
        assertEquals(-1, indexOf(list, article));

        // A card with reasons shows the reasons panel; the chosen reason goes to the server with the
        // feed's parameters, and the card goes.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle
                    && "100006".equals(((com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle) list.getItemAtPosition(i)).getId())) {
                list.setSelection(i);
            }
        }
        idle(decor, 250);
        delete = deleteButtonOf(list, "100006");
        article = list.getItemAtPosition(list.getPositionForView(delete));
        delete.performClick();
        idle(decor, 500);
        chooseReason(decor, "Seen it before", 1, list, article);
        assertEquals(-1, indexOf(list, article));
        assertEquals(1, server.mDislikes.size());
        String report = (String) server.mDislikes.get(0);
        assertTrue(report, report.startsWith("app=" + com.uc.infoflow.channel.util.InfoflowFeatureConfig.APP_NAME + "&uc_param_str=dnfrpf ") && report.contains("Seen it before")
                && !report.contains("Not interested"));

        texts = loadMore(decor, "Article 20 of channel Tech");
        assertTrue(texts.toString(), texts.contains("Article 20 of channel Tech"));
        // An answer that is not JSON (here an article's page) is a failure to retry, not the list's end.
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl() + "page/100001?");
        texts = loadMore(decor, "Network error, tap to retry");
        assertTrue(texts.toString(), texts.contains("Network error, tap to retry"));
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        texts = loadMore(decor, "Article 25 of channel Tech");
        assertTrue(texts.toString(), texts.contains("Article 25 of channel Tech"));
        texts = loadMore(decor, "No more articles");
        assertTrue(texts.toString(), texts.contains("No more articles"));

        AppTestSupport.swipeLeft(find(decor, TabPager.class, null));
        texts = waitForText(decor, "Article 1 of channel Sports");
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Sports"));
        // Sports is the city channel (200): its head opens the city window, whose back closes it (action 209).
        tap(decor, "Choose a city");
        idle(decor, 500);
        assertNotNull(find(decor, CitySelectWindow.class, null));
        main.get().onBackPressed();
        idle(decor, 500);
        assertNull(find(decor, CitySelectWindow.class, null));

        // A channel with an empty page and one the server does not know show the guide list.
        tap(decor, "Quiet");
        texts = waitForText(decor, "Welcome");
        assertTrue(texts.toString(), texts.contains("Welcome") && !texts.contains("Article 1 of channel Sports"));
        tap(decor, "Gone");
        idle(decor, 500);
        texts = waitForText(decor, "Welcome");
        assertTrue(texts.toString(), texts.contains("Welcome"));
        // All tabs fit the bar: after the swipe and the taps the first still stands at its left end.
        ViewGroup strip = ((com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar) find(decor,
                com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar.class, null)).tabStrip;
        strip.requestLayout();
        idle(decor, 250);
        assertEquals(0, strip.getChildAt(0).getLeft());

        // The edit window shows the channel on the tabs in yellow as the current one, and only it:
        // closed (back) and opened again after other tabs are chosen, it shows the one chosen last.
        AbsListView grid = null;
        for (String shown : new String[] {"Sports", "Tech", "Sports"}) {
            tap(decor, shown);
            waitForText(decor, "Article 1 of channel " + shown);
            ((com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar) find(decor,
                    com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar.class, null)).addButton.performClick();
            idle(decor, 500);
            grid = (AbsListView) find(decor, com.uc.infoflow.channel.widget.channeledit.dragview.SelectionsManageView.class, null);
            List current = new ArrayList();
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i) instanceof com.uc.infoflow.channel.widget.channeledit.ChannelCellView) {
                    android.widget.TextView name = ((com.uc.infoflow.channel.widget.channeledit.ChannelCellView) grid.getChildAt(i)).titleView.textView;
                    if (name.getCurrentTextColor() == ResTools.getColor("constant_yellow")) {
                        current.add(String.valueOf(name.getText()));
                    }
                }
            }
            assertEquals(java.util.Arrays.asList(shown), current);
            decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(decor, 500);
        }

        // Channel editing (the button right of the tabs): Travel is added, Culture moved before
        // Sports and Gone removed; leaving the window (back, back) puts them on the tabs.
        ((com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar) find(decor,
                com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar.class, null)).addButton.performClick();
        idle(decor, 500);
        grid = (AbsListView) find(decor, com.uc.infoflow.channel.widget.channeledit.dragview.SelectionsManageView.class, null);
        grid.performItemClick(cell(grid, "Travel"), grid.getPositionForView(cell(grid, "Travel")), 0);
        idle(decor, 250);
        View culture = cell(grid, "Culture");
        grid.getOnItemLongClickListener().onItemLongClick(grid, culture, grid.getPositionForView(culture), 0);
        View sports = cell(grid, "Sports");
        long t = SystemClock.uptimeMillis();
        float x = sports.getLeft() + sports.getWidth() / 2f;
        float y = sports.getTop() + sports.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(decor, 250);
        grid.performItemClick(cell(grid, "Gone"), grid.getPositionForView(cell(grid, "Gone")), 0);
        idle(decor, 250);
        for (int i = 0; i < 2; i++) {
            decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(decor, 500);
        }
        List edited = java.util.Arrays.asList("Tech", "Culture", "Sports", "Pictures", "Quiet", "Jokes", "Novels", "Travel");
        assertEquals(edited, tabNames(decor));
        // Outside the edit mode a tap on a channel there opens it, the tabs as they were.
        ((com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar) find(decor,
                com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar.class, null)).addButton.performClick();
        idle(decor, 500);
        grid = (AbsListView) find(decor, com.uc.infoflow.channel.widget.channeledit.dragview.SelectionsManageView.class, null);
        grid.performItemClick(cell(grid, "Culture"), grid.getPositionForView(cell(grid, "Culture")), 0);
        texts = waitForText(decor, "An article with no page");
        assertTrue(texts.toString(), texts.contains("An article with no page"));
        assertEquals(edited, tabNames(decor));
        // A link opens Weekend, which the server lists unsubscribed, in a window of its own; its Add
        // channel button puts it on the tabs.
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), InfoFlowActivity.class).putExtra("startupType", "openUrl")
                .putExtra("url", "ext:info_flow_open_channel:ch_id=1100&ch_title=Weekend&force_new_window=1"));
        waitForText(decor, "Add channel");
        AppTestSupport.clickable(decor, "Add channel").performClick();
        // A back within a second (the machine's clock) of the window's opening is ignored.
        Thread.sleep(1000);
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(decor, 500);
        edited = java.util.Arrays.asList("Tech", "Culture", "Sports", "Pictures", "Quiet", "Jokes", "Novels", "Weekend", "Travel");
        assertEquals(edited, tabNames(decor));

        // A link that puts a channel at a place (ext:insert_nf_channel) puts Autumn, which the server
        // lists unsubscribed, on the third tab.
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), InfoFlowActivity.class).putExtra("startupType", "openUrl")
                .putExtra("url", "ext:insert_nf_channel:ch_id=1200&index=3"));
        AppTestSupport.waitFor(40, () -> tabNames(decor).contains("Autumn"));
        edited = java.util.Arrays.asList("Tech", "Culture", "Autumn", "Sports", "Pictures", "Quiet", "Jokes", "Novels", "Weekend", "Travel");
        assertEquals(edited, tabNames(decor));
        // The next channel list from the server (asked after a page of articles comes) keeps the edit
        // and the added channels.
        tap(decor, "Sports");
        waitForText(decor, "Article 1 of channel Sports");
        texts = loadMore(decor, "Article 20 of channel Sports");
        assertTrue(texts.toString(), texts.contains("Article 20 of channel Sports"));
        idle(decor, 1000);
        assertEquals(edited, tabNames(decor));
        // The stored list, which a restart reads, is the edited one.
        org.json.JSONArray stored = new org.json.JSONArray(com.uc.model.KeyValueStore.getStringValue("infoflow_channel_list"));
        List kept = new ArrayList();
        for (int i = 0; i < stored.length(); i++) {
            if (stored.getJSONObject(i).optBoolean("is_subscribe")) {
                kept.add(stored.getJSONObject(i).optString("name"));
            }
        }
        assertEquals(edited, kept);
        // A link that puts a channel at a place (ext:insert_nf_channel) moves Travel to the second tab.
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), InfoFlowActivity.class).putExtra("startupType", "openUrl")
                .putExtra("url", "ext:insert_nf_channel:ch_id=1000&index=2"));
        AppTestSupport.waitFor(40, () -> "Travel".equals(tabNames(decor).get(1)));
        // Travel has two sub channels, Rail and Sea, on a second tab bar over its list: it opens on
        // Rail; a tap on Sea shows Sea's articles, one on Rail Rail's again.
        tap(decor, "Travel");
        texts = waitForText(decor, "Article 2 of channel Rail");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Rail", "Sea", "Article 2 of channel Rail")));
        tap(decor, "Sea");
        // The choice is stored at once, before Sea's page comes: a restart opens Travel on Sea.
        stored = new org.json.JSONArray(com.uc.model.KeyValueStore.getStringValue("infoflow_channel_list"));
        for (int i = 0; i < stored.length(); i++) {
            if (stored.getJSONObject(i).optLong("id") == 1000) {
                assertEquals(1002L, stored.getJSONObject(i).optLong("selected_id"));
            }
        }
        texts = waitForText(decor, "Article 2 of channel Sea");
        assertTrue(texts.toString(), texts.contains("Article 2 of channel Sea") && !texts.contains("Article 2 of channel Rail"));
        tap(decor, "Rail");
        texts = waitForText(decor, "Article 2 of channel Rail");
        assertTrue(texts.toString(), texts.contains("Article 2 of channel Rail") && !texts.contains("Article 2 of channel Sea"));

        // A re-tap of Home brings the server's newer article on top (the update interval, a minute,
        // serves the Sports step below).
        UcParamService.getInstance().putParam("info_flow_article_update_time", "1");
        UcParamService.getInstance().putParam("info_flow_wifi_update_time", "1");
        server.publish("100", new JSONObject().put("id", "100000").put("recoid", "r100000").put("style_type", 72)
                .put("title", "Breaking news of channel Tech").put("url", "/page/100001").put("grab_time", 1765584000000L));
        tap(decor, "Tech");
        waitForText(decor, "Article 1 of channel Tech");
        // Two minutes pass (the clock here is the machine's): Tech was last refreshed that long ago.
        com.uc.application.infoflow.model.channelmodel.ChannelModel.getInstance().updateRefreshTime(100L, System.currentTimeMillis() / 1000 - 120);
        find(decor, com.uc.infoflow.main.ChannelBottomCircle.class, null).performClick();
        texts = waitForText(decor, "Breaking news of channel Tech");
        assertEquals(texts.toString(), "Breaking news of channel Tech", texts.get(texts.indexOf("Article 1 of channel Tech") - 1));
        // While a refresh (Sports, past its interval) waits for the server the Home circle grows;
        // when it ends (here the connection drops) the circle shrinks at once, not at the 8 s timeout.
        AppTestSupport.idle(32);
        java.lang.reflect.Field dot = com.uc.infoflow.main.ChannelTabView.class.getDeclaredField("dotRadius");
        dot.setAccessible(true);
        View circle = find(decor, com.uc.infoflow.main.ChannelBottomCircle.class, null);
        float small = dot.getFloat(circle);
        java.net.ServerSocket mute = new java.net.ServerSocket(0);
        mute.setSoTimeout(5000);
        UcParamService.getInstance().putParam("infoflow_server_url_master", "http://127.0.0.1:" + mute.getLocalPort() + "/");
        com.uc.application.infoflow.model.channelmodel.ChannelModel.getInstance().updateRefreshTime(200L, System.currentTimeMillis() / 1000 - 120);
        tap(decor, "Sports");
        for (int i = 0; i < 40 && dot.getFloat(circle) <= small; i++) {
            idle(decor, 100);
            Thread.sleep(20);
        }
        float grown = dot.getFloat(circle);
        assertTrue(grown + " > " + small, grown > small);
        mute.accept().close();
        mute.close();
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        AppTestSupport.waitFor(30, () -> dot.getFloat(circle) < grown);
        // A server that takes a refresh (Tech's) and never answers holds the requests after it only
        // until the socket timeout (15 s): Sports' refresh then brings its newer article.
        java.net.ServerSocket silent = new java.net.ServerSocket(0);
        silent.setSoTimeout(100);
        UcParamService.getInstance().putParam("infoflow_server_url_master", "http://127.0.0.1:" + silent.getLocalPort() + "/");
        tap(decor, "Tech");
        java.net.Socket held = null;
        for (int i = 0; i < 40 && held == null; i++) {
            if (i % 10 == 0) {
                com.uc.application.infoflow.model.channelmodel.ChannelModel.getInstance().updateRefreshTime(100L, System.currentTimeMillis() / 1000 - 120);
                find(decor, com.uc.infoflow.main.ChannelBottomCircle.class, null).performClick();
            }
            idle(decor, 250);
            try {
                held = silent.accept();
            } catch (java.net.SocketTimeoutException e) {
            }
        }
        assertNotNull(held);
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        server.publish("200", new JSONObject().put("id", "200000").put("recoid", "r200000").put("style_type", 72)
                .put("title", "Late news of channel Sports").put("url", "/page/200001").put("grab_time", 1765584000000L));
        com.uc.application.infoflow.model.channelmodel.ChannelModel.getInstance().updateRefreshTime(200L, System.currentTimeMillis() / 1000 - 120);
        tap(decor, "Sports");
        texts = textsOnScreen(decor);
        for (long end = System.currentTimeMillis() + 40000; !texts.contains("Late news of channel Sports") && System.currentTimeMillis() < end; ) {
            idle(decor, 100);
            Thread.sleep(100);
            texts = textsOnScreen(decor);
        }
        held.close();
        silent.close();
        assertTrue(texts.toString(), texts.contains("Late news of channel Sports"));

        // The only article of a channel (Quiet got one): its delete removes it and asks for a refresh.
        server.publish("700", new JSONObject().put("id", "700001").put("recoid", "r700001").put("style_type", 71)
                .put("title", "Only article of channel Quiet").put("url", "/page/100001").put("grab_time", 1765584000000L)
                .put("images", new org.json.JSONArray().put(new JSONObject().put("url", "/img/1.png").put("width", 4).put("height", 3)))
                .put("dislike_infos", new org.json.JSONArray().put(new JSONObject().put("type", 2).put("code", 1).put("msg", "Not interested"))));
        tap(decor, "Quiet");
        waitForText(decor, "Welcome");
        com.uc.application.infoflow.model.channelmodel.ChannelModel.getInstance().updateRefreshTime(700L, System.currentTimeMillis() / 1000 - 120);
        find(decor, com.uc.infoflow.main.ChannelBottomCircle.class, null).performClick();
        texts = waitForText(decor, "Only article of channel Quiet");
        assertTrue(texts.toString(), texts.contains("Only article of channel Quiet"));
        list = (InfoFlowListView) find(decor, InfoFlowListView.class, null);
        delete = deleteButtonOf(list, "700001");
        article = list.getItemAtPosition(list.getPositionForView(delete));
        delete.performClick();
        idle(decor, 500);
        chooseReason(decor, "Not interested", 2, list, article);
        assertEquals(2, server.mDislikes.size());
        assertEquals(-1, indexOf(list, article));

        // The Video tab: its first entry lays the short video guide over the clips (the main
        // window's tab change reaches the controller); once its channel's interval has passed, a
        // re-tap of the tab brings the newer clip on top.
        AppTestSupport.clickable(decor, "Video").performClick();
        waitForText(decor, "Clip 1 opens the immersion");
        texts = waitForText(decor, "Slide up for the next set");
        assertTrue(texts.toString(), texts.contains("Slide up for the next set"));
        // A swipe across the only video channel, and a tap on its tab, leave its clips in place.
        AppTestSupport.swipeLeft(find(decor, TabPager.class, null));
        tap(decor, "Clips");
        texts = waitForText(decor, "Clip 1 opens the immersion");
        assertTrue(texts.toString(), texts.contains("Clip 1 opens the immersion"));
        server.publish("400", new JSONObject().put("id", "400000").put("recoid", "r400000").put("style_type", 0)
                .put("title", "Breaking clip of channel Clips").put("url", "/page/400001").put("grab_time", 1765584000000L));
        com.uc.application.infoflow.model.channelmodel.VideoChannelModel.getInstance().updateRefreshTime(400L, System.currentTimeMillis() / 1000 - 120);
        AppTestSupport.clickable(decor, "Video").performClick();
        texts = waitForText(decor, "Breaking clip of channel Clips");
        assertEquals(texts.toString(), "Breaking clip of channel Clips", texts.get(texts.indexOf("Clips") + 1));
        // Clip 4's tag opens the tag's window, which pages on to the tag's later articles (twelve,
        // each once) and ends in "No more articles".
        list = (InfoFlowListView) find(decor, InfoFlowListView.class, null);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle
                    && "400004".equals(((com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle) list.getItemAtPosition(i)).getId())) {
                list.setSelection(i);
            }
        }
        idle(decor, 250);
        AppTestSupport.clickable(decor, "Rivers").performClick();
        AppTestSupport.waitFor(40, () -> find(decor, com.uc.infoflow.channel.widget.channel.ChannelListWindow.class, null) != null);
        View tagWindow = find(decor, com.uc.infoflow.channel.widget.channel.ChannelListWindow.class, null);
        waitForText(tagWindow, "Clip 4 in a row");
        texts = new ArrayList();
        for (int i = 0; i < 3 && !texts.contains("No more articles"); i++) {
            texts = loadMore(tagWindow, "No more articles");
        }
        assertTrue(texts.toString(), texts.contains("No more articles"));
        // Each page after the first asks with the search id the server gave with the one before.
        assertTrue(server.mSearches.toString(), server.mSearches.size() > 1 && server.mSearches.get(server.mSearches.size() - 1).toString().contains("searchid=s-Rivers&"));
        list = (InfoFlowListView) find(tagWindow, InfoFlowListView.class, null);
        assertNotNull(AppTestSupport.texts(list).toString(), AppTestSupport.text(list, "Clip 43 on the next page"));
        java.util.Set ids = new java.util.HashSet();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle) {
                ids.add(((com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle) list.getItemAtPosition(i)).getId());
            }
        }
        assertEquals(12, ids.size());
        assertEquals(12, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Its article card (Article 6, the third) shows its title and tag; a tap opens it over the window.
        list.setSelection(list.getHeaderViewsCount() + 2);
        texts = waitForText(tagWindow, "Article 6 of channel Clips");
        assertTrue(texts.toString(), texts.contains("Article 6 of channel Clips") && texts.contains("#Rivers"));
        AppTestSupport.tapRow(tagWindow, "Article 6 of channel Clips");
        AppTestSupport.idle(4);
        android.webkit.WebView page = AppTestSupport.find(decor, android.webkit.WebView.class);
        assertTrue(String.valueOf(page), page != null && shadowOf(page).getLastLoadedUrl().contains("/page/400006"));

        // The lite activity relaunches the program: the old activity finishes and goes, the new one
        // runs in this process.
        Robolectric.buildActivity(com.uc.infoflow.main.InfoflowLiteActivity.class).setup();
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoFlowActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        ActivityController<InfoFlowActivity> next = Robolectric.buildActivity(InfoFlowActivity.class, relaunch).setup();
        main.pause().stop().destroy();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The suspension start opens the morning news over the feed.
        texts = waitForText(next.get().getWindow().getDecorView(), "Morning Stories");
        assertTrue(texts.toString(), texts.contains("Morning Stories"));
        // A link to the relaunched program (its handler sends through MessageSender) opens the followed writers in the new window.
        next.newIntent(new Intent(RuntimeEnvironment.getApplication(), InfoFlowActivity.class).putExtra("startupType", "openUrl")
                .putExtra("url", "ext:open_wemedia_home"));
        String following = ResTools.getUCString(R.string.wemedia_subscribe_list_title);
        texts = waitForText(next.get().getWindow().getDecorView(), following);
        assertTrue(texts.toString(), texts.contains(following));
    }

    /** Picks the reason on the reasons panel, confirms and waits for the server's count of reports and for the card to leave the list. */
    private void chooseReason(View decor, String reason, int reports, InfoFlowListView list, Object article) throws Exception {
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        panel.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, decor.getWidth(), decor.getHeight());
        tap(panel, reason);
        tap(panel, "OK");
        for (int i = 0; i < 40 && (server.mDislikes.size() < reports || indexOf(list, article) != -1); i++) {
            AppTestSupport.frame(decor);
        }
        AppTestSupport.settle(() -> server.mDislikes.size() >= reports);
    }

    /** The edit window's cell that shows the channel name. */
    private static View cell(AbsListView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof com.uc.infoflow.channel.widget.channeledit.ChannelCellView
                    && name.contentEquals(((com.uc.infoflow.channel.widget.channeledit.ChannelCellView) child).titleView.textView.getText())) {
                return child;
            }
        }
        return null;
    }

    /** The names on the channel tabs, in order, those scrolled off the bar too. */
    private static List tabNames(View decor) {
        List names = new ArrayList();
        ViewGroup strip = ((com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar) find(decor,
                com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar.class, null)).tabStrip;
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i) instanceof com.uc.infoflow.channel.widget.channel.tabbar.TabItemView) {
                names.add(String.valueOf(((com.uc.infoflow.channel.widget.channel.tabbar.TabItemView) strip.getChildAt(i)).titleView.getText()));
            }
        }
        return names;
    }

    /**
     * A tall GIF post of the Jokes channel: a tap on its picture's tip plays it whole, the channel shows
     * its Fold button (action 466), whose tap scrolls the list back to the card (action 467).
     */
    @Test
    public void aGifPostPlaysWholeAndFoldsBack() throws Exception {
        server.publish("900", new JSONObject("{\"id\":\"900010\",\"recoid\":\"r900010\",\"grab_time\":1765583400000,\"style_type\":31,"
                + "\"channel_id\":900,\"item_type\":0,\"title\":\"A moving joke\",\"url\":\"/article/900010\",\"images\":[{\"url\":\"/img/p1.png\",\"width\":4,\"height\":12}]}"));
        AppTestSupport.returningUser();
        View decor = Robolectric.buildActivity(InfoFlowActivity.class).setup().get().getWindow().getDecorView();
        AppTestSupport.idleUntil(decor, "Jokes");
        AppTestSupport.clickable(decor, "Jokes").performClick();
        // The bottom button refreshes the channel (shown earlier in this class) to bring the post.
        AppTestSupport.idle(2);
        com.uc.application.infoflow.model.channelmodel.ChannelModel.getInstance().updateRefreshTime(900L, System.currentTimeMillis() / 1000 - 120);
        find(decor, com.uc.infoflow.main.ChannelBottomCircle.class, null).performClick();
        GifCardView card = null;
        for (int i = 0; i < 40 && card == null; i++) {
            AppTestSupport.idle(1);
            View joke = AppTestSupport.text(decor, "The cat orders milk, shaken, not stirred.");
            if (joke != null && AppTestSupport.find(decor, GifCardView.class) == null) {
                while (!(joke instanceof ListView)) {
                    joke = (View) joke.getParent();
                }
                ((ListView) joke).setSelection(0);
                AppTestSupport.idle(1);
            }
            card = AppTestSupport.find(decor, GifCardView.class);
        }
        assertNotNull(AppTestSupport.texts(decor).toString(), card);
        AppTestSupport.clickable(card, ResTools.getUCString(R.string.infoflow_humorous_img_btm_tips)).performClick();
        String fold = ResTools.getUCString(R.string.qiqu_img_fold);
        AppTestSupport.idleUntil(decor, fold);
        assertNotNull(AppTestSupport.texts(decor).toString(), AppTestSupport.text(decor, fold));
        // Scrolled 300 px past the card's top, the Fold tap scrolls the list back towards it.
        ListView list = (ListView) card.getParent();
        list.setSelectionFromTop(list.getPositionForView(card), -300);
        AppTestSupport.idle(1);
        AppTestSupport.clickable(decor, fold).performClick();
        AppTestSupport.idle(2);
        assertTrue(String.valueOf(card.getTop()), card.getTop() > -300);
        // The home tabs open on the channel last shown: leave them on Tech for the other tests.
        AppTestSupport.clickable(decor, "Tech").performClick();
        AppTestSupport.idle(2);
    }

    /**
     * Culture's specials: the carousel (style 66) shows its items' pictures and the shown one's title,
     * and a tap opens that item; the plain one shows its head, items and end row, a tapped item opens, and its
     * head's delete takes them all out.
     */
    @Test
    public void specialsShowTheirItemsAndOpenTheTappedOne() throws Exception {
        AppTestSupport.returningUser();
        View decor = Robolectric.buildActivity(InfoFlowActivity.class).setup().get().getWindow().getDecorView();
        AppTestSupport.idleUntil(decor, "Culture");
        AppTestSupport.clickable(decor, "Culture").performClick();
        List texts = waitForText(decor, "An article with no page");
        assertTrue(texts.toString(), texts.contains("An article with no page"));
        // Culture's list (another channel's page may still slide beside it).
        View row = find(decor, null, "An article with no page");
        while (!(row instanceof InfoFlowListView)) {
            row = (View) row.getParent();
        }
        final InfoFlowListView list = (InfoFlowListView) row;
        // Scrolled to the carousel until it shows (the list may still take the server's answer, back at its top).
        AppTestSupport.waitFor(300, () -> {
            showFirst(list, com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle.class);
            return AppTestSupport.find(decor, InfoFlowCarouselCard.class) != null;
        });
        InfoFlowCarouselCard carousel = AppTestSupport.find(decor, InfoFlowCarouselCard.class);
        // Its pages are the items' pictures; the shown one's title is under them, and a tap opens it.
        assertEquals(3, AppTestSupport.findAll(carousel, NetImageWrapper.class).size());
        int shown = carousel.getTabIndex();
        assertNotNull(AppTestSupport.texts(carousel).toString(), AppTestSupport.text(carousel, "Picture story " + (shown + 1)));
        carousel.performClick();
        AppTestSupport.idle(4);
        android.webkit.WebView page = AppTestSupport.find(decor, android.webkit.WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/page/30003" + (shown + 1)));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppTestSupport.idle(4);

        // The plain special: its end row scrolls into view, then its head and items; a tapped item opens.
        showFirst(list, com.uc.application.infoflow.model.bean.channelarticles.GroupEndItem.class);
        AppTestSupport.idle(2);
        assertNotNull(AppTestSupport.find(list, com.uc.infoflow.channel.widget.delete.SpecialFooterCard.class));
        showFirst(list, com.uc.application.infoflow.model.bean.channelarticles.ContentCard.class);
        texts = waitForText(decor, "Rivers 2: the delta");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("A special on rivers", "Rivers 1: the source", "Rivers 2: the delta")));
        View item = AppTestSupport.text(list, "Rivers 2: the delta");
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        list.performItemClick(item, list.getPositionForView(item), 0);
        AppTestSupport.idle(4);
        page = AppTestSupport.find(decor, android.webkit.WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/page/300042"));

        // The special's head delete, then the bubble's delete, takes its head, items and end row out of the list.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppTestSupport.idle(4);
        showFirst(list, com.uc.application.infoflow.model.bean.channelarticles.ContentCard.class);
        AppTestSupport.idle(2);
        View head = AppTestSupport.find(list, com.uc.infoflow.channel.widget.delete.SpecialHeadCard.class);
        AppTestSupport.find(head, com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton.class).performClick();
        AppTestSupport.idle(2);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        AppTestSupport.idle(4);
        texts = AppTestSupport.texts(list);
        assertTrue(texts.toString(), texts.contains("Article 4 of channel Culture") && !texts.contains("A special on rivers")
                && !texts.contains("Rivers 1: the source") && !texts.contains("Rivers 2: the delta"));
        for (int i = 0; i < list.getCount(); i++) {
            assertFalse(list.getItemAtPosition(i) instanceof com.uc.application.infoflow.model.bean.channelarticles.GroupEndItem);
        }

        // Two pictures (style 50) in Culture's next page show side by side in one row, which a drag of the list leaves there.
        for (String id : new String[] {"300091", "300092"}) {
            server.publish("300", new JSONObject().put("id", id).put("recoid", "r" + id).put("style_type", 0).put("style", 50)
                    .put("item_type", 50).put("title", "Picture pair " + id).put("url", "/page/" + id).put("grab_time", 1765584000000L)
                    .put("thumbnails", new org.json.JSONArray().put(new JSONObject().put("url", "/img/1.png").put("width", 4).put("height", 3))));
        }
        UcParamService.getInstance().putParam("info_flow_article_update_time", "1");
        com.uc.application.infoflow.model.channelmodel.ChannelModel.getInstance().updateRefreshTime(300L, System.currentTimeMillis() / 1000 - 120);
        AppTestSupport.find(decor, com.uc.infoflow.main.ChannelBottomCircle.class).performClick();
        AppTestSupport.waitFor(300, () -> AppTestSupport.find(list, com.uc.infoflow.channel.widget.multiimage.ArticleImageRowCard.class) != null);
        AppTestSupport.drag(list, 40);
        AppTestSupport.idle(4);
        View pair = AppTestSupport.find(list, com.uc.infoflow.channel.widget.multiimage.ArticleImageRowCard.class);
        assertTrue(AppTestSupport.texts(list).toString(), pair != null
                && AppTestSupport.texts(pair).containsAll(java.util.Arrays.asList("Picture pair 300091", "Picture pair 300092")));
    }

    /** Scrolls the list to its first item of the type. */
    private static void showFirst(InfoFlowListView list, Class type) {
        for (int i = list.getCount() - 1; i >= 0; i--) {
            if (type.isInstance(list.getItemAtPosition(i))) {
                list.setSelection(i);
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
