/*
 * Hosts the push record screen: a full-size record list and, centered over it, an empty-state
 * block with a message, a hint and a tappable link to another channel. setRecords decides which of
 * the two is visible, and onThemeChange recolors the empty-state texts and passes the theme on to
 * the list. The observer given to the constructor is shared by the list, the adapter and the
 * channel link, so row taps, item view actions and the link all reach the same handler.
 */
package com.uc.infoflow.business.pushrecord;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;
import java.util.List;

public final class PushRecordView extends RelativeLayout {
    /**
     * Package-visible so GotoChannelClickListener can send action 373 through it.
     */
    IUiObserver observer;
    private TextView noDataTextView;
    private TextView gotoTextView;
    private TextView gotoChannelTextView;
    private PushRecordListView listView;
    private PushRecordAdapter adapter;
    private LinearLayout mEmptyLayout;

    public PushRecordView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        this.listView = new PushRecordListView(getContext());
        this.listView.observer = this.observer;
        this.adapter = new PushRecordAdapter(this.observer);
        this.listView.setAdapter(this.adapter);
        addView(this.listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Half the title bar height, used as bottom padding so the centered empty block sits
        // slightly above the true center.
        int dimenInt = ResTools.getDimenInt(R.dimen.titlebar_height) / 2;
        this.mEmptyLayout = new LinearLayout(getContext());
        // Starts hidden, and only setRecords shows it, when it gets no records.
        this.mEmptyLayout.setVisibility(View.GONE);
        this.mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.mEmptyLayout.setOrientation(LinearLayout.VERTICAL);
        this.mEmptyLayout.setPadding(0, 0, 0, dimenInt);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(this.mEmptyLayout, layoutParams);
        int dimenInt2 = ResTools.getDimenInt(R.dimen.push_record_goto_text_padding_left);
        int dimenInt3 = ResTools.getDimenInt(R.dimen.push_record_goto_text_padding_top);
        this.noDataTextView = new TextView(getContext());
        this.noDataTextView.setText(ResTools.getUCString(R.string.push_message_record_no_data_text));
        this.noDataTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_no_data_text_size));
        this.mEmptyLayout.addView(this.noDataTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.gotoTextView = new TextView(getContext());
        this.gotoTextView.setText(ResTools.getUCString(R.string.push_message_record_goto_text));
        this.gotoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_no_data_text_size));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, dimenInt3, 0, 0);
        this.mEmptyLayout.addView(this.gotoTextView, layoutParams2);
        this.gotoChannelTextView = new TextView(getContext());
        this.gotoChannelTextView.setOnClickListener(new GotoChannelClickListener(this));
        this.gotoChannelTextView.setText(ResTools.getUCString(R.string.push_message_record_goto_other_channel));
        // The padding gives the link room inside the background set in onThemeChange.
        this.gotoChannelTextView.setPadding(dimenInt2, dimenInt3, dimenInt2, dimenInt3);
        this.gotoChannelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_no_data_text_size));
        layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, ResTools.getDimenInt(R.dimen.push_record_no_data_margin_top), 0, 0);
        this.mEmptyLayout.addView(this.gotoChannelTextView, layoutParams2);
        onThemeChange();
    }

    public final void onThemeChange() {
        this.noDataTextView.setTextColor(ResTools.getColor("default_gray50"));
        this.gotoTextView.setTextColor(ResTools.getColor("default_gray50"));
        this.gotoChannelTextView.setTextColor(ResTools.getColor("default_grayblue"));
        // The background is rebuilt on every theme change so its color follows the theme.
        this.gotoChannelTextView.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("default_grayblue"), 255, 12.0f));
        this.listView.onThemeChanged();
    }

    public final void setRecords(List list) {
        // A null or empty list gives the adapter a fresh empty list, which clears its sections,
        // and swaps the list view for the empty-state block.
        if (list == null || list.size() <= 0) {
            this.adapter.setData(new ArrayList());
            this.mEmptyLayout.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        } else {
            // The adapter regroups the list into dated sections, the list is shown and the empty
            // block hidden.
            this.adapter.setData(list);
            this.mEmptyLayout.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }
        // Both branches end here, so the adapter is notified once more after setData has already
        // notified.
        this.adapter.notifyDataSetChanged();
    }
}
