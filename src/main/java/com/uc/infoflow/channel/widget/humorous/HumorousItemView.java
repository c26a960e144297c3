/*
 * Draws the bottom bar of a humorous card: support, unsupport and comment buttons in a row, plus a
 * rotated "more" icon at the right edge. Each button is an icon next to a count label, with a
 * rounded gray background while pressed. Vote state lives in the supported and unsupported flags,
 * and their setters swap icon and text color together. canVote reads both flags and shows a toast
 * when a vote already exists. onThemeChange rebuilds all drawables from the current flags.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.base.ThemedStateDrawable;

public final class HumorousItemView extends FrameLayout {
    /**
     * Written by setSupported; while true, canVote refuses and onThemeChange picks the filled
     * support icon.
     */
    boolean supported;
    /**
     * The last count shown on the support button, clamped to zero or more.
     */
    int supportCount;
    /**
     * Written by setUnsupported; checked by canVote only when supported is false.
     */
    boolean unsupported;
    /**
     * The last count shown on the unsupport button, clamped to zero or more.
     */
    int unsupportCount;
    /**
     * Stored for the click handling outside this class; no method here calls it.
     */
    IUiObserver uiObserver;
    /**
     * Starts hidden and sits at the bottom of the comment container, offset left by a resource
     * margin.
     */
    View commentArrow;
    BottomBarButton commentButton;
    private FrameLayout commentContainer;
    /**
     * Turned 90 degrees and pinned to the right of this frame, outside the button row.
     */
    ImageView moreIcon;
    private LinearLayout buttonRow;
    private BottomBarButton supportButton;
    private BottomBarButton unsupportButton;

    /** Returns true when neither vote was cast yet; otherwise shows a toast. */
    static boolean canVote(HumorousItemView itemView) {
        // A prior support wins: if both flags are set, only the supported toast appears.
        boolean allowed = false;
        if (itemView.supported) {
            String ucString = ResTools.getUCString(R.string.infoflow_item_has_supported);
            ToastManager.getInstance().showToast(ucString, 0);
        } else if (itemView.unsupported) {
            String ucString = ResTools.getUCString(R.string.infoflow_item_has_not_supported);
            ToastManager.getInstance().showToast(ucString, 0);
        } else {
            allowed = true;
        }
        return allowed;
    }

    /**
     * A horizontal pair of icon and count label. The pressed background and text color are rebuilt
     * by onThemeChange.
     */
    final class BottomBarButton extends LinearLayout {
        private ImageView icon;
        /**
         * Kept as a key rather than a color so onThemeChange can reapply the highlight after a
         * theme switch.
         */
        private String textColorKey = "default_gray50";
        private TextView countText;

        public BottomBarButton(Context context) {
            super(context);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            this.icon = new ImageView(context);
            // The count label has a fixed resource width and sits one icon-text margin to the
            // right of the icon.
            LayoutParams layoutParams = new LayoutParams((int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_text_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_icon_text_margin);
            this.countText = new TextView(context);
            this.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_text_size)));
            addView(this.icon);
            addView(this.countText, layoutParams);
            onThemeChange();
        }

        public final void onThemeChange() {
            this.countText.setTextColor(ResTools.getColor(this.textColorKey));
            StateColorDrawable stateColorDrawable = new StateColorDrawable();
            int dimen = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_round_radius);
            // A state list uses the first match, so the empty state set added last acts as the
            // fallback: transparent whenever the listed state is absent.
            stateColorDrawable.addState(new int[]{16842919}, CustomizedUiUtils.getRoundRectShapeDrawable(dimen, ResTools.getColor("default_gray10")));
            stateColorDrawable.addState(new int[0], new ColorDrawable(0));

            setBackgroundDrawable(stateColorDrawable);

        }

        public final void setImageDrawable(Drawable drawable) {
            this.icon.setImageDrawable(drawable);
        }

        public final void setHighlighted(boolean highlighted) {
            // Red when highlighted, gray otherwise; the key is stored so a later theme change
            // keeps the choice.
            this.textColorKey = highlighted ? "constant_red" : "default_gray50";
            this.countText.setTextColor(ResTools.getColor(this.textColorKey));
        }

        public final void setCount(int count) {
            this.countText.setText(String.valueOf(count));
        }
    }

    public HumorousItemView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        this.buttonRow = new LinearLayout(context);
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        // The row fills the frame; the more icon is added later as a sibling, so it overlays the
        // row at the right.
        addView(this.buttonRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        this.supportButton = new BottomBarButton(context);
        if (this.supportButton != null) {
            this.supportButton.setOnClickListener(new BackClickListener(this));
        }
        this.buttonRow.addView(this.supportButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_click_height)));
        int iconTextMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_icon_text_margin);
        this.unsupportButton = new BottomBarButton(context);
        if (this.unsupportButton != null) {
            this.unsupportButton.setOnClickListener(new ForwardClickListener(this));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_click_height));
        // The unsupport and comment items each sit three icon-text margins to the right of the
        // previous item.
        layoutParams.leftMargin = iconTextMargin * 3;
        this.buttonRow.addView(this.unsupportButton, layoutParams);

        this.commentButton = new BottomBarButton(context);
        if (this.commentButton != null) {
            this.commentButton.setOnClickListener(new CommentButtonClickListener(this, 115));
        }
        // The comment button sits inside a frame so the arrow can overlay it at the bottom.
        this.commentContainer = new FrameLayout(context);
        this.commentContainer.addView(this.commentButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_click_height), Gravity.CENTER));
        this.commentArrow = new View(context);
        this.commentArrow.setVisibility(View.GONE);
        int dimen = (int) ResTools.getDimen(R.dimen.infoflow_humorous_comment_arrow_width);
        int dimen2 = (int) ResTools.getDimen(R.dimen.infoflow_humorous_comment_arrow_height);
        LayoutParams arrowParams = new LayoutParams(dimen, dimen2, Gravity.BOTTOM);
        arrowParams.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_humorous_comment_arrow_left_margin);
        this.commentContainer.addView(this.commentArrow, arrowParams);
        // Full row height lets the arrow's bottom gravity place it at the row's bottom edge.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = iconTextMargin * 3;
        this.buttonRow.addView(this.commentContainer, layoutParams);
        // The more icon is a 32 dp square, 5 dp from the right edge and vertically centered.
        int dpToPxI = ResTools.dpToPxI(32.0f);
        this.moreIcon = new ImageView(getContext());
        this.moreIcon.setRotation(90.0f);
        LayoutParams moreParams = new LayoutParams(dpToPxI, dpToPxI);
        moreParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        moreParams.rightMargin = ResTools.dpToPxI(5.0f);
        addView(this.moreIcon, moreParams);
        // Runs only after every child exists, because onThemeChange dereferences all three buttons
        // and the arrow.
        onThemeChange();
    }

    /**
     * Picks the support and unsupport icons from the current flags, reloads the comment icon and
     * arrow, and has each button reapply its text color and pressed background.
     */
    public final void onThemeChange() {
        if (this.supported) {
            this.supportButton.setImageDrawable(ResTools.getDrawableSmart("infoflow_humorous_supported.png"));
        } else {
            this.supportButton.setImageDrawable(ResTools.getDrawableSmart("infoflow_humorous_support.png"));
        }
        if (this.unsupported) {
            this.unsupportButton.setImageDrawable(ResTools.getDrawableSmart("infoflow_humorous_unsupported.png"));
        } else {
            this.unsupportButton.setImageDrawable(ResTools.getDrawableSmart("infoflow_humorous_unsupport.png"));
        }
        this.commentButton.setImageDrawable(ResTools.getDrawableSmart("infoflow_humorous_comment.png"));
        Drawable dyeDrawable = CustomizedUiUtils.getDyeDrawable("infoflow_comment_arrow.png", "default_background_gray");
        this.commentArrow.setBackgroundDrawable(dyeDrawable);
        this.supportButton.onThemeChange();
        this.unsupportButton.onThemeChange();
        this.commentButton.onThemeChange();

        if (this.moreIcon != null) {
            // Night mode wraps the image in a themed state drawable; day mode tints the same image
            // grayblue.
            if (ResTools.isNightMode()) {
                this.moreIcon.setImageDrawable(ResTools.getCurrentThemeModeDrawable(new ThemedStateDrawable(getResources(), ResTools.getDrawable("infoflow_menu_more_press.png"), 255)));
            } else {
                this.moreIcon.setImageDrawable(CustomizedUiUtils.getDyeDrawable("infoflow_menu_more_press.png", "default_grayblue"));
            }
        }
    }

    /**
     * Sets the icon and the text highlight together; the count is changed separately through
     * setSupportCount.
     */
    public final void setSupported(boolean supported) {
        this.supported = supported;
        if (this.supported) {
            this.supportButton.setImageDrawable(ResTools.getDrawableSmart("infoflow_humorous_supported.png"));
            this.supportButton.setHighlighted(true);
            return;
        }
        this.supportButton.setImageDrawable(ResTools.getDrawableSmart("infoflow_humorous_support.png"));
        this.supportButton.setHighlighted(false);
    }

    public final void setUnsupported(boolean unsupported) {
        this.unsupported = unsupported;
        if (this.unsupported) {
            this.unsupportButton.setImageDrawable(ResTools.getDrawable("infoflow_humorous_unsupported.png"));
            this.unsupportButton.setHighlighted(true);
            return;
        }
        this.unsupportButton.setImageDrawable(ResTools.getDrawable("infoflow_humorous_unsupport.png"));
        this.unsupportButton.setHighlighted(false);
    }

    public final void setSupportCount(int count) {
        // Negative counts show as zero: -3 becomes 0, while 12 stays 12.
        this.supportCount = count < 0 ? 0 : count;
        this.supportButton.setCount(this.supportCount);
    }

    public final void setUnsupportCount(int count) {
        this.unsupportCount = count < 0 ? 0 : count;
        this.unsupportButton.setCount(this.unsupportCount);
    }

    public final void setMoreIconVisible(boolean visible) {
        // INVISIBLE keeps the icon's space, so the row does not shift when the icon hides.
        this.moreIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
