package com.uc.infoflow.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The start job: the main window shows the server's channels as tabs and the first channel's articles. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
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

        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < 40 && !texts.contains("Article 1 of channel Tech"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
            texts.clear();
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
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
    }
}
