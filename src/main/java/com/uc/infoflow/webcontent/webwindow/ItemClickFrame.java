package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.thread.ThreadManager;

/**
 * 点击空白处取消提示的容器
 * <p>
 * The tip a web widget lays over its page while it loads or failed: a line of text and an action
 * button (its tap goes to the observer as action 409), plus an optional offline-reading guide
 * line. Shown, it hides its tip again after five seconds.
 */
public final class ItemClickFrame extends FrameLayout {
    IUiObserver observer;
    private final LinearLayout content;
    private final TextView tipView;
    private final TextView buttonView;
    private final TextView guideView;

    public ItemClickFrame(Context context) {
        this(context, null);
    }

    public ItemClickFrame(Context context, IUiObserver uiObserver) {
        super(context);
        observer = uiObserver;
        this.content = new LinearLayout(context);
        this.content.setOrientation(LinearLayout.VERTICAL);
        this.content.setGravity(Gravity.CENTER_HORIZONTAL);
        this.tipView = new TextView(context);
        this.tipView.setGravity(Gravity.CENTER);
        this.content.addView(this.tipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.buttonView = new TextView(context);
        int padding = ResTools.dpToPxI(12.0f);
        this.buttonView.setPadding(padding * 2, padding, padding * 2, padding);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        this.content.addView(this.buttonView, buttonParams);
        this.guideView = new TextView(context);
        this.guideView.setVisibility(View.GONE);
        LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        guideParams.topMargin = padding;
        this.content.addView(this.guideView, guideParams);
        addView(this.content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickAction(this.buttonView);
        onThemeChange();
    }

    public final void setClickAction(View view) {
        view.setOnClickListener(new ActionClickListener(this));
    }

    public final void setTipText(String text) {
        this.tipView.setText(text);
    }

    public final void setButtonText(String text) {
        this.buttonView.setText(text);
    }

    /** Shows or hides the tip and its button (the frame itself stays). */
    public final void setContentVisibility(int visibility) {
        this.content.setVisibility(visibility);
    }

    /** Shows the line pointing at the articles saved for offline reading (type: why). */
    public final void showOfflineGuide(int type) {
        this.guideView.setText(ResTools.getUCString(R.string.infoflow_offline_network_error_guide_tips));
        this.guideView.setVisibility(View.VISIBLE);
        setContentVisibility(View.VISIBLE);
    }

    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        this.tipView.setTextColor(ResTools.getColor("default_grayblue"));
        this.buttonView.setTextColor(ResTools.getColor("default_grayblue"));
        this.guideView.setTextColor(ResTools.getColor("default_gray50"));
    }

    @Override
    protected final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Each switch to visible shows the tip and posts its own auto-hide task after 5 seconds.
        // Any other visibility hides the tip at once.
        if (visibility == View.VISIBLE) {
            // Each showing starts with the tip visible again.
            setContentVisibility(View.VISIBLE);
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new AutoHideTask(this), 5000l);
        } else {
            setContentVisibility(View.GONE);
        }
    }
}
