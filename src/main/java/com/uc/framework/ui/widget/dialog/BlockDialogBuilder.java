/*
 * Assembles a dialog panel through chained calls, each of which returns this builder. Container
 * methods put a fresh LinearLayout onto panelLayout, sometimes inside a themed ScrollView, and
 * make it the current contentLayout. Text, button and view methods then add into that current
 * container, while titles go straight onto panelLayout. Every add records its view in
 * lastAddedView, and titles and custom wrappers are also kept in childWrappers. Because content
 * methods write into contentLayout, one of the container methods has to run before them, and a
 * later container call sends all further content into the new one.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.ButtonWithDivider;
import com.uc.framework.ui.widget.TextButton;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

/**
 * Supplies the superclass hooks for panel width, background and shadow padding, and implements its
 * builder methods; each builder method here hands back this same instance, so chained calls act on
 * one dialog.
 */
public final class  BlockDialogBuilder extends ListScrollListener {

    /** The id of the confirm button (DialogWindow.ID_BUTTON_CONFIRM). */
    public static final int CONFIRM_BUTTON_ID = DialogWindow.ID_BUTTON_CONFIRM;

    /**
     * The container that receives text, buttons and views; each container method replaces it, so
     * it always points at the most recently added one.
     */
    private LinearLayout contentLayout;

    /**
     * Holds the latest title added through addTitleView; it stays null until a title is added,
     * which the title-text setters check.
     */
    protected FavoriteSyncProcessor title = null;

    /**
     * Read by getPanelWidth; starts at the dialog panel width dimension and becomes WRAP_CONTENT
     * after useWrapContentWidth.
     */
    private int panelWidth = (int) ResTools.getDimenFloat(R.dimen.dialog_panel_width);

    private Drawable background = ResTools.getDrawable("dialog_box_background.9.png");

    @Override
    protected final int getPanelWidth() {
        return panelWidth;
    }

    @Override
    protected final Drawable getBackground() {
        return background;
    }

    public BlockDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public final ListScrollListener addContentLayout(int gravity, ViewGroup.LayoutParams params) {
        // A fresh layout on each call, so content added before this call stays in the earlier
        // container.
        contentLayout = new LinearLayout(mContext);
        contentLayout.setGravity(gravity);
        lastAddedView = contentLayout;
        // With no params, the shared defaultContentParams from the superclass are used.
        if (params == null) {
            params = defaultContentParams;
        }
        panelLayout.addView(contentLayout, params);
        return this;
    }

    @Override
    public final ListScrollListener addDefaultLayout() {
        addContentLayout(Gravity.CENTER_VERTICAL, null);
        return this;
    }

    @Override
    public final ListScrollListener addCenteredLayout() {
        // Despite the name, this wraps the content in a ScrollView, the same as
        // addScrollContentLayout with vertical centering and default params.
        return addScrollContentLayout(Gravity.CENTER_VERTICAL, null);
    }

