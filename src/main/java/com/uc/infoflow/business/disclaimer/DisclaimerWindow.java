/*
 * A title-bar window that shows a DisclaimerView on a white background and reports whether the
 * user ticked its "no more" check box. The content view is built lazily in createContent, so
 * disclaimerView stays null until then; onThemeChange and isAgreed both guard against that.
 */
package com.uc.infoflow.business.disclaimer;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.infoflow.R;

public final class DisclaimerWindow extends TitleBarHost {
    DisclaimerView disclaimerView;

    public DisclaimerWindow(Context context, DisclaimerHandler callBacker) {
        super(context, callBacker);
        setFlagT(false);
        setLayerFlags(2);
        setBackgroundColor(ResTools.getColor("default_white"));
        BaseTitleBar mTitleBar = getTitleBar();
        if (mTitleBar != null) {
            mTitleBar.setTitle(ResTools.getUCString(R.string.disclaimer_window_title));
        }
        setClickable(true);
    }

    @Override
    protected final View createContent() {
        this.disclaimerView = new DisclaimerView(getContext());
        this.disclaimerView.setBackgroundColor(ResTools.getColor("default_white"));
        // The view goes into baseView with the host's content layout params, and the same instance
        // is returned as the window's content.
        this.baseView.addView(this.disclaimerView, getContentLayoutParams());
        return this.disclaimerView;
    }

    public final void onThemeChange() {
        super.onThemeChange();
        if (this.disclaimerView != null) {
            this.disclaimerView.setBackgroundColor(ResTools.getColor("default_white"));
        }
    }

    /**
     * Returns false while the view or its check box is absent, and otherwise returns the check box
     * state.
     */
    public final boolean isAgreed() {
    	boolean agreed = false;
        if (this.disclaimerView != null) {
            if (disclaimerView.noMoreCheckBox != null) {
            	agreed = disclaimerView.noMoreCheckBox.isChecked();
            }
        }
        return agreed;
    }

    public static interface IDisclaimerWindowCallback {
        void onCanceled();

        void onConfirmed();
    }
}
