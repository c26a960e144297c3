/*
 * Runs the app under Robolectric against a FeedServer and walks through the humour features. It
 * covers the personal-centre switch that adds and removes the humour entry, the My posts row, and
 * a post's window with its likes, votes, comment, share and night mode. It also covers a video
 * card that keeps playing through a scroll, and posting from the humour panel. start() starts the
 * server, turns the enable_qiqu_special param on, marks a returning user and builds the activity,
 * so tests put their params and key-value flags in place before calling it. Results are checked in
 * the UI and in the server's recorded state: vote counts fetched over HTTP, and the comment likes,
 * comments and posts it records.
 */
package com.uc.infoflow.business.qiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.uc.infoflow.main.AppTestSupport.findAll;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.idleUntil;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.startedActivity;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.texts;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.business.account.personal.PersonalLoginWindow;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.channel.ChannelPresenter;
import com.uc.infoflow.channel.widget.humorous.HumorousItemView;
import com.uc.infoflow.channel.widget.humorous.HumorousLikeView;
import com.uc.infoflow.channel.widget.humorous.HumorousVideoCard;
import com.uc.framework.html.widget.ArticleCardView;
import com.uc.framework.html.widget.ShareButtonsView;
import com.uc.framework.html.widget.VoteBarView;
import com.uc.framework.ui.widget.TabPager;
import com.uc.framework.ui.widget.chatinput.ChatInputView;
import com.uc.infoflow.main.AppTestSupport;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.MenuItemData;
import com.uc.infoflow.webcontent.webwindow.WebBottomToolbar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/**
 * Humour posts: a post of the humour channel opens in its window with its mood counts, and a vote reaches the server
 * and a comment sent from it counts on its card;
 * a video post plays in its card on through a list scroll.
 */
