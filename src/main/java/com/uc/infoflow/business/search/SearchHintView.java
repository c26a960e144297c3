/*
 * Builds a rounded grey pill that holds one centered line of bold hint text with a search icon on
 * its left. The constructor lays out the outer frame, the pill container and the text, then calls
 * onThemeChanged. onThemeChanged sets the colors, the background and the icon, and can be called
 * again when the theme changes. setHintText replaces the default hint.
 */
package com.uc.infoflow.business.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class SearchHintView extends FrameLayout {
    public TextView hintText;
    private FrameLayout hintContainer;
    private IUiObserver observer;

    public SearchHintView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        this.hintContainer = new FrameLayout(getContext());
        // The pill spans the full width at the search channel height, with equal top and bottom
        // margins.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_search_channel_view_height));
        lp.topMargin = ResTools.getDimenInt(R.dimen.infoflow_search_view_bottom_margin);
        lp.bottomMargin = lp.topMargin;
        lp.gravity = Gravity.CENTER;
        addView(this.hintContainer, lp);
        this.hintText = new TextView(getContext());
        this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.search_hint_text_size));
        this.hintText.setText(ResTools.getUCString(R.string.infoflow_search_hint));
        // Fake bold thickens the glyph strokes through the paint instead of switching to a bold
        // typeface.
        this.hintText.getPaint().setFakeBoldText(true);
        this.hintText.setSingleLine();
        // Long hints stay on one line and end with an ellipsis.
        this.hintText.setEllipsize(TextUtils.TruncateAt.END);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.hintText.setGravity(Gravity.CENTER);
        this.hintContainer.addView(this.hintText, lp);
        // Called last because it styles hintContainer and hintText, which must exist first.
        onThemeChanged();
    }

    public final void onThemeChanged() {
        int hTextColor = ResTools.getColor("default_gray50");
        // The corner radius is 12 dp converted to pixels.
        this.hintContainer.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(12.0f), ResTools.getColor("default_background_gray")));
        this.hintText.setTextColor(hTextColor);
        Drawable icon = ResTools.getXxhdpiDrawable("infoflow_recommand_search_icon.png", "default_gray50");
        if (icon != null) {
            // The icon is drawn at 80% of its intrinsic size, so 30 by 30 px becomes 24 by 24.
            // setCompoundDrawables needs these bounds, and a null icon leaves the text with no
            // left drawable.
            icon.setBounds(0, 0, (int) (((float) icon.getIntrinsicWidth()) * 0.8f), (int) (((float) icon.getIntrinsicHeight()) * 0.8f));
        }
        this.hintText.setCompoundDrawables(icon, null, null, null);
        this.hintText.setCompoundDrawablePadding(ResTools.getDimenInt(R.dimen.infoflow_search_channel_icon_padding));
    }

    public final void setHintText(String hint) {
        if (this.hintText != null) {
            this.hintText.setText(hint);
        }
    }
}
