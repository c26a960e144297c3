package com.uc.infoflow.business.novel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.text;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.novel.reader.NovelReaderWindow;
import com.uc.infoflow.business.novel.shelf.NovelShelfWindow;
import com.uc.infoflow.channel.controller.novel.NovelFeedWeexPage;
import com.uc.infoflow.channel.widget.special.SelectionAnimListener;
import com.uc.infoflow.main.AppTestSupport;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.weex.PageConfig;
import com.uc.weex.WeexPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import feedserver.FeedServer;

/**
 * The novel job from the start: the Novels channel's page opens the shelf and, for a book it
 * shows, the reader on its first chapter; a tap's page turn both ways, next, day/night, the catalog, the shelf and a paid
 * chapter refused; a book the server does not know shows the reader's error state, and its
 * download keeps it on the shelf. The catalog opened while the book's catalog is still loading
 * lists it once it comes.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelReadTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName()).append(view.isShown() ? "" : " (hidden)");
        if (view instanceof TextView) {
            out.append(" '").append(((TextView) view).getText()).append("'");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static void idle() throws InterruptedException {
        AppTestSupport.idle(12, 250, 30);
    }

    @Test
    public void novelsChannelOpensShelfAndReader() throws Exception {
        server = startServer(new FeedServer());
        UcParamService.getInstance().putParam("book_shuqi_catalog", server.getBaseUrl() + "novel/catalog");
        UcParamService.getInstance().save();
        returningUser();
        // shared storage mounted with room on it, where the catalog database lives
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);

        org.robolectric.android.controller.ActivityController<InfoFlowActivity> main = Robolectric.buildActivity(InfoFlowActivity.class).setup();
        InfoFlowActivity activity = main.get();
        View decor = activity.getWindow().getDecorView();
        View tab = null;
        for (int i = 0; i < 40 && tab == null; i++) {
            idle();
            tab = clickable(decor, "Novels");
        }
        assertNotNull(tab);
        tab.performClick();
        idle();
        SelectionAnimListener channel = find(decor, SelectionAnimListener.class);
        assertNotNull(channel);
        // the weex stand-in runs no script: the page's taps are its JS API calls
        NovelFeedWeexPage page = (NovelFeedWeexPage) field(channel, "feedPage");

        // the page's shelf button: an empty shelf, and the call's answer reaches the page's callback
        List<String> answers = call(page.pageInstance, "novel.openBookshelf", "{}");
        idle();
        assertNotNull(find(decor, NovelShelfWindow.class));
        assertEquals("[ok:]", answers.toString());
        // a call off the whitelist is refused to the page's failure callback
        assertEquals("[failed:{errCode:1,ext:}]", call(page.pageInstance, "novel.openRechargePanel", "{}").toString());
        activity.onBackPressed();
        idle();

        // a book the page shows opens in the reader on its first chapter
        page.pageInstance.invokeJsApi("novel.open", "{\"book_id\":\"b1\",\"book_name\":\"North Road\",\"author_name\":\"A. Writer\"}");
        View reader = waitFor(decor, NovelReaderWindow.class);
        assertTrue(waitForPage(reader, "The first chapter"));
        // a tap on the page's right side turns to the next page, the second chapter; one on its left turns back
        tapPage(reader, 0.9f);
        assertTrue(waitForPage(reader, "The second chapter"));
        tapPage(reader, 0.1f);
        assertTrue(waitForPage(reader, "The first chapter"));
        // the tool layer's progress panel: next shows the second chapter
        Object toolLayer = field(field(reader, "readerView"), "toolLayer");
        ((View) field(toolLayer, "progressButton")).performClick();
        idle();
        ((View) field(field(toolLayer, "progressPanel"), "nextButton")).performClick();
        assertTrue(waitForPage(reader, "The second chapter"));
        // the tool bar's day/night button switches the theme to night and back
        ((View) field(toolLayer, "dayNightButton")).performClick();
        idle();
        assertTrue(ResTools.isNightMode());
        ((View) field(toolLayer, "dayNightButton")).performClick();
        idle();
        assertTrue(ResTools.isDayMode());

        // the catalog lists the chapters; a pick shows that chapter
        ((View) field(toolLayer, "catalogButton")).performClick();
        View catalog = waitFor(decor, com.uc.infoflow.business.novel.catalog.NovelCatalogWindow.class);
        AppTestSupport.idleUntil(catalog, "Three");
        assertNotNull(text(catalog, "Three"));
        pick(text(catalog, "One"));
        reader = waitFor(decor, NovelReaderWindow.class);
        assertTrue(waitForPage(reader, "The first chapter"));

        // the title bar's shelf button keeps the book; the page's shelf shows it and reopens it
        ((View) field(toolLayer, "shelfButton")).performClick();
        activity.onBackPressed();
        idle();
        assertTrue(find(decor, NovelReaderWindow.class) == null);
        page.pageInstance.invokeJsApi("novel.openBookshelf", "{}");
        View shelf = waitFor(decor, NovelShelfWindow.class);
        AppTestSupport.idleUntil(shelf, "North Road");
        pick(text(shelf, "North Road"));
        reader = waitFor(decor, NovelReaderWindow.class);
        assertTrue(waitForPage(reader, "The first chapter"));
        // the second chapter, not kept by the reopened reader, is read in with a turn past the first's end
        tapPage(reader, 0.9f);
        assertTrue(waitForPage(reader, "The second chapter"));
        // and a turn within it shows its next page
        tapPage(reader, 0.9f);
        View turning = reader;
        AppTestSupport.waitFor(40, () -> pageText(turning).contains("Mile") && !pageText(turning).contains("The second chapter"));
        String turnedTo = pageText(reader);
        // the reader left by its back button keeps the turned-to page: the page's current book reopens on it
        ((View) field(field(field(reader, "readerView"), "toolLayer"), "backButton")).performClick();
        idle();
        page.pageInstance.invokeJsApi("novel.openCurrentReadingBook", "{}");
        reader = waitFor(decor, NovelReaderWindow.class);
        assertTrue(waitForPage(reader, turnedTo));

        // the paid chapter picked in the catalog brings up the pay window, which refuses
        toolLayer = field(field(reader, "readerView"), "toolLayer");
        ((View) field(toolLayer, "catalogButton")).performClick();
        catalog = waitFor(decor, com.uc.infoflow.business.novel.catalog.NovelCatalogWindow.class);
        AppTestSupport.idleUntil(catalog, "Three");
        pick(text(catalog, "Three"));
        View pay = waitFor(decor, com.uc.infoflow.business.novel.pay.NovelPayWindow.class);
        assertNotNull(text(pay, "This book cannot be read here yet"));

        // a book the server does not know: the reader says so instead of loading on
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();
        page.pageInstance.invokeJsApi("novel.open", "{\"book_id\":\"b9\",\"book_name\":\"No Such Book\",\"author_name\":\"Nobody\"}");
        reader = waitFor(decor, NovelReaderWindow.class);
        for (int i = 0; i < 10 && text(reader, "Retry") == null; i++) {
            idle();
        }
        View failed = reader;
        AppTestSupport.settle(() -> text(failed, "Retry") != null);
        assertNotNull(text(reader, "Retry"));
        assertTrue(text(reader, "Loading the chapter…") == null);
        // its title bar's download keeps the book on the shelf
        ((View) field(field(field(reader, "readerView"), "toolLayer"), "downloadButton")).performClick();
        activity.onBackPressed();
        idle();
        page.pageInstance.invokeJsApi("novel.openBookshelf", "{}");
        AppTestSupport.idleUntil(waitFor(decor, NovelShelfWindow.class), "No Such Book");
        assertNotNull(text(find(decor, NovelShelfWindow.class), "No Such Book"));

        // A link to the Novels channel in a window of its own: the search bar over its list opens the novel search.
        main.newIntent(new android.content.Intent(android.content.Intent.ACTION_MAIN).putExtra("startupType", "openUrl")
                .putExtra("url", "ext:info_flow_open_channel:ch_id=10197&force_new_window=1"));
        String searchNovels = ResTools.getUCString(com.uc.infoflow.R.string.novel_search);
        AppTestSupport.idleUntil(decor, searchNovels);
        clickable(decor, searchNovels).performClick();
        assertNotNull(waitFor(decor, com.uc.infoflow.business.search.WebSearchWindow.class));

        // Backed out and started again in this process: the page's shelf opens in the new start's window, with the kept books.
        main.pause().stop().destroy();
        View next = Robolectric.buildActivity(InfoFlowActivity.class).setup().get().getWindow().getDecorView();
        AppTestSupport.idleUntil(next, "Novels");
        clickable(next, "Novels").performClick();
        idle();
        page = (NovelFeedWeexPage) field(find(next, SelectionAnimListener.class), "feedPage");
        page.pageInstance.invokeJsApi("novel.openBookshelf", "{}");
        AppTestSupport.idleUntil(waitFor(next, NovelShelfWindow.class), "North Road");
        assertNotNull(text(find(next, NovelShelfWindow.class), "North Road"));
    }

    @Test
    public void catalogOpenedWhileTheBookLoadsListsItsChapters() throws Exception {
        server = startServer(new FeedServer());
        // a slow network: once the gate opens, the catalog address answers as the feed server does,
        // with b1's catalog and its third chapter named "Third", for a book no earlier run has kept
        String book = "b" + System.nanoTime();
        CompletableFuture<Void> gate = new CompletableFuture<Void>();
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            gate.join();
            String json = new String(Files.readAllBytes(Paths.get(FeedServer.DEFAULT_DATA_DIR, "novel_catalog_b1.json")), "UTF-8")
                    .replace("\"/novel/", "\"" + server.getBaseUrl() + "novel/").replace("Three", "Third");
            byte[] body = M8EncryptionHandler.m8Encode(json.getBytes("UTF-8"), M8EncryptionHandler.INTER_M8_KEY);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.start();
        UcParamService.getInstance().putParam("book_shuqi_catalog", "http://127.0.0.1:" + slow.getAddress().getPort() + "/");
        UcParamService.getInstance().save();
        returningUser();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        View decor = Robolectric.buildActivity(InfoFlowActivity.class).setup().get().getWindow().getDecorView();
        AppTestSupport.idleUntil(decor, "Novels");
        clickable(decor, "Novels").performClick();
        idle();
        NovelFeedWeexPage page = (NovelFeedWeexPage) field(find(decor, SelectionAnimListener.class), "feedPage");
        try {
            // the reader's catalog button, tapped while the book's catalog is still on its way, lists it when it comes
            page.pageInstance.invokeJsApi("novel.open", "{\"book_id\":\"" + book + "\",\"book_name\":\"North Road\",\"author_name\":\"A. Writer\"}");
            View reader = waitFor(decor, NovelReaderWindow.class);
            ((View) field(field(field(reader, "readerView"), "toolLayer"), "catalogButton")).performClick();
            View catalog = waitFor(decor, com.uc.infoflow.business.novel.catalog.NovelCatalogWindow.class);
            gate.complete(null);
            AppTestSupport.idleUntil(catalog, "Third");
            assertNotNull(text(catalog, "Third"));
        } finally {
            gate.complete(null);
            slow.stop(0);
        }
    }

    /** A call of the page's script as the renderer hands it to the page's client; what its callbacks get. */
    private static List<String> call(WeexPage page, String api, String params) throws Exception {
        List<String> answers = new CopyOnWriteArrayList<String>();
        ((PageConfig) field(page, "config")).client.onJsApiInvoke(api, params,
                args -> answers.add("failed:" + args[0]), args -> answers.add("ok:" + args[0]));
        return answers;
    }

    /** A tap on the list or grid row that holds the view. */
    private static void pick(View view) {
        View row = view;
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView list = (android.widget.AdapterView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // in a super class
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static View waitFor(View decor, Class<?> type) throws Exception {
        for (int i = 0; i < 10; i++) {
            idle();
            View view = (View) find(decor, type);
            if (view != null) {
                return view;
            }
        }
        if (AppTestSupport.settle(() -> find(decor, type) != null)) {
            return (View) find(decor, type);
        }
        StringBuilder out = new StringBuilder();
        dump(decor, "", out);
        throw new AssertionError(type.getSimpleName() + " not shown\n" + out);
    }

    /** A tap on the reader's page at the share x of its width. */
    private static void tapPage(View reader, float x) throws Exception {
        View pages = (View) field(field(reader, "readerView"), "pageView");
        long now = android.os.SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 0, pages.getWidth() * x, pages.getHeight() / 2, 0));
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, 1, pages.getWidth() * x, pages.getHeight() / 2, 0));
    }

    /** The text of the page the reader shows. */
    private static String pageText(View reader) throws Exception {
        Object flip = field(field(reader, "readerView"), "pageView");
        Object line = field(field(flip, "staticPageView"), "page");
        if (line == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Object element : (List) field(line, "elements")) {
            for (Object run : (List) field(element, "runs")) {
                text.append((char[]) field(run, "chars"));
            }
        }
        return text.toString();
    }

    private static boolean waitForPage(View reader, String text) throws Exception {
        String shown = "";
        for (int i = 0; i < 10 && !shown.contains(text); i++) {
            idle();
            shown = pageText(reader);
        }
        return shown.contains(text) || AppTestSupport.settle(() -> pageText(reader).contains(text));
    }
}
