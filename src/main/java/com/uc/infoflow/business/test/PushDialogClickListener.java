/*
 * Handles the buttons of the push setting dialog. On the yes button it builds a PushSetting from
 * the window's fields and passes it, with the task's owner, to TestToolWindow.schedulePush. Every
 * other button does nothing, and false is returned in all cases.
 */
package com.uc.infoflow.business.test;

import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

final class PushDialogClickListener implements IDialogOnClickListener {
    final TestToolWindow.PushSettingTask  task;
    final PushSettingWindow pushWindow;

    PushDialogClickListener(TestToolWindow.PushSettingTask pushsettingtask, PushSettingWindow pushsettingwindow) {
        super();
        task = pushsettingtask;
        pushWindow = pushsettingwindow;
    }

    public final boolean onDialogClick(DialogWindow dialogwindow, int i, Object obj) {
        if (i == DialogWindow.ID_BUTTON_YES) {
            PushSetting pushsetting = pushWindow.buildPushSetting();
            TestToolWindow.schedulePush(task.owner(), pushsetting);
        }
        return false;
    }
}
