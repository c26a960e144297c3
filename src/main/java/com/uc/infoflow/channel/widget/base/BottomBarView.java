/*
 * Fills one metadata line from an ArticleSummary through bindSummary, which decides what is shown.
 * Because the label colour comes from the summary, it then re-applies the theme colours.
 * maxContentWidth starts as an estimate from the screen width and is recomputed in onLayout from
 * the bar's real bounds; callers can pair it with measureTextWidth to fit text. onLayout also
 * installs, on the view from getParentView, a TouchDelegate that enlarges the delete button's tap
 * area. onAppear rewrites a relative time that may have aged, and onDisappear clears a pressed
 * delete button.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.TimeFormatter;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.util.base.device.HardwareUtil;

/**
 * The line under an article card's title: label, source, time and read count on the left, the
 * delete button at the right. A tap on the text runs actionClickListener, a tap on the delete
 * button runs itemClickListener with the button as the view.
 */
public abstract class BottomBarView extends LinearLayout implements View.OnClickListener {
    public final TextView tagView;
    public final TextView sourceView;
    public final TextView timeView;
    public final TextView commentView;
    public View deleteButton;
    /**
     * The last summary bound, or null. onAppear and onThemeChanged read it.
     */
    public ArticleSummary itemData;
    public View.OnClickListener itemClickListener;
    /**
     * Run by onClick for a tap anywhere on the bar outside the delete button; while it is null,
     * such taps do nothing.
     */
    public View.OnClickListener actionClickListener;
    /** Width the text of the line may take; the rest belongs to the delete button. */
    public int maxContentWidth;
    /**
     * Selects the text colour key in onThemeChanged: default_gray50 when true, default_gray25
     * otherwise.
     */
    private final boolean secondLine;

    public BottomBarView(Context context) {
        this(context, false);
    }

    /**
     * @param secondLine the bar is the second line of a card's text block and sits closer to the
     *                   title
     */
    public BottomBarView(Context context, boolean secondLine) {
        super(context);
        this.secondLine = secondLine;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int textSize = ResTools.getDimenInt(R.dimen.infoflow_acticle_bottom_bar_text_size);
        int margin = ResTools.getDimenInt(R.dimen.infoflow_item_bottom_bar_origin_left_margin);
        this.tagView = createText(context, textSize);
        int labelPadding = ResTools.getDimenInt(R.dimen.infoflow_item_bottom_bar_lable_left_margin);
        this.tagView.setPadding(labelPadding, 0, labelPadding, 0);
        addView(this.tagView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.sourceView = createText(context, textSize);
        LayoutParams sourceParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceParams.leftMargin = margin;
        addView(this.sourceView, sourceParams);
        this.timeView = createText(context, textSize);
        LayoutParams timeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.leftMargin = margin;
        addView(this.timeView, timeParams);
        this.commentView = createText(context, textSize);
        // Width 0 with weight 1 lets the read count take the space that is left, which keeps the
        // delete button at the right end.
        LayoutParams commentParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        commentParams.leftMargin = margin;
        addView(this.commentView, commentParams);
        this.deleteButton = new View(context);
        int deleteSize = ResTools.getDimenInt(R.dimen.infoflow_delete_size);
        addView(this.deleteButton, new LayoutParams(deleteSize, deleteSize));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        // Makes the whole bar clickable so that taps on its text reach onClick.
        setOnClickListener(this);
        // This is a first estimate, used until onLayout runs. For example, a 1080 px screen, a 60
        // px delete button and a 20 px margin give 1080 - 120 - 20 = 940.
        this.maxContentWidth = HardwareUtil.screenWidth - deleteSize * 2 - margin;
        // Runs before any summary is bound, so the label starts in constant_red.
        onThemeChanged();
    }

    private static TextView createText(Context context, int textSize) {
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        // The text stays on one line and ends in an ellipsis, so a long source cannot make the bar
        // taller.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return textView;
    }

    /**
     * The view that holds this bar for touch purposes: the delete button's touch area is widened
     * inside it. Null keeps the button's own size.
     */
    protected abstract ViewParent getParentView();

    public final View getDeleteButton() {
        return this.deleteButton;
    }

    public final void bindSummary(ArticleSummary summary) {
        this.itemData = summary;
        // With no summary, the texts are emptied and the label and time are hidden.
        if (summary == null) {
            this.tagView.setVisibility(GONE);
            this.sourceView.setText("");
            this.timeView.setVisibility(GONE);
            this.commentView.setText("");
            return;
        }
        if (TextUtils.isEmpty(summary.label)) {
            this.tagView.setVisibility(GONE);
        } else {
            this.tagView.setVisibility(VISIBLE);
            this.tagView.setText(summary.label);
        }
        // The author is preferred. When it is empty the source is used, and if both are empty,
        // setAuthorText hides the view.
        setAuthorText(TextUtils.isEmpty(summary.author) ? summary.source : summary.author);
        if (canShowTime(summary)) {
            // A non-empty extra text is shown as it is. Otherwise the numeric time is formatted as
            // a relative time, and an empty result hides the view.
            String time = TextUtils.isEmpty(summary.extra) ? TimeFormatter.formatRelativeTime(summary.time) : summary.extra;
            this.timeView.setText(time);
            this.timeView.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
        } else {
            this.timeView.setVisibility(GONE);
        }
        updateReadCount(summary.readCount);
        Drawable extraIcon = TextUtils.isEmpty(summary.extraIcon) ? null : ResTools.getDrawableSmart(summary.extraIcon);
        if (extraIcon != null) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so these are
            // set to its intrinsic size. A null icon clears any icon left from an earlier summary.
            extraIcon.setBounds(0, 0, extraIcon.getIntrinsicWidth(), extraIcon.getIntrinsicHeight());
        }
        this.commentView.setCompoundDrawables(null, null, extraIcon, null);
        // Run last, because the label colour depends on the itemData.color that was just stored.
        onThemeChanged();
    }