@RunWith(RobolectricTestRunner.class)
public class QiquPostTest {
    /**
     * Assigned in start() and stopped after every test.
     */
    private FeedServer server;
    /**
     * Built in start(); its decor view is kept in decor for the searches.
     */
    private InfoFlowActivity activity;
    private View decor;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the humour entry on the channel bar. */
    private void openHumour() throws Exception {
        // The entry label is looked up from resources, so the search matches whatever text the app
        // shows.
        String entry = ResTools.getUCString(R.string.qiqu_channel_name);
        idleUntil(decor, entry);
        View tab = text(decor, entry);
        assertNotNull(texts(decor).toString(), tab);
        // The label takes no clicks itself, so the climb goes to its clickable ancestor.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    /** A finger's tap on the view (down and up at its centre), through the window. */
    private void touch(View view) {
        // getLocationInWindow gives window coordinates, which match a dispatch into the decor
        // view. The tap therefore travels the real touch path down to the view, unlike
        // performClick, which only calls its listener.
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the post window's menu and finds its item of the given id. */
    private View menuItem(String id) throws Exception {
        // Each call clicks the button in the first post window again, opening the menu anew. Only
        // items currently shown are matched, and null comes back if none has the id.
        findAll(decor, ArticleQiquWindow.class).get(0).findViewById(1004).performClick();
        idle(4);
        for (View view : findAll(decor, View.class)) {
            if (view.isShown() && view.getTag() instanceof MenuItemData && id.equals(((MenuItemData) view.getTag()).id)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Fetches the article's JSON straight from the server and returns data.qiqu_info.<field>, so
     * it reports what the app actually sent. It throws if any of those keys is missing.
     */
    private int votes(String id, String field) throws Exception {
        InputStream in = new URL(server.getBaseUrl() + "article/" + id).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the copy loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new JSONObject(out.toString("UTF-8")).getJSONObject("data").getJSONObject("qiqu_info").getInt(field);
    }

    /**
     * The server must start first, because later params use its base URL. The humour param is put
     * and saved before the activity is built.
     */
    private void start() throws Exception {
        server = startServer(new FeedServer());
        UcParamService.getInstance().putParam("enable_qiqu_special", "1");
        UcParamService.getInstance().save();
        returningUser();
        activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        decor = activity.getWindow().getDecorView();
    }

    /**
     * The personal centre's humour switch puts the humour entry on the channel bar at once, whose tap shows
     * the humour panel, and takes it off again with no panel over the feed; its "My posts" row asks to sign in.
     */
    @Test
    public void theHumourSwitchAddsAndRemovesTheEntry() throws Exception {
        com.uc.model.KeyValueStore.setBoolean("6C9E5580FF616F9590051F0C2BAA5CCD", false);
        // Only one humour channel, Jokes, is configured.
        UcParamService.getInstance().putParam("qiqu_special_channel_list", "{\"data\":[{\"chid\":900,\"text\":\"Jokes\",\"text_color\":\"#ff8800\"}]}");
        start();
        idleUntil(decor, "Tech");
        String entry = ResTools.getUCString(R.string.qiqu_channel_name);
        // Before the switch is touched, the channel bar has no humour entry.
        assertFalse(texts(decor).contains(entry));
        // The user icon opens the personal centre, where the switch row is found by its string and
        // clicked through its clickable ancestor.
        activity.getWindow().getDecorView().findViewById(R.id.brand_title_user_icon).performClick();
        idleUntil(decor, ResTools.getUCString(R.string.qiqu_switch_gate));
        View item = text(decor, ResTools.getUCString(R.string.qiqu_switch_gate));
        assertNotNull(texts(decor).toString(), item);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle(2);
        // Back closes the personal centre so the channel bar can be searched.
        activity.onBackPressed();
        // Switched on, a tap on the entry shows the humour panel with its channels and posts; its title closes it.
        openHumour();
        String post = "The cat orders milk, shaken, not stirred.";
        idleUntil(decor, post);
        final QiquChannelPanel panel = findAll(decor, QiquChannelPanel.class).get(0);
        // Waits for the panel to finish sliding to x = 0 and for the account window to leave the
        // tree, so later searches see the panel alone.
        AppTestSupport.waitFor(20, () -> panel.getTranslationX() == 0f);
        AppTestSupport.waitFor(20, () -> findAll(decor, PersonalAccountWindow.class).isEmpty());
        assertTrue(texts(panel).toString(), texts(panel).containsAll(java.util.Arrays.asList("Jokes", post)));
        // A drag of its list leaves the panel shown, its posts on screen.
        AppTestSupport.drag(panel.getCurrentListView(), 40);
        idle(4);
        assertEquals(0f, panel.getTranslationX(), 0f);
        assertTrue(AppTestSupport.textsOnScreen(panel).toString(), AppTestSupport.textsOnScreen(panel).contains(post));
        AppTestSupport.clickable(panel, ResTools.getUCString(R.string.infoflow_feature_name_short)).performClick();
        // Tapping the title slides the panel out to the left. The wait ends once the translation
        // is within a pixel of the full width; for a width of 480, that means below −479.
        AppTestSupport.waitFor(20, () -> panel.getTranslationX() < -panel.getWidth() + 1);

        // Switched off again, the entry goes and no panel slides over the feed.
        activity.getWindow().getDecorView().findViewById(R.id.brand_title_user_icon).performClick();
        idleUntil(decor, ResTools.getUCString(R.string.qiqu_switch_gate));
        item = text(decor, ResTools.getUCString(R.string.qiqu_switch_gate));
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        activity.onBackPressed();
        idle(10);
        assertFalse(texts(decor).toString(), texts(decor).contains(entry));
        // textsOnScreen is used because the panel may stay in the tree; the check is that its post
        // is no longer visible.
        assertFalse(AppTestSupport.textsOnScreen(decor).toString(), AppTestSupport.textsOnScreen(decor).contains(post));

        // The humour section's "My posts" row asks a signed-out user to sign in.
        activity.getWindow().getDecorView().findViewById(R.id.brand_title_user_icon).performClick();
        idleUntil(decor, ResTools.getUCString(R.string.my_post_message));
        item = text(decor, ResTools.getUCString(R.string.my_post_message));
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // The sign-in window opens asynchronously, so the test idles at most 20 times before
        // asserting.
        for (int i = 0; i < 20 && findAll(decor, PersonalLoginWindow.class).isEmpty(); i++) {
            idle(1);
        }
        assertEquals(1, findAll(decor, PersonalLoginWindow.class).size());
    }

    /** A signed-in user with no posts yet: "My posts" offers the humour channel, whose panel then slides in. */
    @Test
    public void myPostsLeadsToTheHumourPanel() throws Exception {
        // Here the user is signed in before the activity is built.
        com.uc.model.KeyValueStore.setBoolean("6C9E5580FF616F9590051F0C2BAA5CCD", true);
        AppTestSupport.signedIn();
        start();
        idleUntil(decor, "Tech");
        // The panel is in the tree from the start; a negative translation means it sits off screen
        // to the left.
        View panel = findAll(decor, QiquChannelPanel.class).get(0);
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        idleUntil(decor, ResTools.getUCString(R.string.my_post_message));
        AppTestSupport.clickable(decor, ResTools.getUCString(R.string.my_post_message)).performClick();
        idleUntil(decor, ResTools.getUCString(R.string.qiqu_my_post_msg_button));
        // While the offer is shown, the panel is still out of view.
        assertTrue(panel.getTranslationX() < 0);
        AppTestSupport.clickable(decor, ResTools.getUCString(R.string.qiqu_my_post_msg_button)).performClick();
        // Waits at most 20 idles for the panel to reach x = 0.
        for (int i = 0; i < 20 && panel.getTranslationX() < 0; i++) {
            idle(1);
        }
        assertEquals(0f, panel.getTranslationX(), 0f);
    }

    @Test
    public void aPostOpensWithItsMoodCountsAndAVoteReachesTheServer() throws Exception {
        // The humour switch is on; the humour channel list's second entry has no text colour.
        UcParamService.getInstance().putParam("qiqu_special_channel_list",
                "{\"data\":[{\"chid\":900,\"text\":\"Jokes\",\"text_color\":\"#ff8800\"},{\"chid\":901,\"text\":\"Puns\"}]}");
        // Channels refresh after five minutes away.
        UcParamService.getInstance().putParam("info_flow_article_update_time", "5");
        // Set before start(), like the channel params above.
        com.uc.model.KeyValueStore.setBoolean("6C9E5580FF616F9590051F0C2BAA5CCD", true);
        start();
        openHumour();
        idleUntil(decor, "The cat orders milk, shaken, not stirred.");
        View row = text(decor, "The cat orders milk, shaken, not stirred.");
        assertNotNull(texts(decor).toString(), row);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        View panel = list;
        while (panel != null && !(panel instanceof QiquChannelPanel)) {
            panel = (View) panel.getParent();
        }
        assertNotNull("the post shows in the humour panel", panel);
        // Of the two configured channels, only Jokes appears; Puns is not listed.
        assertTrue(texts(decor).toString(), texts(decor).contains("Jokes") && !texts(decor).contains("Puns"));
        // The post's card counts a like from its own button (7 likes before; 1 comment).
        ViewGroup buttons = (ViewGroup) ((ViewGroup) findAll(decor, HumorousItemView.class).get(0)).getChildAt(0);
        assertEquals("7", String.valueOf(findAll(buttons, TextView.class).get(0).getText()));
        assertEquals("1", String.valueOf(findAll(buttons, TextView.class).get(2).getText()));
        // One idle is enough for the like count to go from 7 to 8.
        buttons.getChildAt(0).performClick();
        idle(1);
        assertEquals("8", String.valueOf(findAll(buttons, TextView.class).get(0).getText()));
        // Its hot comment takes a like (4 before), which reaches the server.
        AppTestSupport.clickable(findAll(decor, HumorousLikeView.class).get(0), "4").performClick();
        AppTestSupport.waitFor(100, () -> !server.mCommentLikes.isEmpty());
        assertEquals("[h900001]", server.mCommentLikes.toString());
        // The post opens through the list's own item click, at the row's adapter position.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // The wait needs both the vote bar and its total text, because the window fills in
        // asynchronously.
        AppTestSupport.waitFor(100, () -> !findAll(decor, VoteBarView.class).isEmpty() && texts(decor).contains("9 people voted"));
        List bars = findAll(decor, VoteBarView.class);
        assertEquals(1, bars.size());
        assertTrue(texts(decor).toString(), texts(decor).containsAll(java.util.Arrays.asList("A cat walks into a bar", "9 people voted", "5", "Great", "3", "Love")));
        // The post's text shows to its last line, which no tag closes.
        List<String> postTexts = texts(findAll(decor, ArticleQiquWindow.class).get(0));
        // The last line ends with a trailing space and is shown even without a closing tag.
        assertTrue(postTexts.toString(), postTexts.contains("shaken, not stirred. "));
        VoteBarView bar = (VoteBarView) bars.get(0);
        // Reads the count on the server: 5 before the click and 6 after it. The click goes to the
        // bar's child with id 3.
        assertEquals(5, votes("900001", "qiqu_vote_diao"));
        bar.findViewById(3).performClick();
        AppTestSupport.waitFor(100, () -> votes("900001", "qiqu_vote_diao") != 5);
        assertEquals(6, votes("900001", "qiqu_vote_diao"));
        // A signed-in user comments from the window's bar; the comment reaches the server.
        AppTestSupport.signedIn();
        AppTestSupport.find(findAll(decor, ArticleQiquWindow.class).get(0), WebBottomToolbar.class).getChildAt(0).performClick();
        AppTestSupport.waitFor(40, () -> AppTestSupport.find(decor, ChatInputView.class) != null);
        ChatInputView box = AppTestSupport.find(decor, ChatInputView.class);
        box.mInputEditText.setText("Purr-fect");
        text(box, activity.getString(R.string.share_edit_send)).performClick();
        // The server records comments as JSON text, so the check matches the content field.
        AppTestSupport.waitFor(40, () -> server.mComments.toString().contains("\"content\":\"Purr-fect\""));

        // The post's menu shares it through the system's share.
        menuItem("more").performClick();
        Intent sent = startedActivity();
        assertNotNull("no share sent", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(server.getBaseUrl() + "article/900001", sent.getStringExtra("url"));
        // The share row under the post shares it too: WeChat's SDK stand-in says the app is missing.
        ShadowToast.reset();
        ((ViewGroup) AppTestSupport.find(decor, ShareButtonsView.class)).getChildAt(0).performClick();
        AppTestSupport.waitFor(100, () -> ResTools.getUCString(R.string.share_app_not_installed).equals(ShadowToast.getTextOfLatestToast()));
        // With a browser core, its night mode item switches the theme to night.
        com.uc.webview.export.WebView.coreType = 1;
        menuItem("nightmode").performClick();
        com.uc.webview.export.WebView.coreType = 2;
        idle(2);
        assertTrue(ResTools.isNightMode());

        // Back in the panel, the second post (item type 0) opens on its card, whose like counts at once
        // (3 before) and reaches the server.
        activity.onBackPressed();
        idle(5);
        row = text(decor, "Coffee first, questions later.");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppTestSupport.waitFor(40, () -> !findAll(decor, ArticleCardView.class).isEmpty());
        buttons = (ViewGroup) findAll(findAll(decor, ArticleCardView.class).get(0), HumorousItemView.class).get(0).getChildAt(0);
        assertEquals("3", String.valueOf(findAll(buttons, TextView.class).get(0).getText()));
        buttons.getChildAt(0).performClick();
        assertEquals("4", String.valueOf(findAll(buttons, TextView.class).get(0).getText()));
        AppTestSupport.waitFor(40, () -> votes("900002", "like_cnt") == 4);

        // Back in the panel, the first post's card counts the comment sent from its window (1 before; the
        // feed controllers of this class's earlier tests, still registered in this process, count it too).
        activity.onBackPressed();
        idle(5);
        // Waits until the first card's comment count (TextView 2) rises above its earlier value of
        // 1.
        AppTestSupport.waitFor(40, () -> Integer.parseInt(String.valueOf(findAll((ViewGroup) ((ViewGroup) findAll(decor, HumorousItemView.class).get(0)).getChildAt(0), TextView.class).get(2).getText())) > 1);
        // Its refresh button brings the channel's newest post.
        server.publish("900", new JSONObject("{\"id\":\"900003\",\"recoid\":\"r900003\",\"grab_time\":1765583400000,"
                + "\"style_type\":15,\"item_type\":0,\"title\":\"Fresh\",\"summary\":\"A fresh joke.\",\"url\":\"/article/900003\"}"));
        // Every clickable ImageView that is a direct child of the panel gets clicked, which
        // includes the refresh button.
        for (ImageView button : findAll(panel, ImageView.class)) {
            if (button.getParent() == panel && button.hasOnClickListeners()) {
                button.performClick();
            }
        }
        idleUntil(decor, "A fresh joke.");
        assertTrue(texts(decor).toString(), texts(decor).contains("A fresh joke."));
    }

    /**
     * A video post of the Jokes channel (Article 900004) plays its clip in its card (the feed server
     * answering for the video source), and a drag of the list leaves it playing there, its play
     * button hidden.
     */
    @Test
    public void aVideoPostPlaysOnThroughAListScroll() throws Exception {
        // Collects the shadow of every MediaPlayer the app creates, so playing() can check whether
        // any of them plays the clip.
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        start();
        // Points the video source param at the server's vps path after start(), before any video
        // is opened.
        UcParamService.getInstance().putParam("v_flvcd_url", server.getBaseUrl() + "vps");
        UcParamService.getInstance().save();
        String clip = server.getBaseUrl() + "video/900004.mp4";
        // Registers the clip as 60,000 ms long with no preparation delay, so the shadow player can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppTestSupport.wifi();
        idleUntil(decor, "Jokes");
        // The home channels' Jokes (not the humour panel's copy of the channel).
        View home = AppTestSupport.find(decor, ChannelPresenter.class);
        AppTestSupport.clickable(home, "Jokes").performClick();
        // Its list (each humour card names the editor), at its end: the video post.
        String editor = ResTools.getUCString(R.string.qiqu_xiaojian_name);
        idleUntil(home, editor);
        View row = text(home, editor);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // Selects the last row, where the video post sits.
        list.setSelection(list.getCount() - 1);
        idle(2);
        HumorousVideoCard card = AppTestSupport.find(list, HumorousVideoCard.class);
        assertNotNull(texts(list).toString(), card);
        // A tap on the clip's cover (the clickable frame round its picture) plays it.
        for (View image : findAll(card, NetImageWrapper.class)) {
            if (((View) image.getParent()).hasOnClickListeners()) {
                ((View) image.getParent()).performClick();
            }
        }
        AppTestSupport.waitFor(40, () -> AppTestSupport.playing(players, clip));
        // A drag moves the list (and the card) down; the clip plays on in the card.
        int top = card.getTop();
        AppTestSupport.drag(list, -40);
        idle(4);
        assertTrue(card.getTop() > top && AppTestSupport.playing(players, clip));
        // The player's view sits in the card's cover just below its play button, which stays hidden.
        View video = card.findViewById(6666);
        ViewGroup cover = (ViewGroup) video.getParent();
        assertTrue(!cover.getChildAt(cover.indexOfChild(video) + 1).isShown());
    }

    /**
     * Posting from the humour panel's menu opens the submit panel: an empty post shows its toast, a post
     * from a signed-out user the sign-in prompt; a signed-in user's post is sent and listed in My posts, and
     * so is a second one written in the panel opened again.
     */
    @Test
    public void postingShowsItsToastOrTheSignInPrompt() throws Exception {
        // Gives the panel's post menu a single item, "Post a joke", whose url opens the
        // contribution panel.
        UcParamService.getInstance().putParam("qiqu_bottom_tip", "[{\"id\":\"1\",\"text\":\"Post a joke\",\"url\":\"ext:open_qiqu_contribution\"}]");
        com.uc.model.KeyValueStore.setBoolean("6C9E5580FF616F9590051F0C2BAA5CCD", true);
        start();
        openHumour();
        String title = ResTools.getUCString(R.string.infoflow_feature_name_short);
        idleUntil(decor, title);
        // The panel slides in; then a finger's tap on its post button opens its menu.
        View post = ((ViewGroup) text(decor, title).getParent().getParent()).getChildAt(0);
        int[] xy = new int[2];
        // Idles at most 20 times until the button's x is above zero, that is until the panel has
        // slid in.
        for (int i = 0; i < 20 && xy[0] <= 0; i++) {
            idle(1);
            post.getLocationInWindow(xy);
        }
        // A swipe across the panel's pages moves its tab bar to the second channel.
        QiquChannelPanel humour = findAll(decor, QiquChannelPanel.class).get(0);
        // Swipes the panel's pager, then checks that the current tab and the tab strip's selected
        // index both follow, there and back.
        AppTestSupport.swipeLeft(findAll(humour, TabPager.class).get(0));
        idle(5);
        assertEquals(1, humour.getCurrentTab());
        assertEquals(1, humour.channelTabBar.tabStrip.getSelectedIndex());
        // A tap on the first channel's tab goes back to it.
        humour.channelTabBar.tabStrip.getChildAt(0).performClick();
        idle(5);
        assertEquals(0, humour.getCurrentTab());
        assertEquals(0, humour.channelTabBar.tabStrip.getSelectedIndex());
        touch(post);
        idle(1);
        // The post menu shows as an AlertDialog, so its items are read from the latest dialog's
        // list.
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Post a joke", String.valueOf(((TextView) items.getChildAt(0)).getText()));
        items.performItemClick(items.getChildAt(0), 0, 0);
        for (int i = 0; i < 20 && findAll(decor, SubmitPanel.class).isEmpty(); i++) {
            idle(1);
        }
        SubmitPanel panel = findAll(decor, SubmitPanel.class).get(0);

        // An empty title only raises the hint toast.
        panel.submitButton.performClick();
        idle(1);
        assertEquals(ResTools.getUCString(R.string.qiqu_submit_article_title_num_hint), ShadowToast.getTextOfLatestToast());
        panel.titleInput.setText("Why did the chicken cross the road?");
        // With a title but no signed-in user, the submit opens the sign-in window.
        panel.submitButton.performClick();
        for (int i = 0; i < 20 && findAll(decor, PersonalLoginWindow.class).isEmpty(); i++) {
            idle(1);
        }
        assertEquals(1, findAll(decor, PersonalLoginWindow.class).size());

        // Signed in, a post the server can't be reached for says it failed; then it reaches the server and
        // the panel says it is posted.
        UcParamService.getInstance().putParam("qiqu_server_url_master", "http://127.0.0.1:1/");
        AppTestSupport.signedIn();
        // Back closes the sign-in window and leaves the submit panel with its title still filled
        // in.
        activity.onBackPressed();
        panel.submitButton.performClick();
        String failed = ResTools.getUCString(R.string.qiqu_submit_article_failed_toast);
        AppTestSupport.waitFor(100, () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Pointed back at the feed server, the same submit succeeds, the success view shows and
        // the server records the post.
        UcParamService.getInstance().putParam("qiqu_server_url_master", server.getBaseUrl());
        panel.submitButton.performClick();
        AppTestSupport.waitFor(100, () -> panel.successView.isShown());
        assertTrue(server.mPosts.toString(), server.mPosts.toString().contains("Why did the chicken cross the road?"));
        // "My posts" lists it.
        activity.onBackPressed();
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        idleUntil(decor, ResTools.getUCString(R.string.my_post_message));
        AppTestSupport.clickable(decor, ResTools.getUCString(R.string.my_post_message)).performClick();
        idleUntil(decor, "Why did the chicken cross the road?");
        assertTrue(texts(decor).toString(), texts(decor).contains("Why did the chicken cross the road?"));

        // Back in the humour panel, "Post a joke" again offers an empty box; a second post reaches the server
        // and My posts lists both.
        activity.onBackPressed();
        activity.onBackPressed();
        AppTestSupport.waitFor(40, () -> post.isShown());
        touch(post);
        idle(1);
        items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        AppTestSupport.waitFor(40, () -> panel.isShown());
        assertTrue(panel.titleInput.isShown() && panel.submitButton.isShown() && !panel.successView.isShown());
        // The reopened panel shows its input again with an empty box, not the success view from
        // the last post.
        assertEquals("", String.valueOf(panel.titleInput.getText()));
        panel.titleInput.setText("Knock knock. Who's there? Lettuce.");
        panel.submitButton.performClick();
        AppTestSupport.waitFor(100, () -> server.mPosts.toString().contains("Lettuce."));
        AppTestSupport.waitFor(100, () -> panel.successView.isShown());
        activity.onBackPressed();
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        idleUntil(decor, ResTools.getUCString(R.string.my_post_message));
        AppTestSupport.clickable(decor, ResTools.getUCString(R.string.my_post_message)).performClick();
        idleUntil(decor, "Knock knock. Who's there? Lettuce.");
        assertTrue(texts(decor).toString(), texts(decor).containsAll(java.util.Arrays.asList(
                "Why did the chicken cross the road?", "Knock knock. Who's there? Lettuce.")));
    }
}
