/*
 * Base frame layout for the new-user guide pages that holds the IUiObserver the pages report
 * actions to. The inflation constructor leaves it null, and reset is an empty hook that subclasses
 * extend.
 */
package com.uc.infoflow.business.newuserguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class NewUserGuideBaseView extends FrameLayout {
    protected com.uc.infoflow.base.params.IUiObserver listener;

    public NewUserGuideBaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewUserGuideBaseView(Context context, com.uc.infoflow.base.params.IUiObserver handler) {
        super(context);
        this.listener = handler;
    }

    public void reset() {
    }
}
