package com.uc.infoflow.business.test;

import android.view.View;

/**
 * The add button of the parameter window: opens an empty key/value dialog with an editable key.
 */
final class ToolsItemClickListener implements View.OnClickListener {
    final ParamSettingWindow owner;

    ToolsItemClickListener(ParamSettingWindow owner1) {
        owner = owner1;
    }

    @Override
    public final void onClick(View v) {
        owner.showParamDialog("", "", true);
    }
}
