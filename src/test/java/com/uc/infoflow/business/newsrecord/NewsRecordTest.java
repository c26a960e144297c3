package com.uc.infoflow.business.newsrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.WindowManager;
import com.uc.framework.ui.widget.titlebar.EditTitleBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.view.NormalCheckBox;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.business.newsrecord.db.NewsRecordItem;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.model.KeyValueStore;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    private static View text(View root, String text) {
        for (TextView view : find(root, TextView.class, new ArrayList<TextView>())) {
            if (text.equals(String.valueOf(view.getText()))) {
                return view;
            }
        }
        return null;
    }

    /** Taps the feed row that shows the title, as a user would. */
    private static void tapCard(View decor, String title) throws Exception {
        waitFor(() -> text(decor, title) != null);
        View view = text(decor, title);
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        AbsListView list = (AbsListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** The shown article window's web view (shown or not before its page finishes). */
    private static android.webkit.WebView webView(View decor) {
        View window = find(decor, InfoFlowWebWindow.class, new ArrayList<InfoFlowWebWindow>()).get(0);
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
        waitFor(() -> !find(decor, InfoFlowWebWindow.class, new ArrayList<InfoFlowWebWindow>()).isEmpty());
        android.webkit.WebView web = webView(decor);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onPageFinished(web, url);
        return url;
    }

    @Test
    public void readArticlesAreListedReopenedDeletedAndCleared() throws Exception {
        server = new FeedServer();
        server.start();
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().save();
        // A returning user: the user guide seen, the disclaimer's "do not show again" ticked.
        KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
        KeyValueStore.setBoolean("disclaimer_no_more", true);
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        final WindowManager windows = find(decor, WindowManager.class, new ArrayList<WindowManager>()).get(0);

        tapCard(decor, "Article 1 of channel Tech");
        finishPage(decor);
        activity.onBackPressed();
        waitFor(() -> find(decor, InfoFlowWebWindow.class, new ArrayList<InfoFlowWebWindow>()).isEmpty());
        tapCard(decor, "Article 2 of channel Tech");
        finishPage(decor);
        activity.onBackPressed();
        waitFor(() -> find(decor, InfoFlowWebWindow.class, new ArrayList<InfoFlowWebWindow>()).isEmpty());

        decor.findViewById(R.id.brand_title_user_icon).performClick();
        waitFor(() -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        View history = text(windows.getCurrentWindow(), ResTools.getUCString(R.string.news_record));
        while (!history.hasOnClickListeners()) {
            history = (View) history.getParent();
        }
        history.performClick();
        waitFor(() -> windows.getCurrentWindow() instanceof NewsRecordWindow);
        final NewsRecordWindow window = (NewsRecordWindow) windows.getCurrentWindow();
        waitFor(() -> window.adapter.getCount() == 2);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            titles.add(((NewsRecordItem) window.adapter.getItem(i)).article.getBaseInfo().title);
        }
        assertTrue(titles.toString(), titles.contains("Article 1 of channel Tech") && titles.contains("Article 2 of channel Tech"));

        // A row reopens its article.
        AbsListView list = find(window, EndTransactionTask.class, new ArrayList<EndTransactionTask>()).get(0);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        waitFor(() -> !find(decor, InfoFlowWebWindow.class, new ArrayList<InfoFlowWebWindow>()).isEmpty());
        String reopened = shadowOf(webView(decor)).getLastLoadedUrl();
        assertEquals(reopened, "Article 2 of channel Tech", ((NewsRecordItem) window.adapter.getItem(0)).article.getBaseInfo().title);
        assertTrue(reopened, reopened.startsWith(server.getBaseUrl() + "page/100002"));
        activity.onBackPressed();
        waitFor(() -> windows.getCurrentWindow() == window);

        // Edit, tick the first row, delete: the other one stays.
        ((View) text(window, ResTools.getUCString(R.string.edit)).getParent()).performClick();
        find(list.getChildAt(0), NormalCheckBox.class, new ArrayList<NormalCheckBox>()).get(0).performClick();
        ((View) text(window, ResTools.getUCString(R.string.delete)).getParent()).performClick();
        waitFor(() -> window.adapter.getCount() == 1);
        assertEquals("Article 1 of channel Tech", ((NewsRecordItem) window.adapter.getItem(0)).article.getBaseInfo().title);
        // Edit, select all, delete: the history is empty.
        ((View) text(window, ResTools.getUCString(R.string.edit)).getParent()).performClick();
        EditTitleBar titleBar = find(window, EditTitleBar.class, new ArrayList<EditTitleBar>()).get(0);
        find(titleBar, NormalCheckBox.class, new ArrayList<NormalCheckBox>()).get(0).performClick();
        ((View) text(window, ResTools.getUCString(R.string.delete)).getParent()).performClick();
        waitFor(() -> window.adapter.getCount() == 0);
        waitFor(() -> text(window, ResTools.getUCString(R.string.news_record_no_data_text)) != null);
    }
}
