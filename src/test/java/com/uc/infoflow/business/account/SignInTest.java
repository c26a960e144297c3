package com.uc.infoflow.business.account;

import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.WindowManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.model.AccountManager2;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.business.account.personal.PersonalLoginWindow;
import com.uc.infoflow.main.InfoFlowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import feedserver.FeedServer;

/**
 * Sign-in from the personal centre: no platform grants it here. A number that is no mobile number
 * is refused; WeChat says its app is missing; QQ, Weibo, the account and Taobao buttons open the
 * web sign-in window.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachPlatformFailsItsOwnWay() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        final WindowManager windows = find(decor, WindowManager.class, false);

        decor.findViewById(R.id.brand_title_user_icon).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        text(windows.getCurrentWindow(), ResTools.getUCString(R.string.personal_center_login)).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalLoginWindow);
        final PersonalLoginWindow login = (PersonalLoginWindow) windows.getCurrentWindow();

        // A mobile number starts with 1: eleven other digits light the code button, which refuses them.
        ((TextView) login.findViewById(20002)).setText("23800000000");
        assertTrue(login.findViewById(20003).isEnabled());
        login.findViewById(20003).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResTools.getUCString(R.string.account_mobile_register_login_error_tips2), ShadowToast.getTextOfLatestToast());
        // WeChat (10002): its app is not installed.
        login.findViewById(10002).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResTools.getUCString(R.string.login_app_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(windows.getCurrentWindow() == login);
        // QQ, Weibo, the account, Taobao: each opens the web sign-in window.
        for (int id : new int[]{10001, 10003, 10004, 10005}) {
            login.findViewById(id).performClick();
            waitFor(100, () -> windows.getCurrentWindow() instanceof AccountLoginWindow);
            windows.popWindow(false);
            waitFor(100, () -> windows.getCurrentWindow() == login);
        }
        assertTrue(!AccountManager2.getInstance().hasLogin());
    }
}
