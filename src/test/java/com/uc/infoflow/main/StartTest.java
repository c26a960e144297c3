package com.uc.infoflow.main;

import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.findAll;
import static com.uc.infoflow.main.AppTestSupport.frame;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.uc.infoflow.R;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /** The texts of the shown text views on the screen: the channel pages beside the current one are laid out off it. */
    private static List<String> textsOnScreen(View root) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : findAll(root, TextView.class)) {
            if (view.getGlobalVisibleRect(new Rect())) {
                texts.add(String.valueOf(view.getText()));
            }
        }
        return texts;
    }

    private static List<String> waitForText(InfoFlowActivity activity, String text) throws Exception {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < 40 && !texts.contains(text); i++) {
            frame(activity.getWindow().getDecorView());
            texts = textsOnScreen(activity.getWindow().getDecorView());
        }
        return texts;
    }

    @Test
    public void startShowsTheChannelsAndTheFirstChannelsArticles() throws Exception {
        server = startServer(new FeedServer());
        returningUser();

        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        List<String> texts = waitForText(activity, "Article 1 of channel Tech");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Tech", "Sports", "Culture")));
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Tech"));
        assertTrue(texts.toString(), texts.contains("Article 2 of channel Tech"));

        // The avatar in the title bar opens the personal centre over the feed; back closes it.
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        idle(8, 250, 20);
        assertNotNull(find(decor, PersonalAccountWindow.class));
        activity.onBackPressed();
        idle(8, 250, 20);
        assertNull(find(decor, PersonalAccountWindow.class));
        texts = textsOnScreen(decor);
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Tech"));

        assertFalse(texts.toString(), texts.contains("Article 1 of channel Sports"));
        // A tap on the Sports tab switches to that channel and shows its articles.
        clickable(decor, "Sports").performClick();
        texts = waitForText(activity, "Article 1 of channel Sports");
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Sports"));
    }
}
