package com.uc.infoflow.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uc.base.system.context.AppContext;
import com.uc.business.us.UcParamService;
import com.uc.framework.AppFrame;
import com.uc.framework.ControllerFactory;
import com.uc.framework.ControllerRegistrar;
import com.uc.framework.MsgIds;
import com.uc.framework.core.ControllerRegistry;
import com.uc.infoflow.business.search.history.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The search job: a query typed in a search window loads the result page; the website search keeps it in its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static AppFrame frame() {
        AppContext.initialize(RuntimeEnvironment.getApplication());
        UcParamService.getInstance().putParam("infoflow_websearch_addr", "http://127.0.0.1/search?q=%s&type=%d&code=%d");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFrame frame = new AppFrame(activity);
        activity.setContentView(frame.windowManager);
        new ControllerRegistrar(new ControllerRegistry(frame, new ControllerFactory(null))).registerControllers();
        return frame;
    }

    /** The home screen's search box (main search window): the query typed loads its result page. */
    @Test
    public void homeSearchLoadsResults() throws Exception {
        AppFrame frame = frame();
        frame.msgDispatcher.sendMessage(MsgIds.OPEN_SEARCH_WINDOW);
        idle();
        SearchWindow window = (SearchWindow) frame.windowManager.getCurrentWindow();
        window.searchInputView.setText("robots");
        window.searchInputView.onEditorAction(null, 3, null);
        assertTrue(window.webWidget.mWebView.getUrl(), window.webWidget.mWebView.getUrl().startsWith("http://127.0.0.1/search?q=robots&type=0&code="));
    }

    @Test
    public void queryLoadsResultsAndIsKeptInHistory() throws Exception {
        AppFrame frame = frame();

        frame.msgDispatcher.sendMessage(MsgIds.OPEN_WEBSITE_SEARCH_WINDOW, "1");
        idle();
        WebSearchWindow window = (WebSearchWindow) frame.windowManager.getCurrentWindow();
        window.searchInputView.setText("robots");
        window.searchInputView.onEditorAction(null, 3, null);
        assertTrue(window.webWidget.mWebView.getUrl(), window.webWidget.mWebView.getUrl().startsWith("http://127.0.0.1/search?q=robots&type=1&code="));
        assertEquals("robots", HistoryManager.getWemediaKeyword(0));

        // With the field cleared the keyboard action cancels and leaves the search, which saves the history.
        window.searchInputView.setText("");
        window.searchInputView.onEditorAction(null, 3, null);
        idle();
        HistoryManager.getInstance().wemediaHistory.clear();
        HistoryManager.getInstance().load();
        idle();
        assertEquals("robots", HistoryManager.getWemediaKeyword(0));
    }
}
