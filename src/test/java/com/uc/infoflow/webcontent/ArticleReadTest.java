/*
 * Opens articles from the feed of a local FeedServer and checks the article windows, one long test
 * step by step on a single activity: the web window's title, text size and toolbar, sign-in for a
 * favourite, comments written through the toolbar and through the page's script bridge,
 * favourites, sharing, the native link article window with its comments, replies and emotions,
 * night mode, and the writer page's shrinking title bar. The host has no web engine, so the test
 * plays the engine's part itself: it reads loaded URLs from the shadow WebView and makes the
 * page's callbacks by hand. The private helpers find and tap feed rows, switch night mode, and
 * read counts and card texts.
 */
package com.uc.infoflow.webcontent;

import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.signedIn;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.tapRow;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.wifi;
import static com.uc.infoflow.main.AppTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.html.widget.comment.AllCommentListView;
import com.uc.framework.html.widget.comment.CommentItemView;
import com.uc.framework.ui.widget.chatinput.ChatInputView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.personal.PersonalLoginWindow;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.qiqu.ArticleQiquWindow;
import com.uc.infoflow.business.qiqu.QiquCommentWindow;
import com.uc.infoflow.channel.widget.article.BaseArticleView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.CommentPanel;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.MenuItemData;
import com.uc.infoflow.webcontent.webwindow.ShellJsInterface;
import com.uc.infoflow.webcontent.webwindow.ToolbarCommentCount;
import com.uc.infoflow.webcontent.webwindow.WeMediaBigTitleBar;
import com.uc.infoflow.webcontent.webwindow.WebBottomToolbar;
import com.uc.infoflow.webcontent.webwindow.WebTitleBar;
import com.uc.infoflow.webcontent.webwindow.WebViewSettingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import feedserver.FeedServer;

