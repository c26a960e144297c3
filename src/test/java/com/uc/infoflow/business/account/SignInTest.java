/*
 * Runs the launcher under Robolectric against a local FeedServer and drives the personal centre
 * through the framework WindowManager found in the view tree. State is checked by polling
 * getCurrentWindow and by reading toasts, dialogs and view texts. openPersonalCentre is the shared
 * start: each test starts its server first and may sign in or set UcParamService parameters before
 * calling it, then works from the window stack it returns. The test-tools test visits each debug
 * row in a fixed order, popping back to the tools window between steps.
 */
package com.uc.infoflow.business.account;

import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.signedIn;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.texts;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.WindowManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.business.account.personal.PersonalLoginWindow;
import com.uc.infoflow.business.test.ParamSettingWindow;
import com.uc.infoflow.business.test.ServerDataWindow;
import com.uc.infoflow.business.test.TestToolsWindow;
import com.uc.infoflow.business.test.UserPortraitWindow;
import com.uc.infoflow.business.weex.WeexPageWindow;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.weex.WeexPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import feedserver.FeedServer;

/**
 * Sign-in from the personal centre: no platform grants it here. A number that is no mobile number
 * is refused; WeChat says its app is missing; QQ, Weibo, the account and Taobao buttons open the
 * web sign-in window. The test tools' rows reach the debug servers (the feed server here).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Assigned by each test before it opens the centre; tearDown stops it.
     */
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the launcher as a returning user and opens the personal centre from the avatar. */
    private static WindowManager openPersonalCentre() throws Exception {
        // Whatever a caller set up beforehand, such as signedIn or parameters, is in place when
        // the activity is built.
        returningUser();
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // The WindowManager is a view in the decor tree; tests read the top window and pop windows
        // through it.
        final WindowManager windows = find(decor, WindowManager.class, false);
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        // Returns only once the centre is the top window, so callers can click its rows at once.
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        return windows;
    }

    @Test
    public void eachPlatformFailsItsOwnWay() throws Exception {
        server = startServer(new FeedServer());
        final WindowManager windows = openPersonalCentre();
        text(windows.getCurrentWindow(), ResTools.getUCString(R.string.personal_center_login)).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalLoginWindow);
        final PersonalLoginWindow login = (PersonalLoginWindow) windows.getCurrentWindow();

        // A mobile number starts with 1: eleven other digits light the code button, which refuses them.
        ((TextView) login.findViewById(20002)).setText("23800000000");
        assertTrue(login.findViewById(20003).isEnabled());
        login.findViewById(20003).performClick();
        // Idling the main looper lets the toast show before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResTools.getUCString(R.string.account_mobile_register_login_error_tips2), ShadowToast.getTextOfLatestToast());
        // WeChat (10002): its app is not installed.
        login.findViewById(10002).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResTools.getUCString(R.string.login_app_not_installed), ShadowToast.getTextOfLatestToast());
        // The missing app leaves the login window on top, unlike the buttons tried below.
        assertTrue(windows.getCurrentWindow() == login);
        // QQ, Weibo, the account, Taobao: each opens the web sign-in window.
        for (int id : new int[]{10001, 10003, 10004, 10005}) {
            login.findViewById(id).performClick();
            waitFor(100, () -> windows.getCurrentWindow() instanceof AccountLoginWindow);
            windows.popWindow(false);
            waitFor(100, () -> windows.getCurrentWindow() == login);
        }
        // No button completed a sign-in, so the account still has no login.
        assertTrue(!AccountManager.getInstance().hasLogin());
    }

    /** "My comments" (shown while comments are on) opens its weex page in a window of its own. */
    @Test
    public void myCommentsOpensItsPage() throws Exception {
        server = startServer(new FeedServer());
        final WindowManager windows = openPersonalCentre();
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.my_comment_message)).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof WeexPageWindow);
        assertEquals("MyComments", ((WeexPageWindow) windows.getCurrentWindow()).getAppId());
        // A reply the page sends (its send result) reaches the weex pages as a comment change.
        WeexPage page = ((WeexPageWindow) windows.getCurrentWindow()).getWeexPage();
        // The JSON carries status 1 and an aid; it reaches the page as if the page's script had
        // called the API.
        page.invokeJsApi("comment.notifySendResult", "{\"status\":1,\"aid\":\"100001\"}");
        // emittedEvents is private, so reflection reads it; each entry is a String array whose
        // first element is the event name.
        java.lang.reflect.Field events = WeexPage.class.getDeclaredField("emittedEvents");
        events.setAccessible(true);
        // Polls because the event may be emitted after invokeJsApi returns.
        waitFor(100, () -> ((java.util.List<String[]>) events.get(page)).stream().anyMatch(e -> e[0].equals("comment.commentChange")));
    }

    /** A signed-in user's new nickname that the account server does not take (none here) is undone: the account window shows the old name again. */
    @Test
    public void nicknameNotSavedIsUndone() throws Exception {
        server = startServer(new FeedServer());
        // signedIn runs before the activity is built, so the centre shows the account's nickname,
        // Reader, as a clickable row.
        signedIn();
        final WindowManager windows = openPersonalCentre();
        clickable(windows.getCurrentWindow(), "Reader").performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof AccountMgmtWindow);
        final View account = windows.getCurrentWindow();
        clickable(account, ResTools.getUCString(R.string.account_mgmt_change_nickname)).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof AccountMgmtEditWindow);
        EditText name = find(windows.getCurrentWindow(), EditText.class);
        name.requestFocus();
        name.setText("Walker");
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.account_mgmt_save)).performClick();
        // The account window shows the name the account holds again.
        waitFor(100, () -> text(account, "Reader", false) != null && text(account, "Walker", false) == null);
    }

    @Test
    public void testToolsReachTheirServers() throws Exception {
        server = startServer(new FeedServer());
        // Both parameters point at the feed server before the activity starts, so the tools rows
        // and the upgrade settings reach it.
        UcParamService.getInstance().putParam("test_tools_server_url", server.getBaseUrl());
        UcParamService.getInstance().putParam("upgrade_server_url", server.getBaseUrl() + "upgrade/new");
        final WindowManager windows = openPersonalCentre();
        // No row of the centre carries action 3000: it goes to the window's observer as a row's click does.
        ((PersonalAccountWindow) windows.getCurrentWindow()).handleAction(3000, null, null);
        waitFor(100, () -> windows.getCurrentWindow() instanceof TestToolsWindow);
        final View tools = windows.getCurrentWindow();

        // Server: the groups of the server's settings; the third one's address saved as a parameter.
        clickable(tools, ResTools.getUCString(R.string.test_server_data)).performClick();
        // The spinner's three groups come from the server, so the wait also covers that load.
        waitFor(100, () -> windows.getCurrentWindow() instanceof ServerDataWindow
                && find(windows.getCurrentWindow(), Spinner.class).getCount() == 3);
        Spinner groups = find(windows.getCurrentWindow(), Spinner.class);
        assertEquals(Arrays.asList(ResTools.getUCString(R.string.test_server_cur_data), "Local", "Local, no upgrade"),
                Arrays.asList(groups.getItemAtPosition(0), groups.getItemAtPosition(1), groups.getItemAtPosition(2)));
        // Index 2 selects the third group, "Local, no upgrade".
        groups.setSelection(2);
        // Idling runs the selection's handling, so the group's settings are shown before the texts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(windows.getCurrentWindow()).containsAll(Arrays.asList("Upgrade server", server.getBaseUrl() + "upgrade/same")));
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.test_save)).performClick();
        // Saving writes the shown address into UcParamService, replacing the upgrade/new value set
        // at the start.
        assertEquals(server.getBaseUrl() + "upgrade/same", UcParamService.getInstance().getUcParam("upgrade_server_url"));
        assertEquals(ResTools.getUCString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // popWindow(false) returns to the tools window, which each step waits for before clicking
        // its next row.
        windows.popWindow(false);

        // Parameters lists it; its row opens it to edit.
        waitFor(100, () -> windows.getCurrentWindow() == tools);
        clickable(tools, ResTools.getUCString(R.string.test_us_params)).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof ParamSettingWindow);
        ListView keys = find(windows.getCurrentWindow(), ListView.class);
        // Searches the rows in order for the one whose item is the key string.
        int row = 0;
        while (row < keys.getCount() && !"upgrade_server_url".equals(keys.getItemAtPosition(row))) {
            row++;
        }
        // No view is passed, and the row index is also passed as the id.
        keys.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(
                Arrays.asList("upgrade_server_url", server.getBaseUrl() + "upgrade/same")));
        // The dialog is dismissed without saving, so the parameter keeps its value.
        ShadowDialog.getLatestDialog().dismiss();
        windows.popWindow(false);

        // Push test: the server's push channel in the dialog; sent, the push server's answer.
        waitFor(100, () -> windows.getCurrentWindow() == tools);
        clickable(tools, ResTools.getUCString(R.string.test_push_setting)).performClick();
        // The dialog counts as ready only once it shows the channel name the server sent.
        waitFor(100, () -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Article push") != null);
        clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ResTools.getUCString(R.string.dialog_yes_text)).performClick();
        // The toast pairs the channel name with the code the push server answered with.
        waitFor(100, () -> "Article push: 200".equals(ShadowToast.getTextOfLatestToast()));

        // User profile: the user the client-info page names, with the likes and dislikes kept for it.
        clickable(tools, ResTools.getUCString(R.string.user_portrait)).performClick();
        // The texts are joined with | so that one contains check can match the user id line,
        // spaces included.
        waitFor(100, () -> windows.getCurrentWindow() instanceof UserPortraitWindow
                && String.join("|", texts(windows.getCurrentWindow())).contains("UserID :     u42"));

        // Mock data: the mock server's groups; a group ticked and loaded puts its feed at the head of the home channel.
        windows.popWindow(false);
        waitFor(100, () -> windows.getCurrentWindow() == tools);
        clickable(tools, ResTools.getUCString(R.string.test_mock_data)).performClick();
        // The mock data window's class is not named here; it is recognised as a new top window
        // showing the group Rail.
        waitFor(100, () -> windows.getCurrentWindow() != tools && text(windows.getCurrentWindow(), "Rail") != null);
        // Ticks the first CheckBox in the window before the confirm button loads the ticked group.
        find(windows.getCurrentWindow(), CheckBox.class).performClick();
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.dialog_yes_text)).performClick();
        // Pops every window above the centre, then one more to reach the home feed, where the mock
        // feed's article must show.
        while (!(windows.getCurrentWindow() instanceof PersonalAccountWindow)) {
            windows.popWindow(false);
        }
        windows.popWindow(false);
        // text is given the whole WindowManager, so the article is looked for in any of its
        // windows.
        waitFor(100, () -> text(windows, "Article 1 of channel Rail") != null);
    }
}
