/*
 * A HomepageTitleBar with no content view and no action bar: both hooks return null, so
 * setActionBarVisibility and onThemeChange skip the action bar through their null checks.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.View;

import com.uc.framework.ui.widget.titlebar.actionbar.ActionBar;

final class BlankTitleBar extends HomepageTitleBar {

    final WemediaHeaderView owner;

    BlankTitleBar(WemediaHeaderView whv, Context context) {
        super(context);
        this.owner = whv;
    }

    @Override
    protected final View onCreateContentView() {
        return null;
    }

    @Override
    protected final ActionBar createActionBar() {
        return null;
    }
}