/**
 * Reading an article: a tap on a feed card opens its page in the article window, with its title,
 * text size and toolbar (comment, favourite, share), the title bar's menu, and back to the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleReadTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the feed row that shows the title, as a user would. */
    /** Back from the article window to the feed, whose tab is chosen and the card tapped. */
    private static void backToTabAndTap(Activity activity, String tab, String title) throws Exception {
        View decor = activity.getWindow().getDecorView();
        activity.onBackPressed();
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, InfoFlowWebWindow.class) == null
                && clickable(decor, tab) != null);
        clickable(decor, tab).performClick();
        tapCard(activity, title);
    }

    /**
     * Polls up to 40 idles for the title; after the ninth round each miss scrolls the list by half
     * its height to bring more rows in. It then climbs from the text to the row that is a direct
     * child of the list and clicks it through performItemClick, so the list's item listener runs
     * as on a real tap.
     */
    private static void tapCard(Activity activity, String title) throws Exception {
        View view = null;
        for (int i = 0; i < 40 && view == null; i++) {
            idle(1);
            view = text(activity.getWindow().getDecorView(), title);
            AbsListView list = find(activity.getWindow().getDecorView(), AbsListView.class);
            if (view == null && i > 8 && list != null) {
                list.scrollListBy(list.getHeight() / 2);
            }
        }
        if (view == null && com.uc.infoflow.main.AppTestSupport.settle(() -> text(activity.getWindow().getDecorView(), title) != null)) {
            view = text(activity.getWindow().getDecorView(), title);
        }
        assertNotNull(title, view);
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        AbsListView list = (AbsListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** Switches day and night from the window's menu (its night mode item, offered with a browser core). */
    private static void nightMode(View decor, View window) throws InterruptedException {
        // Set before the menu opens, because the night mode item is offered only with this core
        // type; set back to 2 after the click.
        com.uc.webview.export.WebView.coreType = 1;
        window.findViewById(1004).performClick();
        idle(4);
        for (View view : com.uc.infoflow.main.AppTestSupport.findAll(decor, View.class)) {
            if (view.getTag() instanceof MenuItemData && "nightmode".equals(((MenuItemData) view.getTag()).id)) {
                view.performClick();
            }
        }
        com.uc.webview.export.WebView.coreType = 2;
        idle(2);
    }

    /** The page the article window's web view was asked to load. */
    private static String loadedUrl(Activity activity) {
        return shadowOf(find(activity.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
    }

    @Test
    public void tapOnACardOpensTheArticle() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        // A returning user who chose the largest font size (level 3 of the font settings) before.
        com.uc.model.KeyValueStore.setIntValue("24b0296570b11c955538116c4024db2d", 3);
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();

        tapCard(activity, "Article 1 of channel Tech");
        idle(4);
        InfoFlowWebWindow window = find(decor, InfoFlowWebWindow.class);
        assertNotNull(window);
        assertTrue(loadedUrl(activity), loadedUrl(activity).startsWith(server.getBaseUrl() + "page/100001"));
        WebBottomToolbar toolbar = find(decor, WebBottomToolbar.class);
        // Indices used below: 0 writes a comment, 1 goes to the comments, 2 favourites, 3 shares.
        assertEquals(4, toolbar.mItems.size());
        // The host has no web engine: the page the server gives is read here, and its title told
        // to the window as the engine would.
        String page = new java.util.Scanner(new java.net.URL(loadedUrl(activity)).openStream(), "UTF-8").useDelimiter("\\A").next();
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        android.webkit.WebView engine = find(decor, android.webkit.WebView.class);
        // The window's own chrome client gets the title, as the engine would call it after loading
        // the page.
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, title);
        assertEquals("Article 1 of channel Tech", window.getTitle());
        assertEquals(135, engine.getSettings().getTextZoom());

        // Favourite while signed out: the (phone) sign-in window comes.
        toolbar.getChildAt(2).performClick();
        idle(2);
        assertNotNull(find(decor, PersonalLoginWindow.class));
        activity.onBackPressed();
        idle(4);
        assertNull(find(decor, PersonalLoginWindow.class));

        // Write a comment from the toolbar: an empty one is not sent, a written one goes to the page.
        signedIn();
        toolbar.getChildAt(0).performClick();
        // No soft keyboard comes up under the test host, and an input without it closes after a
        // moment: the comment is written at once.
        shadowOf(Looper.getMainLooper()).idle();
        ChatInputView input = find(decor, ChatInputView.class);
        assertNotNull(input);
        View send = text(input, activity.getString(R.string.share_edit_send));
        // Kept so the URL staying the same after an empty send shows that nothing was loaded.
        String before = loadedUrl(activity);
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, loadedUrl(activity));
        input.mInputEditText.setText("Nice article");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loadedUrl(activity), loadedUrl(activity).startsWith("javascript:ucapi.comment.onSendComment("));
        assertTrue(loadedUrl(activity), loadedUrl(activity).contains("Nice article"));

        // Favourite the article from the toolbar, then take it back: the favourites' count follows.
        toolbar.getChildAt(2).performClick();
        // Waits for both the favourite and the stored count, which are updated apart; taking it
        // back must return the count to 0.
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> FavoriteModel.isFavorited("100001")
                && com.uc.model.KeyValueStore.getIntValue("9C93955640D3D23E3B16F9F8AD11DF9F", 0) == 1);
        toolbar.getChildAt(2).performClick();
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> !FavoriteModel.isFavorited("100001")
                && com.uc.model.KeyValueStore.getIntValue("9C93955640D3D23E3B16F9F8AD11DF9F", 0) == 0);

        // Share from the title bar's menu: a platform picked there gets the article (its SDK stand-in
        // is not installed).
        find(decor, WebTitleBar.class).findViewById(1004).performClick();
        idle(4);
        // The platforms are the children of the first child of the scroll view in the share panel;
        // the first one is tapped.
        ViewGroup platforms = (ViewGroup) find(find(decor, CommentPanel.class), HorizontalScrollView.class).getChildAt(0);
        platforms.getChildAt(0).performClick();
        idle(4);
        assertEquals(activity.getString(R.string.share_app_not_installed), ShadowToast.getTextOfLatestToast());
        // With the menu open again, back closes the menu first and leaves the article.
        find(decor, WebTitleBar.class).findViewById(1004).performClick();
        idle(4);
        assertNotNull(find(decor, CommentPanel.class));
        activity.onBackPressed();
        idle(4);
        assertNull(find(decor, CommentPanel.class));
        assertNotNull(find(decor, InfoFlowWebWindow.class));
        // Share from the toolbar: the share panel opens.
        toolbar.getChildAt(3).performClick();
        idle(4);
        View platform = null;
        // The share panel may open in a window of its own, so all the activity's windows are
        // searched and the first match is kept.
        for (View view : windows(activity)) {
            platform = platform != null ? platform : text(view, activity.getString(R.string.share_platform_wechat_friends));
        }
        assertNotNull(platform);

        // Back returns to the feed, where a second card opens its own page.
        find(decor, WebTitleBar.class).findViewById(1001).performClick();
        idle(4);
        assertNull(find(decor, InfoFlowWebWindow.class));
        tapCard(activity, "Article 2 of channel Tech");
        idle(4);
        assertTrue(loadedUrl(activity), loadedUrl(activity).startsWith(server.getBaseUrl() + "page/100002"));

        // In the Culture channel: a card with no url opens nothing.
        find(decor, WebTitleBar.class).findViewById(1001).performClick();
        idle(4);
        clickable(decor, "Culture").performClick();
        // A card with no url must open no article window.
        tapCard(activity, "An article with no page");
        idle(4);
        assertNull(find(decor, InfoFlowWebWindow.class));

        // A link article (an ext: url) opens the article its link names, in the native article window.
        tapCard(activity, "Link to article 1 of channel Tech");
        // The content loads after the window opens, so the wait also needs the article's title
        // inside it.
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, ArticleQiquWindow.class) != null
                && text(find(decor, ArticleQiquWindow.class), "Article 1 of channel Tech") != null);
        // Its comment box has emotions: a tapped one is typed, back closes their panel first, and a sent
        // comment reaches the server's comment path and shows among the window's comments.
        ArticleQiquWindow article = find(decor, ArticleQiquWindow.class);
        // It lists the server's comments: a like reaches the server, and a tap on the comment lists its
        // replies in their window, with a box for the reply (HtmlCommentController's actions 444, 440/434, 436, 437).
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> text(article, "Clear and short, thanks. ") != null);
        View comment = text(article, "Clear and short, thanks. ");
        // Climbing to the comment's row keeps the search for "4" inside this comment, so a "4"
        // elsewhere on the screen cannot be tapped.
        while (!(comment instanceof CommentItemView)) {
            comment = (View) comment.getParent();
        }
        clickable(comment, "4").performClick();
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> !server.mCommentLikes.isEmpty());
        // Exactly one like, for the comment k1.
        assertEquals("[k1]", server.mCommentLikes.toString());
        tapRow(article, "Clear and short, thanks. ");
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, QiquCommentWindow.class) != null
                && text(find(decor, QiquCommentWindow.class), "Agreed, a good read. ") != null);
        QiquCommentWindow replies = find(decor, QiquCommentWindow.class);
        assertTrue(com.uc.infoflow.main.AppTestSupport.texts(replies).contains("Agreed, a good read. "));
        assertNotNull(find(replies, ChatInputView.class));
        activity.onBackPressed();
        idle(4);
        assertNull(find(decor, QiquCommentWindow.class));
        // A comment with no replies (the server answers an empty list) opens their window: the comment,
        // no reply, the empty list's text and the box for a reply.
        AllCommentListView comments = find(article, AllCommentListView.class);
        // Selecting the last row makes the list build it, since a list creates views only for rows
        // it shows.
        comments.setSelection(comments.getCount() - 1);
        tapRow(article, "More of these, please. ");
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, QiquCommentWindow.class) != null
                && text(find(decor, QiquCommentWindow.class), activity.getString(R.string.comment_empty)) != null);
        replies = find(decor, QiquCommentWindow.class);
        assertNotNull(text(replies, "More of these, please. "));
        assertNotNull(text(replies, activity.getString(R.string.comment_empty)));
        assertFalse(com.uc.infoflow.main.AppTestSupport.texts(replies).contains("Agreed, a good read. "));
        assertNotNull(find(replies, ChatInputView.class));
        activity.onBackPressed();
        idle(4);
        assertNull(find(decor, QiquCommentWindow.class));
        find(article, WebBottomToolbar.class).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatInputView box = find(decor, ChatInputView.class);
        // The "[:)]" button opens the emotion panel, whose grid is read below.
        text(box, "[:)]").performClick();
        idle(1);
        android.widget.GridView emotions = find(box.mEmotionPanel, android.widget.GridView.class);
        // The window's night mode (its menu, with a browser core) dims the open emotions' icons; day again.
        nightMode(decor, article);
        // In night mode the first icon's background has a color filter set.
        assertNotNull(((ViewGroup) emotions.getChildAt(0)).getChildAt(0).getBackground().getColorFilter());
        nightMode(decor, article);
        // A tap on the first emotion types "[grin]" into the box.
        emotions.performItemClick(emotions.getChildAt(0), 0, emotions.getItemIdAtPosition(0));
        assertEquals("[grin]", box.mInputEditText.getText().toString());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, box.mEmotionPanel.getVisibility());
        assertNotNull(find(decor, ArticleQiquWindow.class));
        box.mInputEditText.setText("Ha, good one");
        text(box, activity.getString(R.string.share_edit_send)).performClick();
        // Waits until the server got the comment's content and the window shows it, which happen
        // apart.
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> server.mComments.toString().contains("\"content\":\"Ha, good one\"")
                && com.uc.infoflow.main.AppTestSupport.texts(article).toString().contains("Ha, good one"));

        // On Wi-Fi a writer's page has the big title bar, which its page's scroll sizes (actions 265, 354).
        activity.onBackPressed();
        idle(4);
        assertNull(find(decor, ArticleQiquWindow.class));
        // wifi changes the network state and the broadcast tells the app, so the writer's page
        // opens with Wi-Fi already known.
        wifi();
        activity.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        tapCard(activity, "Article 1 of channel Culture");
        idle(4);
        // It shrinks with the scroll down to the plain bar and the status bar, and grows back at the top.
        android.webkit.WebView writerPage = find(decor, android.webkit.WebView.class);
        WeMediaBigTitleBar bigBar = find(decor, WeMediaBigTitleBar.class);
        int bigHeight = ResTools.getDimenInt(R.dimen.wemedia_big_titlebar_height);
        int plainHeight = ResTools.getDimenInt(R.dimen.titlebar_height) + SystemUtil.getStatusBarHeight(activity);
        assertEquals(bigHeight, bigBar.getLayoutParams().height);
        writerPage.scrollTo(0, 60);
        idle(1);
        // The bar shrinks one for one with the scroll: 60 px down makes it 60 px lower, and the
        // next assert makes sure this is still above the floor.
        assertEquals(bigHeight - 60, bigBar.getLayoutParams().height);
        assertTrue(bigHeight - 60 > plainHeight);
        writerPage.scrollTo(0, 400);
        idle(1);
        // At 400 px the one-for-one height would fall below the plain bar, so it stops at
        // plainHeight.
        assertEquals(plainHeight, bigBar.getLayoutParams().height);
        writerPage.scrollTo(0, 0);
        idle(1);
        assertEquals(bigHeight, bigBar.getLayoutParams().height);
        // With a browser core, the menu's night mode puts the theme and the pages' web core to night.
        nightMode(decor, find(decor, WebTitleBar.class));
        assertTrue(ResTools.isNightMode());
        assertTrue(WebViewSettingHelper.getSettings().nightMode);

        // The bar's second item goes to the comments. In an article's web window it shows the
        // article's count (the label pads a one-digit count), and a tap opens the article's comment
        // page in a window of its own.
        backToTabAndTap(activity, "Tech", "Article 6 of channel Tech");
        // The count label pads a single digit with two spaces, so "  6" is the text to wait for.
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, WebBottomToolbar.class) != null
                && text(find(decor, WebBottomToolbar.class).getChildAt(1), "  6") != null);
        find(decor, WebBottomToolbar.class).getChildAt(1).performClick();
        String commentPage = server.getBaseUrl() + "cmt/page/100006";
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> commentPage.equals(shadowOf(
                find(find(decor, InfoFlowWebWindow.class), android.webkit.WebView.class, false)).getLastLoadedUrl()));
        // In the native article window (a link article's) a tap scrolls its list from the article
        // down to the comments.
        activity.onBackPressed();
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, WebBottomToolbar.class) != null);
        backToTabAndTap(activity, "Culture", "Link to article 1 of channel Tech");
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, ArticleQiquWindow.class) != null
                && text(find(decor, ArticleQiquWindow.class), "Clear and short, thanks. ") != null);
        AllCommentListView commentList = find(find(decor, ArticleQiquWindow.class), AllCommentListView.class);
        // Not on screen first, so seeing it afterwards proves the tap scrolled to the comments.
        assertFalse(com.uc.infoflow.main.AppTestSupport.textsOnScreen(commentList).contains("More of these, please. "));
        find(find(decor, ArticleQiquWindow.class), WebBottomToolbar.class).getChildAt(1).performClick();
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> com.uc.infoflow.main.AppTestSupport.textsOnScreen(commentList)
                .contains("More of these, please. "));

        // The page's answers to a sent comment: back in the feed, a picture card (it shows its
        // comment count: none yet) opens its article in the article window.
        activity.onBackPressed();
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, ArticleQiquWindow.class) == null
                && clickable(decor, "Pictures") != null);
        clickable(decor, "Pictures").performClick();
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> cardTexts(decor, "Two pictures") != null);
        // A card with no comments yet shows the word Comment in place of a number.
        assertTrue(cardTexts(decor, "Two pictures").toString(), cardTexts(decor, "Two pictures").contains("Comment"));
        tapCard(activity, "Two pictures");
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, InfoFlowWebWindow.class) != null);
        WebBottomToolbar pictureBar = find(decor, WebBottomToolbar.class);
        String sendText = activity.getString(R.string.share_edit_send);

        // The page sets its comment bar up; a comment sent from it that the page could not post comes back into it.
        pageCalls(decor, "comment.configInput", "{\"isVisible\":true,\"isShowBar\":true}");
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, ChatInputView.class) != null);
        ChatInputView pageInput = find(decor, ChatInputView.class);
        pageInput.mInputEditText.setText("Nice pictures");
        text(pageInput, sendText).performClick();
        assertTrue(loadedUrl(activity), loadedUrl(activity).startsWith("javascript:ucapi.comment.onSendComment("));
        // Sending clears the input; the status 0 answer below puts the text back into it.
        assertEquals("", pageInput.mInputEditText.getText().toString());
        pageCalls(decor, "comment.notifySendResult", "{\"status\":0,\"aid\":\"10276002\"}");
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> "Nice pictures".equals(pageInput.mInputEditText.getText().toString()));

        // The bar's write-a-comment item opens the input with it; sent again and posted, the counts rise and
        // the draft is gone.
        pictureBar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatInputView barInput = find(decor, ChatInputView.class);
        assertEquals("Nice pictures", barInput.mInputEditText.getText().toString());
        text(barInput, sendText).performClick();
        // Status 1 for the same aid counts as posted: the bar's count rises to 1 and the draft is
        // cleared.
        pageCalls(decor, "comment.notifySendResult", "{\"status\":1,\"aid\":\"10276002\"}");
        shadowOf(Looper.getMainLooper()).idle();
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> "1".equals(barCount(pictureBar)));
        pictureBar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", find(decor, ChatInputView.class).mInputEditText.getText().toString());
        find(decor, WebTitleBar.class).findViewById(1001).performClick();
        // Back in the feed, the card's texts must show the new count 1.
        com.uc.infoflow.main.AppTestSupport.waitFor(100, () -> find(decor, InfoFlowWebWindow.class) == null
                && cardTexts(decor, "Two pictures") != null && cardTexts(decor, "Two pictures").contains("1"));
    }

    // The page's answers to a sent comment: its calls that no native handler serves go
    // through its JS-SDK bridge to the comment input.

    /** A call of the page's JS-SDK (ucapi.invoke), as its bridge script hands it to the page's UCShellJava object. */
    private static void pageCalls(View decor, String method, String args) {
        android.webkit.WebView engine = find(decor, android.webkit.WebView.class);
        ((ShellJsInterface) shadowOf(engine).getJavascriptInterface("UCShellJava")).sdkInvoke(method, args, method, 0);
    }

    /** The count the bar's comments item shows. */
    private static String barCount(WebBottomToolbar toolbar) {
        ToolbarCommentCount item = find(toolbar, ToolbarCommentCount.class);
        android.widget.TextView count = item == null ? null : find(item, android.widget.TextView.class);
        return count == null ? null : count.getText().toString().trim();
    }

    /**
     * The texts of the feed card of the article (its comment count among them), the list scrolled to it
     * as a user scrolls; null while no list shows it.
     */
    private static java.util.List<String> cardTexts(View decor, String title) throws InterruptedException {
        for (InfoFlowListView list : com.uc.infoflow.main.AppTestSupport.findAll(decor, InfoFlowListView.class)) {
            for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount(); row++) {
                Object item = list.getAdapter().getItem(row);
                if (item instanceof Article && title.equals(((Article) item).getBaseInfo().title) && text(list, title) == null) {
                    list.setSelection(row);
                }
            }
        }
        com.uc.infoflow.main.AppTestSupport.frame(decor);
        View card = text(decor, title);
        while (card != null && !(card instanceof BaseArticleView)) {
            card = (View) card.getParent();
        }
        return card == null ? null : com.uc.infoflow.main.AppTestSupport.texts(card);
    }
}
