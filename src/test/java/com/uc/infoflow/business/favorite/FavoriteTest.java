package com.uc.infoflow.business.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.WindowManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.model.AccountCore;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.view.FavoriteView;
import com.uc.infoflow.business.newsrecord.NewsRecordWindow;
import com.uc.infoflow.business.setting.FontSettingWindow;
import com.uc.infoflow.business.setting.FontSizeSlider;
import com.uc.infoflow.business.setting.SettingWindow;
import com.uc.infoflow.business.userrole.UserRoleWindow;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.ArticleActionBar;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.model.KeyValueStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import feedserver.FeedServer;

/**
 * The personal centre's way into settings and favourites: from the start, two articles of the feed
 * are added to the favourites, the personal centre counts them, its message and reader type rows
 * open their windows (the reader type's on to the reading history), its settings row opens the settings (where the largest font size enlarges the
 * cards' titles and clear cache empties the pictures' cache) and its favourites row lists both; a
 * menu closed without a choice keeps both, delete removes one; night mode darkens the colours.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Every view under root of the given class, in drawing order. */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** The view under root that shows the text, climbed to the view that takes its click. */
    private static View row(View root, String text) {
        for (TextView view : find(root, TextView.class, new ArrayList<TextView>())) {
            if (text.equals(view.getText().toString())) {
                View item = view;
                while (item != null && !item.hasOnClickListeners()) {
                    item = (View) item.getParent();
                }
                return item;
            }
        }
        return null;
    }

    @Test
    public void personalCentreOpensSettingsAndFavourites() throws Exception {
        // The diary channel's cards carry the favourite button: the feed server serves it first.
        File data = folder.newFolder();
        Files.copy(new File(FeedServer.DEFAULT_DATA_DIR, "channel_100.json").toPath(), new File(data, "channel_27882911.json").toPath());
        Files.write(new File(data, "channels.json").toPath(), ("{\"channels\": [{\"id\": 27882911, \"name\": \"Diary\", "
                + "\"is_fixed\": true, \"is_subscribe\": true, \"is_default\": true}]}").getBytes("UTF-8"));
        server = new FeedServer(data);
        server.start();
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().save();
        // A user who signed in before: the favourites list is kept for a signed-in user.
        AccountUserInfo user = new AccountUserInfo();
        user.mUid = "u1";
        user.nickName = "Reader";
        user.accountType = 20000;
        AccountCore.saveLoginInfo(user);

        // A returning user: the user guide seen, the disclaimer's "do not show again" ticked.
        KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
        KeyValueStore.setBoolean("disclaimer_no_more", true);
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        waitFor(() -> find(decor, ArticleActionBar.class, new ArrayList<ArticleActionBar>()).size() >= 2);
        List<ArticleActionBar> bars = find(decor, ArticleActionBar.class, new ArrayList<ArticleActionBar>());
        bars.get(0).favoriteButton.performClick();
        bars.get(1).favoriteButton.performClick();
        waitFor(() -> bars.get(0).isFavorite() && bars.get(1).isFavorite());
        final CardTitleView title = find(decor, CardTitleView.class, new ArrayList<CardTitleView>()).get(0);
        float size = title.getTextSize();

        final WindowManager windows = find(decor, WindowManager.class, new ArrayList<WindowManager>()).get(0);
        // The avatar in the title bar opens the personal centre.
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        waitFor(() -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        final PersonalAccountWindow centre = (PersonalAccountWindow) windows.getCurrentWindow();
        // The favourites count sits beside its label.
        final View favourites = row(centre, ResTools.getUCString(R.string.favo_setting_item));
        waitFor(() -> row(favourites, "2") != null);
        // The menu's first two rows: the message box and the reader type.
        centre.contentView.menuView.getChildAt(0).performClick();
        waitFor(() -> find(windows.getCurrentWindow(), TextView.class, new ArrayList<TextView>()).stream()
                .anyMatch(view -> ResTools.getUCString(R.string.push_message).equals(view.getText().toString())));
        windows.popWindow(false);
        centre.contentView.menuView.getChildAt(1).performClick();
        waitFor(() -> windows.getCurrentWindow() instanceof UserRoleWindow);
        // The reader type's own row leads on to the reading history.
        row(windows.getCurrentWindow(), ResTools.getUCString(R.string.user_role_read_record)).performClick();
        waitFor(() -> windows.getCurrentWindow() instanceof NewsRecordWindow);
        windows.popWindow(false);
        windows.popWindow(false);
        waitFor(() -> windows.getCurrentWindow() == centre);

        // Settings, then the font size: a tap at the slider's end sets the largest size.
        row(centre, ResTools.getUCString(R.string.setting)).performClick();
        waitFor(() -> windows.getCurrentWindow() instanceof SettingWindow);
        row(windows.getCurrentWindow(), ResTools.getUCString(R.string.font_setting_item)).performClick();
        waitFor(() -> windows.getCurrentWindow() instanceof FontSettingWindow);
        final FontSizeSlider slider = find(windows.getCurrentWindow(), FontSizeSlider.class, new ArrayList<FontSizeSlider>()).get(0);
        waitFor(() -> slider.getWidth() > 0);
        // The slider learns its width when it is first drawn, as on a screen.
        slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888)));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, slider.getWidth() - 1, 10, 0));
        windows.popWindow(false);
        // Clear cache empties the pictures' disk cache, which the feed's pictures filled.
        waitFor(() -> !pictures().isEmpty());
        row(windows.getCurrentWindow(), ResTools.getUCString(R.string.clear_cache_setting_item)).performClick();
        waitFor(() -> pictures().isEmpty());
        windows.popWindow(false);
        waitFor(() -> windows.getCurrentWindow() == centre);
        assertTrue(title.getTextSize() + " after " + size, title.getTextSize() > size);

        favourites.performClick();
        waitFor(() -> windows.getCurrentWindow() instanceof com.uc.infoflow.business.favorite.view.FavoriteWindow);
        final FavoriteView list = find(windows.getCurrentWindow(), FavoriteView.class, new ArrayList<FavoriteView>()).get(0);
        waitFor(() -> list.items != null && list.items.size() == 2 && list.listView.getChildCount() == 2);
        List<String> titles = new ArrayList<String>();
        for (Object item : list.items) {
            titles.add(((FavoriteItem) item).getTitle());
        }
        // The diary cards with a favourite button are the first and third articles.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Article 1 of channel Tech", "Article 3 of channel Tech")));

        // A menu closed without a choice deletes nothing (the finger's touch down comes first).
        windows.getCurrentWindow().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.listView.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.items.size());
        // Delete, the menu's first entry, removes that one.
        list.listView.getChildAt(0).performLongClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> list.items.size() == 1);
        windows.popWindow(false);
        waitFor(() -> row(favourites, "1") != null);

        // Night mode: with the system web view the centre first offers the web core's download;
        // taking it switches the theme, and the centre and the cards darken.
        final int day = ((ColorDrawable) centre.getBackground()).getColor();
        final int dayTitle = title.getCurrentTextColor();
        row(centre, ResTools.getUCString(R.string.night_mode_setting_item)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ResTools.getUCString(R.string.uccore_download_ok)).performClick();
        waitFor(() -> ((ColorDrawable) centre.getBackground()).getColor() != day);
        assertTrue(title.getCurrentTextColor() != dayTitle);
    }

    /** The pictures kept in the picture loader's disk cache (its journal aside). */
    private static List<File> pictures() {
        List<File> files = new ArrayList<File>();
        for (File file : ImageLoader.getInstance().getDiskCache().getDirectory().listFiles()) {
            if (!file.getName().startsWith("journal")) {
                files.add(file);
            }
        }
        return files;
    }
}
