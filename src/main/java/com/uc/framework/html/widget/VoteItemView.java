/*
 * One vote column, built as a FrameLayout. At the bottom right it stacks a vertical group of count
 * text over a bottle image, a round colored label dot, and a colored bar that rises from the dot;
 * a 54 dp network image sits at the bottom left. setLabel sets the color name used by the dot, the
 * bar and the voted count text; setVoteCount sets the count and the bar's base height in dp. The
 * first click adds one to the count, colors it, lengthens the bar by 3 dp and reports the view id
 * to listener; later clicks do nothing. Theme changes are received only while attached.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.NotificationIds;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class VoteItemView extends FrameLayout implements View.OnClickListener, INotify {
    /**
     * Diameter of the label dot in dp. Its corner radius is dotSize/2 = 13 dp by integer division,
     * and the value also sets the bar's position.
     */
    private final int dotSize = 26;
    private LinearLayout container;
    private TextView labelView;
    private View barView;
    private NetImageWrapper avatarView;
    private TextView countView;
    private ImageView bottleView;

    /**
     * Kept as a field so updateBarHeight can change the bar height in place after the bar has been
     * added.
     */
    private FrameLayout.LayoutParams barParams;
    /**
     * Set on the first click and never cleared. It limits each item to one vote and keeps the
     * count text colored across theme changes.
     */
    private boolean voted = false;
    private String colorName;
    private int voteCount;

    /**
     * Bar height in dp for the unvoted state, as produced by VoteBarView.computePercent.
     */
    private int baseHeight;

    /**
     * Package-private field that VoteBarView sets directly. A null value is allowed and only skips
     * the callback.
     */
    IVoteNumChangeListener listener;

    public interface IVoteNumChangeListener {
        void onVoteClicked(int id);
    }
    public VoteItemView(Context context) {
        super(context);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams cparams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The count and bottle sit at the bottom right, 10 dp in from the right edge and 5 dp up
        // from the bottom.
        cparams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        cparams.rightMargin = ResTools.dpToPxI(10.0f);
        cparams.bottomMargin = ResTools.dpToPxI(5.0f);
        this.addView(container, cparams);

        countView = new TextView(getContext());
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(13.0f));
        LinearLayout.LayoutParams nparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nparams.gravity = Gravity.CENTER_HORIZONTAL;

        container.addView(countView, nparams);

        bottleView = new ImageView(getContext());
        Drawable drawable = ResTools.getDrawable("vote_bottle.png");
        bottleView.setImageDrawable(drawable);
        LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(ResTools.dpToPxI(36.0f), ResTools.dpToPxI(104.0f));
        bparams.gravity = Gravity.CENTER_HORIZONTAL;
        bparams.topMargin = ResTools.dpToPxI(5.0f);
        container.addView(bottleView, bparams);

        labelView = new TextView(getContext());
        labelView.setTextColor(ResTools.getColor("default_white"));
        labelView.setGravity(Gravity.CENTER);

        // A 26 dp square dot placed 15 dp from the right and 10 dp from the bottom, so its
        // horizontal center is 15 + 13 = 28 dp from the right edge.
        FrameLayout.LayoutParams tparams = new FrameLayout.LayoutParams(ResTools.dpToPxI(dotSize), ResTools.dpToPxI(dotSize));
        tparams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        tparams.rightMargin = ResTools.dpToPxI(15.0f);
        tparams.bottomMargin = ResTools.dpToPxI(10.0f);

        this.addView(labelView, tparams);

        barView = new View(getContext());
        // The height is WRAP_CONTENT only until setVoteCount fixes it through updateBarHeight.
        barParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(15.0f), FrameLayout.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // (15 + 26) / 2 = 20.5 dp in float arithmetic. With the 15 dp width, the bar's center is
        // 20.5 + 7.5 = 28 dp from the right, the same as the dot's center.
        barParams.rightMargin = ResTools.dpToPxI((15.0f + dotSize) / 2);
        // The bar starts 32 dp up, which is 4 dp below the dot's top edge at 10 + 26 = 36 dp, so
        // the two overlap.
        barParams.bottomMargin = ResTools.dpToPxI(32.0f);

        this.addView(barView, barParams);

        avatarView = new NetImageWrapper(getContext());
        int dim = ResTools.dpToPxI(54.0f);
        avatarView.setImageSize(dim, dim);
        FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(dim, dim);
        avatarParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        this.addView(avatarView, avatarParams);

        // The whole column is the click target, not just the bottle or the dot.
        this.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
        // Refreshes colors here, because THEME_CHANGED is not received while the view is detached.
        onThemeChange();
    }

    @Override
    protected void onDetachedFromWindow() {
        NotificationCenter.getInstance().unregister(this, NotificationIds.THEME_CHANGED);
        super.onDetachedFromWindow();
    }

    /**
     * Converts baseHeight from dp: a base of 15 gives 15 dp unvoted and 18 dp voted. Only the
     * height field of barParams changes; no layout is requested here.
     */
    private void updateBarHeight(boolean voted) {
        if (voted) {
            barParams.height = ResTools.dpToPxI((float)baseHeight + 3);
        } else {
            barParams.height = ResTools.dpToPxI(baseHeight);
        }
    }

    /**
     * Must be called before attach and before any click, because onThemeChange and the voted count
     * color both read colorName.
     */
    public final void setLabel(String text, String colorName) {
        this.colorName = colorName;
        labelView.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(dotSize/2), ResTools.getColor(this.colorName)));
        labelView.setText(text);
        barView.setBackgroundColor(ResTools.getColor(this.colorName));
    }

    /**
     * Resets the bar to its unvoted height even after a vote, while voted stays true.
     */
    public final void setVoteCount(int count, int baseHeight) {
        voteCount = count;
        this.baseHeight = baseHeight;
        countView.setText(String.valueOf(count));
        updateBarHeight(false);
    }

    public final void setAvatarUrl(String url) {
        avatarView.setImageUrl(url);
    }

    @Override
    public final void onClick(View v) {
        if (!voted) {
            voteCount++;
            countView.setText(String.valueOf(voteCount));
            countView.setTextColor(ResTools.getColor(this.colorName));
            updateBarHeight(true);
            voted = true;
            if (listener != null) {
                listener.onVoteClicked(getId());
            }
        }
    }

    @Override
    public final void notify(Notification2 message) {
        if (message != null && message.id == NotificationIds.THEME_CHANGED) {
            onThemeChange();
        }
    }

    private void onThemeChange() {
        // Recolors the bar and dot from colorName on every theme change. The count text gets a
        // color only once the item has been voted.
        if (barView != null && labelView != null && avatarView != null && countView != null) {
            barView.setBackgroundColor(ResTools.getColor(this.colorName));
            labelView.setTextColor(ResTools.getColor("default_white"));
            labelView.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(dotSize/2), ResTools.getColor(this.colorName)));
            avatarView.onThemeChange();
            if (voted) {
                countView.setTextColor(ResTools.getColor(this.colorName));
            }
        }
    }
}
