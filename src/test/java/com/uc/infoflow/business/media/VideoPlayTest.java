package com.uc.infoflow.business.media;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.main.InfoFlowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/** The video job: the Video tab shows the video channels' cards, and a card's cover plays its video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void collect(View view, List<View> views) {
        if (view.isShown()) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private static List<String> texts(View root) {
        List<View> views = new ArrayList<View>();
        collect(root, views);
        List<String> texts = new ArrayList<String>();
        for (View view : views) {
            if (view instanceof TextView) {
                texts.add(String.valueOf(((TextView) view).getText()));
            }
        }
        return texts;
    }

    private static View withText(View root, String text) {
        List<View> views = new ArrayList<View>();
        collect(root, views);
        for (View view : views) {
            if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
                return view;
            }
        }
        return null;
    }

    /** The shown text view with this text, or its nearest clickable parent. */
    private static View clickableWithText(View root, String text) {
        View target = withText(root, text);
        while (target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return target;
    }

    /** The list row (the list view's child) that shows this text. */
    private static View cardWithText(View root, String text) {
        View view = withText(root, text);
        while (!(view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View viewIn(View root, Class<?> type) {
        List<View> views = new ArrayList<View>();
        collect(root, views);
        for (View view : views) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        return null;
    }

    private static List<String> playersState(List<ShadowMediaPlayer> players) {
        List<String> states = new ArrayList<String>();
        for (ShadowMediaPlayer player : players) {
            states.add(player.getState() + " " + player.getDataSource());
        }
        return states;
    }

    /** Runs the main looper until a media player plays this address. */
    private static boolean idleUntilStarted(List<ShadowMediaPlayer> players, String url) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            for (ShadowMediaPlayer player : players) {
                if (player.getState() == ShadowMediaPlayer.State.STARTED && DataSource.toDataSource(url).equals(player.getDataSource())) {
                    return true;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        return false;
    }

    private static void idleUntil(View root, String text) throws InterruptedException {
        for (int i = 0; i < 40 && !texts(root).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    @Test
    public void videoTabShowsTheVideoCardsAndACardPlays() throws Exception {
        server = new FeedServer();
        server.start();
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().putParam("v_flvcd_url", server.getBaseUrl() + "vps");
        UcParamService.getInstance().save();
        // A returning user: the user guide seen, the disclaimer's "do not show again" ticked.
        com.uc.model.KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
        com.uc.model.KeyValueStore.setBoolean("disclaimer_no_more", true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        for (int i = 1; i <= 4; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "video/40000" + i + ".mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }

        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        idleUntil(decor, "Article 1 of channel Tech");
        View videoTab = clickableWithText(decor, "Video");
        assertNotNull(texts(decor).toString(), videoTab);
        videoTab.performClick();
        idleUntil(decor, "Clip 1 in a list");
        View cover = viewIn(cardWithText(decor, "Clip 2 on a cover"), com.uc.infoflow.channel.widget.video.cards.VideoCardView.VideoWidget.class);
        cover.performClick();
        assertTrue(playersState(players).toString(), idleUntilStarted(players, server.getBaseUrl() + "video/400002.mp4"));

        View play = viewIn(cardWithText(decor, "Clip 3 on a card"), com.uc.infoflow.channel.widget.video.PlayButtonView.class);
        while (!play.hasOnClickListeners()) {
            play = (View) play.getParent();
        }
        play.performClick();
        boolean started = idleUntilStarted(players, server.getBaseUrl() + "video/400003.mp4");
        assertTrue(playersState(players).toString(), started);
    }
}
