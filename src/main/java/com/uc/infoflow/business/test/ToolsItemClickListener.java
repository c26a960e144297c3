package com.uc.infoflow.business.test;

import android.view.View;

/**
 * Click handler that forwards to the controller with two empty strings and true.
 */
final class ToolsItemClickListener implements View.OnClickListener {
    final TestToolsController owner;

    ToolsItemClickListener(TestToolsController owner1) {
        owner = owner1;
    }

    @Override
    public final void onClick(View v) {
        TestToolsController.access$2100(owner, "", "", true);
    }
}