    public final void setAuthorText(String author) {
        // A null author becomes an empty text, and both null and empty hide the view.
        this.sourceView.setText(author == null ? "" : author);
        this.sourceView.setVisibility(TextUtils.isEmpty(author) ? GONE : VISIBLE);
    }

    /**
     * A time is shown for a pinned item, an item with its own time text, or any item with a time.
     */
    public final boolean canShowTime(ArticleSummary summary) {
        // For example, an item that is not pinned, has no extra text and has time 0 gets no time.
        return summary != null && (summary.isPinned || !TextUtils.isEmpty(summary.extra) || summary.time > 0);
    }

    /**
     * Counts under 10 are not shown.
     */
    public final void updateReadCount(int readCount) {
        // For example, 9 leaves the view empty and 10 shows "10".
        this.commentView.setText(readCount >= 10 ? String.valueOf(readCount) : "");
    }

    public final void showCloseIcon() {
        this.deleteButton.setVisibility(VISIBLE);
        this.deleteButton.setClickable(true);
    }

    /**
     * Keeps the button's room so the line does not shift.
     */
    public final void hideCloseIcon() {
        this.deleteButton.setVisibility(INVISIBLE);
        this.deleteButton.setClickable(false);
    }

    /**
     * The card came on screen: the relative time is written again, since it may have aged.
     */
    public final void onAppear() {
        // Only a time that was formatted from summary.time is refreshed; a server-given extra text
        // is left as it is.
        if (this.itemData != null && canShowTime(this.itemData) && TextUtils.isEmpty(this.itemData.extra)) {
            this.timeView.setText(TimeFormatter.formatRelativeTime(this.itemData.time));
        }
    }

    /**
     * The card left the screen: a pressed delete button is released.
     */
    public final void onDisappear() {
        this.deleteButton.setPressed(false);
    }

    public final float measureTextWidth(String text) {
        return TextUtils.isEmpty(text) ? 0.0f : this.sourceView.getPaint().measureText(text);
    }

    @Override
    public void onClick(View view) {
        if (this.actionClickListener != null) {
            this.actionClickListener.onClick(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // For example, l=0, r=1000, paddings of 20 each and a visible 60 px button give 1000 - 40
        // - 60 = 900. A button that is not visible subtracts nothing.
        this.maxContentWidth = (r - l) - getPaddingLeft() - getPaddingRight()
                - (this.deleteButton.getVisibility() == VISIBLE ? this.deleteButton.getWidth() : 0);
        ViewParent parent = getParentView();
        // The delegate is set only when the bounds changed, the parent is a ViewGroup and the
        // button is visible. offsetDescendantRectToMyCoords requires the bar to be inside that
        // parent. A view keeps a single TouchDelegate, so this replaces any earlier one.
        if (changed && parent instanceof ViewGroup && this.deleteButton.getVisibility() == VISIBLE) {
            // Widens the small delete button's touch area to the bar's height on each side.
            Rect area = new Rect();
            this.deleteButton.getHitRect(area);
            // For example, a bar 120 px high with a 60 x 60 button gives max(0, 60) / 2 + 30 = 60,
            // so the area grows by 60 px on each side to 180 x 180.
            int extra = Math.max(0, (b - t) - area.height()) / 2 + this.deleteButton.getWidth() / 2;
            area.inset(-extra, -extra);
            ((ViewGroup) parent).offsetDescendantRectToMyCoords(this, area);
            ((View) parent).setTouchDelegate(new TouchDelegate(area, this.deleteButton));
        }
    }

    public void onThemeChanged() {
        int textColor = ResTools.getColor(this.secondLine ? "default_gray50" : "default_gray25");
        this.sourceView.setTextColor(textColor);
        this.timeView.setTextColor(textColor);
        this.commentView.setTextColor(textColor);
        // The label colour comes from the server as a "#RRGGBB" string; a missing or unreadable
        // one keeps the theme red.
        int labelColor = ResTools.getColor("constant_red");
        if (this.itemData != null && !TextUtils.isEmpty(this.itemData.color)) {
            try {
                labelColor = Color.parseColor(this.itemData.color);
            } catch (IllegalArgumentException e) {
                labelColor = ResTools.getColor("constant_red");
            }
        }
        this.tagView.setTextColor(labelColor);
        // The delete icon is tinted with a theme colour, so it is reloaded on every theme change.
        this.deleteButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_gray50"));
    }
}
