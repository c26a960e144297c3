/*
 * Handles the buttons of the parameter edit dialog. On the yes button it stores the dialog's
 * header and body text as a key and value in the panel's UcParamService, saves the service and
 * reloads the panel's key list.
 */
package com.uc.infoflow.business.test;

import com.uc.business.us.UcParamService;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

final class ParamSettingClickListener implements IDialogOnClickListener {
    final CDParamSettingDialog dialog;
    final ParamSettingWindow panel;

    ParamSettingClickListener(ParamSettingWindow panel, CDParamSettingDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public final boolean onDialogClick(DialogWindow dialogWindow, int buttonId, Object data) {
        if (buttonId == DialogWindow.BUTTON_ID_YES) {
            UcParamService service = this.panel.paramService;
            // A missing edit field contributes an empty string instead of failing.
            service.putParam(this.dialog.headerEdit == null ? "" : this.dialog.headerEdit.getText().toString(), this.dialog.bodyEdit == null ? "" : this.dialog.bodyEdit.getText().toString());
            this.panel.paramService.save();
            this.panel.reloadKeys();
        }
        return false;
    }
}
