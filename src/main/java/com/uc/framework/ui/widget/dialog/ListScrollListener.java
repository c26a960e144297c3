/*
 * Sets up the shared frame of a block dialog and leaves the building steps abstract. The
 * constructor makes a vertical panel centred in a FrameLayout, replaces the content DialogWindow
 * set, and prepares the platform ok and cancel texts, margins and button params the builders
 * reuse. onStart runs on each start and applies the subclass's background, shadow padding and
 * panel width to a see-through window. Buttons from createButton send clicks to onClick and
 * touches to onTouch, and onThemeChange forwards each theme change to the wrappers in
 * childWrappers.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextButton;
import com.uc.framework.ui.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The builder side of a block dialog: one panel, with the sizes, ids and texts the blocks use, and
 * the steps a builder implements. A button's click goes to the dialog's listeners, and the dialog
 * closes unless one keeps it.
 */
public abstract class ListScrollListener extends BlockDialog implements View.OnClickListener, View.OnTouchListener {
    /**
     * A separate panel from DialogWindow's field of the same name; after the constructor only this
     * one is in the dialog's content.
     */
    protected final LinearLayout panelLayout;
    protected View lastAddedView;
    /**
     * Views whose colours follow the theme; onThemeChange calls them in the order they were added.
     */
    protected final List<IDialogCustomViewWrapper> childWrappers = new ArrayList<IDialogCustomViewWrapper>();
    protected final int contentMarginLeft = ResTools.dpToPxI(16.0F);
    protected final int contentMarginRight = ResTools.dpToPxI(16.0F);
    protected final int buttonHeight = ResTools.dpToPxI(40.0F);
    protected final int buttonVerticalMargin = ResTools.dpToPxI(12.0F);
    protected final int buttonHorizontalMargin = ResTools.dpToPxI(8.0F);
    /**
     * Full width with the 16dip side margins, for rows a builder adds without params of its own.
     */
    protected final LinearLayout.LayoutParams defaultContentParams;
    /**
     * Width 0 and weight 1, so buttons sharing a row split it evenly: with two buttons, each takes
     * half.
     */
    protected final LinearLayout.LayoutParams buttonLayoutParams;
    /**
     * Separate from DialogWindow's titleLayoutParams, which lays out the title inside
     * DialogWindow's own panel.
     */
    protected final LinearLayout.LayoutParams titleLayoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    protected final int yesButtonId = ID_BUTTON_YES;
    protected final int noButtonId = ID_BUTTON_NO;
    /**
     * Separate from DialogWindow's public defaultButtonId that onKeyUp reads. This one only
     * decides which button createButton colours as the main one.
     */
    protected int defaultButtonId = ID_BUTTON_YES;
    protected final String yesText;
    protected final String noText;

    public ListScrollListener(Context context) {
        super(context);
        // The platform's ok and cancel strings, read once here.
        this.yesText = context.getString(android.R.string.ok);
        this.noText = context.getString(android.R.string.cancel);
        this.defaultContentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.defaultContentParams.setMargins(this.contentMarginLeft, 0, this.contentMarginRight, 0);
        this.buttonLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.buttonLayoutParams.weight = 1f;
        this.panelLayout = new LinearLayout(context);
        this.panelLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout frame = new FrameLayout(context);
        // Centred, so the panel sits in the middle of the frame whenever the window is wider than
        // the panel.
        frame.addView(this.panelLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Replaces the panel that DialogWindow's constructor set as content.
        setContentView(frame);
    }

    protected abstract int getPanelWidth();

    protected abstract Drawable getBackground();

    /**
     * The shadow round the background picture: left, top, right, bottom.
     */
    protected abstract int[] getShadowPadding();

    @Override
    protected void onStart() {
        super.onStart();
        // Done on every start, so a changed getBackground result shows the next time the dialog
        // opens.
        this.panelLayout.setBackgroundDrawable(getBackground());
        int[] shadow = getShadowPadding();
        // Anything other than exactly four values, including null, leaves the panel's padding
        // unchanged.
        if (shadow != null && shadow.length == 4) {
            this.panelLayout.setPadding(shadow[0], shadow[1], shadow[2], shadow[3]);
        }
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the panel's own background, shadow
            // included, is drawn.
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            // The width comes from the subclass; the height follows the content.
            window.setLayout(getPanelWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public abstract ListScrollListener addContentLayout(int gravity, ViewGroup.LayoutParams params);

    public abstract ListScrollListener addDefaultLayout();

    public abstract ListScrollListener addCenteredLayout();

    public abstract ListScrollListener addScrollContentLayout(int gravity, LinearLayout.LayoutParams params);

    public abstract ListScrollListener addText(CharSequence text);

    public abstract ListScrollListener addButton(CharSequence text, int buttonId, boolean isFavAdd);

    public abstract ListScrollListener addCustomButton(CharSequence text, int buttonId);

    public abstract ListScrollListener addTitle(DialogTitle.DialogTitleType type);

    public abstract ListScrollListener setTitleText(CharSequence text);

    public abstract void setTitleLeftText(String text);

    public abstract void setTitleRightText(String text);

    public abstract ListScrollListener addDefaultButton();

    public abstract ListScrollListener addStringButton(String text);

    public abstract ListScrollListener addSecondaryButton();

    public abstract ListScrollListener addDefaultButtonPair();

    public abstract ListScrollListener addButtonPair(String leftText, String rightText);

    public abstract ListScrollListener addSpannedButtonPair(Spanned okText, Spanned cancelText);

    public abstract ListScrollListener addOrderedButtonPair(String okText, String cancelText);

    public abstract ListScrollListener addView(View view);

    public abstract ListScrollListener addCustomView(IDialogCustomViewWrapper wrapper, LinearLayout.LayoutParams params);

    public abstract void useWrapContentWidth();

    @Override
    public final ListScrollListener addContentView(View view) {
        // Every block added through BlockDialog's contract goes through the builder's own addView.
        return addView(view);
    }

    @Override
    public TextView createTextView(CharSequence text) {
        TextView view = new TextView(this.mContext);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        view.setTextColor(ResTools.getColor("default_dark"));
        view.setLineSpacing(0f, 1.2f);
        return view;
    }

    protected TextButton createButton(CharSequence text, int id) {
        TextButton button = new TextButton(this.mContext);
        button.setId(id);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The button whose id equals defaultButtonId gets the accent colour and the others the
        // secondary one. With the initial ID_BUTTON_YES, a yes button is yellow and a no button
        // grayblue.
        button.setTextColor(ResTools.getColor(id == this.defaultButtonId ? "default_yellow" : "default_grayblue"));
        button.setOnClickListener(this);
        // onClick, inherited from DialogWindow, passes the id to the listeners and dismisses the
        // dialog unless one keeps it.
        button.setOnTouchListener(this);
        return button;
    }

    /**
     * A touch on a button shows it pressed; the click itself comes through onClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down marks the view pressed; up and cancel clear it, so the pressed look also ends when
        // the gesture is cancelled.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            v.setPressed(false);
        }
        // Returns false so the button still handles the touch itself and its click still fires.
        return false;
    }

    @Override
    public void onThemeChange() {
        // super runs first, so the base colours are in place before the wrappers repaint.
        super.onThemeChange();
        // The check is needed because DialogWindow's constructor calls onThemeChange before this
        // class's field initialisers run, so childWrappers is still null on that first call.
        if (this.childWrappers != null) {
            for (IDialogCustomViewWrapper wrapper : this.childWrappers) {
                wrapper.onThemeChange();
            }
        }
    }
}
