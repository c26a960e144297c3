/*
 * Renders one push record row: a single-line title on the left, a time stamp pinned to the right,
 * and a single-line content line below the title. initContent builds the three text views once,
 * bindData fills them for each item and picks the time format and size, and onThemeChange
 * reapplies the colors. The title color shows read state, gray for read and gray-blue for unread,
 * and is set both on bind and on theme change.
 */
package com.uc.infoflow.business.pushrecord;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.view.INormalListItem;
import com.uc.infoflow.base.view.ItemViewBase;
import com.uc.infoflow.business.pushmessage.PushMessageItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PushRecordItemView extends ItemViewBase {
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    /**
     * Each row owns its own formatters, so these SimpleDateFormat instances, which are not
     * thread-safe, are only used by this view.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public PushRecordItemView(Context context) {
        super(context);
    }

    @Override
    public final void initContent(RelativeLayout relativeLayout) {
        this.timeView = new TextView(getContext());
        // The numeric ids 10, 11 and 12 tie the layout rules together: the title sits left of id
        // 12, the time, and the content sits below id 10, the title.
        this.timeView.setId(12);
        this.timeView.setSingleLine();
        this.timeView.setEllipsize(TextUtils.TruncateAt.END);
        // The dimension value is used as is.
        this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_content_text_size));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        relativeLayout.addView(this.timeView, layoutParams);
        this.titleView = new TextView(getContext());
        this.titleView.setId(10);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_title_text_size));
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 12);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // The right margin keeps the ellipsized title from running into the time stamp.
        layoutParams.setMargins(0, 0, ResTools.getDimenInt(R.dimen.push_record_title_margin_right), 0);
        relativeLayout.addView(this.titleView, layoutParams);
        this.contentView = new TextView(getContext());
        this.contentView.setId(11);
        this.contentView.setSingleLine();
        this.contentView.setEllipsize(TextUtils.TruncateAt.END);
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_content_text_size));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, ResTools.getDimenInt(R.dimen.push_record_content_margin_top), 0, 0);
        layoutParams2.addRule(RelativeLayout.BELOW, 10);
        relativeLayout.addView(this.contentView, layoutParams2);
    }

    @Override
    public final void bindData(INormalListItem iNormalListItem) {
        String itemTitle = iNormalListItem.getItemTitle();
        // The add time is treated as seconds and scaled to milliseconds for Date and DateUtils, so
        // 90 becomes 90000.
        long itemAddTime = iNormalListItem.getItemAddTime() * 1000L;
        // Casts to PushMessageItem, so this view can only bind push message items.
        String content = ((PushMessageItem) iNormalListItem).content;
        this.titleView.setText(itemTitle);
        this.contentView.setText(content);
        Date date = new Date(itemAddTime);
        // Today's items show only hour and minute, such as 09:05, and older ones show a two-digit
        // year, month and day; the text size is set in both branches because a recycled row may
        // still carry the other branch's size.
        if (DateUtils.isToday(itemAddTime)) {
            this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_content_text_size));
            this.timeView.setText(this.timeFormat.format(date));
        } else {
            this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_time_year_text_size));
            this.timeView.setText(this.dateFormat.format(date));
        }
        this.titleView.setTextColor(ResTools.getColor(iNormalListItem.isBeRead() ? "default_gray50" : "default_grayblue"));
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        if (this.currentItem != null) {
            // Skipped when the base class holds no current item, so the title keeps its present
            // color.
            this.titleView.setTextColor(ResTools.getColor(this.currentItem.isBeRead() ? "default_gray50" : "default_grayblue"));
        }
        this.timeView.setTextColor(ResTools.getColor("default_gray50"));
        this.contentView.setTextColor(ResTools.getColor("default_gray50"));
    }
}
