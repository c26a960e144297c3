/*
 * Checks the share paths a user meets: a diary card's share button, the share SDK's reply intent,
 * a mini video page's message, an article page's own share data, and a humour picture's long-press
 * menu. Each test starts a fresh feed server and builds the launcher as a returning user. The host
 * has neither a web engine nor a Flutter engine, so the tests deliver page calls themselves,
 * through the JavaScript interface and FlutterView.send. The share panel opens as a separate
 * window, which is why panelItem searches every window on screen. What "More" hands the system is
 * read back as the ACTION_SEND intent it started.
 */
package com.uc.infoflow.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.findAll;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.idleUntil;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.startedActivity;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static com.uc.infoflow.main.AppTestSupport.windows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.webkit.WebView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.business.newsrecord.NewsRecordWindow;
import com.uc.infoflow.channel.widget.base.ArticleActionBar;
import com.uc.infoflow.channel.widget.channel.ChannelContentWindow;
import com.uc.infoflow.channel.widget.generalcard.ArticleCard;
import com.uc.infoflow.channel.widget.humorous.HumorousCard;
import com.uc.infoflow.channel.widget.humorous.LoadingCard;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.CommentPanel;
import com.uc.infoflow.webcontent.webwindow.ShellJsInterfaceImp;
import com.uc.infoflow.webcontent.webwindow.WebTitleBar;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

import io.flutter.view.FlutterView;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import feedserver.FeedServer;

