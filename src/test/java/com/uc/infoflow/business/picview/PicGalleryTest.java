package com.uc.infoflow.business.picview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.uc.base.system.StorageLocator;
import com.uc.business.us.UcParamService;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/**
 * The picture viewer job: a tap on a picture of a picture card opens the gallery at that picture (a
 * card without pictures has none to tap); a swipe shows the next one; the menu saves and shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class PicGalleryTest {
    private FeedServer server;
    private InfoFlowActivity activity;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void collect(View view, Class type, List found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private List shown(Class type) {
        List found = new ArrayList();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private TextView text(String text) {
        for (Object view : shown(TextView.class)) {
            if (text.equals(String.valueOf(((TextView) view).getText()))) {
                return (TextView) view;
            }
        }
        return null;
    }

    private List texts() {
        List list = new ArrayList();
        for (Object view : shown(TextView.class)) {
            list.add(String.valueOf(((TextView) view).getText()));
        }
        return list;
    }

    private View menuItem(String id) {
        for (Object view : shown(View.class)) {
            Object tag = ((View) view).getTag();
            if (tag instanceof MenuItemData && id.equals(((MenuItemData) tag).id)) {
                return (View) view;
            }
        }
        return null;
    }

    private static boolean pictureShown(PicViewWindow gallery) {
        View tab = gallery.getCurrentTabView();
        return tab instanceof PicViewPictureTab && ((PicViewPictureTab) tab).imageView.getDrawable() != null;
    }

    private static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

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

    private void idleUntil(String text) throws Exception {
        for (int i = 0; i < 40 && text(text) == null; i++) {
            idle(1);
            // A drawn frame moves sliding pages on (computeScroll).
            View decor = activity.getWindow().getDecorView();
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * The title of the loaded card, scrolled into view when the list shows other rows (under load
     * the first two cards were once missing from the rows shown).
     */
    private TextView cardTitle(String title) throws Exception {
        for (int i = 0; i < 3 && text(title) == null; i++) {
            idleUntil(title);
            for (Object list : shown(InfoFlowListView.class)) {
                ListAdapter adapter = ((InfoFlowListView) list).getAdapter();
                for (int row = 0; text(title) == null && row < adapter.getCount(); row++) {
                    Object item = adapter.getItem(row);
                    if (item instanceof Article && title.equals(((Article) item).getBaseInfo().title)) {
                        ((InfoFlowListView) list).setSelection(row);
                        idle(1);
                    }
                }
            }
        }
        return text(title);
    }

    private static View cardOf(View view) {
        while (!(view instanceof ArticleImageGridCard)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void tappingTheSecondPictureOfACardOpensTheGalleryThere() throws Exception {
        server = new FeedServer();
        server.start();
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().save();
        // A returning user: the user guide seen, the disclaimer's "do not show again" ticked.
        com.uc.model.KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
        com.uc.model.KeyValueStore.setBoolean("disclaimer_no_more", true);
        activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        idleUntil("Pictures");
        View tab = text("Pictures");
        assertNotNull(texts().toString(), tab);
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // A card without pictures has none to tap.
        TextView title = cardTitle("No pictures");
        assertNotNull(texts().toString(), title);
        List pictures = new ArrayList();
        collect(cardOf(title), NetImageWrapper.class, pictures);
        assertEquals(0, pictures.size());
        title = cardTitle("Four pictures");
        assertNotNull(texts().toString(), title);
        collect(cardOf(title), NetImageWrapper.class, pictures);
        assertEquals(4, pictures.size());
        ((View) pictures.get(1)).performClick();
        idleUntil("2/4");
        assertTrue(texts().toString(), texts().contains("2/4"));
        List galleries = shown(PicViewWindow.class);
        assertEquals(1, galleries.size());
        PicViewWindow gallery = (PicViewWindow) galleries.get(0);
        for (int i = 0; i < 40 && !pictureShown(gallery); i++) {
            idle(1);
        }
        assertTrue(pictureShown(gallery));

        swipeLeft(gallery.picPager);
        idleUntil("3/4");
        assertTrue(texts().toString(), texts().contains("3/4"));
        for (int i = 0; i < 40 && !pictureShown(gallery); i++) {
            idle(1);
        }
        assertTrue(pictureShown(gallery));

        gallery.titleBarView.moreButton.performClick();
        idle(4);
        View save = menuItem("save_pic");
        assertNotNull(save);
        save.performClick();
        File saved = new File(StorageLocator.getImageSaveDir() + Md5Utils.getMD5(server.getBaseUrl() + "img/p3.png") + ".jpg");
        for (int i = 0; i < 40 && !saved.isFile(); i++) {
            idle(1);
        }
        assertTrue(saved.getPath(), saved.isFile());

        gallery.titleBarView.moreButton.performClick();
        idle(4);
        View more = menuItem("more");
        assertNotNull(more);
        more.performClick();
        Intent sent = null;
        for (int i = 0; i < 40 && sent == null; i++) {
            idle(1);
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no share sent", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(server.getBaseUrl() + "article/10276001", sent.getStringExtra("url"));
        assertTrue(new File(sent.getStringExtra("file")).isFile());
    }
}
