/*
 * Builds a navigation strip of text-only tags, each a single-line, centered TextView of fixed
 * height. Tags get equal widths from zero width and weight 1. They also get a pressed state that
 * tints both background and text, and a background filled with the theme-adjusted color even when
 * not pressed. applyTextTheme computes the colors, both when a tag is created and when
 * onThemeChanged reaches applyTheme.
 */
package com.uc.infoflow.channel.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class TextTagStrip extends NavigationStrip {

    @Override
    protected final void bindItem(View itemView, BannerInfo info) {
        // The cast assumes every child is a TextView built by createItemView.
        TextView textView = (TextView) itemView;
        super.bindItem(textView, info);
        if (textView != null && info != null) {
            textView.setText(info.title);
        }
    }

    @Override
    public final void applyTheme(View itemView) {
        applyTextTheme((TextView) itemView);
    }

    @Override
    public final boolean acceptsItem(BannerInfo info) {
        // Keeps non-null banners that pass isValid with both flags false; only the title is bound.
        return info != null && info.isValid(false, false);
    }

    @Override
    public final View createItemView(boolean createItemParams) {
        int itemHeight = (int) ResTools.getDimen(R.dimen.infoflow_navigation_tag_height);
        int itemTextSize = (int) ResTools.getDimen(R.dimen.infoflow_navigation_tag_text_size);
        int itemPadding = (int) ResTools.getDimen(R.dimen.infoflow_navigation_tag_right_margin);

        // Zero width with weight 1 makes the tags share the row width left after margins equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, itemHeight, 1f);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // Only the rightmost tag, created with true, has no right margin.
        lp.rightMargin = createItemParams ? 0 : itemPadding;

        TextView item = new TextView(getContext());
        item.setSingleLine();
        item.setEllipsize(TextUtils.TruncateAt.END);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        item.setGravity(Gravity.CENTER);
        
        item.setLayoutParams(lp);
        applyTextTheme(item);

        return item;
    }

    public TextTagStrip(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
    }

    private static void applyTextTheme(TextView tv) {
        if (tv != null) {
            int defaultColor = ResTools.getColor("default_gray10");
            int defaultTextColor = ResTools.getColor("default_grayblue");

            // 根据不同的主题，调整背景透明度。
            switch (ThemeManager.getInstance().theme.themeType) {
                case 1:
                    // Same bitwise alpha masking as the image strips: an opaque base gets alpha
                    // 0x0C under theme type 1 and 0x4C under type 2.
                    defaultColor &= 0x0CFFFFFF;
                    break;
                case 2:
                    defaultColor &= 0x4CFFFFFF;
                    break;
                default:
                    break;
            }

            // 按下状态使用半透明的颜色
            int disabledColor = defaultColor & 0x7FFFFFFF;
            int disabledTextColor = defaultTextColor & 0x7FFFFFFF;

            StateColorDrawable btnDrawable = new StateColorDrawable();
            btnDrawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(disabledColor));
            // Unlike the image strips, the unpressed background is the tinted color, so tags
            // always show a filled box.
            btnDrawable.addState(new int[]{}, new ColorDrawable(defaultColor));
            tv.setBackgroundDrawable(btnDrawable);

            ColorStateList textColorList = new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}},
                new int[]{disabledTextColor, defaultTextColor});
            tv.setTextColor(textColorList);

            int textPadding = (int) ResTools.getDimen(R.dimen.infoflow_navigation_tag_right_margin);
            // Padding is horizontal only; vertical placement comes from the fixed item height and
            // the centered gravity.
            tv.setPadding(textPadding, 0, textPadding, 0);
        }
    }

}
