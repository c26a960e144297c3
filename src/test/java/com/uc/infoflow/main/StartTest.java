package com.uc.infoflow.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/** The start job: the main window shows the server's channels as tabs and the first channel's articles;
 * a tab tap switches the channel. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Shown on the screen: the channel pages beside the current one are laid out off it.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> waitForText(InfoFlowActivity activity, String text) throws Exception {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < 40 && !texts.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // A drawn frame moves sliding pages on (computeScroll).
            View decor = activity.getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            Thread.sleep(50);
            texts.clear();
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static boolean showsView(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsView(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    @Test
    public void startShowsTheChannelsAndTheFirstChannelsArticles() throws Exception {
        server = new FeedServer();
        server.start();
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().save();
        // A returning user: the user guide seen, the disclaimer's "do not show again" ticked.
        com.uc.model.KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
        com.uc.model.KeyValueStore.setBoolean("disclaimer_no_more", true);

        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        List<String> texts = waitForText(activity, "Article 1 of channel Tech");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Tech", "Sports", "Culture")));
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Tech"));
        assertTrue(texts.toString(), texts.contains("Article 2 of channel Tech"));

        // The avatar in the title bar opens the personal centre over the feed; back closes it.
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        idle();
        assertTrue(showsView(decor, PersonalAccountWindow.class));
        activity.onBackPressed();
        idle();
        assertFalse(showsView(decor, PersonalAccountWindow.class));
        texts.clear();
        collectTexts(decor, texts);
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Tech"));

        assertFalse(texts.toString(), texts.contains("Article 1 of channel Sports"));
        // A tap on the Sports tab switches to that channel and shows its articles.
        View tab = findText(decor, "Sports");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        texts = waitForText(activity, "Article 1 of channel Sports");
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Sports"));
    }
}
