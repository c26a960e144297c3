package com.uc.infoflow.business.audios.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.findAll;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.texts;
import static com.uc.infoflow.main.AppTestSupport.wifi;
import static com.uc.infoflow.main.AppTestSupport.windows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.LogEvent;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.audios.AudioChannelWindow;
import com.uc.infoflow.business.audios.albumwindow.AlbumWindow;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.playing.AudioCardView;
import com.uc.infoflow.business.audios.playing.PlayPanel;
import com.uc.infoflow.business.audios.search.AudioSearchPanel;
import com.uc.infoflow.business.audios.search.AudioSearchResultView;
import com.uc.infoflow.business.audios.stats.LogUploader;
import com.uc.infoflow.business.search.SearchInputView;
import com.uc.infoflow.business.audios.playing.PlayerToolbar;
import com.uc.infoflow.business.audios.playing.PlayingView;
import com.uc.infoflow.business.audios.xmlylistview.XmlyBaseListView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.channel.widget.yousheng.album.AudioAlbumCard;
import com.uc.infoflow.channel.widget.yousheng.card.AudioItemView;
import com.uc.infoflow.channel.widget.yousheng.card.PlayControlView;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;
import com.uc.infoflow.main.AppTestSupport;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import feedserver.FeedServer;

/**
 * The audio job: from the start, the audio tab shows the audio channels' album cards (its bar
 * and a swipe switch channels; a card's cover plays the album, an audio card's album name opens
 * the album, its play button and a tap on it play its track, a plain article opens its page); the audio push's link opens the player; an album
 * lists its tracks (an album link without the album's id opens nothing); a tapped track plays in
 * the play panel, whose next and previous buttons, track cards and play list switch tracks and
 * whose share opens the share panel and is logged with the track's ids; the notification shows the playing track and its buttons play the next
 * one, pause and play on, and close it; a video started from a card of the Video tab pauses it.
 * The title bar's search box opens the audio search, whose query shows its results and is kept
 * in its history.
 * An article with music shows its music card (from a fresh start, no album opened), whose tap
 * plays the track in the play panel, whose album name opens the album. A feed's audio card lists its tracks, a tapped one plays, its disc
 * plays and pauses and shows which through a drag of its list and a window over the feed, and
 * its More audio leads to the audio tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaylistTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper for the given number of quarter seconds; the texts shown then. */
    private static List<String> idle(InfoFlowActivity activity, int steps) throws Exception {
        AppTestSupport.idle(steps);
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> waitFor(InfoFlowActivity activity, String text) throws Exception {
        AppTestSupport.idle(1);
        AppTestSupport.idleUntil(activity.getWindow().getDecorView(), text);
        return texts(activity.getWindow().getDecorView());
    }

    private static View find(View root, Class type) {
        List found = findAll(root, type);
        assertEquals(1, found.size());
        return (View) found.get(0);
    }

    /** A view the class keeps in a private field (the panel's buttons carry no id or text). */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The clickable item titled so in a view added to the window manager (the share panel). */
    private static View windowItem(InfoFlowActivity activity, String title) {
        for (View window : windows(activity)) {
            View item = text(window, title);
            if (item != null) {
                while (!item.isClickable() && item.getParent() instanceof View) {
                    item = (View) item.getParent();
                }
                return item;
            }
        }
        return null;
    }

    /** Taps the shown view that holds the text (the clickable one around it). */
    private static void tapText(View root, String text) {
        View item = text(root, text);
        if (item == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** Taps the row of the shown list that holds the text. */
    private static void tapRow(View root, String text) {
        List<XmlyBaseListView> lists = findAll(root, XmlyBaseListView.class);
        XmlyBaseListView list = lists.get(lists.size() - 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The channel kept with the track in the last session's play list of the audio database (null if none). */
    private static String savedChannel(String trackId) {
        try (android.database.Cursor row = com.uc.infoflow.business.audios.model.album.AudioDbConfig.InstanceHolder.getInstance().database.getDatabase()
                .rawQuery("select ext5 from audio_last_music_info where id = ?", new String[] {trackId})) {
            return row.moveToNext() ? row.getString(0) : null;
        }
    }

    @Test
    public void audioTabPlaysTracksOfAnAlbum() throws Exception {
        server = startServer(new FeedServer());
        UcParamService.getInstance().putParam("album_item_master_host", server.getBaseUrl() + "audio");
        UcParamService.getInstance().putParam("v_flvcd_url", server.getBaseUrl() + "vps");
        // The audio channel refreshes itself when it was last loaded longer ago than this (minutes).
        UcParamService.getInstance().putParam("info_flow_audio_update_time", "30");
        UcParamService.getInstance().putParam("feedback_my_comment", server.getBaseUrl() + "page/500001");
        UcParamService.getInstance().putParam("audio_share_url", server.getBaseUrl() + "audio/share?from=app");
        UcParamService.getInstance().save();
        // Sports leads with an audio card of the feed (style 2): three tracks of Morning Stories.
        org.json.JSONArray audios = new org.json.JSONArray();
        for (int i = 1; i <= 3; i++) {
            audios.put(new org.json.JSONObject().put("id", "a1-t" + i).put("title", "Morning Stories " + i).put("duration", 300)
                    .put("url", "/audio/play/a1-t" + i + ".mp3").put("album", new org.json.JSONObject().put("id", "a1").put("title", "Morning Stories")));
        }
        server.publish("200", new org.json.JSONObject().put("id", "200900").put("recoid", "r200900").put("style_type", 2)
                .put("title", "Stories for the morning").put("url", "/article/200900").put("grab_time", 1765584000000L).put("audios", audios));
        returningUser();
        // The player asks the video source service for a track's stream only on a network.
        wifi();
        for (int i = 1; i <= 4; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "audio/play/a1-t" + i + ".mp3"), new ShadowMediaPlayer.MediaInfo(300000, 0));
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "video/400002.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Robolectric binds with a null binder: hand the client's bind intent the binder the service returns, as Android does.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, AudioPlayService.class);
        Intent bind = new Intent("com.uc.infoflow.service.audio").setComponent(component).setPackage(app.getPackageName());
        AudioPlayService service = Robolectric.buildService(AudioPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind));

        // The link that switches the main window to its audio tab, as a start from outside gives it.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("startupType", "openUrl")
                .putExtra("url", "ext:switch_main_tab:tab_name=audio").putExtra("startupFrom", 63);
        ActivityController<InfoFlowActivity> controller = Robolectric.buildActivity(InfoFlowActivity.class, intent).setup();
        InfoFlowActivity activity = controller.get();
        List<String> texts = waitFor(activity, "Morning Stories");
        List windows = findAll(activity.getWindow().getDecorView(), AudioChannelWindow.class);
        assertTrue(texts.toString(), windows.size() == 1);
        assertTrue(texts.toString(), texts.contains("Morning Stories"));
        AudioChannelWindow channels = (AudioChannelWindow) windows.get(0);
        // From this fresh start, no album opened yet: an article with music (Article 4 of the Home
        // feed) shows its music card under the page; a tap on the card plays that track and opens
        // the play panel.
        AudioPlayerWrapper player = AudioPlayerWrapper.getInstance();
        AppTestSupport.clickable(activity.getWindow().getDecorView(), "Home").performClick();
        waitFor(activity, "Article 3 of channel Tech");
        // Leaving the audio tab keeps its track for the next start, with the channel it came from (Stories, 500).
        AppTestSupport.waitFor(20, () -> "500".equals(savedChannel("a1-t1")));
        View row = text(activity.getWindow().getDecorView(), "Article 3 of channel Tech");
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        android.widget.AbsListView feed = (android.widget.AbsListView) row.getParent();
        feed.setSelection(feed.getPositionForView(row));
        texts = waitFor(activity, "Article 4 of channel Tech");
        row = text(feed, "Article 4 of channel Tech");
        assertTrue(texts.toString(), row != null);
        while (row.getParent() != feed) {
            row = (View) row.getParent();
        }
        feed.performItemClick(row, feed.getPositionForView(row), 0);
        texts = waitFor(activity, "Music of article 4");
        View musicCard = AppTestSupport.find(activity.getWindow().getDecorView(), com.uc.infoflow.business.audios.card.MusicCardView.class, true);
        assertTrue(texts.toString(), musicCard != null && texts(musicCard).contains("Music of article 4"));
        AppTestSupport.clickable(musicCard, "Music of article 4").performClick();
        AppTestSupport.waitFor(100, () -> "a1-t3".equals(player.currentId) && player.player.isPlaying());
        find(activity.getWindow().getDecorView(), PlayingView.class);
        // The play panel's play button pauses it; its album name opens that album.
        PlayPanel panel = (PlayPanel) find(activity.getWindow().getDecorView(), PlayPanel.class);
        ((View) field(panel, "playButton")).performClick();
        AppTestSupport.waitFor(20, () -> !player.player.isPlaying());
        ((View) field(panel, "albumText")).performClick();
        texts = waitFor(activity, "0 / 3");
        assertTrue(texts.toString(), findAll(activity.getWindow().getDecorView(), AlbumWindow.class).size() == 1);

        // Back to the audio channels, as the start's link opens them.
        activity.onBackPressed();
        idle(activity, 8);
        activity.onBackPressed();
        idle(activity, 8);
        controller.newIntent(intent);
        waitFor(activity, "Morning Stories");
        // A long album's list dragged up fades the album's name in over it.
        ((View) findAll(channels, AudioAlbumCard.class).get(1)).performClick();
        waitFor(activity, "Evening Tales 2");
        AlbumWindow albumWindow = (AlbumWindow) find(activity.getWindow().getDecorView(), AlbumWindow.class);
        AppTestSupport.drag(albumWindow.contentTab.listView, 200);
        TextView albumTitle = albumWindow.titleBarOverlay.titleBar.getTitleView();
        AppTestSupport.waitFor(20, () -> albumTitle.isShown() && albumTitle.getAlpha() > 0 && "Evening Tales".equals(albumTitle.getText().toString()));
        activity.onBackPressed();
        idle(activity, 8);

        // A press on the cover shrinks it; when the list takes the touch for a scroll (cancel), it
        // grows back.
        View cover = find(findAll(channels, AudioAlbumCard.class).get(0), AudioCoverView.class);
        long downTime = android.os.SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(android.view.MotionEvent.obtain(downTime, downTime, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppTestSupport.waitFor(20, () -> cover.getScaleX() < 0.95f);
        cover.dispatchTouchEvent(android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_CANCEL, 10, 10, 0));
        AppTestSupport.waitFor(20, () -> cover.getScaleX() == 1.0f && cover.getScaleY() == 1.0f);

        // The play button on an album card's cover plays the album's first track.
        find(findAll(channels, AudioAlbumCard.class).get(0), AudioCoverView.class).performClick();
        AppTestSupport.waitFor(100, () -> "a1-t1".equals(player.currentId));

        // Scrolled to its end, the channel's footer loads the next page: the server has no more.
        List lists = findAll((View) windows.get(0), InfoFlowListView.class);
        InfoFlowListView list = (InfoFlowListView) lists.get(0);
        for (Object each : lists) {
            list = texts((View) each).contains("Morning Stories") ? (InfoFlowListView) each : list;
        }
        list.setSelection(list.getCount() - 1);
        list.footerLayout.performClick();
        texts = waitFor(activity, "No more articles");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("No more articles", "Send feedback")));
        // The feedback line under the list opens the feedback page.
        View feedback = null;
        List shown = findAll(list, TextView.class);
        for (Object each : shown) {
            feedback = "Send feedback".equals(String.valueOf(((TextView) each).getText())) ? (View) each : feedback;
        }
        feedback.performClick();
        idle(activity, 8);
        List pages = findAll(activity.getWindow().getDecorView(), InfoFlowWebWindow.class);
        assertEquals(1, pages.size());
        activity.onBackPressed();
        idle(activity, 8);
        list.setSelection(0);
        idle(activity, 1);

        // An album link from outside opens its album; one without the album's id opens nothing.
        controller.newIntent(intent.putExtra("url", "ext:open_podcast:type=album"));
        idle(activity, 8);
        windows.clear();
        windows.addAll(findAll(activity.getWindow().getDecorView(), AlbumWindow.class));
        assertTrue(windows.isEmpty());
        // The audio push's link (a bare ext:open_podcast) opens the player over the channels.
        controller.newIntent(intent.putExtra("url", "ext:open_podcast"));
        idle(activity, 8);
        find(activity.getWindow().getDecorView(), PlayingView.class);
        controller.newIntent(intent.putExtra("url", "ext:open_podcast:type=album&album_id=a1"));
        texts = waitFor(activity, "Morning Stories 2");
        windows.addAll(findAll(activity.getWindow().getDecorView(), AlbumWindow.class));
        assertTrue(texts.toString(), windows.size() == 1 && texts.contains("Morning Stories 1"));
        activity.onBackPressed();
        idle(activity, 8);

        // Tapping the album card opens the album with its tracks.
        List cards = findAll(activity.getWindow().getDecorView(), AudioAlbumCard.class);
        ((View) cards.get(0)).performClick();
        texts = waitFor(activity, "0 / 3");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("0 / 3", "Morning Stories 1", "Morning Stories 2")));

        // Tapping a track plays it in the play panel.
        tapRow(activity.getWindow().getDecorView(), "Morning Stories 2");
        texts = idle(activity, 8);
        assertEquals(texts.toString(), "a1-t2", player.currentId);
        panel = (PlayPanel) find(activity.getWindow().getDecorView(), PlayPanel.class);
        assertTrue(texts(panel).toString(), texts(panel).contains("Morning Stories 2"));
        // Its "Open the audio channel" folds it down over the album; the track tapped again opens it.
        ((View) field(panel, "enterMainText")).performClick();
        texts = idle(activity, 8);
        assertTrue(texts.toString(), !panel.isShown() && texts.contains("0 / 3"));
        tapRow(activity.getWindow().getDecorView(), "Morning Stories 2");
        idle(activity, 8);
        assertTrue(panel.isShown());

        // The panel's next and previous buttons play the album's following and preceding tracks.
        ((View) field(panel, "nextButton")).performClick();
        AppTestSupport.waitFor(20, () -> "a1-t3".equals(player.currentId));
        ((View) field(panel, "prevButton")).performClick();
        idle(activity, 8);
        assertEquals("a1-t2", player.currentId);
        // A slow drag of the panel's track cards shows the next card; the album stays the play list, so previous plays a1-t1.
        View trackCards = (View) field(panel, "audioList");
        long t = android.os.SystemClock.uptimeMillis();
        trackCards.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 50, 0));
        trackCards.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_MOVE, 140, 50, 0));
        trackCards.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, 60, 50, 0));
        trackCards.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 60, 50, 0));
        TextView shownTitle = (TextView) field(panel, "titleText");
        AppTestSupport.waitFor(20, () -> "Morning Stories 3".equals(shownTitle.getText().toString()));
        ((View) field(panel, "prevButton")).performClick();
        AppTestSupport.waitFor(20, () -> "a1-t1".equals(player.currentId));
        // A track's card in the panel's list plays that track.
        for (Object card : findAll(panel, AudioCardView.class)) {
            if ("a1-t3".equals(((AudioTrackBean) field(card, "audio")).getId())) {
                ((View) card).performClick();
            }
        }
        idle(activity, 8);
        assertEquals("a1-t3", player.currentId);

        // The panel's play list: another track tapped there plays in the panel.
        View toolbar = find(panel, PlayerToolbar.class);
        ((View) field(toolbar, "channelButton")).performClick();
        idle(activity, 8);
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Morning Stories 1");
        idle(activity, 8);
        assertEquals("a1-t1", player.currentId);
        assertTrue(texts(panel).toString(), texts(panel).contains("Morning Stories 1"));

        // The toolbar's sleep timer: 10 minutes picked in its dialog count down beside it, in the
        // room beside its icon (also once the collector has run, as it does in time); Off clears it.
        TextView timer = (TextView) field(toolbar, "timerText");
        timer.performClick();
        idle(activity, 4);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10 minutes");
        System.gc();
        AppTestSupport.waitFor(30, () -> timer.getText().toString().startsWith("09:")
                && timer.getLayout() != null && timer.getLayout().getLineWidth(0) <= timer.getLayout().getWidth());
        timer.performClick();
        idle(activity, 4);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Off");
        AppTestSupport.waitFor(30, () -> timer.getText().length() == 0);

        // The toolbar's share opens the share panel, whose "More" shares the track's page.
        ((View) field(toolbar, "shareButton")).performClick();
        View more = null;
        for (int i = 0; i < 40 && more == null; i++) {
            idle(activity, 1);
            more = windowItem(activity, ResTools.getUCString(R.string.infoflow_menu_more));
        }
        assertTrue("no share panel", more != null);
        more.performClick();
        Intent sent = null;
        for (int i = 0; i < 40 && sent == null; i++) {
            idle(activity, 1);
            sent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(server.getBaseUrl() + "audio/share?from=app&track_id=a1-t1", sent.getStringExtra("url"));
        // The share is logged with the track's and its album's ids (to be sent or, refused here, waiting to be sent again).
        LogUploader log = LogUploader.LogUploaderHolder.getInstance();
        AppTestSupport.waitFor(40, () -> {
            List logged = new java.util.ArrayList(log.pendingEvents.events);
            logged.addAll((List) field(log, "sendingEvents"));
            for (Object event : logged) {
                String content = String.valueOf(((LogEvent) event).contentJson);
                if (((LogEvent) event).action == 2 && content.contains("\"track_id\":\"a1-t1\"") && content.contains("\"album_id\":\"a1\"")) {
                    return true;
                }
            }
            return false;
        });

        // The notification shows the playing track; its next button plays the following one.
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.waitFor(100, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        View content = notification.contentView.apply(activity, null);
        assertEquals("Morning Stories 1", ((TextView) content.findViewById(R.id.audio_notification_title)).getText().toString());
        content.findViewById(R.id.audio_player_next).performClick();
        idle(activity, 8);
        AppTestSupport.waitFor(20, () -> AppTestSupport.playing(Arrays.asList(shadowOf(player.player.mMediaPlayer)), server.getBaseUrl() + "audio/play/a1-t2.mp3")
                && "Morning Stories 2".equals(((TextView) shadowOf(notifications).getAllNotifications().get(0).contentView
                .apply(activity, null).findViewById(R.id.audio_notification_title)).getText().toString()));
        assertEquals("a1-t2", player.currentId);
        notification = shadowOf(notifications).getAllNotifications().get(0);
        content = notification.contentView.apply(activity, null);
        assertEquals("Morning Stories 2", ((TextView) content.findViewById(R.id.audio_notification_title)).getText().toString());
        // Its play button pauses the track and plays it on; its close button pauses and takes it away.
        content.findViewById(R.id.audio_player_play).performClick();
        idle(activity, 4);
        assertTrue(!player.player.isPlaying());
        content.findViewById(R.id.audio_player_play).performClick();
        idle(activity, 8);
        assertTrue(player.player.isPlaying());
        // Paused and played on a second time from the notification, its play button shows which.
        for (boolean playing : new boolean[] {false, true}) {
            content.findViewById(R.id.audio_player_play).performClick();
            List<Integer> icons = playing ? Arrays.asList(R.drawable.audio_player_pause, R.drawable.audio_player_pause_wt)
                    : Arrays.asList(R.drawable.audio_player_play, R.drawable.audio_player_play_wt);
            AppTestSupport.waitFor(20, () -> player.player.isPlaying() == playing && icons.contains(shadowOf(((android.widget.ImageView) shadowOf(notifications)
                    .getAllNotifications().get(0).contentView.apply(activity, null).findViewById(R.id.audio_player_play)).getDrawable()).getCreatedFromResId()));
        }
        // The back key closes the play panel and leaves the album open under it.
        activity.onBackPressed();
        texts = idle(activity, 8);
        assertTrue(texts.toString(), !panel.isShown() && texts.contains("0 / 3"));

        // Back again to the audio channels: the bar's Music tab shows that channel's cards.
        activity.onBackPressed();
        idle(activity, 8);
        tapText(channels, "Music");
        texts = waitFor(activity, "Piano Hour");
        assertTrue(texts.toString(), channels.getCurrentTab() == 1 && texts.contains("Piano Hour"));
        // Music's audio card: its album's name opens the album; its plain article opens its page.
        View audioCard = find(channels, AudioItemView.class);
        AppTestSupport.clickable(audioCard, "Morning Stories").performClick();
        texts = waitFor(activity, "0 / 3");
        assertTrue(texts.toString(), findAll(activity.getWindow().getDecorView(), AlbumWindow.class).size() == 1);
        activity.onBackPressed();
        idle(activity, 8);
        // Its play button plays the card's own track, not played before, which the notification
        // shows; a tap on the card opens the album.
        AppTestSupport.find(audioCard, PlayControlView.class).performClick();
        AppTestSupport.waitFor(100, () -> AppTestSupport.playing(Arrays.asList(shadowOf(player.player.mMediaPlayer)), server.getBaseUrl() + "audio/play/a1-t4.mp3"));
        assertEquals("a1-t4", player.currentId);
        ShadowMediaPlayer media = shadowOf(player.player.mMediaPlayer);
        assertEquals(DataSource.toDataSource(server.getBaseUrl() + "audio/play/a1-t4.mp3"), media.getDataSource());
        assertTrue(player.player.isPlaying() && media.getState() == ShadowMediaPlayer.State.STARTED);
        content = shadowOf(notifications).getAllNotifications().get(0).contentView.apply(activity, null);
        assertEquals("Morning Stories 4", ((TextView) content.findViewById(R.id.audio_notification_title)).getText().toString());
        AppTestSupport.clickable(audioCard, "Morning Stories 4").performClick();
        texts = waitFor(activity, "0 / 3");
        assertEquals(texts.toString(), "a1-t4", player.currentId);
        activity.onBackPressed();
        idle(activity, 8);
        AppTestSupport.tapRow(channels, "Notes on the radio");
        idle(activity, 8);
        assertEquals(1, findAll(activity.getWindow().getDecorView(), InfoFlowWebWindow.class).size());
        activity.onBackPressed();
        idle(activity, 8);
        // The feedback tips, now under Music's cards, move back with a tap on Stories; a swipe goes to Music again.
        tapText(channels, "Stories");
        texts = waitFor(activity, "Morning Stories");
        assertTrue(texts.toString(), channels.getCurrentTab() == 0 && texts.contains("Morning Stories"));
        AppTestSupport.swipeLeft(find(channels, TabPager.class));
        texts = waitFor(activity, "Piano Hour");
        assertTrue(texts.toString(), channels.getCurrentTab() == 1 && texts.contains("Piano Hour"));

        // The title bar's search box opens the audio search: a typed query shows the results, and
        // kept in the history, its tag searches it again when the search opens next; back closes it.
        for (int round = 0; round < 2; round++) {
            AppTestSupport.find(activity.getWindow().getDecorView(), com.uc.infoflow.channel.widget.channel.FavoriteItem.class).searchBox.performClick();
            idle(activity, 8);
            AudioSearchPanel search = AppTestSupport.find(activity.getWindow().getDecorView(), AudioSearchPanel.class, true);
            assertTrue(search != null && !AppTestSupport.find(search, AudioSearchResultView.class, false).isShown());
            if (round == 0) {
                SearchInputView input = AppTestSupport.find(search, SearchInputView.class);
                input.setText("Morning");
                input.onEditorAction(null, 3, null);
            } else {
                AppTestSupport.clickable(search, "Morning").performClick();
            }
            idle(activity, 8);
            AppTestSupport.waitFor(20, () -> AppTestSupport.find(search, AudioSearchResultView.class, false).isShown());
            activity.onBackPressed();
            idle(activity, 8);
            assertTrue(AppTestSupport.find(activity.getWindow().getDecorView(), AudioSearchPanel.class, true) == null);
        }

        // A video started from a card of the Video tab pauses the track.
        assertTrue(player.player.isPlaying());
        AppTestSupport.clickable(activity.getWindow().getDecorView(), "Video").performClick();
        texts = waitFor(activity, "Clip 2 on a cover");
        View videoCard = text(activity.getWindow().getDecorView(), "Clip 2 on a cover");
        while (!(videoCard.getParent() instanceof android.widget.AbsListView)) {
            videoCard = (View) videoCard.getParent();
        }
        assertTrue(player.player.isPlaying());
        AppTestSupport.find(videoCard, com.uc.infoflow.channel.widget.video.cards.VideoCardView.VideoWidget.class).performClick();
        AppTestSupport.waitFor(100, () -> !player.player.isPlaying());
        // The notification's close button takes it away.
        content.findViewById(R.id.audio_player_close).performClick();
        idle(activity, 4);
        assertTrue(!player.player.isPlaying() && shadowOf(notifications).getAllNotifications().isEmpty());

        // Sports' audio card lists its tracks; a tapped row plays its track and the card's disc
        // shows it playing. The disc's tap pauses it, and the disc stays paused through a drag of
        // the list and a window over the feed; its tap plays on. Its More audio leads to the audio tab.
        View decor = activity.getWindow().getDecorView();
        AppTestSupport.clickable(decor, "Home").performClick();
        AppTestSupport.clickable(decor, "Sports").performClick();
        texts = waitFor(activity, "Stories for the morning");
        View feedCard = AppTestSupport.find(decor, com.uc.infoflow.channel.widget.oldximalayacard.OldXimalayaCard.class);
        assertTrue(texts(feedCard).toString(), texts(feedCard).containsAll(Arrays.asList("Morning Stories 1", "Morning Stories 2", "Morning Stories 3")));
        AppTestSupport.clickable(feedCard, "Morning Stories 2").performClick();
        AppTestSupport.waitFor(100, () -> AppTestSupport.playing(Arrays.asList(shadowOf(player.player.mMediaPlayer)), server.getBaseUrl() + "audio/play/a1-t2.mp3"));
        assertEquals("a1-t2", player.currentId);
        assertEquals(DataSource.toDataSource(server.getBaseUrl() + "audio/play/a1-t2.mp3"), shadowOf(player.player.mMediaPlayer).getDataSource());
        AppTestSupport.waitFor(100, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        content = shadowOf(notifications).getAllNotifications().get(0).contentView.apply(activity, null);
        assertEquals("Morning Stories 2", ((TextView) content.findViewById(R.id.audio_notification_title)).getText().toString());
        View disc = AppTestSupport.find(feedCard, com.uc.infoflow.channel.widget.audio.AudioPlayerView.class);
        assertTrue(player.player.isPlaying() && (Boolean) field(disc, "playing"));
        disc.performClick();
        idle(activity, 4);
        assertTrue(!player.player.isPlaying() && !(Boolean) field(disc, "playing"));
        com.uc.infoflow.main.AppTestSupport.drag((View) feedCard.getParent(), 40);
        idle(activity, 8);
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        idle(activity, 8);
        activity.onBackPressed();
        texts = idle(activity, 8);
        assertTrue(texts.toString(), feedCard.isShown() && !channels.isShown() && !(Boolean) field(disc, "playing"));
        disc.performClick();
        idle(activity, 8);
        assertTrue(player.player.isPlaying() && "a1-t2".equals(player.currentId) && (Boolean) field(disc, "playing"));
        AppTestSupport.clickable(feedCard, "More audio").performClick();
        texts = idle(activity, 8);
        assertTrue(texts.toString(), channels.isShown() && texts.contains("Piano Hour"));
        // Paused from the notification and back on Stories, the album card's cover plays the
        // album's first track again, though another of its tracks played since.
        content.findViewById(R.id.audio_player_play).performClick();
        AppTestSupport.waitFor(20, () -> !player.player.isPlaying());
        tapText(channels, "Stories");
        waitFor(activity, "Morning Stories");
        find(findAll(channels, AudioAlbumCard.class).get(0), AudioCoverView.class).performClick();
        AppTestSupport.waitFor(100, () -> "a1-t1".equals(player.currentId));
    }
}
