/*
 * Title bar whose right-hand action area is a DefaultActionBar, with this bar itself as the
 * listener for item clicks. It also adds two setters that restyle inherited views: one sets the
 * title text colour and one sets the back button background. Each setter does nothing while its
 * target view is null.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.uc.framework.ui.widget.titlebar.actionbar.ActionBar;
import com.uc.framework.ui.widget.titlebar.actionbar.DefaultActionBar;

/**
 * 有后退和 actionbar 的标题栏
 */
public class ActionTitleBar extends BaseTitleBar {

    public ActionTitleBar(Context context, ITitleBarListener listener) {
        super(context, listener);
    }

    @Override
    public final ActionBar createActionBar() {
        return new DefaultActionBar(getContext(), this);
    }

    /**
     * 设置标题的文字颜色
     * @param color
     */
    public final void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 设置返回按钮的背景
     * @param drawable
     */
    public final void setTitleBackground(Drawable drawable) {
        // Applies the drawable to the back button view only; the title view is left as it is.
        if (backButton != null) {
            backButton.setBackgroundDrawable(drawable);
        }
    }
}
