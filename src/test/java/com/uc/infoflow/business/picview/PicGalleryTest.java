/*
 * Runs the whole app under Robolectric against a local FeedServer and follows one picture from the
 * feed into the gallery. The test publishes a one-picture card, opens the Pictures channel and
 * checks how many picture views each card holds. It then taps the second picture of a four-picture
 * card, swipes to the third, saves it and shares it through the gallery's menu. Every helper
 * searches the decor view, so the test must set decor before calling any of them. Each wait is a
 * bounded loop followed by an assertion, so a timeout fails with the visible texts as its message.
 */
package com.uc.infoflow.business.picview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.findAll;
import static com.uc.infoflow.main.AppTestSupport.frame;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.startedActivity;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.uc.base.system.StorageLocator;
import com.uc.infoflow.webcontent.webwindow.MenuItemData;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.channel.widget.article.ArticleImageGridCard;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.main.InfoFlowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import feedserver.FeedServer;

/**
 * The picture viewer job: a tap on a picture of a picture card opens the gallery at that picture (a
 * card without pictures has none to tap); a swipe shows the next one; the menu saves and shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class PicGalleryTest {
    /**
     * Assigned by the test through startServer and stopped after every test.
     */
    private FeedServer server;
    /**
     * Root view of the activity's window, searched by every lookup helper.
     */
    private View decor;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Scans every view under decor for one tagged with the MenuItemData of that id and returns the
     * first match. It returns null when no such item exists, for example when the menu is closed,
     * and callers assert on that null.
     */
    private View menuItem(String id) {
        for (View view : findAll(decor, View.class)) {
            Object tag = view.getTag();
            if (tag instanceof MenuItemData && id.equals(((MenuItemData) tag).id)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Returns true only when the current tab is a picture tab whose image view already holds a
     * drawable, so a tab still loading its picture counts as not shown.
     */
    private static boolean pictureShown(PicViewWindow gallery) {
        View tab = gallery.getCurrentTabView();
        return tab instanceof PicViewPictureTab && ((PicViewPictureTab) tab).imageView.getDrawable() != null;
    }

    /**
     * Fakes a leftward fling on the vertical centre line. The finger goes down at 80% of the
     * width, then makes five moves 12% of the width apart, 10 ms apart, reaching 20% at 50 ms. It
     * lifts at 20% (0.8 − 0.6) at 60 ms, so the fling covers 60% of the width in total.
     */
    private static void swipeLeft(View view) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float from = view.getWidth() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, from - i * view.getWidth() * 0.12f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, from - view.getWidth() * 0.6f, y, 0));
    }

    /**
     * Pumps at most 40 frames until the text is on screen. It returns quietly on timeout, so
     * callers check the result themselves.
     */
    private void idleUntil(String text) throws Exception {
        for (int i = 0; i < 40 && text(decor, text) == null; i++) {
            frame(decor);
        }
    }

    /**
     * The title of the loaded card, scrolled into view when the list shows other rows (under load
     * the first two cards were once missing from the rows shown).
     */
    private TextView cardTitle(String title) throws Exception {
        // Tries at most three rounds. Each round waits for the title, then walks every list's
        // adapter for the Article with exactly that title and selects its row so the row gets laid
        // out. The row walk stops as soon as the title shows, and the method returns null if it
        // never does.
        for (int i = 0; i < 3 && text(decor, title) == null; i++) {
            idleUntil(title);
            for (InfoFlowListView list : findAll(decor, InfoFlowListView.class)) {
                ListAdapter adapter = list.getAdapter();
                for (int row = 0; text(decor, title) == null && row < adapter.getCount(); row++) {
                    Object item = adapter.getItem(row);
                    if (item instanceof Article && title.equals(((Article) item).getBaseInfo().title)) {
                        list.setSelection(row);
                        idle(1);
                    }
                }
            }
        }
        return text(decor, title);
    }

    /**
     * Climbs the parents until it reaches an ArticleImageGridCard. The loop has no stop at the
     * root, so the view must lie inside such a card.
     */
    private static View cardOf(View view) {
        while (!(view instanceof ArticleImageGridCard)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void tappingTheSecondPictureOfACardOpensTheGalleryThere() throws Exception {
        server = startServer(new FeedServer());
        // A card with one picture whose height the server left out.
        server.publish("10276", new org.json.JSONObject("{\"id\":\"10276005\",\"recoid\":\"r10276005\",\"grab_time\":1765583400000,"
                + "\"style_type\":99,\"item_type\":0,\"title\":\"One wide picture\",\"url\":\"/article/10276005\",\"source_name\":\"Source 1\","
                + "\"publish_time\":1765583400000,\"thumbnails\":[{\"url\":\"/img/p1.png\",\"width\":4}]}"));
        returningUser();
        // setup() takes the activity through create, start and resume, so its window is laid out
        // before the search.
        decor = Robolectric.buildActivity(InfoFlowActivity.class).setup().get().getWindow().getDecorView();
        idleUntil("Pictures");
        View tab = text(decor, "Pictures");
        assertNotNull(texts(decor).toString(), tab);
        // The label itself takes no clicks, so the climb goes to its nearest clickable ancestor.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // The card shows its one picture big.
        TextView title = cardTitle("One wide picture");
        assertNotNull(texts(decor).toString(), title);
        // Even though the published thumbnail has a width but no height, the card still builds
        // exactly one picture view.
        assertEquals(1, findAll(cardOf(title), NetImageWrapper.class).size());
        // A card without pictures has none to tap.
        title = cardTitle("No pictures");
        assertNotNull(texts(decor).toString(), title);
        List<NetImageWrapper> pictures = findAll(cardOf(title), NetImageWrapper.class);
        assertEquals(0, pictures.size());
        title = cardTitle("Four pictures");
        assertNotNull(texts(decor).toString(), title);
        pictures = findAll(cardOf(title), NetImageWrapper.class);
        assertEquals(4, pictures.size());
        // Index 1 is the second of four pictures, so the gallery should open with the counter at
        // "2/4".
        pictures.get(1).performClick();
        idleUntil("2/4");
        assertTrue(texts(decor).toString(), texts(decor).contains("2/4"));
        List<PicViewWindow> galleries = findAll(decor, PicViewWindow.class);
        assertEquals(1, galleries.size());
        PicViewWindow gallery = galleries.get(0);
        for (int i = 0; i < 40 && !pictureShown(gallery); i++) {
            idle(1);
        }
        assertTrue(pictureShown(gallery));

        // The swipe goes to the pager itself and should move the counter from 2/4 to 3/4.
        swipeLeft(gallery.picPager);
        idleUntil("3/4");
        assertTrue(texts(decor).toString(), texts(decor).contains("3/4"));
        for (int i = 0; i < 40 && !pictureShown(gallery); i++) {
            idle(1);
        }
        assertTrue(pictureShown(gallery));

        gallery.titleBarView.moreButton.performClick();
        idle(4);
        View save = menuItem("save_pic");
        assertNotNull(save);
        save.performClick();
        // The expected file name is the MD5 of the third picture's absolute URL (base URL plus
        // img/p3.png) with ".jpg" added, inside the image save directory.
        File saved = new File(StorageLocator.getImageSaveDir() + Md5Utils.getMD5(server.getBaseUrl() + "img/p3.png") + ".jpg");
        for (int i = 0; i < 40 && !saved.isFile(); i++) {
            idle(1);
        }
        assertTrue(saved.getPath(), saved.isFile());

        // The menu is opened again before looking for the share item.
        gallery.titleBarView.moreButton.performClick();
        idle(4);
        View more = menuItem("more");
        assertNotNull(more);
        more.performClick();
        Intent sent = startedActivity();
        assertNotNull("no share sent", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The share carries the four-picture card's article URL, not the picture's.
        assertEquals(server.getBaseUrl() + "article/10276001", sent.getStringExtra("url"));
        assertTrue(new File(sent.getStringExtra("file")).isFile());
    }
}
