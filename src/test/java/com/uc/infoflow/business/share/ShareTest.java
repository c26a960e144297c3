package com.uc.infoflow.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.newsrecord.NewsRecordWindow;
import com.uc.infoflow.channel.widget.base.ArticleActionBar;
import com.uc.infoflow.channel.widget.channel.ChannelContentWindow;
import com.uc.infoflow.channel.widget.generalcard.ArticleCard;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import feedserver.FeedServer;

/** The share job: from the start a diary card's share button opens the share panel, whose platforms answer through their SDK stand-ins (which never grant). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private FeedServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }


    private static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The view under root whose own text is title, climbed to the panel item that takes its click. */
    private static View itemTitled(View root, String title) {
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) {
            View item = root;
            while (item != null && !item.hasOnClickListeners()) {
                item = (View) item.getParent();
            }
            return item;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = itemTitled(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of the type under root. */
    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void diaryCardShareOpensThePanelWhoseWechatSaysTheAppIsMissing() throws Exception {
        server = new FeedServer();
        server.start();
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().save();
        // A returning user: the user guide seen, the disclaimer's "do not show again" ticked.
        com.uc.model.KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
        com.uc.model.KeyValueStore.setBoolean("disclaimer_no_more", true);
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 40 && find(decor, ArticleCard.class) == null; i++) {
            idle();
        }
        // The diary channel, whose cards have a live share button, opens from the empty reading
        // history of the personal centre.
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        idle();
        itemTitled(decor, ResTools.getUCString(R.string.news_record)).performClick();
        idle();
        assertNotNull("no history window", find(decor, NewsRecordWindow.class));
        itemTitled(decor, ResTools.getUCString(R.string.news_record_goto_other_channel)).performClick();
        ArticleCard card = null;
        for (int i = 0; i < 40 && card == null; i++) {
            idle();
            ChannelContentWindow diary = find(decor, ChannelContentWindow.class);
            card = diary == null ? null : find(diary, ArticleCard.class);
        }
        assertNotNull("the diary channel shows no card", card);
        Article article = (Article) card.cardData;
        assertEquals(27882911L, article.channelId);
        find(card, ArticleActionBar.class).actionButton.performClick();
        idle();

        View item = null;
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            if (item == null) {
                item = itemTitled(window, ResTools.getUCString(R.string.share_platform_wechat_friends));
            }
        }
        assertNotNull("no WeChat friends item in the share panel", item);
        item.performClick();
        idle();
        assertEquals(ResTools.getUCString(R.string.share_app_not_installed), ShadowToast.getTextOfLatestToast());

        // Shared again, "More" hands the article to the system (a plain send, which the system offers to its apps).
        find(card, ArticleActionBar.class).actionButton.performClick();
        idle();
        item = null;
        for (View window : windows.getViews()) {
            if (item == null) {
                item = itemTitled(window, ResTools.getUCString(R.string.infoflow_menu_more));
            }
        }
        assertNotNull("no More item in the share panel", item);
        item.performClick();
        idle();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("More started nothing", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(String.valueOf(sent.getExtras()), String.valueOf(sent.getStringExtra(Intent.EXTRA_TEXT)).contains(article.getUrl()));
    }
}
