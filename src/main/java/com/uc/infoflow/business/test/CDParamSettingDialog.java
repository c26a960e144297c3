/*
 * A test-tool dialog built on BaseDialogWindow. The constructor reads all five strings from the
 * data source once, stacks two full-width EditTexts holding the header and the body, and sets the
 * title and buttons. Later changes to the source do not reach the dialog. The edited text stays in
 * the package-visible headerEdit and bodyEdit, and button presses reach whatever listener
 * setDialogListener installs.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.dialog.BaseDialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

/**
 * Edits one server parameter: a key field (header) and a value field (body) filled from the data
 * source, under the source's title, with its cancel and confirm buttons.
 */
final class CDParamSettingDialog extends BaseDialogWindow {
    interface IDataSource {
        String getBody();

        String getCancelText();

        String getConfirmText();

        String getHeader();

        String getTitle();
    }

    EditText headerEdit;
    EditText bodyEdit;

    CDParamSettingDialog(Context context, IDataSource dataSource) {
        super(context);
        setTitle(dataSource.getTitle());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headerEdit = new EditText(context);
        headerEdit.setText(dataSource.getHeader());
        // Both fields take the same named theme color from ResTools.
        headerEdit.setTextColor(ResTools.getColor("default_grayblue"));
        content.addView(headerEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bodyEdit = new EditText(context);
        bodyEdit.setText(dataSource.getBody());
        bodyEdit.setTextColor(ResTools.getColor("default_grayblue"));
        content.addView(bodyEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The vertical layout is given to the base dialog as its custom body before the buttons
        // are set.
        addCustomView(content);
        setButtons(dataSource.getCancelText(), dataSource.getConfirmText());
    }

    final void setDialogListener(IDialogOnClickListener listener) {
        // Only forwards the listener to the base dialog's setClickListener.
        setClickListener(listener);
    }
}