    @Override
    public final ListScrollListener addScrollContentLayout(int gravity, LinearLayout.LayoutParams params) {
        final ResourceManager resourceManager = ResourceManager.getInstance();
        final Theme theme = resourceManager.theme;
        if (params == null) {
            // A weight of 1 lets the scroll area take the panel height left over by its siblings.
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(contentMarginLeft, 0, contentMarginRight, 0);
            params.weight = 1;
        }
        ScrollView scrollView = new ScrollView(mContext);
        // Fading edges are off on both axes; the scrollbar thumb and the overscroll edge and glow
        // are then taken from the current theme.
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);
        Utilities.setScrollbarVerticalThumbDrawable(scrollView,
                theme.getDrawable("scrollbar_thumb.9.png"));
        Utilities.setEdgeEffectDrawable(scrollView, theme.getDrawable("overscroll_edge.png"),
                theme.getDrawable("overscroll_glow.png"));
        contentLayout = new LinearLayout(mContext);
        contentLayout.setGravity(gravity);
        scrollView.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panelLayout.addView(scrollView, params);
        // The inner layout, not the ScrollView, becomes lastAddedView, so it points at the
        // container that holds the content.
        lastAddedView = contentLayout;
        return this;
    }

    @Override
    public final ListScrollListener addText(final CharSequence text) {
        final TextView view = createTextView(text);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Zero margins, so the text sits flush against its neighbours in the container.
        params.setMargins(0, 0, 0, 0);
        contentLayout.addView(view, params);
        lastAddedView = view;
        return this;
    }

    @Override
    public final ListScrollListener addButton(CharSequence b, int buttonId, boolean isFavAdd) {
        final ButtonWithDivider buttonWithDiv;
        // isFavAdd chooses between a FavoriteButton backed by a FavoriteStorage and a PlainButton
        // backed by an EmptyLoadCallback; both are constructed with this builder.
        if (isFavAdd) {
            buttonWithDiv = new FavoriteButton(this, mContext,
                    new FavoriteStorage(this), null, null);
        } else {
            buttonWithDiv = new PlainButton(this, mContext,
                    new EmptyLoadCallback(this), null, null);
        }
        buttonWithDiv.setId(buttonId);
        buttonWithDiv.getTextView().setText(b);
        buttonWithDiv.setOnClickListener(this);
        buttonWithDiv.setOnTouchListener(this);
        // Height comes from the block button height dimension, and weight 1 gives each such button
        // an equal share of the container's free space.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.dialog_block_button_height));
        layoutParams.weight = 1.0f;
        contentLayout.addView(buttonWithDiv, layoutParams);
        lastAddedView = buttonWithDiv;
        return this;
    }

    @Override
    public final ListScrollListener addCustomButton(CharSequence b, int buttonId) {
        // The shared buttonLayoutParams object is passed by reference for every custom button, so
        // all of them are laid out with that one instance.
        LinearLayout.LayoutParams layoutParams1 = buttonLayoutParams;
        final TextButton button = createButton(b, buttonId);
        button.setMinimumHeight(buttonHeight);
        // Padding is cleared so the label uses the whole button area.
        button.setPadding(0, 0, 0, 0);
        contentLayout.addView(button, layoutParams1);
        lastAddedView = button;
        return this;
    }

    @Override
    public final ListScrollListener addTitle(DialogTitle.DialogTitleType type) {
        return addTitleView(type, null);
    }

    private ListScrollListener addTitleView(DialogTitle.DialogTitleType type, CharSequence title) {
        DialogTitle dialogTitle = new DialogTitle(mContext, type, title);
        // Titles go on panelLayout, not contentLayout, so they appear in the panel in call order
        // relative to the container layouts.
        panelLayout.addView(dialogTitle, titleLayoutParams);
        // Registered in childWrappers like custom views, and remembered in title so the left and
        // right texts can be set later; a second title replaces that reference, but the first
        // stays in the panel.
        childWrappers.add(dialogTitle);
        lastAddedView = dialogTitle;
        this.title = dialogTitle;

        return this;
    }

    @Override
    public final ListScrollListener setTitleText(CharSequence text) {
        // Always uses the Default title type; each call adds another title view rather than
        // changing an existing one.
        addTitleView(DialogTitle.DialogTitleType.Default, text);
        return this;
    }

    @Override
    public final void setTitleLeftText(String text) {
        // Ignored when no title has been added.
        if (title != null) {
            title.setLeftText(text);
        }
    }

    @Override
    public final void setTitleRightText(String text) {
        if (title != null) {
            title.setRightText(text);
        }
    }

    private ListScrollListener addWeightedButton(CharSequence b, int id) {
        final int topMargin = buttonVerticalMargin;
        final int bottomMargin = buttonVerticalMargin;
        final TextButton button = createButton(b, id);
        // Width 0 with weight 2 lets the buttons split the row by weight: two such buttons each
        // get half of the width left after margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, buttonHeight);
        layoutParams.weight = 2f;
        layoutParams.setMargins(buttonHorizontalMargin, topMargin, buttonHorizontalMargin, bottomMargin);
        // The container is re-centered on each call, overriding the gravity given when it was
        // created.
        contentLayout.setGravity(Gravity.CENTER);

        contentLayout.addView(button, layoutParams);
        lastAddedView = button;
        return this;
    }

    @Override
    public final ListScrollListener addDefaultButton() {
        return addWeightedButton(yesText, yesButtonId);
    }

    @Override
    public final ListScrollListener addStringButton(String buttonText) {
        // Takes custom text but keeps yesButtonId, the same id addDefaultButton uses.
        return addWeightedButton(buttonText, yesButtonId);
    }

    @Override
    public final ListScrollListener addSecondaryButton() {
        return addWeightedButton(noText, noButtonId);
    }

    @Override
    public final ListScrollListener addDefaultButtonPair() {
        return addButtonPair(yesText, noText);
    }

    @Override
    public final ListScrollListener addButtonPair(String leftButtonText, String rightButtonText) {
        final ListScrollListener result;
        // SystemUtil.isOkButtonFirst decides which button comes first; either way each id stays
        // bound to its text and defaultButtonId ends up as yesButtonId. The chain works because
        // addCustomButton returns this.
        result = SystemUtil.isOkButtonFirst() ?
                addCustomButton(leftButtonText, yesButtonId).addCustomButton(rightButtonText, noButtonId) :
                addCustomButton(rightButtonText, noButtonId).addCustomButton(leftButtonText, yesButtonId);
        defaultButtonId = yesButtonId;
        return result;
    }

    @Override
    public final ListScrollListener addSpannedButtonPair(Spanned okText, Spanned cancelText) {
        final ListScrollListener result;
        // The first-added button is always built with isFavAdd true and the second with false, so
        // when cancel comes first, the cancel button gets the FavoriteButton variant.
        result = SystemUtil.isOkButtonFirst() ?
                addButton(okText, yesButtonId, true).addButton(cancelText, noButtonId, false) :
                addButton(cancelText, noButtonId, true).addButton(okText, yesButtonId, false);
        defaultButtonId = yesButtonId;
        return result;
    }

    @Override
    public final ListScrollListener addOrderedButtonPair(String okText, String cancelText) {
        final ListScrollListener result;
        // Same order and flag rules as addSpannedButtonPair, taking plain strings.
        result = SystemUtil.isOkButtonFirst() ?
                addButton(okText, yesButtonId, true).addButton(cancelText, noButtonId, false) :
                addButton(cancelText, noButtonId, true).addButton(okText, yesButtonId, false);
        defaultButtonId = yesButtonId;
        return result;
    }

    @Override
    public final ListScrollListener addView(View view) {
        // Width fills the container and height wraps the view.
        contentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastAddedView = view;
        return this;
    }

    @Override
    public final ListScrollListener addCustomView(IDialogCustomViewWrapper wrapper,
            LinearLayout.LayoutParams params) {
        // A null wrapper adds nothing; otherwise its view goes in with the given params and the
        // wrapper joins childWrappers.
        if (wrapper != null) {
            contentLayout.addView(wrapper.getView(), params);
            childWrappers.add(wrapper);
            lastAddedView = wrapper.getView();
        }
        return this;
    }

    @Override
    public final void useWrapContentWidth() {
        // Replaces the fixed width with the WRAP_CONTENT constant; only code that reads
        // getPanelWidth after this call sees the change.
        panelWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected final int[] getShadowPadding() {
        // Dimensions are read as floats and truncated by the int cast, so 4.75 becomes 4; the
        // array is ordered left, top, right, bottom.
        int top = (int) ResTools.getDimenFloat(R.dimen.dialog_bg_shadow_top);
        int bottom = (int) ResTools.getDimenFloat(R.dimen.dialog_bg_shadow_bottom);
        return new int[] {
                (int) ResTools.getDimenFloat(R.dimen.dialog_bg_shadow_left),
                top,
                (int) ResTools.getDimenFloat(R.dimen.dialog_bg_shadow_right),
                bottom
        };
    }

}
