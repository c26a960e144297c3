package com.uc.infoflow.main;

import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.textsOnScreen;
import static com.uc.infoflow.main.AppTestSupport.waitForText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.uc.infoflow.R;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void startShowsTheChannelsAndTheFirstChannelsArticles() throws Exception {
        server = startServer(new FeedServer());
        returningUser();

        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        List<String> texts = waitForText(activity.getWindow().getDecorView(), "Article 1 of channel Tech");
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
        texts = waitForText(activity.getWindow().getDecorView(), "Article 1 of channel Sports");
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Sports"));
    }
}
