/*
 * Builds the full-screen immersive video page: an ImmersionContainer list fills the frame under a
 * title bar with a back button, and a rounded "next" tip can appear near the bottom.
 * processCommand drives the tip by command id and relays some ids to the list. handleAction passes
 * every action from the list and its listeners up to the observer given at construction. The tip
 * is made on first access by getNextTip and reused afterwards.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiCommandProcessor;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;

/**
 * Full-screen host that holds the immersion list, a title bar with a back button over it, and a
 * lazily created "next" tip. Child actions are passed on to the outer observer.
 */
public final class ImmersionLayout extends FrameLayout implements IUiCommandProcessor, IUiObserver {
    private final boolean DEBUG = false;
    /**
     * The card list; processCommand relays commands 7 and 13 to it.
     */
    public ImmersionContainer listView;
    public ImmersionAdapter adapter;
    /**
     * Outer observer set once in the constructor; every action reaching handleAction goes to it.
     */
    IUiObserver observer;
    private ImageView backIcon;
    /**
     * Null until getNextTip first runs; read it only through getNextTip.
     */
    private FrameLayout nextTip;
    private final float shadowAlpha = 0.5f;
    private final float shadowThreshold = 0.1f;

    public ImmersionLayout(Context context, IUiObserver iUiObserver) {
        super(context);
        observer = iUiObserver;
        // The list is given this layout, so it can reach handleAction and processCommand here.
        listView = new ImmersionContainer(getContext(), this);
        View headView = new View(getContext());
        // The blank header is as tall as the title bar, so the first card starts below the
        // overlaid title.
        headView.setMinimumHeight((int) ThemeManager.getInstance().theme.getDimen(R.dimen.titlebar_height));

        listView.removeHeaderView(headView);
        listView.addHeaderView(headView);

        // The list is added before the title, so the title is drawn on top of it.
        addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout title = new FrameLayout(getContext());
        title.setBackgroundDrawable(ResTools.getDrawable("infoflow_immersion_top_bg.png"));
        // Same dimension as the header view's minimum height, so the title bar covers the blank
        // header exactly.
        int height = (int) ThemeManager.getInstance().theme.getDimen(R.dimen.titlebar_height);
        title.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));

        backIcon = new ImageView(getContext());
        // The back icon is drawn at half opacity.
        backIcon.setAlpha(shadowAlpha);
        // The back icon is a square of infoflow_titlebar_item_width per side, inset on both sides
        // by the action item padding and centered vertically at the left.
        int backIconSize = (int) ThemeManager.getInstance().theme.getDimen(R.dimen.infoflow_titlebar_item_width);
        int padding = (int) ThemeManager.getInstance().theme.getDimen(R.dimen.titlebar_action_item_padding);
        Drawable drawable = ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "constant_white");
        backIcon.setImageDrawable(drawable);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(backIconSize, backIconSize);
        backParams.setMargins(padding, 0, padding, 0);
        backParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        backIcon.setLayoutParams(backParams);
        backIcon.setOnClickListener(new BackClickListener(this));
        title.addView(backIcon);
        addView(title);
        // Both listeners are handed this layout as their owner.
        listView.setOnScrollListener(new ListScrollListener(this));
        listView.setOnItemClickListener(new ItemSelectListener(this));
    }

    @Override
    public final boolean processCommand(int id, Params params, Params result) {
        switch (id) {
            // Command 6 shows the tip and forwards command 7 to the list; 10 hides the tip; 13
            // forwards 13 and then hides the tip.
            case 6: {
                // The tip is shown only if it is not already visible; command 7 goes to the list
                // either way.
                if (getNextTip().getVisibility() != View.VISIBLE) {
                    getNextTip().setVisibility(View.VISIBLE);
                }
                listView.processCommand(7, null, null);
                break;
            }

            case 10: {
                hideNextTip();
                break;
            }

            case 13: {
                // The list gets command 13 before the tip is hidden.
                listView.processCommand(13, null, null);
                hideNextTip();
                break;
            }
        }
        // Always returns false, even for the commands handled above.
        return false;
    }

    @Override
    public final boolean handleAction(int action, Params params, Params result) {
        // Returns whatever the outer observer returns, so the result reflects that observer and
        // not this layout.
        return observer.handleAction(action, params, result);
    }

    private View getNextTip() {
        // Created on first use and added hidden, so even hideNextTip creates it.
        if (nextTip == null) {
            nextTip = new FrameLayout(getContext());
            Drawable bg = CustomizedUiUtils.getRoundRectShapeBackgroundDrawable(
                            ResTools.getColor("constant_dark"), ResTools.getColor("constant_dark"), 12);
            nextTip.setBackgroundDrawable(bg);

            TextView tipView = new TextView(getContext());
            tipView.setText(ResTools.getUCString(R.string.video_player_next));
            tipView.setTextColor(Color.parseColor("#4Dffffff"));
            tipView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // 12dp side margins keep the text off the tip's rounded edges.
            params.leftMargin = params.rightMargin = ResTools.dpToPxI(12f);
            nextTip.addView(tipView, params);

            // The tip is 30dp tall, as wide as its text, and centered along the bottom of the
            // layout.
            FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ResTools
                            .dpToPxI(30f), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Bottom offset matches the toast y offset.
            tipParams.bottomMargin = (int) (getContext().getResources().getDimension(R.dimen.toast_y_offset));
            // Added after the list and title, so it is drawn above both.
            addView(nextTip, tipParams);
            nextTip.setVisibility(View.GONE);
            // Clicks on the tip go to ActionClickListener with this layout as owner.
            nextTip.setOnClickListener(new ActionClickListener(this));
        }
        return nextTip;
    }

    public final void hideNextTip() {
        // Only hides the tip and leaves the list alone, unlike command 13, which also relays to
        // the list.
        getNextTip().setVisibility(View.GONE);
    }
}
