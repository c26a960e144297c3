package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.view.View;

import com.uc.framework.ui.widget.ActionFrameLayout;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.thread.ThreadManager;

/**
 * 点击空白处取消提示的容器
 */
public final class ItemClickFrame extends ActionFrameLayout {
    IUiObserver observer;

    public ItemClickFrame(Context context) {
        this(context, null);
    }

    public ItemClickFrame(Context context, IUiObserver uiObserver) {
        super(context);
        observer = uiObserver;
    }

    @Override
    public final void setClickAction(View view) {
        view.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    protected final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Each switch to visible posts its own auto-hide task after 5 seconds. Any other
        // visibility hides the content at once.
        if (visibility == View.VISIBLE) {
            ThreadManager.postDelayed(2, new AutoHideTask(this), 5000l);
        } else {
            setContentVisibility(View.GONE);
        }
    }
}
