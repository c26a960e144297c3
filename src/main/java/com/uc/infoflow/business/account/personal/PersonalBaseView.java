/*
 * Base frame for the personal screens: it holds the ui observer and the view slots that subclasses
 * fill, and it starts enabled. Its theme hook repaints only the background view, using the
 * constant_yellow color, and does nothing if no subclass has set that view.
 */
package com.uc.infoflow.business.account.personal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.Button;
import com.uc.infoflow.base.params.IUiObserver;

public class PersonalBaseView extends FrameLayout {
    protected boolean enabled;
    protected View backgroundView;
    protected Button bottomButton;
    protected Button topButton;
    protected FrameLayout contentFrame;
    protected IUiObserver uiObserver;

    public PersonalBaseView(Context context, IUiObserver iUiObserver) {
        super(context);
        uiObserver = iUiObserver;
        enabled = true;
    }

    public void onThemeChange() {
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(ResTools.getColor("constant_yellow"));
        }
    }
}
