/*
 * Upgrade-style dialog whose content comes from an IDataSource. The constructor builds an
 * UpgradeDialogView over this dialog, adds it as the custom view and labels the buttons from the
 * source. setClickListener stores the handler in the inherited clickListener field.
 */
package com.uc.infoflow.business.test;

import android.content.Context;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;
import com.uc.infoflow.R;
import com.uc.infoflow.base.upgrade.UcMobileUpgradeStyle1Dialog;
import com.uc.infoflow.base.upgrade.UpgradeDialog;

/**
 * The test-build upgrade dialog: title, header and notes of the latest build from the data
 * source, with "Later" and "Update" buttons.
 */
final class TestUpgradeDialog extends UpgradeDialog {
    final Context mContext;
    final UcMobileUpgradeStyle1Dialog.IDataSource dataSource;

    TestUpgradeDialog(Context context, UcMobileUpgradeStyle1Dialog.IDataSource dataSource) {
        super(context);
        this.mContext = context;
        this.dataSource = dataSource;
        this.customView = new UpgradeDialogView(this);
        addCustomView(this.customView.getView());
        // Cancel text goes first and confirm text second; both are read once here, so later
        // changes in the source do not relabel the buttons.
        setButtons(dataSource.getCancelText(), dataSource.getConfirmText());
    }

    public final void setClickListener(IDialogOnClickListener listener) {
        this.clickListener = listener;
    }

    static int getWhiteThemeColor() {
        return ResTools.getColor("default_white");
    }

    /**
     * Returns the color's resource name rather than a resolved color.
     */
    static String getGrayBlueThemeName() {
        return "default_grayblue";
    }
}
