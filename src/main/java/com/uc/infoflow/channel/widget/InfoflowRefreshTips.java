/*
 * Shows a slim tip bar that grows in and shrinks out by animating its height. The constructor
 * builds the text and the close button, registers for theme changes and passes itself to the
 * observer as a data observer. After that, onDataChanged shows the bar for subscription updates
 * and hides it when that data goes away. One ValueAnimator serves both directions: show starts it
 * and hide reverses it. The listener classes in this package set the final state and visibility,
 * and after a tap they report the tips type.
 */
package com.uc.infoflow.channel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.core.INotify;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.Notification;
import com.uc.framework.NotificationIds;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.controller.WeMediaHandler;

/**
 * 刷新提示
 * 实现了 INotify 主要为了监听主题切换的通知 “theme changed”
 */
public final class InfoflowRefreshTips extends FrameLayout implements INotify, WeMediaHandler.IDataObserver {

    /**
     * Changed here and by the animation listeners: HIDE, then SHOWING on start, SHOW when the show
     * ends, HIDING on hide, and HIDE when the hide ends.
     */
    State state = State.HIDE;
    /**
     * onDataChanged switches this to 2. The value picks the text, decides whether hide sends
     * action 232, and is the type reported when the text is tapped.
     */
    int mType = 1;//1是下拉推荐刷新,2是我的订阅更新
    IUiObserver observer;
    /**
     * If this is true when a show ends, ShowAnimationListener plays one wobble and resets it to
     * false.
     */
    boolean shouldShow;


    private TextView textView;
    private ImageView closeButton;

    public enum State {
        SHOW, HIDE, SHOWING, HIDING
    }

    public InfoflowRefreshTips(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenFloat(R.dimen.commen_textsize_12dp));
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new TipsClickListener(this));

        addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        closeButton = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        params.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_padding) / 2;
        addView(closeButton, params);
        closeButton.setOnClickListener(new CloseClickListener(this));

        int padding = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
        setPadding(padding, 0, padding, 0);

        // Stays hidden until the first show, and the height animation then starts from 0.
        setVisibility(View.GONE);

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(350);
        animator.addUpdateListener(new HeightUpdateListener(this));

        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);

        Params observerParams = Params.obtain().put(ParamKeys.DATA_OBSERVER, this);
        // Passes this view to the observer under DATA_OBSERVER through action 230, and recycles
        // the params once the call returns.
        this.observer.handleAction(230, observerParams, null);
        observerParams.recycle();

        // Applies colours, images and text once now; later theme notifications repeat the same
        // work.
        onThemeChange();
    }

    private void onThemeChange() {
        textView.setTextColor(ResTools.getColor("default_gray50"));
        textView.setBackgroundDrawable(ResTools.getDrawableSmart("homepage_refresh_tips.9.png"));
        closeButton.setImageDrawable(ResTools.getDrawableSmart("homepage_refresh_tips_close.png"));
        updateText();
    }


    /**
     * 根据根据不同的mType来更新文字显示
     */
    private void updateText() {
        switch (mType) {
            case 1:
                String text = ResTools.getUCString(R.string.infoflow_separator_tips2);
                textView.setText(text);
                // Runs again after each setText, because setting new text drops the previous
                // colour span.
                highlightSeparator();
                break;
            case 2:
                textView.setText(ResTools.getUCString(R.string.infoflow_wemida_checkupdate_tip));
                highlightSeparator();
            default:
                break;
        }
    }

    /**
     * 按主题修改分隔符之后文字的颜色
     */
    private void highlightSeparator() {
        int color = ResTools.getCurrentTheme().themeType == 2 ? ResTools.getColor("default_gray50") : ResTools.getColor("constant_yellow");
        // Colours everything after the first full-width comma. For "A，B" the index is 1 and the
        // span covers 2 to the end. A comma at position 0, or no comma at all, leaves the text
        // plain.
        final int index = textView.getText().toString().indexOf("，");
        if (index > 0) {
            Spannable spanText = new SpannableString(textView.getText());
            spanText.setSpan(new ForegroundColorSpan(color),
                    index + 1, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanText);
        }
    }

    /**
     * 以动画隐藏
     */
    public final void hide(boolean fromUser) {
        if (state != State.HIDE && state != State.HIDING) {
            // Removes the show listener so that a show still running cannot set SHOW afterwards.
            // The height update listener stays, because removeAllListeners does not touch update
            // listeners.
            animator.removeAllListeners();
            animator.addListener(new HideAnimationListener(this));
            // If a show is still running, reversing shrinks the bar from its current height.
            // Otherwise it plays from full height down to 0.
            animator.reverse();
            state = State.HIDING;
            if (mType == 2) {
                observer.handleAction(232, null, null);
            }
        }
    }


    /**
     * Shared by show and hide; only its end listener is swapped between them.
     */
    private ValueAnimator animator;//显示/隐藏动画

    @Override
    public final void notify(Notification notification) {
        if (NotificationIds.THEME_CHANGED == notification.id) {
            onThemeChange();
        }
    }

    @Override
    public final void onDataChanged(boolean hasData) {
        if (hasData) {
            // Data that arrives while HIDING with type 2 changes nothing here, so the bar still
            // ends up hidden.
            if (state == State.HIDE || 2 != mType) {
                if (2 != mType) {
                    mType = 2;
                    updateText();
                }
                if (state == State.HIDE) {
                    animator.removeAllListeners();
                    animator.addListener(new ShowAnimationListener(this));
                    setVisibility(View.VISIBLE);
                    animator.start();
                    state = State.SHOWING;
                }
            }
        } else {
            if (2 == mType) {
                hide(true);
            }
        }
    }

}
