/*
 * Checks following a we-media writer from an immersion video card (with the direct-follow switch
 * empty and on) and from an article's title bar. All tests share one FeedServer started in setUp
 * through SubscriptionTest.startServer, so a follow of wm1 stays on the server. The later tests
 * first undo it with unfollowOnServer, which also resets the app's role cache. immersionCard
 * drives the app from start to a followed card. touchUntilDrawn and drawn cope with bars that only
 * fade in on touch, clipCard finds the card in the immersion list, and followedOnServer reads the
 * server's list to confirm that a follow landed.
 */
package com.uc.infoflow.business.wemedia.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.myvideo.VideoRequestManager;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.main.AppTestSupport;
import com.uc.infoflow.main.InfoFlowActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Scanner;

import feedserver.FeedServer;

/**
 * A feed card's writer, with SubscriptionTest's view helpers. A class of its own, so that it starts in a JVM of its
 * own: the writers' models and database outlive a test within one JVM, and a follow left by one test shows in the next.
 * Its methods share one feed server (the player keeps a video's address from one test to the next). The screen is tall
 * enough for the home page's messages between its column tabs and toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class CardWriterTest {
    /**
     * Static so that it lives for the whole class; setUp assigns it and tearDown stops it.
     */
    private static FeedServer server;

    @BeforeClass
    public static void setUp() throws Exception {
        server = SubscriptionTest.startServer();
    }

    /**
     * From the start: a feed video whose article names a writer opens the immersion view with the writer's bar;
     * its Follow button follows the writer (the database holds it), and then the writer's name opens the home page.
     */
    @Test
    public void aCardsWriterIsFollowedAndOpened() throws Exception {
        // immersionCard with an empty switch value has already tapped Follow and checked the
        // card's followed text.
        View card = immersionCard("");
        View decor = card.getRootView();
        // stored reads a new model from the database. It is retried up to 20 times because the
        // follow can reach the database after the tap.
        List rows = SubscriptionTest.stored();
        for (int i = 0; i < 20 && rows.isEmpty(); i++) {
            rows = SubscriptionTest.stored();
        }
        assertEquals(1, rows.size());
        assertEquals("wm1", ((SubscriptionInfo) rows.get(0)).id);

        // The writer's name opens the writer's home page, with its messages.
        drawn(touchUntilDrawn(decor, "River Notes"), "River Notes").performClick();
        List texts = SubscriptionTest.shown(decor, "Spring floods");
        // The home page's message must show and the feed clip's title must not, so the page has
        // replaced the immersion on screen.
        assertTrue(texts.toString(), texts.contains("Spring floods") && !texts.contains("Clip 1 opens the immersion"));
    }

    /**
     * With the server's direct-follow switch on, the card's Follow button sends the writer's id alone: it follows all the
     * same, and once the follow has come back the card, scrolled away and back (bound again), still shows it.
     */
    @Test
    public void theDirectFollowSwitchStillFollows() throws Exception {
        // The first test's follow of wm1 is still on the shared server; it is undone so that this
        // test's follow can be seen to land.
        unfollowOnServer("wm1");
        View decor = immersionCard("1").getRootView();
        // Shows that the id-only request still reached the server.
        AppTestSupport.waitFor(1000, () -> followedOnServer("wm1"));
        // The follow's answer recorded and the immersion's next clips come (the clip's end asks for them), Clip 1's card
        // goes off the list (the list's header is row 0, Clip 1 row 1) and comes back, bound again. A user waits for its
        // writer's bar: a card bound anew shows its bars at the clip's next end.
        AppTestSupport.waitFor(1000, () -> UserRoleCache.getInstance().getUserRole(4, "wm1").followState == 1);
        com.uc.infoflow.channel.widget.video.VideoController immersion = AppTestSupport.find(decor, com.uc.infoflow.channel.widget.video.VideoController.class);
        // At least two items must be in the adapter before scrolling, so that there is somewhere
        // to scroll to.
        AppTestSupport.waitFor(1000, () -> immersion.immersionAdapter.getCount() >= 2);
        android.widget.ListView clips = AppTestSupport.find(immersion, android.widget.ListView.class);
        // Selecting row 3 pushes Clip 1's row (row 1) off the list. The wait needs the layout to
        // be done and the first visible position past 1, so the card has been recycled.
        clips.setSelection(3);
        AppTestSupport.waitFor(1000, () -> !clips.isLayoutRequested() && clips.getFirstVisiblePosition() > 1);
        // Back at the top, Clip 1's card is bound again. Passing shownOnly as true requires the
        // writer's name to be actually shown, not merely present.
        clips.setSelection(0);
        AppTestSupport.waitFor(1000, () -> clipCard(decor, "River Notes", true) != null);
        View card = clipCard(decor, "River Notes", true);
        // The rebound card must still show the followed text, which now has to come from the app's
        // recorded state rather than from the tap.
        assertTrue(AppTestSupport.texts(card).toString(), AppTestSupport.text(card, ResTools.getUCString(R.string.media_controller_have_added_fav), true) != null);
    }

    /**
     * From the start: a writer's article (Culture's first) names the writer in the article window's title bar; its Follow
     * follows the writer, and once followed the writer's home page opens.
     */
    @Test
    public void anArticlesTitleBarFollowsItsWriter() throws Exception {
        // Undone again, because an earlier test in this class may have followed wm1 on the shared
        // server.
        unfollowOnServer("wm1");
        AppTestSupport.returningUser();
        View decor = Robolectric.buildActivity(InfoFlowActivity.class).setup().get().getWindow().getDecorView();
        SubscriptionTest.shown(decor, "Article 1 of channel Tech");
        SubscriptionTest.tap(decor, "Culture");
        SubscriptionTest.shown(decor, "An article with no page");
        // The third card, below the screen: the list scrolled to it.
        InfoFlowListView list = AppTestSupport.find(decor, InfoFlowListView.class, true);
        // Row 2 is the third card; setSelection brings it on screen because it starts below it.
        list.setSelection(2);
        SubscriptionTest.shown(decor, "Article 1 of channel Culture");
        SubscriptionTest.tap(decor, "Article 1 of channel Culture");
        List texts = SubscriptionTest.shown(decor, ResTools.getUCString(R.string.infoflow_titlebar_follow));
        assertTrue(texts.toString(), texts.contains("River Notes") && texts.contains(ResTools.getUCString(R.string.infoflow_titlebar_follow)));
        decor.findViewById(1005).performClick();
        SubscriptionTest.shown(decor, "Spring floods");
        // The server's list is checked only after the home page shows, so the follow request has
        // had time to arrive.
        AppTestSupport.waitFor(1000, () -> followedOnServer("wm1"));
        // The follow's answer has come back to the app (else it comes in the next test, over its unfollow).
        AppTestSupport.waitFor(1000, () -> UserRoleCache.getInstance().getUserRole(4, "wm1").followState == 1);
    }

    /**
     * From the start (the video source on the feed server, Wi-Fi, the direct-follow switch as given): the video channel's
     * first clip played into the immersion view, its card's writer bar shown and its Follow button tapped; the card.
     */
    private View immersionCard(String directFollowSwitch) throws Exception {
        // An earlier test's ask for a clip's address, whose answer its main looper dropped as it ended, holds the video
        // source's slot in this JVM (no clip would play): freed, as a new start of the program has it.
        VideoRequestManager.getInstance().finishRequest(VideoRequestInfo.RequestInfo.RequestType.FLV);
        // The clip-address request goes to the server's vps path.
        UcParamService.getInstance().putParam("v_flvcd_url", server.getBaseUrl() + "vps");
        // The switch takes the caller's value and is saved together with the address.
        UcParamService.getInstance().putParam("wm_direct_follow_switch", directFollowSwitch);
        UcParamService.getInstance().save();
        AppTestSupport.returningUser();
        AppTestSupport.wifi();
        // The shadow player learns the clip's URL with a 2000 ms duration and no preparation
        // delay, so the clip plays and reaches its end, which the immersion needs before it asks
        // for further clips.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "video/400001.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        SubscriptionTest.shown(decor, "Article 1 of channel Tech");
        SubscriptionTest.tap(decor, "Video");
        SubscriptionTest.shown(decor, "Clip 1 opens the immersion");
        // A tap on the card opens the immersion view (its play is hidden if the list has started the clip by itself).
        AppTestSupport.tapRow(decor, "Clip 1 opens the immersion");

        // The immersion card names the writer with a Follow button, which follows it. While the clip plays the card's
        // bars stay invisible, drawn only through their fade: a user touches the card, which fades them in, and taps
        // Follow once it shows.
        String follow = ResTools.getUCString(R.string.infoflow_wemida_follow);
        View card = touchUntilDrawn(decor, follow);
        drawn(card, follow).performClick();
        // shownOnly is false here: the followed text counts even while the bar is fading.
        assertTrue(AppTestSupport.text(card, ResTools.getUCString(R.string.media_controller_have_added_fav), false) != null);
        return card;
    }

    /**
     * Touches the immersion's laid-out card that holds the text, on its top edge (its touch layer fades the bars in),
     * until the card draws the text where a tap takes (see drawn); the card.
     */
    private static View touchUntilDrawn(View decor, String text) throws Exception {
        // Each poll finds the card and, if the text is not yet drawn and tappable, sends a down
        // and an up 50 ms apart at the card's top edge (y 1, middle of its width). The condition
        // is then checked again on the same card.
        AppTestSupport.waitFor(1000, () -> {
            View card = clipCard(decor, text, false);
            if (card != null && drawn(card, text) == null) {
                long t = SystemClock.uptimeMillis();
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, card.getWidth() / 2, 1, 0));
                card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, card.getWidth() / 2, 1, 0));
            }
            return card != null && drawn(card, text) != null;
        });
        // The card is looked up again because the waitFor lambda returns only a boolean.
        return clipCard(decor, text, false);
    }

    /**
     * The view under the card with the text, if the card draws it (each view up to the card visible, or invisible in
     * its fade) and it takes a tap (enabled, as the end of a fade in leaves the bars); or null.
     */
    private static View drawn(View card, String text) {
        View view = AppTestSupport.text(card, text, false);
        // Walks from the text view up to the card. An ancestor that is not visible and has no
        // animation hides the text, so the result is null. An invisible ancestor that is animating
        // counts as drawn, because that is the fade-in.
        for (View v = view; v != null && v != card; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE && v.getAnimation() == null) {
                return null;
            }
        }
        // A disabled view means the fade-in has not yet enabled the bars, so a click there would
        // not take.
        return view != null && view.isEnabled() ? view : null;
    }

    /** The card of the immersion's laid-out clip list under decor that holds the text, shown or not as asked (Clip 1's alone has a writer's bar); or null. */
    private static View clipCard(View decor, String text, boolean shownOnly) {
        com.uc.infoflow.channel.widget.video.VideoController immersion = AppTestSupport.find(decor, com.uc.infoflow.channel.widget.video.VideoController.class);
        // If there is no immersion or no list, the loop below iterates nothing and the method
        // returns null.
        android.widget.ListView clips = immersion == null ? null : AppTestSupport.find(immersion, android.widget.ListView.class);
        // While a layout is pending the list's children can be stale, so no card is returned until
        // the list is laid out.
        for (View card : clips == null || clips.isLayoutRequested() ? new java.util.ArrayList<View>()
                : AppTestSupport.findAll(clips, com.uc.infoflow.channel.widget.immersion.ImmersionItemView.class)) {
            if (AppTestSupport.text(card, text, shownOnly) != null) {
                return card;
            }
        }
        return null;
    }

    /**
     * The server's state of another device's unfollow (the methods of this class share the feed server); the app's roles
     * keep the last test's follow: here the app has heard of the unfollow (type 4, not followed).
     */
    private static void unfollowOnServer(String id) throws Exception {
        // A DELETE on the writer's subscriber path removes the follow on the server; anything but
        // 200 fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "wm/users/subscribers/wemedias/" + id).openConnection();
        connection.setRequestMethod("DELETE");
        assertEquals(200, connection.getResponseCode());
        // The app's cache may still hold the earlier test's follow; a new RoleItem for type 4 is
        // saved over it.
        UserRoleCache.getInstance().saveUserRole(4, id, RoleItem.create(id, 4));
    }

    /** Whether the feed server's list of the followed writers holds the id. */
    private static boolean followedOnServer(String id) throws Exception {
        URLConnection connection = new URL(server.getBaseUrl() + "wm/users/subscribers").openConnection();
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole body, and an empty body gives "". The
            // id is matched with its quotes, so wm1 does not match inside a longer id such as
            // wm10.
            return (in.useDelimiter("\\A").hasNext() ? in.next() : "").contains("\"" + id + "\"");
        }
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }
}
