/*
 * Tests the settings window as a user reaches it. Each test starts a fresh feed server and builds
 * the launcher as a returning user, and start() taps the avatar to open the personal centre.
 * open() then taps its "Settings" row. start() must run first in every test: it fills server,
 * decor and windows, which open(), panelButton() and tearDown all use. Windows are followed
 * through the activity's WindowManager stack, and each step polls for the window it expects.
 */
package com.uc.infoflow.business.setting;

import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.findAll;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.signedIn;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static com.uc.infoflow.main.AppTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.WindowManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.fontsize.FontSizeConfig;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.model.KeyValueStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import feedserver.FeedServer;

/** The settings window's rules (a switch kept, night mode and the font size kept for the next start, a choice shown, the update check answers, sign-out), from the start through the avatar's personal centre and its "Settings" row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by start(). tearDown does not check it for null, so every test must call start().
     */
    private FeedServer server;
    private View decor;
    private WindowManager windows;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the launcher as a returning user and opens the personal centre from the avatar. */
    private PersonalAccountWindow start() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        decor = Robolectric.buildActivity(InfoFlowActivity.class).setup().get().getWindow().getDecorView();
        // The first WindowManager under the decor holds the window stack that getCurrentWindow
        // reads.
        windows = findAll(decor, WindowManager.class).get(0);
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        // The tap reaches the centre asynchronously, so the test polls up to 100 times before the
        // cast below.
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        return (PersonalAccountWindow) windows.getCurrentWindow();
    }

    /** The centre's "Settings" row; the settings window it opens. */
    private SettingWindow open(PersonalAccountWindow centre) throws Exception {
        // The row is found by its string resource, and the tap opens the settings window on top of
        // the stack.
        clickable(centre, ResTools.getUCString(R.string.setting)).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof SettingWindow);
        return (SettingWindow) windows.getCurrentWindow();
    }

    /** The view that takes the click on the text in a window shown over the activity's, or null. */
    private View panelButton(String text) {
        // Skipping the activity's own decor limits the search to panels and dialogs shown over it.
        // This matters because the settings window can carry the same text as the panel's button.
        for (View root : windows(decor.getContext())) {
            if (root != decor && clickable(root, text) != null) {
                return clickable(root, text);
            }
        }
        return null;
    }

    /** The no-image switch (the window's first switch row) turned on is stored and shown by the next settings window. */
    @Test
    public void switchChangedIsKept() throws Exception {
        PersonalAccountWindow centre = start();
        SettingWindow first = open(centre);
        SwitchSettingItem item = find(first, SwitchSettingItem.class);
        // A fresh store starts with the switch off, so the click below is what turns it on.
        assertFalse(item.switchView.isChecked());
        item.performClick();
        assertTrue(item.switchView.isChecked());
        // The value is stored at once, on the click, without waiting for the window to close.
        assertTrue(KeyValueStore.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false));

        windows.popWindow(false);
        waitFor(100, () -> windows.getCurrentWindow() == centre);
        SettingWindow second = open(centre);
        // A new window object shows the checked state, so that state came from storage rather than
        // from the same view.
        assertNotSame(first, second);
        assertTrue(find(second, SwitchSettingItem.class).switchView.isChecked());
    }

    /** Night mode switched on and the largest font size chosen in the settings window are in force at the next start. */
    @Test
    public void nightModeAndFontSizeAreKeptForTheNextStart() throws Exception {
        // With a browser core the window offers the night switch.
        com.uc.webview.export.WebView.coreType = 1;
        // The core type is 1 while the window is built and the night row clicked. It is set to 2
        // only after the click.
        SettingWindow settings = open(start());
        clickable(settings, ResTools.getUCString(R.string.night_mode_setting_item), false).performClick();
        com.uc.webview.export.WebView.coreType = 2;
        waitFor(100, ResTools::isNightMode);
        clickable(settings, ResTools.getUCString(R.string.font_setting_item)).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof FontSettingWindow);
        FontSizeSlider slider = findAll(windows.getCurrentWindow(), FontSizeSlider.class).get(0);
        // The slider needs a laid-out width, because the touches below are placed by that width.
        waitFor(100, () -> slider.getWidth() > 0);
        // The slider is drawn once onto an offscreen bitmap before it is touched.
        slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888)));
        // Down and up land at x = width-1, the slider's right end. That end chooses the largest
        // size.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, slider.getWidth() - 1, 10, 0));
        // The size the slider set is read back, so the new start is compared to the real value
        // rather than a guess.
        float chosen = FontSizeConfig.getFontSize();

        // The next start, in a new process: the theme and the font size are the code's own (day, 16 dp).
        ReflectionHelpers.setStaticField(ThemeManager.class, "instance", null);
        ReflectionHelpers.setStaticField(FontSizeConfig.class, "fontSizeDp", 16.0f);
        View next = Robolectric.buildActivity(InfoFlowActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(ResTools.isNightMode());
        waitFor(100, () -> find(next, CardTitleView.class) != null);
        // The chosen size must match the card title's text size within 0.01.
        assertEquals(chosen, find(next, CardTitleView.class).getTextSize(), 0.01f);
    }

    /** The video network row opens a choice; the choice made is stored and the row shows it. */
    @Test
    public void choiceMadeIsShownByItsRow() throws Exception {
        SettingWindow settings = open(start());
        clickable(settings, ResTools.getUCString(R.string.video_immerse_setting_item), false).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof SingleChoiceWindow);
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.mobile_and_wifi_network), false).performClick();
        // The choice is stored as the int 1 under this key as soon as it is tapped.
        assertEquals(1, KeyValueStore.getIntValue("A8DFE33EBB6B521A4A932C5F61BCC8EB", 0));
        windows.popWindow(false);
        // The row updates when the settings window is on top again. The wait passes only when both
        // conditions hold.
        waitFor(100, () -> windows.getCurrentWindow() == settings
                && clickable(settings, ResTools.getUCString(R.string.mobile_and_wifi_network), false) != null);
    }

    /**
     * The check-for-updates row asks the upgrade server; a server with no answer is told as a failed
     * check, one with no newer version as the latest. A signed-in user's sign-out row asks in a panel, whose own button signs out and closes the window.
     */
    @Test
    public void updateCheckWithoutAnswerSaysItFailed_signOutSignsOut() throws Exception {
        // Signing in before start() makes the settings window show the sign-out row.
        signedIn();
        SettingWindow settings = open(start());
        // The address is set after the window is open, so it is read when the row is clicked. The
        // second check below depends on that.
        UcParamService.getInstance().putParam("upgrade_server_url", server.getBaseUrl() + "upgrade");
        clickable(settings, ResTools.getUCString(R.string.check_update_setting_item), false).performClick();
        String failed = ResTools.getUCString(R.string.upgrade_msg_detect_failed);
        // The failure message is looked for anywhere under the decor, not only inside the settings
        // window.
        waitFor(100, () -> text(decor, failed, false) != null);
        // A server that offers only the installed version: the row says it is the latest.
        UcParamService.getInstance().putParam("upgrade_server_url", server.getBaseUrl() + "upgrade/same");
        clickable(settings, ResTools.getUCString(R.string.check_update_setting_item), false).performClick();
        waitFor(100, () -> text(settings, ResTools.getUCString(R.string.is_latest_version)) != null);

        String exit = ResTools.getUCString(R.string.account_exit);
        clickable(settings, exit, false).performClick();
        // The sign-out row and the panel's button share the same text. panelButton finds only the
        // panel's copy.
        waitFor(100, () -> panelButton(exit) != null);
        panelButton(exit).performClick();
        waitFor(100, () -> !(windows.getCurrentWindow() instanceof SettingWindow));
        // After the panel's button, no user is returned, and the settings window has left the top
        // of the stack.
        assertNull(AccountManager.getInstance().getUser(false));
        // The sign-out reached the window: its sign-out row is gone.
        assertNull(text(settings, exit, false));
    }
}
