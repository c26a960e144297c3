/*
 * A LinearLayout holding one title TextView. The title's text size and margins come from dimension
 * resources. The view registers with NotificationCenter and reapplies its background and text
 * colors whenever a THEME_CHANGED notification arrives.
 */
package com.uc.infoflow.business.audios.xmlylistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.NotificationIds;
import com.uc.infoflow.R;

public final class XmlyHeaderView extends LinearLayout implements INotify {
    /**
     * Field initializers run after super(context), so getContext() already returns the context
     * here.
     */
    TextView titleView = new TextView(getContext());

    public XmlyHeaderView(Context context) {
        super(context);
        // getDimenInt returns pixels.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_list_header_textsize));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One padding dimension is used for both the top and the bottom margin, so the space above
        // and below the title is the same.
        int topMargin = ResTools.getDimenInt(R.dimen.ximalaya_single_music_list_header_text_padding);
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = topMargin;
        layoutParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
        // The title sits vertically centered at the left margin.
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(this.titleView, layoutParams);
        // Applies the colors once at construction, so they are correct before any theme
        // notification arrives.
        onThemeChange();
        NotificationCenter.getInstance().addObserver(this, NotificationIds.THEME_CHANGED);
    }

    private void onThemeChange() {
        // Colors are looked up by name on each call, so a theme switch picks up the new values.
        setBackgroundColor(ResTools.getColor("default_white"));
        this.titleView.setTextColor(ResTools.getColor("default_gray50"));
    }

    @Override
    public final void notify(Notification2 notification2) {
        // Notifications with any other id are ignored.
        if (notification2.id == NotificationIds.THEME_CHANGED) {
            onThemeChange();
        }
    }
}