/** The share job: from the start a diary card's share button opens the share panel, whose platforms answer through their SDK stand-ins (which never grant); an article page's own share data is what its menu shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private FeedServer server;

    @After
    public void tearDown() {
        // Guarded because a test can fail before its server is started.
        if (server != null) {
            server.stop();
        }
    }

    /** The item titled title in the first window on the screen that has one (its title shown or not). */
    private static View panelItem(Activity activity, String title) {
        // Windows are tried in the order windows() lists them, and the first one holding the title
        // wins. The false passed to clickable lets a match count even when its text is not shown.
        for (View window : windows(activity)) {
            View item = clickable(window, title, false);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void diaryCardShareOpensThePanelWhoseWechatSaysTheAppIsMissing() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Waits up to 40 passes for the home list's first card, so the avatar is tapped on a
        // loaded screen.
        for (int i = 0; i < 40 && find(decor, ArticleCard.class) == null; i++) {
            idle();
        }
        // The diary channel, whose cards have a live share button, opens from the empty reading
        // history of the personal centre.
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        idle();
        clickable(decor, ResTools.getUCString(R.string.news_record), false).performClick();
        idle();
        assertNotNull("no history window", find(decor, NewsRecordWindow.class));
        // With an empty reading history, this button opens the diary channel.
        clickable(decor, ResTools.getUCString(R.string.news_record_goto_other_channel), false).performClick();
        // The diary channel's window shows a card (its load runs on other threads: a busy machine is waited for).
        waitFor(400, () -> find(decor, ChannelContentWindow.class) != null && find(find(decor, ChannelContentWindow.class), ArticleCard.class) != null);
        ArticleCard card = find(find(decor, ChannelContentWindow.class), ArticleCard.class);
        Article article = (Article) card.cardData;
        // Confirms that the card came from the channel this button opens, not from the home list.
        assertEquals(27882911L, article.channelId);
        // The action bar's button is the card's share button.
        find(card, ArticleActionBar.class).actionButton.performClick();
        idle();

        View item = panelItem(activity, ResTools.getUCString(R.string.share_platform_wechat_friends));
        assertNotNull("no WeChat friends item in the share panel", item);
        item.performClick();
        idle();
        // The item's answer is a toast saying the app is missing.
        assertEquals(ResTools.getUCString(R.string.share_app_not_installed), ShadowToast.getTextOfLatestToast());

        // Shared again, "More" hands the article to the system (a plain send, which the system offers to its apps).
        find(card, ArticleActionBar.class).actionButton.performClick();
        idle();
        item = panelItem(activity, ResTools.getUCString(R.string.infoflow_menu_more));
        assertNotNull("no More item in the share panel", item);
        item.performClick();
        idle();
        Intent sent = startedActivity();
        assertNotNull("More started nothing", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // String.valueOf turns a missing extra into "null", so the assertion fails with the extras
        // as its message instead of throwing.
        assertTrue(String.valueOf(sent.getExtras()), String.valueOf(sent.getStringExtra(Intent.EXTRA_TEXT)).contains(article.getUrl()));
    }

    /** The Weibo client's answer to a share opens the app with the SDK's request action; a failed share (no client here to send it) says so. */
    @Test
    public void weiboClientsAnswerToAShareIsShown() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        ActivityController<InfoFlowActivity> started = Robolectric.buildActivity(InfoFlowActivity.class).setup();
        // Waits until the home list shows before the intent is delivered, so the activity is fully
        // started.
        idleUntil(started.get().getWindow().getDecorView(), "Article 1 of channel Tech");
        // newIntent hands the intent to the running activity as onNewIntent. Error code 2 must be
        // answered with the failed-send tip.
        started.newIntent(new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").putExtra("_weibo_resp_errcode", 2));
        // The main looper is drained so the handling posted by onNewIntent runs before the tip is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no failure tip", text(started.get().getWindow().getDecorView(), ResTools.getUCString(R.string.share_send_failed)));
    }

    /** The mini video tab's page shares a clip (its "share" call on the uc.flutter.io/video channel): the share panel opens, and its More shares the clip's link. */
    @Test
    public void miniVideoPageShareOpensThePanel() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        idleUntil(decor, "Article 1 of channel Tech");
        clickable(decor, ResTools.getUCString(R.string.bottomtab_min_video)).performClick();
        // The tab shows a FlutterView; the test polls for it because it appears after the tap.
        waitFor(100, () -> find(decor, FlutterView.class) != null);
        // The host runs no Flutter engine: the page's call comes as the engine would bring it.
        byte[] call = ("{\"method\": \"share\", \"args\": {\"args\": {\"share_url\": \"http://example.org/clip\", "
                + "\"share_title\": \"A clip\", \"item_id\": \"7\"}}}").getBytes("UTF-8");
        // Sending on the view delivers the message to whatever handler the host registered for
        // this channel name.
        find(decor, FlutterView.class).send("uc.flutter.io/video", ByteBuffer.wrap(call));
        waitFor(100, () -> panelItem(activity, ResTools.getUCString(R.string.infoflow_menu_more)) != null);
        panelItem(activity, ResTools.getUCString(R.string.infoflow_menu_more)).performClick();
        Intent sent = startedActivity();
        assertNotNull("More started nothing", sent);
        // The clip's link, taken from share_url, must be in the text that More hands the system.
        assertTrue(String.valueOf(sent.getExtras()), String.valueOf(sent.getStringExtra(Intent.EXTRA_TEXT)).contains("http://example.org/clip"));
    }

    /** An article page that answers the share request (biz.onShare) with its own data: the menu's More shares that. */
    @Test
    public void articlePageShareDataIsWhatTheMenuShares() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        View row = null;
        // Polls up to 40 passes for the first Tech article's row. The parent walk below would
        // throw if it never appeared.
        for (int i = 0; i < 40 && row == null; i++) {
            idle();
            row = text(decor, "Article 1 of channel Tech");
        }
        // Climbs from the text to the view that sits directly in the list. That is the view
        // performItemClick needs, together with its position.
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
        // The host has no web engine: the page's finish and its answer come as the engine would bring them.
        WebView engine = find(decor, WebView.class);
        // The page's finish is reported by hand. The app answers it by loading an address that
        // names biz.onShare, which the next line checks.
        shadowOf(engine).getWebViewClient().onPageFinished(engine, shadowOf(engine).getLastLoadedUrl());
        idle();
        assertTrue(shadowOf(engine).getLastLoadedUrl(), shadowOf(engine).getLastLoadedUrl().contains("biz.onShare"));
        ((ShellJsInterfaceImp) shadowOf(engine).getJavascriptInterface("UCShellJava")).sdkInvoke("biz.onShare",
                "{\"title\": \"Page title\", \"content\": \"Page says\", \"sourceUrl\": \"http://example.org/shared\"}", "1", 0);
        // Drains the work the page's answer posted, so the share data is in place before the menu
        // is opened.
        idle();

        // The title bar's view with id 1004 is clicked. Its panel, a CommentPanel, is read next.
        find(decor, WebTitleBar.class).findViewById(1004).performClick();
        idle();
        // The scroll view's only child is the row of platform items, in display order.
        ViewGroup platforms = (ViewGroup) find(find(decor, CommentPanel.class), HorizontalScrollView.class).getChildAt(0);
        // More, the last platform, hands the share to the system.
        platforms.getChildAt(platforms.getChildCount() - 1).performClick();
        idle();
        Intent sent = startedActivity();
        assertNotNull("More started nothing", sent);
        assertEquals("Page title", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The page's content and its source address are joined with a space. The page's title goes
        // to the subject.
        assertEquals("Page says http://example.org/shared", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A long press on a humour card's picture in the Jokes channel opens the picture menu; its Share opens the share panel. */
    @Test
    public void longPressOnAHumourPictureOpensItsMenuWhoseShareOpensThePanel() throws Exception {
        server = startServer(new FeedServer());
        // A picture post with a single 4x3 image is published to the server's channel 900 before
        // the activity starts, so the channel's first load includes it.
        server.publish("900", new JSONObject("{\"id\":\"900009\",\"recoid\":\"r900009\",\"grab_time\":1765583400000,\"style_type\":14,"
                + "\"item_type\":0,\"title\":\"A picture joke\",\"url\":\"/article/900009\",\"images\":[{\"url\":\"/img/p1.png\",\"width\":4,\"height\":3}]}"));
        returningUser();
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        idleUntil(decor, "Jokes");
        // The channel tab is found by its label and tapped.
        clickable(decor, "Jokes").performClick();
        // The newest post, the picture, heads the channel's list (scrolled back to its top).
        HumorousCard card = null;
        for (int i = 0; i < 40 && card == null; i++) {
            idle(1);
            View joke = text(decor, "The cat orders milk, shaken, not stirred.");
            // The list may come back scrolled to its end (the video post last) from an earlier test.
            joke = joke != null ? joke : text(decor, "A cat on film");
            while (joke != null && !(joke instanceof InfoFlowListView)) {
                joke = (View) joke.getParent();
            }
            // A list left scrolled away from its top is moved back, so the picture card heads it
            // and can be found.
            if (joke != null && ((InfoFlowListView) joke).getFirstVisiblePosition() > 0) {
                ((InfoFlowListView) joke).setSelection(0);
                idle(1);
            }
            card = find(decor, HumorousCard.class);
        }
        assertNotNull("the Jokes channel shows no picture card", card);
        // A finger held on the picture: the window's menu is made on the touch down, the picture's
        // own view (the card's CardLongClickListener) takes the long press.
        View picture = null;
        // The last long-clickable view in the card's loading view wins. If there is none, picture
        // stays null and the location call below throws.
        for (View view : findAll(find(card, LoadingCard.class), View.class)) {
            picture = view.isLongClickable() ? view : picture;
        }
        int[] xy = new int[2];
        picture.getLocationInWindow(xy);
        long t = SystemClock.uptimeMillis();
        // Both events go to the decor 2 px inside the picture, so the window sees the down before
        // the picture does. The up's event time is 1000 ms after the down's.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0] + 2, xy[1] + 2, 0));
        idle();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, xy[0] + 2, xy[1] + 2, 0));
        idle();
        // The menu lists Save and Share; a tap on Share's row opens the share panel.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(java.util.Arrays.asList(ResTools.getUCString(R.string.infoflow_image_popupwindow_save_image),
                ResTools.getUCString(R.string.share_title)), java.util.Arrays.asList(menu.getAdapter().getItem(0), menu.getAdapter().getItem(1)));
        // Clicking row 1, Share, uses the row's own view and id, as a tap on it would.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));
        idle();
        // The panel counts as open once one of its platform items, the friends item, is found in
        // any window.
        assertNotNull("no share panel", panelItem(activity, ResTools.getUCString(R.string.share_platform_wechat_friends)));
    }
}
