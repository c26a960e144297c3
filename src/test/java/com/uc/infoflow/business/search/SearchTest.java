/*
 * Drives the launcher activity under Robolectric against a local feed server to check search end
 * to end. The title bar's box opens a search window, queries load the server's results, and the
 * scan button's decoder opens what it reads. A page in the article window can open the web search,
 * and the Follow and Video tabs each open their own search with its own history. startServer must
 * run before any activity is built, because it points the search address parameter at the server.
 * Each test builds its own activity, and tearDown stops that test's server.
 */
package com.uc.infoflow.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.tapRow;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.uc.base.util.temp.ResTools;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uc.infoflow.R;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.barcode.CaptureActivity;
import com.uc.infoflow.business.search.history.HistoryManager;
import com.uc.infoflow.business.search.history.SearchTagView;
import com.uc.infoflow.business.search.hotword.HotwordItemView;
import com.uc.infoflow.business.search.hotword.HotwordManager;
import com.uc.infoflow.channel.widget.channel.FavoriteItem;
import com.uc.infoflow.main.AppTestSupport;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.main.InfoFlowChannelBottomView;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.ShellJsInterfaceImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import feedserver.FeedServer;

/** The search job: from the start the title bar's search box opens search, whose queries load the feed server's results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Stays null until startServer runs, which is why tearDown checks it before stopping.
     */
    private FeedServer server;

    @After
    public void tearDown() {
        // A test that fails before startServer would otherwise throw a second, unrelated error
        // here.
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() throws Exception {
        server = AppTestSupport.startServer(new FeedServer());
        // The template's %s takes the query and its two %d take the type and the code. search()
        // expects type=0 for the main search, and the Follow tab's search is expected to send
        // type=1.
        UcParamService.getInstance().putParam("infoflow_websearch_addr", server.getBaseUrl() + "search?q=%s&type=%d&code=%d");
        UcParamService.getInstance().save();
        returningUser();
    }

    /**
     * Types the query and sends action id 3, which is EditorInfo.IME_ACTION_SEARCH, as the
     * keyboard would. It then checks the address the window's web view was given. Finally it
     * fetches that address itself over HTTP and returns the body, so callers assert on what the
     * server answers for exactly that address.
     */
    private static String search(SearchWindow window, String query) throws Exception {
        window.searchInputView.setText(query);
        window.searchInputView.onEditorAction(null, 3, null);
        String url = window.webWidget.mWebView.getUrl();
        // URLEncoder turns spaces into '+'. For example, "2 of channel Sports" must appear as
        // q=2+of+channel+Sports, so the window is required to encode the query the same way.
        assertTrue(url, url.contains("/search?q=" + java.net.URLEncoder.encode(query, "UTF-8") + "&type=0&code="));
        InputStream in = new URL(url).openStream();
        // The \A delimiter makes the whole stream a single token. An empty body makes next() throw
        // NoSuchElementException rather than return "".
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return page;
    }

    @Test
    public void searchBoxOpensSearchWhoseQueriesShowResultsAndScanOpensTheAddress() throws Exception {
        startServer();
        // Both parameters are set before the activity is built, so opening the search fetches hot
        // words from the server.
        UcParamService.getInstance().putParam("search_hotword_url", server.getBaseUrl() + "hotword");
        UcParamService.getInstance().putParam("enable_search_hotword", "1");
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        FavoriteItem titleBar = null;
        // The title bar appears only after some idle passes. The loop gives up after 40 passes,
        // and the assertion below then reports it.
        for (int i = 0; i < 40 && titleBar == null; i++) {
            idle();
            titleBar = find(decor, FavoriteItem.class);
        }
        assertNotNull("no title bar", titleBar);
        titleBar.searchBox.performClick();
        idle();
        SearchWindow window = find(decor, SearchWindow.class);
        assertNotNull("the search box opened no search window", window);
        // Opening it fetched the server's hot words, which become the home title bar's hint.
        final FavoriteItem bar = titleBar;
        // Polled because the hot words come back from the server later. Either word the server
        // offers counts as a pass.
        waitFor(40, () -> java.util.Arrays.asList("Tech", "Sports").contains(String.valueOf(bar.searchBox.hintText.getText())));

        assertTrue(search(window, "Tech").contains("Article 1 of channel Tech"));
        // A query with spaces goes into the address encoded, so the server gets all of it.
        String sports = search(window, "2 of channel Sports");
        assertTrue(sports, sports.contains("Article 2 of channel Sports"));
        // Rules out a search on only part of the phrase: such a search would also match article 1
        // of Sports or the Tech articles.
        assertTrue(sports, !sports.contains("Article 1 of channel Sports") && !sports.contains("channel Tech"));

        // The scan button's scanner decodes a camera frame holding a QR code of an address and
        // answers the activity, which opens it.
        String scanned = server.getBaseUrl() + "article/100001";
        // Each scan starts from the search window's scan button, so the same window object is
        // passed every time.
        scan(activity, window, scanned);
        assertEquals(scanned, loadedUrl(find(decor, InfoFlowWebWindow.class)));
        // Back leaves the opened page, so the next scan starts again from the search window.
        activity.onBackPressed();
        idle();
        // An address with no scheme (www.) opens as a web address.
        scan(activity, window, "www.example.com/news");
        assertEquals("http://www.example.com/news", loadedUrl(find(decor, InfoFlowWebWindow.class)));
        activity.onBackPressed();
        idle();
        // A scanned infoflow: address loads the channel answer it names into the channel shown (Tech).
        scan(activity, window, "infoflow:" + server.getBaseUrl() + "channel/300");

        // An empty query leaves the search.
        window = find(decor, SearchWindow.class);
        window.searchInputView.setText("");
        window.searchInputView.onEditorAction(null, 3, null);
        idle();
        // A search window still found here would mean the empty query did not leave the search.
        assertNull(find(decor, SearchWindow.class));
        List<String> texts = AppTestSupport.waitForText(decor, "An article with no page");
        assertTrue(texts.toString(), texts.contains("An article with no page"));
        // The channel on show must still be the one with id 100. So the scanned channel answer was
        // loaded into that channel rather than switching channels.
        assertEquals(100L, find(decor, com.uc.infoflow.channel.widget.channel.ChannelPresenter.class).getCurrentChannelId());

        // A page in the article window asks for the web search of a query: it opens with the query and loads the page's address.
        tapRow(decor, "Article 1 of channel Culture");
        waitFor(100, () -> find(decor, InfoFlowWebWindow.class) != null);
        WebView engine = find(find(decor, InfoFlowWebWindow.class), WebView.class, false);
        // type=2 and code=0 are what the page passes. The window must load this address unchanged,
        // as the last assertion checks.
        String results = server.getBaseUrl() + "search?q=Sports&type=2&code=0";
        ((ShellJsInterfaceImp) shadowOf(engine).getJavascriptInterface("UCShellJava")).sdkInvoke("infoflow.switchSearch",
                "{\"type\": 2, \"url\": \"" + results + "\", \"query\": \"Sports\"}", "1", 0);
        // The page's call reaches the app asynchronously, so the test polls for the window instead
        // of asserting at once.
        waitFor(100, () -> find(decor, WebSearchWindow.class) != null);
        assertNotNull(text(find(decor, WebSearchWindow.class), "Sports"));
        // Checks that the window loaded the address the page supplied rather than building one
        // from the query.
        assertEquals(results, loadedUrl(find(decor, WebSearchWindow.class)));
    }

    /** The search window's scan button, whose scanner sees a camera frame with a QR code of text and answers the activity. */
    private static void scan(InfoFlowActivity activity, SearchWindow window, String text) throws Exception {
        // The shadow records activities started for a result and can hand a result back to the
        // launcher.
        ShadowActivity shadow = shadowOf((Activity) activity);
        ((View) field(window, "scanButton")).performClick();
        // The scan button must have started an activity for a result, with request code 5.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(5, scan.requestCode);
        // Set before the capture activity is built from the scan's own intent, so that activity
        // sees a device with a camera.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        idle();
        SurfaceView preview = capture.findViewById(R.id.surface_view);
        // Robolectric never creates a real surface. Each callback the capture activity registered
        // on the fake holder is therefore told the surface was created.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Reads the private chain capture.worker.cameraManager.camera by reflection. Renaming any
        // of those fields makes this throw NoSuchFieldException.
        Camera camera = (Camera) field(field(field(capture, "worker"), "cameraManager"), "camera");
        // The frame is built to the camera's own preview size, so its byte length matches what the
        // decoder expects.
        shadowOf(camera).invokePreviewCallback(qrFrame(text, camera.getParameters().getPreviewSize()));
        // The capture activity finishes after it has decoded the frame and set its result. Up to
        // 50 polls are allowed for that.
        waitFor(50, capture::isFinishing);
        // Delivers the capture's result code and intent to the launcher, as the system would after
        // the scanner closes.
        shadow.receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
    }

    /** A camera preview frame (NV21) of the given size with a QR code of text in its middle. */
    private static byte[] qrFrame(String text, Camera.Size size) throws Exception {
        // The code takes a third of the shorter side. For a 640x480 preview, side is 480 / 3 =
        // 160.
        int side = Math.min(size.width, size.height) / 3;
        // Gives a side x side matrix in which true marks a dark module. The writer scales the code
        // to fill that size.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full Y plane of width*height bytes followed by interleaved chroma at half
        // the size. For 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0xff makes every luma sample white. Only the Y plane is drawn on below; the chroma bytes
        // keep this fill.
        java.util.Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // The code is centred. The top row is (480-160)/2 = 160 and the left column is
                    // (640-160)/2 = 240, so module (0,0) lands at 160*640+240 = 102640. Each later
                    // y adds a full row of width bytes.
                    frame[(size.height - side) / 2 * size.width + y * size.width + (size.width - side) / 2 + x] = 0;
                }
            }
        }
        return frame;
    }

    /** The address the first web view under root loaded. */
    private static String loadedUrl(View root) {
        // A web view found here ends this branch even if it has loaded nothing, because its null
        // is returned to the parent.
        if (root instanceof android.webkit.WebView) {
            return ((android.webkit.WebView) root).getUrl();
        }
        // Depth-first, in child order: the first non-null address wins. A null or non-group root
        // yields null, so a missing window fails the caller's assertEquals instead of throwing.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) root).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself. A field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The Follow tab's search box opens the website (writers) search, which keeps its queries: shown as tags when it opens again, a tag's delete removes it; the Video tab's opens the video search. */
    @Test
    public void followTabSearchKeepsShowsAndDeletesItsHistory() throws Exception {
        startServer();
        UcParamService.getInstance().putParam("search_hotword_url", server.getBaseUrl() + "hotword");
        UcParamService.getInstance().putParam("enable_search_hotword", "1");
        // The video template takes three %s values. This test checks only that the window opens
        // and keeps the video history, not the address it builds.
        UcParamService.getInstance().putParam("infoflow_video_search_addr", server.getBaseUrl() + "search?a=%s&b=%s&q=%s");
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Waits, as the first test does, for the title bar to appear before the bottom bar is
        // used.
        for (int i = 0; i < 40 && find(decor, FavoriteItem.class) == null; i++) {
            idle();
        }
        View bottomBar = find(decor, InfoFlowChannelBottomView.class);
        // Tabs are found by their label text, so this test follows the string resources rather
        // than view ids.
        clickable(bottomBar, ResTools.getUCString(R.string.bottomtab_wemedia)).performClick();
        idle();
        FavoriteItem titleBar = find(decor, FavoriteItem.class);
        // The box's hint changes with the tab, which shows the Follow tab is active before the
        // search is opened.
        assertEquals(ResTools.getUCString(R.string.search_wemedia_hint), String.valueOf(titleBar.searchBox.hintText.getText()));
        titleBar.searchBox.performClick();
        idle();
        WebSearchWindow window = find(decor, WebSearchWindow.class);
        assertNotNull("the Follow tab's search box opened no website search", window);
        window.searchInputView.setText("of channel");
        window.searchInputView.onEditorAction(null, 3, null);
        // type=1 marks the website search; the main search sends type=0.
        assertTrue(window.webWidget.mWebView.getUrl(), window.webWidget.mWebView.getUrl().startsWith(server.getBaseUrl() + "search?q=of+channel&type=1&code="));
        // With the field cleared the keyboard action leaves the search, which saves the history.
        window.searchInputView.setText("");
        window.searchInputView.onEditorAction(null, 3, null);
        idle();
        assertNull(find(decor, WebSearchWindow.class));
        // The in-memory list is emptied and reloaded from storage. The check below therefore reads
        // what was actually saved, not what was only kept in memory.
        HistoryManager.getInstance().wemediaHistory.clear();
        HistoryManager.getInstance().load();
        // Polled for up to 100 passes, because the loaded list may reach the manager later.
        waitFor(100, () -> "of channel".equals(HistoryManager.getWemediaKeyword(0)));

        // Opened again, the search shows the kept query as a tag; its delete removes tag and entry.
        find(decor, FavoriteItem.class).searchBox.performClick();
        idle();
        window = find(decor, WebSearchWindow.class);
        SearchTagView tag = find(window, SearchTagView.class);
        assertNotNull("the history shows no tag", tag);
        ((View) field(tag, "deleteIcon")).performClick();
        idle();
        // Both the stored entry and the visible tag must be gone.
        assertNull(HistoryManager.getWemediaKeyword(0));
        assertNull(find(window, SearchTagView.class));

        // On the Video tab the box opens the video search.
        activity.onBackPressed();
        idle();
        // The step below taps a hot word, so the test waits until the manager holds a non-empty
        // list before opening the video search.
        waitFor(100, () -> HotwordManager.getInstance().getHotwords() != null && !HotwordManager.getInstance().getHotwords().isEmpty());
        clickable(bottomBar, ResTools.getUCString(R.string.bottomtab_video)).performClick();
        idle();
        find(decor, FavoriteItem.class).searchBox.performClick();
        idle();
        VideoSearchWindow video = find(decor, VideoSearchWindow.class);
        assertNotNull("the Video tab's search box opened no video search", video);
        // A hot word tapped there is searched and kept in the video history, not the Follow tab's.
        find(video, HotwordItemView.class).performClick();
        // The tapped word goes into the input's searchText, and the same word must head the video
        // history.
        assertEquals(video.searchInputView.searchText, HistoryManager.getVideoKeyword(0));
        // The Follow tab's history is still empty after the earlier delete, so the video search
        // kept its word apart from it.
        assertNull(HistoryManager.getWemediaKeyword(0));
    }
}
