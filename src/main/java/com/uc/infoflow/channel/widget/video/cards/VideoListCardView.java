/*
 * Card layout with a title above a horizontally scrolling video list, all built in the
 * constructor. The observer passed in is kept for VideoListTitleClickListener, which turns a tap
 * on the title into an action for it. The list gets a SafeLinearLayoutManager and a fixed 180 dp
 * height.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.playing.SafeLinearLayoutManager;

/**
 * Vertical card with a bold title of up to two lines above a horizontal SnapVideoRecycler.
 */
public final class VideoListCardView extends LinearLayout {
    RelatedVideoAdapter adapter;
    IUiObserver observer;
    TextView titleView;
    SnapVideoRecycler listView;

    public VideoListCardView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        setOrientation(LinearLayout.VERTICAL);
        this.titleView = new TextView(getContext());
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ResTools.dpToPxI(10.0f);
        // Only the left and top margins are set, 10 dp and 8 dp; the title wraps its text.
        layoutParams.topMargin = ResTools.dpToPxI(8.0f);
        // Titles longer than two lines are cut with an ellipsis at the end.
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // A dp value is turned into px and set with COMPLEX_UNIT_PX, so the size is 16 dp and
        // ignores the user's font scale.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        addView(this.titleView, layoutParams);
        // In this constructor only the title gets a click listener.
        this.titleView.setOnClickListener(new VideoListTitleClickListener(this));
        this.listView = new SnapVideoRecycler(getContext());
        SafeLinearLayoutManager safeLinearLayoutManager = new SafeLinearLayoutManager(getContext());
        // 0 is horizontal orientation.
        safeLinearLayoutManager.setOrientation(0);
        this.listView.setLayoutManager(safeLinearLayoutManager);
        // -1 is match_parent, so the list spans the card's width at a fixed 180 dp height.
        addView(this.listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(180.0f)));
        // The color is set once here; nothing in this class applies it again on a theme change.
        this.titleView.setTextColor(ResTools.getColor("constant_black"));
    }
}
