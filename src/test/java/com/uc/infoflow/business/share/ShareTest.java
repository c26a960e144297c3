package com.uc.infoflow.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AppFrame;
import com.uc.framework.ControllerFactory;
import com.uc.framework.ControllerRegistrar;
import com.uc.framework.MsgIds;
import com.uc.framework.core.ControllerRegistry;
import com.uc.infoflow.R;
import com.uc.infoflow.business.share.export.ShareParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** The share job: an article shared to a platform picked in the share panel reaches that platform's sender, whose SDK stand-in never grants. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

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

    @Test
    public void shareToWechatFriendsSaysTheAppIsMissing() throws Exception {
        AppContext.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFrame frame = new AppFrame(activity);
        new ControllerRegistrar(new ControllerRegistry(frame, new ControllerFactory(null))).registerControllers();

        ShareParams params = ShareParams.obtain();
        params.mTitle = "Article 1";
        params.mContent = "Article 1";
        params.url = "http://127.0.0.1/article/100001";
        params.mimeType = "text/plain";
        frame.msgDispatcher.sendMessage(MsgIds.MSG_START_SHARE, params.buildIntent());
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
    }
}
