/*
 * Runs one long Robolectric scenario against a local feed server. The test builds a one-channel
 * feed in a temporary folder, starts the app as a signed-in returning user, favourites two cards,
 * and then walks the personal centre's rows through the single WindowManager that holds the window
 * stack. Each step waits with waitFor until the expected window or view appears, so the steps must
 * run in the order written. Later checks reuse views captured earlier: the first card's title, the
 * centre window and its favourites row. pictures() reads the picture loader's disk cache for the
 * clear-cache step, and tearDown stops the server the test started.
 */
package com.uc.infoflow.business.favorite;

import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.findAll;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.signedIn;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.tapRow;
import static com.uc.infoflow.main.AppTestSupport.texts;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.WindowManager;
import com.uc.infoflow.R;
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
import com.uc.infoflow.channel.widget.channel.ChannelContentWindow;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.WebBottomToolbar;
import com.uc.infoflow.webcontent.webwindow.WebTitleBar;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import feedserver.FeedServer;

/**
 * The personal centre's way into settings and favourites: from the start, two articles of the feed
 * are added to the favourites, the personal centre counts them, its message and reader type rows
 * open their windows (the empty message box's link on to the hot-news channel's cards, the reader
 * type's on to the reading history), its settings row opens the settings (where the largest font size enlarges the
 * cards' titles and clear cache empties the pictures' cache) and its favourites row lists both; a
 * menu closed without a choice keeps both, delete removes one; night mode darkens the colours.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
    /**
     * Holds the feed data the server reads; JUnit creates the folder before the test and deletes
     * it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Assigned inside the test, once the server starts, rather than in a setup method; tearDown
     * stops it.
     */
    private FeedServer server;

    @After
    public void tearDown() {
        // Runs after the test whether it passed or failed, so the server does not outlive it.
        server.stop();
    }

    @Test
    public void personalCentreOpensSettingsAndFavourites() throws Exception {
        // The diary channel's cards carry the favourite button: the feed server serves it first.
        File data = folder.newFolder();
        // The articles of channel_100.json are served under id 27882911, the only channel in
        // channels.json below. The diary cards therefore carry that file's articles, whose titles
        // name channel Tech.
        Files.copy(new File(FeedServer.DEFAULT_DATA_DIR, "channel_100.json").toPath(), new File(data, "channel_27882911.json").toPath());
        // Copied under its own id so the server can serve that channel as well, although
        // channels.json does not list it.
        Files.copy(new File(FeedServer.DEFAULT_DATA_DIR, "channel_51830095.json").toPath(), new File(data, "channel_51830095.json").toPath());
        // Lists only the diary channel, marked fixed, subscribed and default, so the feed opens on
        // it.
        Files.write(new File(data, "channels.json").toPath(), ("{\"channels\": [{\"id\": 27882911, \"name\": \"Diary\", "
                + "\"is_fixed\": true, \"is_subscribe\": true, \"is_default\": true}]}").getBytes("UTF-8"));
        // The server is given the temporary folder, so it serves these three files instead of its
        // default data.
        server = startServer(new FeedServer(data));
        // A user who signed in before: the favourites list is kept for a signed-in user.
        signedIn();
        returningUser();
        // setup() takes the activity through create, start and resume, so its windows exist and
        // the feed request starts here.
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // The feed loads in the background, so the test polls until at least two action bars
        // exist: the two cards this test favourites.
        waitFor(100, () -> findAll(decor, ArticleActionBar.class).size() >= 2);
        // The same bar views are checked again after the article window closes, so they must still
        // be the feed's views then.
        List<ArticleActionBar> bars = findAll(decor, ArticleActionBar.class);
        // The first is favourited in its article window: back in the feed, its card shows the mark.
        tapRow(decor, "Article 1 of channel Tech");
        // The article opens in a web window; the test polls until that window's bottom toolbar
        // appears.
        waitFor(100, () -> find(decor, WebBottomToolbar.class) != null);
        // The toolbar's third child is tapped. The step depends on that position, so a reordering
        // of the toolbar breaks it; the later wait on the first bar shows whether the tap took
        // effect.
        find(decor, WebBottomToolbar.class).getChildAt(2).performClick();
        // The next wait expects the web window to be gone after this tap on the title bar's view
        // with id 1001.
        find(decor, WebTitleBar.class).findViewById(1001).performClick();
        waitFor(100, () -> find(decor, InfoFlowWebWindow.class) == null);
        // Back in the feed, the first card's bar must report the favourite that was made in the
        // article window.
        waitFor(100, () -> bars.get(0).isFavorite());
        // The second card is favourited straight from its bar's button, without opening its
        // article.
        bars.get(1).favoriteButton.performClick();
        // Both marks must hold together, so the second favourite must not undo the first.
        waitFor(100, () -> bars.get(0).isFavorite() && bars.get(1).isFavorite());
        // The first card title is kept across the settings steps. Its text size is compared at the
        // end, so this must be the same view instance then.
        final CardTitleView title = findAll(decor, CardTitleView.class).get(0);
        // The text size before any font change, used as the baseline for the later comparison.
        float size = title.getTextSize();

        // The one WindowManager: every later step reads its current window or pops windows off it.
        final WindowManager windows = findAll(decor, WindowManager.class).get(0);
        // The avatar in the title bar opens the personal centre.
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        // The centre opens as a window on the stack; it becomes the current window once shown.
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        // Kept to confirm, after the sub-windows are popped, that the stack returns to this very
        // instance.
        final PersonalAccountWindow centre = (PersonalAccountWindow) windows.getCurrentWindow();
        // The favourites count sits beside its label.
        final View favourites = clickable(centre, ResTools.getUCString(R.string.favo_setting_item));
        // The count shows as a clickable view with the text 2 inside the favourites row. It
        // appears only once the centre has read the two favourites.
        waitFor(100, () -> clickable(favourites, "2") != null);
        // The menu's first two rows: the message box and the reader type.
        centre.contentView.menuView.getChildAt(0).performClick();
        waitFor(100, () -> texts(windows.getCurrentWindow()).contains(ResTools.getUCString(R.string.push_message)));
        // The empty box's link opens the hot-news channel, whose cards show its articles' titles.
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.push_message_record_goto_other_channel)).performClick();
        // The channel window must be current and must already show the channel's cards before the
        // pops below.
        waitFor(100, () -> windows.getCurrentWindow() instanceof ChannelContentWindow
                && texts(windows.getCurrentWindow()).contains("River rises after storm"));
        // Two pops: the channel window first, then the message box under it.
        windows.popWindow(false);
        windows.popWindow(false);
        // The second menu row is the reader type.
        centre.contentView.menuView.getChildAt(1).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof UserRoleWindow);
        // The reader type's own row leads on to the reading history.
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.user_role_read_record)).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof NewsRecordWindow);
        // Two pops remove the reading history and then the reader type window.
        windows.popWindow(false);
        windows.popWindow(false);
        // The stack must be back on the same centre instance, not a new one.
        waitFor(100, () -> windows.getCurrentWindow() == centre);

        // Settings, then the font size: a tap at the slider's end sets the largest size.
        clickable(centre, ResTools.getUCString(R.string.setting)).performClick();
        // The settings row leads to the settings window, where the font and clear-cache rows are.
        waitFor(100, () -> windows.getCurrentWindow() instanceof SettingWindow);
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.font_setting_item)).performClick();
        // The font row opens the font window, which holds the size slider.
        waitFor(100, () -> windows.getCurrentWindow() instanceof FontSettingWindow);
        final FontSizeSlider slider = findAll(windows.getCurrentWindow(), FontSizeSlider.class).get(0);
        // Layout happens asynchronously. The slider needs a real width before the touch positions
        // below can be computed from it.
        waitFor(100, () -> slider.getWidth() > 0);
        // The slider learns its width when it is first drawn, as on a screen.
        slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888)));
        // Down and up land at x = width - 1, the slider's last pixel, and y = 10. For a width of
        // 720 the touch falls at 719, the far end, which the test takes as the largest size.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, slider.getWidth() - 1, 10, 0));
        // Pops the font window, returning to the settings window where clear cache is.
        windows.popWindow(false);
        // Clear cache empties the pictures' disk cache, which the feed's pictures filled.
        waitFor(100, () -> !pictures().isEmpty());
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.clear_cache_setting_item)).performClick();
        // Clearing may finish later, so the test polls until only the journal, or nothing, is
        // left.
        waitFor(100, () -> pictures().isEmpty());
        // Pops the settings window back to the centre.
        windows.popWindow(false);
        waitFor(100, () -> windows.getCurrentWindow() == centre);
        // The title view captured before settings now reads larger, so the change reached cards
        // that were already shown. The message prints both sizes.
        assertTrue(title.getTextSize() + " after " + size, title.getTextSize() > size);

        // favourites is the row view found earlier; it still belongs to the centre, which is
        // current again.
        favourites.performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof com.uc.infoflow.business.favorite.view.FavoriteWindow);
        final FavoriteView list = findAll(windows.getCurrentWindow(), FavoriteView.class).get(0);
        // Waits for both the adapter's items and the rendered rows, because the long clicks below
        // go to the list view's children.
        waitFor(100, () -> list.items != null && list.items.size() == 2 && list.listView.getChildCount() == 2);
        List<String> titles = new ArrayList<String>();
        // items holds plain objects, so each one is cast to FavoriteItem to read its title.
        for (Object item : list.items) {
            titles.add(((FavoriteItem) item).getTitle());
        }
        // The diary cards with a favourite button are the first and third articles.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Article 1 of channel Tech", "Article 3 of channel Tech")));

        // A menu closed without a choice deletes nothing (the finger's touch down comes first).
        windows.getCurrentWindow().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A long click on the first row opens the menu as an alert dialog, whose items are its
        // entries.
        list.listView.getChildAt(0).performLongClick();
        // Dismissing the latest alert dialog closes the menu with no entry chosen.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Runs the main looper's pending tasks, so any work posted by the dismissal finishes
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.items.size());
        // Delete, the menu's first entry, removes that one.
        list.listView.getChildAt(0).performLongClick();
        // This must be the dialog from the second long click; the null check fails early if no
        // menu opened.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // clickOnItem(0) picks the menu's first entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The deletion may finish later, so the size is polled rather than asserted once.
        waitFor(100, () -> list.items.size() == 1);
        windows.popWindow(false);
        // After the favourites window is popped, the centre's count row must read 1, matching the
        // deletion.
        waitFor(100, () -> clickable(favourites, "1") != null);

        // Night mode: with the system web view the centre first offers the web core's download;
        // taking it switches the theme, and the centre and the cards darken.
        final int day = ((ColorDrawable) centre.getBackground()).getColor();
        // The day colour of the card title captured earlier, compared at the end.
        final int dayTitle = title.getCurrentTextColor();
        clickable(centre, ResTools.getUCString(R.string.night_mode_setting_item)).performClick();
        // Runs the looper so the download dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button is found by its text inside the latest dialog's decor view.
        clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ResTools.getUCString(R.string.uccore_download_ok)).performClick();
        // The theme switch is detected by the centre's background colour changing from the day
        // value.
        waitFor(100, () -> ((ColorDrawable) centre.getBackground()).getColor() != day);
        // The card title is checked once, right after the background changed, so its colour must
        // have changed by then too.
        assertTrue(title.getCurrentTextColor() != dayTitle);
    }

    /** The pictures kept in the picture loader's disk cache (its journal aside). */
    private static List<File> pictures() {
        // Collects the files of the image loader's disk cache directory, listed afresh on every
        // call.
        List<File> files = new ArrayList<File>();
        for (File file : ImageLoader.getInstance().getDiskCache().getDirectory().listFiles()) {
            // Files whose names start with journal are skipped, so a cache that holds only its
            // journal counts as empty.
            if (!file.getName().startsWith("journal")) {
                files.add(file);
            }
        }
        // A new list each call; waitFor calls this repeatedly while the cache fills or empties.
        return files;
    }
}
