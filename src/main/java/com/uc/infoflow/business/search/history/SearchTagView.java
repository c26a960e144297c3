/*
 * Builds one search-history tag: a gray row holding a single-line keyword and a small delete icon
 * to its right. Taps on the icon and on the rest of the row go to two separate listeners, each
 * given this view, and bind stores the list position and keyword of the entry the view shows.
 */
package com.uc.infoflow.business.search.history;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.splashscreen.ViewTouchAreaUtil;

public final class SearchTagView extends LinearLayout {

    IUiObserver uiObserver;
    int position;
    private TextView titleView;
    private ImageView deleteIcon;

    public SearchTagView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        this.titleView = new TextView(getContext());
        // Size is set in pixels from a 15dp conversion, so the user's font-scale setting does not
        // change it.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(15.0f));
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Weight 1 gives the title the width the fixed 16dp icon leaves, so long keywords are cut
        // with an ellipsis instead of pushing the icon out.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = ResTools.dpToPxI(10.0f);
        layoutParams.topMargin = ResTools.dpToPxI(7.0f);
        layoutParams.bottomMargin = ResTools.dpToPxI(7.0f);
        layoutParams.rightMargin = ResTools.dpToPxI(10.0f);
        addView(this.titleView, layoutParams);
        this.deleteIcon = new ImageView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ResTools.dpToPxI(16.0f), ResTools.dpToPxI(16.0f));
        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.rightMargin = ResTools.dpToPxI(7.0f);
        addView(this.deleteIcon, layoutParams2);
        ViewTouchAreaUtil.expandTouchArea(this.deleteIcon, ResTools.dpToPxI(5.0f), ResTools.dpToPxI(5.0f), ResTools.dpToPxI(5.0f), ResTools.dpToPxI(5.0f));
        this.deleteIcon.setOnClickListener(new HistoryItemActionListener(this));
        setOnClickListener(new HistoryItemClickListener(this));
        setBackgroundColor(ResTools.getColor("default_background_gray"));
        this.deleteIcon.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_gray50"));
        this.titleView.setTextColor(ResTools.getColor("default_gray50"));
    }

    public final void bind(int i, HistoryItem historyItem) {
        // A null item is ignored, leaving the previous position and keyword in place.
        if (historyItem != null) {
            this.position = i;
            this.titleView.setText(historyItem.keyword);
        }
    }
}
