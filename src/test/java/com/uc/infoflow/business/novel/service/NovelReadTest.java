package com.uc.infoflow.business.novel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.uc.base.system.config.SystemConfig;
import com.uc.base.system.context.AppContext;
import com.uc.browser.DataService;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.controllers.NovelDispatcher;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import feedserver.FeedServer;

/**
 * The novel job: a feed book kept on the bookshelf, its catalog fetched, parsed and stored by the
 * catalog service, a free chapter read through the reader's loader and a paid one refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelReadTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        server.start();
        // a device with its shared storage mounted and room on it, where the catalog database lives
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        AppContext.initialize(RuntimeEnvironment.getApplication());
        // the reader is used with the activity in the foreground, which its onResume records
        SystemConfig.isForeground = true;
        UcParamService.getInstance().putParam("book_shuqi_catalog", server.getBaseUrl() + "novel/catalog");
        UcParamService.getInstance().save();
    }

    @Test
    public void shelfKeepsBookCatalogIsStoredAndOnlyFreeChaptersAreRead() throws Exception {
        NovelInfo book = new NovelInfo();
        book.novelId = "b1";
        book.setNovelName("North Road");
        book.setNovelAuthor("A. Writer");
        book.setNovelType(4);
        assertTrue(NovelModel.getInstance().addNovelInfoToBookshelf(book));
        assertFalse(NovelModel.getInstance().addNovelInfoToBookshelf(book));
        assertTrue(waitFor(new Check() {
            public boolean done() throws Exception {
                NovelInfoStore kept = (NovelInfoStore) DataService.load("novel", "novelinfo_ex", NovelInfoStore.class);
                return kept != null && kept.items.size() == 1 && "b1".equals(((NovelInfo) kept.items.get(0)).getNovelId());
            }
        }));

        NovelDispatcher dispatcher = new NovelDispatcher();
        final NovelCatalogService catalog = dispatcher.getNovelCatalogService();
        catalog.loadCatalog("b1", true, 0);
        assertTrue(waitFor(new Check() {
            public boolean done() {
                return catalog.getChapterByIndex("b1", 2) != null;
            }
        }));
        CatalogChapter free = catalog.getChapterByIndex("b1", 0);
        CatalogChapter paid = catalog.getChapterByIndex("b1", 2);
        assertEquals("One", free.chapterName);
        assertEquals("Three", paid.chapterName);

        // the reader's chapter requests: from the network, then again from the stored copy
        final List received = new ArrayList();
        NovelChapterReqScheduler scheduler = new NovelChapterReqScheduler(new NovelChapterReqScheduler.INovelChapterRequestCallback() {
            public void onChapterReceived(int errorCode, String novelId, CatalogChapter chapter, int percent, boolean byNetwork, byte[] data, boolean more) {
                received.add(new Object[] {Integer.valueOf(errorCode), Boolean.valueOf(byNetwork), data == null ? null : new String(data)});
            }
        });
        scheduler.novelDispatcherCallback = dispatcher;
        String text = "The first chapter: the road north was long.";
        assertEquals(Arrays.asList(0, true, text), request(scheduler, free, received));
        assertEquals(Arrays.asList(0, false, text), request(scheduler, free, received));
        // a paid chapter not bought stays behind its check
        assertFalse(paid.isReadable());
        List refused = request(scheduler, paid, received);
        assertEquals(1, refused.get(0));
        assertTrue(refused.get(2) == null || "".equals(refused.get(2)));
        assertFalse(paid.isDownloaded());
    }

    private static List request(NovelChapterReqScheduler scheduler, CatalogChapter chapter, final List received) throws Exception {
        final int before = received.size();
        assertTrue(scheduler.enqueueRequest(NovelChapterReqScheduler.createRequest(1, "b1", chapter), true));
        assertTrue(waitFor(new Check() {
            public boolean done() {
                return received.size() > before;
            }
        }));
        return Arrays.asList((Object[]) received.get(before));
    }

    private interface Check {
        boolean done() throws Exception;
    }

    private static boolean waitFor(Check check) throws Exception {
        for (int i = 0; i < 100; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            if (check.done()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
