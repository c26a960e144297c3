package com.uc.infoflow.business.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uc.base.system.context.AppContext;
import com.uc.framework.AppFrame;
import com.uc.framework.ControllerFactory;
import com.uc.framework.ControllerRegistrar;
import com.uc.framework.MsgIds;
import com.uc.framework.core.ControllerRegistry;
import com.uc.model.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void switchChangedIsKept() {
        AppContext.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFrame frame = new AppFrame(activity);
        new ControllerRegistrar(new ControllerRegistry(frame, new ControllerFactory(null))).registerControllers();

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
}
