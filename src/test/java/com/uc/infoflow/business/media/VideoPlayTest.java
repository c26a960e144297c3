/*
 * Drives the Video tab end to end against a local feed server that serves the feed, the clip files
 * and the video source's answers. openVideoTab is the common start. It points the video source at
 * the server, picks Wi-Fi unless mobileData is set, records every ShadowMediaPlayer the app
 * creates in players, and registers the clips' media info so shadow players can play them. It also
 * adds the accelerometer, starts the activity and opens the tab. reloadVideoTab forces a fresh
 * load when an earlier test in the same JVM left clips cached. Playback is judged only through the
 * recorded players: idleUntilStarted runs the looper until one plays an address, and
 * endPlayingClip completes the started ones. The other helpers find cards, buttons and the
 * player's bar by text and position.
 */
package com.uc.infoflow.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.findAll;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.texts;
import static com.uc.infoflow.main.AppTestSupport.wifi;
import static com.uc.infoflow.main.AppTestSupport.windows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.main.InfoFlowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/**
 * The video job from the start: the Video tab shows the video channels' cards; a playable article
 * plays by itself in the list without sound once the feed has come, and opens the immersion view
 * (whose "Load more" lists the channel's other videos, whose scroll moves
 * the playing clip on and brings the next page, and where a clip's end, or the Next tip in its last seconds, plays the next); back in the list, two cards
 * each play their own video (the feed server answers for the
 * video source), a drag of the list while one plays dims the feed's bars round it, a card without a video has no play, a list card's video plays in the list's window,
 * a row card's play plays its clip in the list,
 * the player goes full screen from its button and back into its card, a tap on the video shows
 * and hides its controls, which also hide after their time, and turning the phone goes full screen,
 * where its play list plays another of the channel's videos. A video the video source can't
 * resolve shows the player's tip, whose button opens the video's page; back from it, the list's
 * window goes with a swipe.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    /**
     * Started in openVideoTab; tearDown stops it.
     */
    private FeedServer server;
    /**
     * Kept so tests can send back keys to the activity and list its windows.
     */
    private InfoFlowActivity activity;
    /**
     * Filled by the create listener in openVideoTab, in creation order. A test may clear it so
     * that later waits see only new players.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    /** The phone's accelerometer, which the player's orientation listener reads. */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /** Left on mobile data (Robolectric's default network) instead of Wi-Fi. */
    private boolean mobileData;

    /**
     * Runs after each test, pass or fail.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown text view with this text, or its nearest clickable parent. */
    private static View clickableWithText(View root, String text) {
        // text() gives null when no shown view has the text; the loop is then skipped and null is
        // returned.
        View target = text(root, text);
        // Climbs until a parent has a click listener. The instanceof check stops at the root,
        // which is returned even when it has no listener.
        while (target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return target;
    }

    /** The list row (the list view's child) that shows this text. */
    private static View cardWithText(View root, String text) {
        // The text must be shown: with null, the first getParent call below throws.
        View view = text(root, text);
        // Stops at the view whose parent is a list, so the result is the whole row, usable with
        // getPositionForView and getParent.
        while (!(view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> playersState(List<ShadowMediaPlayer> players) {
        // One line per recorded player, giving its state and data source; used as assertion
        // messages.
        List<String> states = new ArrayList<String>();
        for (ShadowMediaPlayer player : players) {
            states.add(player.getState() + " " + player.getDataSource());
        }
        return states;
    }

    /**
     * Runs the main looper (100 ms rounds) until a media player plays this address, for 300 rounds and at least a minute
     * of real time (slow rounds on a busy machine): the clock moves as a user's does, so a clip that starts through the
     * program's delayed tasks (the list's auto-play check after a load) still starts.
     */
    private static boolean idleUntilStarted(List<ShadowMediaPlayer> players, String url) throws InterruptedException {
        // The loop ends only once both bounds have passed: 300 rounds and 60 s of wall time. If
        // 300 rounds take 20 s, it keeps going until the minute is up; if they take 90 s, it stops
        // after the 300th round.
        for (long i = 0, end = System.currentTimeMillis() + 60000; i < 300 || System.currentTimeMillis() < end; i++) {
            // Checked before each round, so a clip that already plays returns at once without
            // idling.
            if (com.uc.infoflow.main.AppTestSupport.playing(players, url)) {
                return true;
            }
            idle(1, 100, 20);
        }
        // False once both bounds have passed; callers assert on it with the players' states as the
        // message.
        return false;
    }

    /** Starts the program with the feed server as feed and video source, on Wi-Fi, and opens the Video tab. */
    private View openVideoTab() throws Exception {
        server = startServer(new FeedServer());
        // The video source's address points to this server's vps path, so the server answers the
        // source's requests.
        UcParamService.getInstance().putParam("v_flvcd_url", server.getBaseUrl() + "vps");
        // Saved before the activity starts.
        UcParamService.getInstance().save();
        returningUser();
        // Switches to Wi-Fi only when a test has not set mobileData before this call.
        if (!mobileData) {
            wifi();
        }
        // Registered before the activity is built, so every player the app creates, including the
        // first auto-play, ends up in players.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        // Each id becomes an address such as video/400001.mp4 for i = 1 or video/400031.mp4 for i
        // = 31. Each gets 60000 ms of length and no preparation delay, which is the 01:00 the bar
        // shows.
        for (int i : new int[] {1, 2, 3, 4, 31, 41, 42}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "video/" + (400000 + i) + ".mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }

        // The accelerometer is added to the sensor service before the activity starts.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The first article of channel Tech marks the first feed as loaded before the tab switch.
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> text(decor, "Article 1 of channel Tech") != null);
        View videoTab = clickableWithText(decor, "Video");
        // If the tab is missing, the message lists every shown text.
        assertNotNull(texts(decor).toString(), videoTab);
        videoTab.performClick();
        // The tab's first clip marks its list as loaded.
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> text(decor, "Clip 1 opens the immersion") != null);
        List<String> texts = texts(decor);
        // The tab must show its own texts and no longer the Tech channel's name.
        assertTrue(texts.toString(), texts.contains("Clips") && texts.contains("Clip 2 on a cover") && !texts.contains("Tech"));
        return decor;
    }

    private static void tap(View view) throws InterruptedException {
        // A tap as a finger makes it: down and up 50 ms apart at (10, 10) within the view.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets the work that the tap posted run before the caller checks the result.
        idle(2);
    }

    /**
     * The playing clip's bar (its controls shown by a tap on the video): its elapsed time moves with the seek bar and
     * its length (01:00) shows; with seek, a drag of the seek bar to its middle first plays the clip on from there.
     */
    private static void barFollowsTheClip(View core, boolean seek) throws Exception {
        // No seek bar means the controls are hidden, so a tap on the player's container shows them
        // first.
        if (find(core, android.widget.SeekBar.class) == null) {
            tap(((com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore) core).containerView);
        }
        final android.widget.SeekBar bar = find(core, android.widget.SeekBar.class);
        ViewGroup row = (ViewGroup) bar.getParent();
        // The elapsed time is the seek bar's left sibling and the length its right one in the same
        // row. Reordering that row breaks both lookups.
        final android.widget.TextView elapsed = (android.widget.TextView) row.getChildAt(row.indexOfChild(bar) - 1);
        android.widget.TextView length = (android.widget.TextView) row.getChildAt(row.indexOfChild(bar) + 1);
        if (seek) {
            long now = android.os.SystemClock.uptimeMillis();
            // middle is halfway across the bar's track between its paddings. For a 400 px bar with
            // 20 px paddings it is 20 + 360 / 2 = 200.
            float y = bar.getHeight() / 2f, middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
            // Down at the track's start, a move to the middle and an up there, 100 ms apart: a
            // drag to half of the 60 s clip.
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_MOVE, middle, y, 0));
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 200, android.view.MotionEvent.ACTION_UP, middle, y, 0));
        }
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> elapsed.getVisibility() == View.VISIBLE && elapsed.getText().length() > 0);
        // The first shown time and progress are kept. The next wait needs both to move on, which
        // shows the clip plays and the bar follows it.
        final String shown = elapsed.getText().toString();
        final int progress = bar.getProgress();
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> !elapsed.getText().toString().equals(shown) && bar.getProgress() > progress);
        // Times are compared as mm:ss strings. After the seek, the first time shown must be from
        // 00:30 up to but not including 00:35, so 00:31 passes and 00:35 fails.
        assertTrue(shown, length.getVisibility() == View.VISIBLE && "01:00".equals(length.getText().toString()) && bar.isEnabled()
                && (!seek || shown.compareTo("00:30") >= 0 && shown.compareTo("00:35") < 0));
    }

    private static View playButtonOf(View card) {
        // Finds the play button view, then climbs to the first parent with a click listener. The
        // result is null if the card has none.
        View play = find(card, com.uc.infoflow.channel.widget.video.PlayButtonView.class);
        while (play != null && !play.hasOnClickListeners()) {
            play = (View) play.getParent();
        }
        return play;
    }

    /**
     * Back from full screen, the list card's window: Clip 32 has no stream the video source can
     * give, so the player says so, and its button opens the video's page in the article window.
     */
    private void unresolvedVideoOpensItsPage(View decor) throws Exception {
        // A back key as down then up, then idle, leaves full screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(4);
        // Clip 3's row leads to the list view that holds it.
        android.widget.ListView list = (android.widget.ListView) cardWithText(decor, "Clip 3 on a card").getParent();
        // Moves the selection two rows below Clip 3, so the list card with Clip 31 and Clip 32 is
        // in view for the next lookup.
        list.setSelection(list.getPositionForView(cardWithText(decor, "Clip 3 on a card")) + 2);
        idle(2);
        // Clip 31's entry inside the list card opens the list's window.
        clickableWithText(find(list, com.uc.infoflow.channel.widget.video.cards.VideoListCard.class), "Clip 31 in the list").performClick();
        idle(4);
        View listWindow = find(decor, com.uc.infoflow.channel.widget.video.cards.ImmerseWindow.class);
        // Clip 32 was given no media info in openVideoTab. Its video widget is tapped in the
        // list's window.
        find(cardWithText(listWindow, "Clip 32 in the list"), com.uc.infoflow.channel.widget.video.cards.VideoCardView.VideoWidget.class).performClick();
        // The player's tip, with its button, shows once the source has answered for the clip.
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> text(listWindow, "Open the web page") != null);
        clickableWithText(listWindow, "Open the web page").performClick();
        idle(4);
        View window = find(decor, com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow.class);
        assertNotNull(window);
        String url = shadowOf(find(window, android.webkit.WebView.class, false)).getLastLoadedUrl();
        // Only the prefix is checked: the server's page path with the clip's id. The rest of the
        // address may vary.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "page/400032"));
        // Back closes the page; the list card's window under it, out of its transitions, goes with a swipe to the right.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(4);
        // The web window must be gone while the list's window is still shown under it.
        assertTrue(find(decor, com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow.class) == null && listWindow.isShown());
        com.uc.infoflow.main.AppTestSupport.swipeRight(listWindow);
        // Eight frames let the swipe's animation run before the window's absence is checked.
        for (int i = 0; i < 8; i++) {
            com.uc.infoflow.main.AppTestSupport.frame(decor);
        }
        assertNull(find(decor, com.uc.infoflow.channel.widget.video.cards.ImmerseWindow.class));
    }

    /**
     * A row card's buttons (Clip 4, a video item): its tag opens the tag's window, which lists the
     * tag's articles, its share the menu, whose "not interested" asks for the reasons, its comment
     * opens its page, the chosen reason takes the card out and goes to the server; a card's delete
     * in the video's own bar (Clip 3) shows the bubble, whose tap takes the card out.
     */
    @Test
    public void videoRowCardButtons() throws Exception {
        View decor = openVideoTab();
        // Lets the tab's list settle before its rows are looked up.
        idle(8);
        View clip2 = cardWithText(decor, "Clip 2 on a cover");
        android.widget.ListView list = (android.widget.ListView) clip2.getParent();
        // One row below Clip 2, bringing Clip 3 and Clip 4 into view.
        list.setSelection(list.getPositionForView(clip2) + 1);
        idle(2);
        View clip3 = cardWithText(decor, "Clip 3 on a card");
        // The article behind Clip 3's row, kept to check by identity that it leaves the adapter.
        Object article = list.getItemAtPosition(list.getPositionForView(clip3));
        // The delete button of the bottom bar inside Clip 3's video widget.
        find(find(clip3, com.uc.infoflow.channel.widget.video.VideoWidget.class), com.uc.infoflow.channel.widget.base.BottomBarView.class).deleteButton.performClick();
        idle(2);
        // The latest popup window is the bubble; a tap on its content takes the card out.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        idle(4);
        // No position may still hold the same article object; the comparison is by reference.
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(list.getItemAtPosition(i) != article);
        }

        // The share (beside the comment count) shows the menu; its second action is "not interested".
        View card = cardWithText(decor, "Clip 4 in a row");
        // Clip 4's article, kept for the same identity check at the end.
        Object clip4 = list.getItemAtPosition(list.getPositionForView(card));
        View comment = find(card, com.uc.infoflow.channel.widget.video.CommentCountView.class);
        ViewGroup row = (ViewGroup) comment.getParent();
        // The view right after the comment count in its row is the share.
        row.getChildAt(row.indexOfChild(comment) + 1).performClick();
        idle(2);
        // The panel opens in the activity's second window. Its second horizontal scroll view's
        // first child holds the actions.
        ViewGroup actions = (ViewGroup) findAll(find(windows(activity).get(1),
                com.uc.infoflow.webcontent.webwindow.CommentPanel.class), android.widget.HorizontalScrollView.class).get(1).getChildAt(0);
        actions.getChildAt(1).performClick();
        idle(2);
        // The reasons panel opens in the same second window; it stays up while the page and tag
        // steps run.
        View reasons = find(windows(activity).get(1), com.uc.infoflow.channel.widget.nointerest.NoInterestPanel.class);
        assertTrue(texts(reasons).toString(), texts(reasons).containsAll(java.util.Arrays.asList("Not interested", "Seen it before")));

        // The comment count opens the clip's page; the address must contain page/400004.
        comment.performClick();
        idle(4);
        android.webkit.WebView page = find(decor, android.webkit.WebView.class);
        assertTrue(String.valueOf(page), page != null && shadowOf(page).getLastLoadedUrl().contains("page/400004"));
        // Back closes the page before the tag is tapped.
        activity.onBackPressed();
        idle(4);
        // The card's tag opens the tag's window: its title bar reads the tag and its list holds the
        // articles the server has under the tag, not the channel's others.
        clickableWithText(card, "Rivers").performClick();
        // The tag window must exist and already list Clip 4 before its texts are checked.
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> find(decor, com.uc.infoflow.channel.widget.channel.ChannelListWindow.class) != null
                && text(find(decor, com.uc.infoflow.channel.widget.channel.ChannelListWindow.class), "Clip 4 in a row") != null);
        View tagWindow = find(decor, com.uc.infoflow.channel.widget.channel.ChannelListWindow.class);
        assertNotNull(texts(tagWindow).toString(), text(find(tagWindow, com.uc.framework.ui.widget.titlebar.ActionTitleBar.class), "Rivers"));
        View tagList = find(tagWindow, com.uc.infoflow.channel.widget.listwidget.InfoFlowListView.class);
        // The tag's list must hold Clip 4 but not Clip 2, another of the channel's clips.
        assertTrue(texts(tagList).toString(), texts(tagList).contains("Clip 4 in a row") && !texts(tagList).contains("Clip 2 on a cover"));

        // The reasons (still up): one picked and OK take Clip 4 out, and the server hears why.
        clickableWithText(reasons, "Seen it before").performClick();
        clickableWithText(reasons, "OK").performClick();
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> !server.mDislikes.isEmpty());
        idle(4);
        String report = server.mDislikes.toString();
        // Exactly one report, naming only the picked reason.
        assertTrue(report, server.mDislikes.size() == 1 && report.contains("Seen it before") && !report.contains("Not interested"));
        for (int i = 0; i < list.getCount(); i++) {
            // After the report, Clip 4's article must no longer be in the list either.
            assertTrue(list.getItemAtPosition(i) != clip4);
        }
    }

    @Test
    public void videoTabCardsPlayAndGoFullScreen() throws Exception {
        View decor = openVideoTab();
        // Run again after a failure, it follows the other tests here, whose clips (from their servers, now gone) the
        // tab keeps: it loads this server's anew, as on its first run.
        reloadVideoTab(decor);
        // On the tab (on Wi-Fi), the playable card plays by itself in the list once the feed has
        // come (the list checks 1.6 s after the load), silent as its play asks; a plain card's play
        // below is not.
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400001.mp4"));
        // The auto-played clip must be muted.
        assertTrue(com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore.isSilent());
        // A tap on it opens the immersion view, which plays it in a player of its own (its play is
        // hidden while the clip plays in the card); back returns to the tab.
        players.clear();
        com.uc.infoflow.main.AppTestSupport.tapRow(decor, "Clip 1 opens the immersion");
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400001.mp4"));
        assertNotNull(find(decor, com.uc.infoflow.channel.widget.video.VideoController.class));
        // The immersion's player bar is checked with a seek to the middle.
        barFollowsTheClip(find(find(decor, com.uc.infoflow.channel.widget.video.VideoController.class), com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore.class), true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(4);
        // After back, no immersion controller remains in the view tree.
        assertNull(find(decor, com.uc.infoflow.channel.widget.video.VideoController.class));

        // Two cards play in the list, each its own video.
        View card = cardWithText(decor, "Clip 2 on a cover");
        // 01:02 is the duration this card shows over its cover.
        assertTrue(texts(card).toString(), texts(card).contains("01:02"));
        // A tap on the card's video widget plays the clip in the list.
        find(card, com.uc.infoflow.channel.widget.video.cards.VideoCardView.VideoWidget.class).performClick();
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400002.mp4"));
        // false: no seek here, only a check that the bar follows the clip.
        barFollowsTheClip(find(card, com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore.class, false), false);
        // Dragged a little while it plays, the list settles and dims round the video: the feed's
        // top bar fades to half and the bottom bar takes the video's colour.
        android.widget.ListView list = (android.widget.ListView) card.getParent();
        View bottomBar = find(decor, com.uc.infoflow.main.InfoFlowChannelBottomView.class);
        // A 40 px drag of the list while the clip plays, then sixteen idle rounds so the list
        // settles.
        com.uc.infoflow.main.AppTestSupport.drag(list, 40);
        idle(16);
        // The bottom bar's background must take the video's colour, read from resources by name.
        assertEquals(com.uc.base.util.temp.ResTools.getColor("infoflow_list_video_bottom_bg_color"),
                ((android.graphics.drawable.ColorDrawable) bottomBar.getBackground()).getColor());
        // The search box's alpha must be 0.5, within 0.01.
        assertEquals(0.5f, find(decor, com.uc.infoflow.channel.widget.channel.FavoriteItem.class).searchBox.getAlpha(), 0.01f);
        // Further down, a card without a video shows neither play nor duration over its cover.
        int second = list.getPositionForView(card);
        list.setSelection(second + 3);
        idle(2);
        View cover = find(cardWithText(decor, "Clip 5 without a video"), com.uc.infoflow.channel.widget.video.cards.VideoCardView.VideoWidget.class);
        ViewGroup coverFrame = (ViewGroup) cover.getParent();
        // Every sibling of the cover in its frame must be either the cover itself or hidden.
        for (int i = 0; i < coverFrame.getChildCount(); i++) {
            assertTrue(coverFrame.getChildAt(i) == cover || !coverFrame.getChildAt(i).isShown());
        }
        // Below it, a list card (style 30, the feed's special) shows its videos in a row.
        View listCard = find(list, com.uc.infoflow.channel.widget.video.cards.VideoListCard.class);
        // The list card must show both clips' titles and their lengths, 00:30 and 00:45.
        assertTrue(texts(list).toString(), listCard != null && texts(listCard).containsAll(java.util.Arrays.asList(
                "Clips in a list", "Clip 31 in the list", "00:30", "Clip 32 in the list", "00:45")));
        // A tap on one of its videos opens the list's window, which plays it; back returns to the tab.
        clickableWithText(listCard, "Clip 31 in the list").performClick();
        // The list's window plays Clip 31.
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400031.mp4"));
        View listWindow = find(decor, com.uc.infoflow.channel.widget.video.cards.ImmerseWindow.class);
        assertTrue(listWindow != null && texts(listWindow).contains("Clip 32 in the list"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(4);
        // After back, the list's window is gone.
        assertNull(find(decor, com.uc.infoflow.channel.widget.video.cards.ImmerseWindow.class));
        // Back to one row below Clip 2, where Clip 3 and Clip 4 are shown.
        list.setSelection(second + 1);
        idle(2);
        // A row card's play (Clip 4) plays its clip there in the list, in the card's own player.
        playButtonOf(cardWithText(decor, "Clip 4 in a row")).performClick();
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400004.mp4"));
        // Clip 4's row must hold its own player.
        assertNotNull(find(cardWithText(decor, "Clip 4 in a row"), com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore.class));
        playButtonOf(cardWithText(decor, "Clip 3 on a card")).performClick();
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400003.mp4"));
        // Started by its play button, Clip 3 plays with sound, unlike the auto-play.
        assertTrue(!com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore.isSilent());

        // The player's full-screen button (id 13 of its bottom bar) shows it full screen.
        View core = find(decor, com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore.class);
        // View id 13 of the player is tapped; the full-screen window must appear after it.
        core.findViewById(13).performClick();
        idle(4);
        View fullScreenWindow = find(decor, com.uc.infoflow.business.media.mediaplayer.FullScreenWindow.class);
        assertNotNull(fullScreenWindow);
        // The very same player view is moved into the full-screen window; no new player is made.
        assertTrue(find(fullScreenWindow, com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore.class) == core);
        // With a seek, the bar's check also proves the clip plays on in full screen.
        barFollowsTheClip(core, true);
        // Back leaves full screen: the player is back in the card, still playing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(4);
        assertNull(find(decor, com.uc.infoflow.business.media.mediaplayer.FullScreenWindow.class));
        // The same player instance must be shown again inside Clip 3's row.
        assertTrue(core.isShown() && find(cardWithText(decor, "Clip 3 on a card"), core.getClass()) == core);
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400003.mp4"));

        // A tap on the playing video shows or hides its controls (the centre pause button, id 5).
        View surface = ((com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore) core).containerView;
        // shown is the pause button's state before the taps; each tap flips it.
        boolean shown = core.findViewById(5).isShown();
        tap(surface);
        assertTrue(core.findViewById(5).isShown() != shown);
        tap(surface);
        assertTrue(core.findViewById(5).isShown() == shown);
        // Shown by a tap, the controls hide again after their two seconds.
        if (!shown) {
            tap(surface);
        }
        assertTrue(core.findViewById(5).isShown());
        // Twelve idle rounds run past the controls' two seconds.
        idle(12);
        assertTrue(!core.findViewById(5).isShown());

        // Turning the phone sideways (gravity along its width, as the accelerometer reports it) shows the player full screen.
        android.provider.Settings.System.putInt(activity.getContentResolver(), "accelerometer_rotation", 1);
        // Gravity of -9.8 along x and none along y and z is the reading of a phone lying on its
        // side.
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {-9.8f, 0f, 0f}).setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build());
        idle(6);
        fullScreenWindow = find(decor, com.uc.infoflow.business.media.mediaplayer.FullScreenWindow.class);
        // Full screen must hold the same player again.
        assertTrue(fullScreenWindow != null && find(fullScreenWindow, core.getClass()) == core);
        // Full screen has the channel's video cards as its play list (button id 32); another of them plays from there.
        View playListButton = core.findViewById(32);
        // View id 32 of the player must be visible in full screen.
        assertTrue(playListButton.getVisibility() == View.VISIBLE);
        playListButton.performClick();
        idle(2);
        android.widget.ListView related = (android.widget.ListView) find(find(fullScreenWindow,
                com.uc.infoflow.business.media.mediaplayer.player.extend.RelatedVideoView.class), android.widget.ListView.class);
        assertTrue(texts(related).toString(), texts(related).contains("Clip 3 on a card"));
        // Clip 1's row is found in the play list; its position comes from the list itself.
        View other = cardWithText(related, "Clip 1 opens the immersion");
        // performItemClick passes the row, its position and id 0, as a tap would.
        related.performItemClick(other, related.getPositionForView(other), 0);
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400001.mp4"));
        // Continues from full screen into the unresolved-clip steps, which begin with a back key.
        unresolvedVideoOpensItsPage(decor);
    }

    /**
     * On mobile data a row card's play (Clip 4) asks first; the dialog's Play plays the clip in the
     * card, and at the clip's end the card shows its end guide.
     */
    @Test
    public void onMobileDataARowCardPlaysAfterAskingAndEndsOnItsGuide() throws Exception {
        // Set before openVideoTab, which reads it, so the network stays on mobile data.
        mobileData = true;
        View decor = openVideoTab();
        reloadVideoTab(decor);
        // Scrolled down until Clip 4's row shows (the list may still be laid out anew).
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> {
            if (text(decor, "Clip 2 on a cover") != null) {
                View clip2 = cardWithText(decor, "Clip 2 on a cover");
                android.widget.ListView list = (android.widget.ListView) clip2.getParent();
                list.setSelection(list.getPositionForView(clip2) + 2);
            }
            return text(decor, "Clip 4 in a row") != null && text(decor, "Clip 1 opens the immersion") == null;
        });
        playButtonOf(cardWithText(decor, "Clip 4 in a row")).performClick();
        // The question appears in a second window, with a Play button.
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> windows(activity).size() > 1 && clickableWithText(windows(activity).get(1), "Play") != null);
        clickableWithText(windows(activity).get(1), "Play").performClick();
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400004.mp4"));
        // No end guide while the clip plays.
        assertNull(find(cardWithText(decor, "Clip 4 in a row"), com.uc.infoflow.channel.widget.video.VideoEndGuideView.class, true));
        // Seventy rounds of a second each run past the 60 s clip's end.
        idle(70, 1000, 20);
        View guide = find(cardWithText(decor, "Clip 4 in a row"), com.uc.infoflow.channel.widget.video.VideoEndGuideView.class, true);
        // The guide must show its three texts.
        assertTrue(playersState(players).toString(), guide != null && texts(guide).containsAll(java.util.Arrays.asList("Top comments", "Replay", "Share")));
    }

    /**
     * Clips an earlier test here cached (from its server, now gone) stay in this JVM; ten minutes on, past the refresh
     * interval (on Wi-Fi five minutes), a tap on the tab loads them anew: waits until the list shows this test's clips
     * (the refresh time is set when the request goes, before they come) and is laid out.
     */
    private void reloadVideoTab(final View decor) throws Exception {
        // Sets the Wi-Fi refresh interval to five minutes.
        UcParamService.getInstance().putParam("info_flow_wifi_update_time", "5");
        // The channel's last refresh is set 600 s, ten minutes, back in epoch seconds, past that
        // interval, so the next tap on the tab reloads.
        com.uc.application.infoflow.model.channelmodel.VideoChannelModel.getInstance().updateRefreshTime(400L, System.currentTimeMillis() / 1000 - 600);
        clickableWithText(decor, "Video").performClick();
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> {
            // Done only when Clip 1's row is shown and the list has no pending layout. The row's
            // article must also have a video address on this server, so the clips are this test's
            // and not cached ones.
            View clip = text(decor, "Clip 1 opens the immersion") == null ? null : cardWithText(decor, "Clip 1 opens the immersion");
            android.widget.ListView clips = clip == null ? null : (android.widget.ListView) clip.getParent();
            return clips != null && !clips.isLayoutRequested() && ((com.uc.application.infoflow.model.bean.channelarticles.Article)
                    clips.getItemAtPosition(clips.getPositionForView(clip))).getVideoUrl().startsWith(server.getBaseUrl());
        });
    }

    /** Ends the clip that plays: its player completes it. */
    private void endPlayingClip() {
        // Iterates over a copy, because a completion may create a player that the listener adds to
        // players during the loop.
        for (ShadowMediaPlayer player : new ArrayList<ShadowMediaPlayer>(players)) {
            // Only started players are completed; the others are left as they are.
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                player.invokeCompletionListener();
            }
        }
    }

    /**
     * On Wi-Fi a clip's end in the Video tab's list plays the next clip in the list: the end of the
     * card that played by itself (Clip 1) plays Clip 2, and the end of a card started by its play
     * (Clip 3) plays the row card below it (Clip 4).
     */
    @Test
    public void aClipsEndInTheListPlaysTheNextClip() throws Exception {
        final View decor = openVideoTab();
        reloadVideoTab(decor);
        // Once they have come the list plays its first clip (its auto-play check is a delayed task after the load).
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400001.mp4"));
        endPlayingClip();
        // Its end must start Clip 2.
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400002.mp4"));

        View clip2 = cardWithText(decor, "Clip 2 on a cover");
        android.widget.ListView list = (android.widget.ListView) clip2.getParent();
        // One row below Clip 2 brings Clip 3 and Clip 4 into view.
        list.setSelection(list.getPositionForView(clip2) + 1);
        idle(2);
        playButtonOf(cardWithText(decor, "Clip 3 on a card")).performClick();
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400003.mp4"));
        endPlayingClip();
        // The end of Clip 3, started by its play button, must start Clip 4.
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400004.mp4"));
        // Clip 4 must play in its own row's player.
        assertNotNull(find(cardWithText(decor, "Clip 4 in a row"), com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore.class));
    }

    /** The titles of the articles a list holds. */
    private static List<String> titles(android.widget.ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only Article items are listed; items of other types are skipped.
            if (list.getItemAtPosition(i) instanceof com.uc.application.infoflow.model.bean.channelarticles.Article) {
                titles.add(((com.uc.application.infoflow.model.bean.channelarticles.Article) list.getItemAtPosition(i)).getContent().title);
            }
        }
        return titles;
    }

    /**
     * A clip's immersion view: its list's "Load more" brings the channel's other videos, which the server relates to it;
     * scrolled on, the next clip becomes the current one and plays, and the next page comes; a clip's end plays the next,
     * and the Next tip in that one's last seconds plays the one after.
     */
    @Test
    public void theImmersionLoadsTheChannelsOtherVideos() throws Exception {
        // A phone's window is in touch mode under a finger (out of it, as Robolectric starts, the
        // list keeps its first row selected and each layout takes it back there).
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // The tap below opens the immersion on the tab's first clip.
        final View decor = openVideoTab();
        // A tap on the card opens the immersion view (its play is hidden if the list has started the clip by itself).
        com.uc.infoflow.main.AppTestSupport.tapRow(decor, "Clip 1 opens the immersion");
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> find(decor, com.uc.infoflow.channel.widget.video.VideoController.class) != null
                && text(find(decor, com.uc.infoflow.channel.widget.video.VideoController.class), "Load more") != null);
        com.uc.infoflow.channel.widget.video.VideoController immersion = find(decor, com.uc.infoflow.channel.widget.video.VideoController.class);
        final android.widget.ListView clips = find(immersion, android.widget.ListView.class);
        clickableWithText(immersion, "Load more").performClick();
        // Polls until the next page has added rows beyond the first three.
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> clips.getCount() > 3);
        // The order matters: the four tab clips, then Clip 41 and Clip 42 from the next page.
        assertEquals(java.util.Arrays.asList("Clip 1 opens the immersion", "Clip 2 on a cover", "Clip 3 on a card", "Clip 4 in a row", "Clip 41 on the next page", "Clip 42 on the next page"), titles(clips));
        // Scrolled on by three clips, the list makes Clip 4 the current clip, which plays, and with
        // three clips left after it asks for the next page; at the end its footer says no more.
        clips.smoothScrollBy(clips.getChildAt(1).getHeight() * 3, 1500);
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400004.mp4"));
        // The next page brings Clip 43 as the seventh title.
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> titles(clips).size() == 7 && titles(clips).get(6).equals("Clip 43 on the next page"));
        // Clip 4's end (its player completes the clip) makes Clip 41 the current clip, which plays.
        endPlayingClip();
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400041.mp4"));
        // statCount rises by one for each new current clip: three for the scroll to Clip 4 and one
        // for Clip 41, so 4.
        assertEquals(4, immersion.immersionAdapter.immersionData.statCount);
        // In Clip 41's last seconds the Next tip shows over the list; its tap plays Clip 42.
        com.uc.infoflow.main.AppTestSupport.waitFor(800, () -> text(immersion, "Next") != null);
        clickableWithText(immersion, "Next").performClick();
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400042.mp4"));
        // One more new current clip, Clip 42, so 5.
        assertEquals(5, immersion.immersionAdapter.immersionData.statCount);
        // Four more rows reach the list's end, where its footer says there are no more.
        clips.smoothScrollBy(clips.getChildAt(1).getHeight() * 4, 1500);
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> text(clips, "No more articles") != null);
    }

    /**
     * The immersion opened on a clip, alone in its list: the 60 s clip plays on past a third of it, and at its end the
     * channel's other clips come and exactly the next of them becomes the current clip and plays; Clip 1's title then
     * opens the clip's page.
     */
    @Test
    public void aClipsEndInTheImmersionPlaysTheNextClip() throws Exception {
        // Touch mode, as in the previous test, so the list does not snap back to its first row.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        final View decor = openVideoTab();
        reloadVideoTab(decor);
        // A tap on the card opens the immersion view (its play is hidden if the list has started the clip by itself).
        com.uc.infoflow.main.AppTestSupport.tapRow(decor, "Clip 1 opens the immersion");
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> find(decor, com.uc.infoflow.channel.widget.video.VideoController.class) != null
                && com.uc.infoflow.main.AppTestSupport.playing(players, server.getBaseUrl() + "video/400001.mp4"));
        // The immersion's data object, read again after the clip ends.
        final com.uc.infoflow.channel.widget.immersion.ImmersionData current = find(decor, com.uc.infoflow.channel.widget.video.VideoController.class).immersionAdapter.immersionData;
        // 25 s in (past a third), Clip 1 is still the current clip and plays.
        idle(25, 1000, 20);
        // No new current clip yet, and Clip 1 still plays.
        assertTrue(playersState(players).toString(), current.statCount == 0 && com.uc.infoflow.main.AppTestSupport.playing(players, server.getBaseUrl() + "video/400001.mp4"));
        // Played to its end, it brings the channel's other clips, and the next, Clip 2, becomes the current clip and
        // plays; with the list at rest it still does (the clip after it does not play).
        com.uc.infoflow.main.AppTestSupport.waitFor(800, () -> com.uc.infoflow.main.AppTestSupport.playing(players, server.getBaseUrl() + "video/400002.mp4")
                && current.statLoadStatus == com.uc.infoflow.channel.widget.immersion.ImmersionData.StatLoadStatus.DEF);
        // Exactly one new current clip, and the clip after Clip 2 has not started.
        assertTrue(playersState(players).toString(), current.statCount == 1 && !com.uc.infoflow.main.AppTestSupport.playing(players, server.getBaseUrl() + "video/400003.mp4"));
        // Clip 1's card shows its title since its end; the title's tap opens the clip's page over the immersion.
        final View immersion = find(decor, com.uc.infoflow.channel.widget.video.VideoController.class);
        // Clip 1's title must show in its card before it is tapped.
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> text(immersion, "Clip 1 opens the immersion") != null);
        clickableWithText(immersion, "Clip 1 opens the immersion").performClick();
        com.uc.infoflow.main.AppTestSupport.waitFor(300, () -> find(decor, com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow.class) != null);
        String url = shadowOf(find(find(decor, com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow.class), android.webkit.WebView.class, false)).getLastLoadedUrl();
        // Only the prefix is checked: the server's page path with Clip 1's id.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "page/400001"));
    }
}
