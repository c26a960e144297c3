/*
 * Checks the reading history end to end by driving the app under Robolectric against a local
 * FeedServer. Articles read in the feed's web window and in the native article window must show up
 * in the history window that the personal centre opens, and the centre's count must follow every
 * change. webView and finishPage find the article window's WebView and call its client's
 * onPageFinished themselves. The single test runs as one sequence, and each step relies on the
 * windows and records the previous step left behind. tearDown stops the server that the test
 * starts.
 */
package com.uc.infoflow.business.newsrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.tapRow;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.WindowManager;
import com.uc.framework.ui.widget.titlebar.EditTitleBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.view.NormalCheckBox;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.business.newsrecord.db.NewsRecordItem;
import com.uc.infoflow.business.qiqu.ArticleQiquWindow;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/**
 * The reading history: two articles read from the feed are listed in the history window that the
 * personal centre opens; a row reopens its article; one is deleted, then the rest cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsRecordTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown article window's web view (shown or not before its page finishes). */
    private static android.webkit.WebView webView(View decor) {
        // The walk is breadth-first over a list that grows while it is read: the index loop
        // reaches the children appended at the back, so the first WebView met nearest the window
        // is returned, and null if the tree holds none.
        View window = find(decor, InfoFlowWebWindow.class);
        List<View> views = new ArrayList<View>();
        views.add(window);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof android.webkit.WebView) {
                return (android.webkit.WebView) views.get(i);
            }
            for (int j = 0; views.get(i) instanceof ViewGroup && j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                views.add(((ViewGroup) views.get(i)).getChildAt(j));
            }
        }
        return null;
    }

    /** The article window's page as loaded; the web engine tells its client the page finished. */
    private static String finishPage(View decor) throws Exception {
        // Waiting first matters: before the article window is attached, webView has no window to
        // search and returns null, and shadowOf would then fail.
        waitFor(100, () -> find(decor, InfoFlowWebWindow.class) != null);
        android.webkit.WebView web = webView(decor);
        ShadowWebView shadow = shadowOf(web);
        // The URL passed to onPageFinished is the one the window last asked the WebView to load,
        // so its client sees the page it requested finish; the same URL is returned to the caller.
        String url = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onPageFinished(web, url);
        return url;
    }

    @Test
    public void readArticlesAreListedReopenedDeletedAndCleared() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        final WindowManager windows = find(decor, WindowManager.class);

        // Reads two articles in turn, waiting after each back press until the web window is gone
        // so that the next tapRow searches the feed and not the article.
        tapRow(decor, "Article 1 of channel Tech");
        finishPage(decor);
        activity.onBackPressed();
        waitFor(100, () -> find(decor, InfoFlowWebWindow.class) == null);
        tapRow(decor, "Article 2 of channel Tech");
        finishPage(decor);
        activity.onBackPressed();
        waitFor(100, () -> find(decor, InfoFlowWebWindow.class) == null);

        // Opens the personal centre from the brand title's user icon.
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        // The centre counts the two records.
        final View history = clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.news_record));
        // The count text is looked up inside the history entry's own view, so a "2" elsewhere in
        // the window cannot satisfy this wait.
        waitFor(100, () -> text(history, "2") != null);
        history.performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof NewsRecordWindow);
        final NewsRecordWindow window = (NewsRecordWindow) windows.getCurrentWindow();
        waitFor(100, () -> window.adapter.getCount() == 2);
        List<String> titles = new ArrayList<String>();
        // Only membership is checked here, and the row order is asserted only after the reopen
        // below.
        for (int i = 0; i < 2; i++) {
            titles.add(((NewsRecordItem) window.adapter.getItem(i)).article.getBaseInfo().title);
        }
        assertTrue(titles.toString(), titles.contains("Article 1 of channel Tech") && titles.contains("Article 2 of channel Tech"));

        // A row reopens its article.
        AbsListView list = find(window, EndTransactionTask.class);
        // Clicks position 0 through the list's own item-click path, as a tap on the row would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        waitFor(100, () -> find(decor, InfoFlowWebWindow.class) != null);
        String reopened = shadowOf(webView(decor)).getLastLoadedUrl();
        // Row 0 holds Article 2, the article read second, so the list puts the most recently read
        // article first; the reopened URL is given as the failure message.
        assertEquals(reopened, "Article 2 of channel Tech", ((NewsRecordItem) window.adapter.getItem(0)).article.getBaseInfo().title);
        assertTrue(reopened, reopened.startsWith(server.getBaseUrl() + "page/100002"));
        activity.onBackPressed();
        // Back must return to the same history window instance, so window and its adapter stay
        // valid for the steps below.
        waitFor(100, () -> windows.getCurrentWindow() == window);

        // Edit, tick the first row, delete: the other one stays.
        ((View) text(window, ResTools.getUCString(R.string.edit)).getParent()).performClick();
        // Ticks row 0, which is Article 2, so after the delete only Article 1 may remain.
        find(list.getChildAt(0), NormalCheckBox.class).performClick();
        // The title bar counts the ticked row.
        assertTrue(text(find(window, EditTitleBar.class), String.format(ResTools.getUCString(R.string.checkbox_already_selected), 1)) != null);
        ((View) text(window, ResTools.getUCString(R.string.delete)).getParent()).performClick();
        waitFor(100, () -> window.adapter.getCount() == 1);
        assertEquals("Article 1 of channel Tech", ((NewsRecordItem) window.adapter.getItem(0)).article.getBaseInfo().title);
        // Edit, select all, delete: the history is empty.
        ((View) text(window, ResTools.getUCString(R.string.edit)).getParent()).performClick();
        EditTitleBar titleBar = find(window, EditTitleBar.class);
        // The checkbox in the edit title bar ticks every row, so the following delete empties the
        // list.
        find(titleBar, NormalCheckBox.class).performClick();
        ((View) text(window, ResTools.getUCString(R.string.delete)).getParent()).performClick();
        waitFor(100, () -> window.adapter.getCount() == 0);
        waitFor(100, () -> text(window, ResTools.getUCString(R.string.news_record_no_data_text)) != null);
        // Back in the centre, its count follows the deletes.
        windows.popWindow(false);
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        waitFor(100, () -> text(history, "0") != null);

        // An article read in the native article window (a link card's) is recorded too.
        activity.onBackPressed();
        waitFor(100, () -> !(windows.getCurrentWindow() instanceof PersonalAccountWindow));
        clickable(decor, "Culture").performClick();
        tapRow(decor, "Link to article 1 of channel Tech");
        waitFor(100, () -> find(decor, ArticleQiquWindow.class) != null && text(decor, "Article 1 of channel Tech") != null);
        activity.onBackPressed();
        waitFor(100, () -> find(decor, ArticleQiquWindow.class) == null);
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        // The count went from 0 to 1, so the native article window also writes a record.
        waitFor(100, () -> text(history, "1") != null);

        // Left in edit mode and opened again at once (its closing still under way), it lists the record, out of edit mode.
        history.performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof NewsRecordWindow && ((NewsRecordWindow) windows.getCurrentWindow()).adapter.getCount() == 1);
        final View edited = windows.getCurrentWindow();
        ((View) text(edited, ResTools.getUCString(R.string.edit)).getParent()).performClick();
        activity.onBackPressed();
        history.performClick();
        // Requiring a window other than edited proves that a fresh history window opened, and
        // finding the article title proves it lists the record.
        waitFor(100, () -> windows.getCurrentWindow() != edited && text(windows.getCurrentWindow(), "Article 1 of channel Tech") != null);
        // The Edit label is shown again, which is how the test checks that the fresh window did
        // not inherit edit mode.
        assertTrue(text(windows.getCurrentWindow(), ResTools.getUCString(R.string.edit)) != null);
    }
}
