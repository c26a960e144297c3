package com.uc.infoflow.business.setting;

import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AppFrame;
import com.uc.framework.ControllerFactory;
import com.uc.framework.ControllerRegistrar;
import com.uc.framework.MsgIds;
import com.uc.framework.core.ControllerRegistry;
import com.uc.infoflow.R;
import com.uc.business.us.UcParamService;
import com.uc.model.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import feedserver.FeedServer;

/** The settings job: a switch turned in the settings window is stored and shown again by the next window. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingWindow open(AppFrame frame) {
        frame.msgDispatcher.sendMessage(MsgIds.reservedId263);
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingWindow) frame.windowManager.getCurrentWindow();
    }

    /** The no-image switch: the first switch row of the window. */
    private static SwitchSettingItem noImageSwitch(SettingWindow window) {
        for (int i = 0; i < window.itemContainer.getChildCount(); i++) {
            if (window.itemContainer.getChildAt(i) instanceof SwitchSettingItem) {
                return (SwitchSettingItem) window.itemContainer.getChildAt(i);
            }
        }
        throw new AssertionError("no switch row in the settings window");
    }

    private static AppFrame frame() {
        AppContext.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFrame frame = new AppFrame(activity);
        activity.setContentView(frame.windowManager);
        new ControllerRegistrar(new ControllerRegistry(frame, new ControllerFactory(null))).registerControllers();
        return frame;
    }

    @Test
    public void switchChangedIsKept() {
        AppFrame frame = frame();

        SettingWindow first = open(frame);
        SwitchSettingItem item = noImageSwitch(first);
        assertFalse(item.switchView.isChecked());
        item.performClick();
        assertTrue(item.switchView.isChecked());
        assertTrue(KeyValueStore.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false));

        frame.windowManager.popWindow(false);
        SettingWindow second = open(frame);
        assertNotSame(first, second);
        assertTrue(noImageSwitch(second).switchView.isChecked());
    }

    /** The video network row opens a choice; the choice made is stored and the row shows it. */
    @Test
    public void choiceMadeIsShownByItsRow() {
        AppFrame frame = frame();
        SettingWindow settings = open(frame);
        clickable(settings, ResTools.getUCString(R.string.video_immerse_setting_item), false).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SingleChoiceWindow choice = (SingleChoiceWindow) frame.windowManager.getCurrentWindow();
        clickable(choice, ResTools.getUCString(R.string.mobile_and_wifi_network), false).performClick();
        assertEquals(1, KeyValueStore.getIntValue("A8DFE33EBB6B521A4A932C5F61BCC8EB", 0));
        frame.windowManager.popWindow(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(clickable(settings, ResTools.getUCString(R.string.mobile_and_wifi_network), false));
    }

    /** The check-for-updates row asks the upgrade server; a server with no answer is told as a failed check. */
    @Test
    public void updateCheckWithoutAnswerSaysItFailed() throws Exception {
        FeedServer server = new FeedServer();
        server.start();
        try {
            UcParamService.getInstance().putParam("upgrade_server_url", server.getBaseUrl() + "upgrade");
            AppFrame frame = frame();
            SettingWindow settings = open(frame);
            clickable(settings, ResTools.getUCString(R.string.check_update_setting_item), false).performClick();
            View decor = ((Activity) frame.mContext).getWindow().getDecorView();
            String failed = ResTools.getUCString(R.string.upgrade_msg_detect_failed);
            waitFor(100, () -> text(decor, failed, false) != null);
        } finally {
            server.stop();
        }
    }
}
