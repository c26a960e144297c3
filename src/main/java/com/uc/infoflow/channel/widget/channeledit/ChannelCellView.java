/*
 * Draws one cell of the channel edit grid from three stacked children: a CellTitleView inset by 4
 * dp, a tag label at the top right, and a 14 dp corner mark at the top right above both. bindItem
 * stores the item on titleView, and setEditable and updateCorner read it back from there. The
 * editable flag decides two things: the tag shows only outside the edit mode, and the corner mark
 * shows only in the edit mode, on subscribed channels that are not fixed. The cross uses the same
 * Paint object that the constructor receives.
 */
package com.uc.infoflow.channel.widget.channeledit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

/**
 * One channel in the edit grid: its name, a small tag at the top right, and in the edit mode a
 * corner mark telling that a tap removes the channel.
 */
public final class ChannelCellView extends FrameLayout {
    /**
     * Length of the corner fade, in milliseconds.
     */
    private static final long CORNER_FADE_DURATION = 200;
    public final CellTitleView titleView;
    public final View cornerView;
    public final TextView hotLabel;
    private final Paint textPaint;
    /**
     * Starts false, so a freshly bound cell shows its tag and no corner mark.
     */
    private boolean editable;

    /**
     * The corner mark: its drawable if one is set, otherwise a cross drawn with the cell's text
     * paint.
     */
    public final class CellHolder extends View {
        public Drawable drawable;

        CellHolder(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (this.drawable != null) {
                this.drawable.setBounds(0, 0, getWidth(), getHeight());
                this.drawable.draw(canvas);
                // Returning here means the drawable and the cross are never both drawn.
                return;
            }
            // A quarter of the width is the inset on both axes; on a 40×40 view the lines run from
            // (10,10) to (30,30) and from (30,10) to (10,30).
            float inset = getWidth() * 0.25f;
            canvas.drawLine(inset, inset, getWidth() - inset, getHeight() - inset, ChannelCellView.this.textPaint);
            canvas.drawLine(getWidth() - inset, inset, inset, getHeight() - inset, ChannelCellView.this.textPaint);
        }
    }

    public ChannelCellView(Context context, Paint textPaint) {
        super(context);
        this.textPaint = textPaint;
        this.titleView = new CellTitleView(context);
        int margin = ResTools.dpToPxI(4.0f);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 4 dp inset lets the corner mark, pinned to the frame's top right, overlap the
        // title's corner instead of sitting fully inside it.
        titleParams.setMargins(margin, margin, margin, margin);
        addView(this.titleView, titleParams);
        this.hotLabel = new TextView(context);
        this.hotLabel.setSingleLine(true);
        this.hotLabel.setGravity(Gravity.CENTER);
        this.hotLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(9.0f));
        int labelHeight = ResTools.getDimenInt(R.dimen.iflow_channeledit_hot_text_height);
        // Side padding is a third of the label height; a 15 px label gets 5 px on each side.
        this.hotLabel.setPadding(labelHeight / 3, 0, labelHeight / 3, 0);
        // Added after the title, so it draws above it; the corner mark, added last, draws above
        // both.
        addView(this.hotLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, labelHeight, Gravity.TOP | Gravity.RIGHT));
        this.cornerView = new CellHolder(context);
        int cornerSize = ResTools.dpToPxI(14.0f);
        addView(this.cornerView, new FrameLayout.LayoutParams(cornerSize, cornerSize, Gravity.TOP | Gravity.RIGHT));
        // The mark starts hidden; updateCorner decides when it appears.
        this.cornerView.setVisibility(View.INVISIBLE);
    }

    public final void bindItem(ChannelItem item) {
        this.titleView.channelItem = item;
        // A null name shows as an empty label.
        this.titleView.textView.setText(item.name == null ? "" : item.name);
        boolean hasTag = !TextUtils.isEmpty(item.displayTag);
        this.hotLabel.setText(hasTag ? item.displayTag : "");
        // The tag is visible only when there is one and the cell is not in the edit mode.
        this.hotLabel.setVisibility(hasTag && !this.editable ? View.VISIBLE : View.GONE);
        // Binding never animates, so a rebound cell jumps straight to its final corner state.
        updateCorner(false);
    }

    /**
     * In the edit mode the corner mark shows on channels that can be removed, fading in or out
     * when animate is set.
     */
    public final void setEditable(boolean editable, boolean animate) {
        this.editable = editable;
        ChannelItem item = this.titleView.channelItem;
        // item is null until bindItem has run, and the tag is then hidden.
        this.hotLabel.setVisibility(!editable && item != null && !TextUtils.isEmpty(item.displayTag) ? View.VISIBLE : View.GONE);
        updateCorner(animate);
    }

    private void updateCorner(boolean animate) {
        ChannelItem item = this.titleView.channelItem;
        // Fixed channels and channels that are not subscribed never show the mark, in or out of
        // the edit mode.
        boolean show = this.editable && item != null && item.subscribed && !item.isFixed();
        if (show) {
            // Alpha and scale are set back to 1 so the mark appears at full opacity and size,
            // whatever values these properties held before.
            this.cornerView.setAlpha(1.0f);
            this.cornerView.setScaleX(1.0f);
            this.cornerView.setScaleY(1.0f);
            this.cornerView.setVisibility(View.VISIBLE);
        } else if (animate && this.cornerView.getVisibility() == View.VISIBLE) {
            // The animator runs from 0 to 1 over CORNER_FADE_DURATION and reports to two
            // listeners, each given this cell.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(CORNER_FADE_DURATION);
            animator.addUpdateListener(new CellFadeListener(this));
            animator.addListener(new CellHideListener(this));
            animator.start();
        } else {
            // Without animation the mark is hidden at once.
            this.cornerView.setVisibility(View.INVISIBLE);
        }
    }
}
