/*
 * A scrolling license page made of a link-aware text view between two back buttons, both hidden at
 * first. HyperLinkClickMethod reports URL taps back to this view. This view then forwards those
 * taps, and clicks on either back button, to an OnLinkClickedListener. Every callback is dropped
 * while that listener is null, which is how the constructor leaves it.
 */
package com.uc.infoflow.business.disclaimer;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class LicenseView extends ScrollView implements View.OnClickListener,
        HyperLinkClickMethod.onHyperLinkClickListener {
    TextView contentText;
    Button topBackButton;
    Button bottomBackButton;
    /**
     * Loaded from resources in the constructor; indentText is loaded the same way.
     */
    int highlightColor;
    String indentText;
    private OnLinkClickedListener linkListener;

    public interface OnLinkClickedListener {
        void onGoBackButtonClicked();

        void onLinkClicked(String url);
    }

    public LicenseView(Context context) {
        super(context);
        // Callbacks stay silent until a listener is assigned here.
        this.linkListener = null;
        this.indentText = ResTools.getUCString(R.string.licenseview_indentation);
        this.highlightColor = ResTools.getColor("constant_yellow");
        this.contentText = new TextView(context);
        this.contentText.setTextColor(ResTools.getColor("default_grayblue"));
        this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.licenseview_font_size));
        this.contentText.setLineSpacing((float) ResTools.getDimenInt(R.dimen.licenseview_line_space), 1.0f);
        // The view registers itself as the movement method's listener, so taps on URL spans come
        // back through onHyperLinkClicked.
        HyperLinkClickMethod clickMethod = new HyperLinkClickMethod();
        clickMethod.listener = this;
        this.contentText.setMovementMethod(clickMethod);
        // With a zero height and weight 1, the text takes up whatever vertical space the buttons
        // leave. Combined with setFillViewport(true), this keeps the bottom button at the bottom
        // when the text is short.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        textViewParams.weight = 1.0f;
        int buttonPadding = ResTools.getDimenInt(R.dimen.licenseview_return_button_horizontal_padding);
        // The top and bottom buttons are set up identically and share this view as their click
        // listener, so the two are indistinguishable in onClick.
        this.topBackButton = new Button(context);
        this.topBackButton.setText(ResTools.getUCString(R.string.back));
        this.topBackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.licenseview_return_button_font_size));
        this.topBackButton.setTextColor(ResTools.getColor("default_grayblue"));
        // Each call to createButtonBackground builds a new StateListDrawable, so each button gets
        // its own drawable instance.
        this.topBackButton.setBackgroundDrawable(createButtonBackground());
        this.topBackButton.setPadding(buttonPadding, 0, buttonPadding, 0);
        this.topBackButton.setOnClickListener(this);
        this.topBackButton.setVisibility(View.GONE);
        this.bottomBackButton = new Button(context);
        this.bottomBackButton.setText(ResTools.getUCString(R.string.back));
        this.bottomBackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.licenseview_return_button_font_size));
        this.bottomBackButton.setTextColor(ResTools.getColor("default_grayblue"));
        this.bottomBackButton.setBackgroundDrawable(createButtonBackground());
        this.bottomBackButton.setPadding(buttonPadding, 0, buttonPadding, 0);
        this.bottomBackButton.setOnClickListener(this);
        this.bottomBackButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams goBackButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(ResTools.getColor("default_white"));
        int horizontalPadding = ResTools.getDimenInt(R.dimen.licenseview_horizontal_padding);
        int verticalPadding = ResTools.getDimenInt(R.dimen.licenseview_vertical_padding);
        contentContainer.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        contentContainer.addView(this.topBackButton, goBackButtonParams);
        contentContainer.addView(this.contentText, textViewParams);
        contentContainer.addView(this.bottomBackButton, goBackButtonParams);
        // Filling the viewport makes the inner container at least as tall as the scroll view.
        setFillViewport(true);
        setVerticalFadingEdgeEnabled(false);
        addView(contentContainer);
        // The vertical scrollbar thumb comes from the theme manager's resources rather than from
        // ResTools.
        Utilities.setScrollbarVerticalThumbDrawable(this, ThemeManager.getInstance().resources.getDrawable("scrollbar_thumb.9.png"));
    }

    /**
     * StateListDrawable uses the first state set that matches. The empty set matches any state, so
     * it has to come last as the fallback, or the pressed image would never show.
     */
    private static StateListDrawable createButtonBackground() {
        StateListDrawable backgroundDrawable = new StateListDrawable();
        backgroundDrawable.addState(new int[]{16842919}, ResTools.getDrawable("licenseview_button_pressed.png"));
        backgroundDrawable.addState(new int[0], ResTools.getDrawable("licenseview_button_normal.png"));
        return backgroundDrawable;
    }

    public final void onHyperLinkClicked(String linkUrl) {
        if (this.linkListener != null) {
            this.linkListener.onLinkClicked(linkUrl);
        }
    }

    /**
     * The clicked view is ignored, so either back button triggers the same callback.
     */
    public final void onClick(View view) {
        if (this.linkListener != null) {
            this.linkListener.onGoBackButtonClicked();
        }
    }
}
