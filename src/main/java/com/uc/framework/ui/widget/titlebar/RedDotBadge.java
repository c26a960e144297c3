/*
 * Tab item with a small red dot appended after its other content, hidden until a caller makes
 * redDotView visible.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.channel.widget.channel.tabbar.TabItemView;

public final class RedDotBadge extends TabItemView {
    /**
     * 红点
     */
    public TextView redDotView;

    public RedDotBadge(final Context context) {
        super(context);
        // 5dp square with corner radius 2.5dp, half its side, so the rounded shape draws as a
        // circle; right-aligned, vertically centred, 3dp from the previous child.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResTools
                .dpToPxI(5),
                ResTools.dpToPxI(5));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.leftMargin = ResTools.dpToPxI(3);
        redDotView = new TextView(getContext());
        redDotView.setBackgroundDrawable(CustomizedUiUtils
                .getRoundRectShapeDrawable(ResTools.dpToPxI(2.5f), ResTools.getColor("constant_red")));
        redDotView.setVisibility(GONE);
        addView(redDotView, params);
    }
}
