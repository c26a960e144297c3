package com.uc.framework.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

/**
 * A frame over a page with a tip line and an action button in its middle (and, when asked, a line
 * pointing to offline reading). Subclasses decide what the button does in setClickAction.
 */
public class ActionFrameLayout extends FrameLayout {
    private final LinearLayout content;
    private final TextView tipView;
    private final TextView actionButton;
    private final TextView offlineGuideView;

    public ActionFrameLayout(Context context) {
        super(context);
        this.content = new LinearLayout(context);
        this.content.setOrientation(LinearLayout.VERTICAL);
        this.content.setGravity(Gravity.CENTER_HORIZONTAL);
        this.tipView = new TextView(context);
        this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        this.tipView.setGravity(Gravity.CENTER);
        this.content.addView(this.tipView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.actionButton = new TextView(context);
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        this.actionButton.setGravity(Gravity.CENTER);
        int padding = ResTools.dpToPxI(16.0F);
        this.actionButton.setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = ResTools.dpToPxI(12.0F);
        this.content.addView(this.actionButton, buttonParams);
        this.offlineGuideView = new TextView(context);
        this.offlineGuideView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        this.offlineGuideView.setGravity(Gravity.CENTER);
        this.offlineGuideView.setVisibility(View.GONE);
        LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guideParams.topMargin = ResTools.dpToPxI(12.0F);
        this.content.addView(this.offlineGuideView, guideParams);
        addView(this.content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickAction(this.actionButton);
        applyColors();
    }

    public void setTipText(String text) {
        this.tipView.setText(text);
    }

    public void setButtonText(String text) {
        this.actionButton.setText(text);
    }

    /**
     * Hooks the action button's click; the frame's own subclasses say what it does.
     */
    protected void setClickAction(View button) {
    }

    /**
     * Shows or hides the guide line popped over the tip; the frame, the tip and the button stay
     * as they are.
     */
    public void setContentVisibility(int visibility) {
        this.offlineGuideView.setVisibility(visibility);
    }

    /**
     * Shows the line pointing to the articles saved for offline reading (type 0: the page could
     * not load).
     */
    public void showOfflineGuide(int type) {
        this.offlineGuideView.setText(ResTools.getUCString(type == 0 ? R.string.infoflow_offline_network_error_guide_tips : R.string.infoflow_offline_guide_tips));
        this.offlineGuideView.setVisibility(View.VISIBLE);
    }

    private void applyColors() {
        this.tipView.setTextColor(ResTools.getColor("default_gray"));
        this.actionButton.setTextColor(ResTools.getColor("default_yellow"));
        this.offlineGuideView.setTextColor(ResTools.getColor("default_gray"));
    }

    public void onThemeChange() {
        applyColors();
    }
}
