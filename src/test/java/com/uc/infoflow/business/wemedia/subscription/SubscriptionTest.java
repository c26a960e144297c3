package com.uc.infoflow.business.wemedia.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.waitForText;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.search.WebSearchWindow;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.homepage.view.ArticleTabView;
import com.uc.infoflow.business.wemedia.homepage.view.EmptyPlaceholderView;
import com.uc.infoflow.business.wemedia.homepage.view.articles.PersonalInfoWindow;
import com.uc.infoflow.main.AppTestSupport;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.WebWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/**
 * The we-media subscription job from the start: a recommended writer's Follow puts it in the
 * subscription list and its database, the home page menu's Unfollow takes it out of both; a
 * writer's about page shows its Follow button on its grey-blue fill.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    /** The feed server, infoflow_server_url_master and wm_server_url_master (its wm/) pointed at it (saved). */
    static FeedServer startServer() throws Exception {
        FeedServer server = AppTestSupport.startServer(new FeedServer());
        UcParamService.getInstance().putParam("wm_server_url_master", server.getBaseUrl() + "wm/");
        UcParamService.getInstance().save();
        return server;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text: its clickable holder, or its row of a list. */
    static void tap(View decor, String text) {
        View view = findText(decor, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /**
     * From the start: the Follow tab lists the writers the account follows on the server; its "Add subscriptions" row opens
     * the subscriptions search; a row opens one's
     * home page with its messages, its header the about page, its column tabs and toolbar menus; its menu recommends and unfollows; a writer with no messages
     * shows the empty state. The screen is tall enough for the home page's messages between its tabs and toolbar.
     */
    @Test
    @Config(qualifiers = "h640dp")
    public void theFollowTabListsTheFollowedWriters() throws Exception {
        for (String id : new String[] {"wm1", "wm2"}) {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "wm/users/subscribers/wemedias/" + id).openConnection();
            connection.setRequestMethod("POST");
            assertEquals(200, connection.getResponseCode());
        }
        InfoFlowActivity activity = openFollowTab("River Notes");
        View decor = activity.getWindow().getDecorView();
        List texts;

        // The list's "Add subscriptions" row opens the subscriptions search: its query goes out as the row's (code 10003); back returns to the list.
        UcParamService.getInstance().putParam("infoflow_websearch_addr", server.getBaseUrl() + "search?q=%s&type=%d&code=%d");
        tap(decor, ResTools.getUCString(R.string.infoflow_titlebar_subscribtion_plus));
        AppTestSupport.waitFor(1000, () -> AppTestSupport.find(decor, WebSearchWindow.class) != null);
        WebSearchWindow search = AppTestSupport.find(decor, WebSearchWindow.class);
        assertEquals(ResTools.getUCString(R.string.subscribe_search_hint), String.valueOf(AppTestSupport.find(search, EditText.class).getHint()));
        search.searchInputView.setText("River");
        search.searchInputView.onEditorAction(null, 3, null);
        String searched = AppTestSupport.find(search, WebWidget.class).mCurrentUrl;
        assertTrue(searched, searched.startsWith(server.getBaseUrl() + "search?q=River&type=1&code=10003"));
        activity.onBackPressed();
        texts = shown(decor, "River Notes");
        assertTrue(texts.toString(), texts.contains("Hill Letters") && AppTestSupport.find(decor, WebSearchWindow.class) == null);

        // A row opens the writer's home page over the list, with its messages.
        tap(decor, "River Notes");
        shown(decor, "Spring floods");

        // Its header opens the writer's about page; back returns to the home page.
        tap(decor, "River Notes");
        shown(decor, "Notes from the river towns");
        activity.onBackPressed();
        texts = shown(decor, "Spring floods");
        assertTrue(texts.toString(), texts.contains("Spring floods") && !texts.contains("Notes from the river towns"));
        assertTrue(texts.toString(), texts.contains("River Notes") && !texts.contains("Hill Letters")
                && texts.contains("Spring floods") && texts.contains("Thanks for following River Notes"));

        // Back on the list, the row opens the home page again, with its column tabs and toolbar menus.
        activity.onBackPressed();
        shown(decor, "Hill Letters");
        tap(decor, "River Notes");
        texts = shown(decor, "Ferries");
        // Its column tabs and toolbar menus show; a column's tab moves the pages to its articles; a menu with a sub menu pops it.
        assertTrue(texts.toString(), texts.contains("Floods") && texts.contains("Ferries") && texts.contains("Archive") && texts.contains("More"));
        tap(decor, "Ferries");
        texts = shown(decor, "The last ferry of the year");
        assertEquals(2, AppTestSupport.find(AppTestSupport.find(decor, ArticleTabView.class), TabPager.class).getCurrentTab());
        assertTrue(texts.toString(), texts.contains("The last ferry of the year") && !texts.contains("Spring floods"));
        tap(decor, "More");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("About us"));

        // The page's menu recommends the writer: the share panel's More sends the writer's link.
        decor.findViewById(90011).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ResTools.getUCString(R.string.we_media_standard_menu_recommend));
        View[] more = new View[1];
        AppTestSupport.waitFor(1000, () -> {
            List<View> windows = AppTestSupport.windows(activity);
            return (more[0] = AppTestSupport.clickable(windows.get(windows.size() - 1), ResTools.getUCString(R.string.infoflow_menu_more), false)) != null;
        });
        more[0].performClick();
        Intent sent = AppTestSupport.startedActivity();
        assertTrue(String.valueOf(sent), sent != null && String.valueOf(sent.getStringExtra(Intent.EXTRA_TEXT)).contains("https://example.com/rivernotes"));

        // Unfollow from the page's menu: back on the list only the other writer is left, in the database too.
        decor.findViewById(90011).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(menu, ResTools.getUCString(R.string.we_media_standard_menu_cancel_follow));
        activity.onBackPressed();
        texts = waitForText(decor, "Hill Letters");
        for (int i = 0; i < 400 && texts.contains("River Notes"); i++) {
            texts = waitForText(decor, "Hill Letters");
        }
        assertTrue(texts.toString(), texts.contains("Hill Letters") && !texts.contains("River Notes"));
        AppTestSupport.waitFor(20, () -> stored().size() == 1);
        assertEquals("wm2", ((SubscriptionInfo) stored().get(0)).id);

        // A writer with no messages shows the empty state.
        tap(decor, "Hill Letters");
        List empty = new ArrayList();
        for (int i = 0; i < 400 && empty.isEmpty(); i++) {
            AppTestSupport.frame(decor);
            collect(decor, EmptyPlaceholderView.class, empty);
        }
        assertEquals(1, empty.size());
    }

    /**
     * From the start with nothing followed (the recommended articles' address on the feed server): the Follow tab shows the
     * recommended writers; a row opens one's page, a popular article its page; following one adds it.
     */
    @Test
    public void withNothingFollowedTheRecommendedWritersShow() throws Exception {
        UcParamService.getInstance().putParam("wm_rank_list_article_url", server.getBaseUrl() + "page/%s?wm=%s");
        UcParamService.getInstance().save();
        InfoFlowActivity activity = openFollowTab("Valley Post");
        View decor = activity.getWindow().getDecorView();

        // A writer's popular article opens in the article window at the recommended articles' address; back returns.
        tap(decor, "Harvest in the valley");
        AppTestSupport.waitFor(1000, () -> AppTestSupport.find(decor, InfoFlowWebWindow.class) != null);
        InfoFlowWebWindow page = AppTestSupport.find(decor, InfoFlowWebWindow.class);
        assertEquals(server.getBaseUrl() + "page/v1?wm=wm3", page == null ? null : page.webWidget.mCurrentUrl);
        activity.onBackPressed();
        shown(decor, "Hill Letters");

        // A writer's row opens its about page with its introduction; back returns to the list.
        tap(decor, "Valley Post");
        List texts = shown(decor, "News from the valley");
        assertTrue(texts.toString(), texts.contains("About") && !texts.contains("Hill Letters"));
        activity.onBackPressed();
        shown(decor, "Hill Letters");

        // The first writer's Follow button follows it: the button turns, the list and its database hold it.
        tap(decor, "Follow");
        texts = shown(decor, ResTools.getUCString(R.string.infoflow_wemida_rank_list_followed));
        AppTestSupport.waitFor(20, () -> stored().size() == 1);
        List rows = stored();
        assertTrue(texts.toString(), texts.contains(ResTools.getUCString(R.string.infoflow_wemida_rank_list_followed)));
        assertEquals(1, rows.size());
        assertEquals("wm3", ((SubscriptionInfo) rows.get(0)).id);
    }

    /**
     * From the start: a recommended writer's about page shows its Follow button, a white text on the grey-blue fill that the
     * button draws under it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAboutPagesFollowButtonShowsItsFill() throws Exception {
        View decor = openFollowTab("Valley Post").getWindow().getDecorView();
        tap(decor, "Valley Post");
        shown(decor, "News from the valley");
        View[] button = new View[1];
        AppTestSupport.waitFor(1000, () -> {
            PersonalInfoWindow window = AppTestSupport.find(decor, PersonalInfoWindow.class);
            button[0] = window == null ? null : AppTestSupport.text(window, ResTools.getUCString(R.string.wemedia_follow));
            return button[0] != null && button[0].getWidth() > 0;
        });
        Bitmap drawn = Bitmap.createBitmap(button[0].getWidth(), button[0].getHeight(), Bitmap.Config.ARGB_8888);
        button[0].draw(new Canvas(drawn));
        assertEquals(Integer.toHexString(ResTools.getColor("default_grayblue")), Integer.toHexString(drawn.getPixel(1, 1)));
    }

    /** From the start as a returning user, the Follow tab, once it shows the first writer and Hill Letters; the activity. */
    private static InfoFlowActivity openFollowTab(String first) throws Exception {
        AppTestSupport.returningUser();
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        shown(decor, "Article 1 of channel Tech");
        tap(decor, "Follow");
        List texts = shown(decor, first);
        assertTrue(texts.toString(), texts.contains(first) && texts.contains("Hill Letters"));
        return activity;
    }

    /** Frames of decor until a text on the screen is text (waitForText at most ten times: 20 s or more); asserts it; the texts on the screen. */
    static List<String> shown(View decor, String text) throws InterruptedException {
        List<String> texts = waitForText(decor, text);
        for (int i = 0; i < 9 && !texts.contains(text); i++) {
            texts = waitForText(decor, text);
        }
        assertTrue(texts.toString(), texts.contains(text));
        return texts;
    }

    static void collect(View view, Class type, List found) {
        if (type.isInstance(view) && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** The list a new start reads back from the database. */
    static List stored() throws Exception {
        SubscriptionModel restarted = new SubscriptionModel();
        restarted.loadData();
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return new ArrayList(restarted.subscriptions);
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
