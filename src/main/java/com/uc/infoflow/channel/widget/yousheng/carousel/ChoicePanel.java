/*
 * Stacks a centred title and subtitle, a 5dp-high horizontal row for item bars, and a text button
 * in one vertical panel. Each bar is a PanelItemView: a plain yellow view that starts invisible.
 * startEntranceAnimation slides every view held in itemViews in from one screen width to the
 * right, with a small stagger per bar, then notifies the caller's listener. A tap on the button
 * reports action 473 to the IUiObserver given at construction.
 */
package com.uc.infoflow.channel.widget.yousheng.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.animation.interpolator.EaseOutQuartInterpolator;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.List;

public final class ChoicePanel extends LinearLayout implements View.OnClickListener {
    /**
     * A raw list whose elements are cast to View when animated, so it must hold only views.
     */
    List itemViews;
    LinearLayout itemContainer;
    TextView titleView;
    TextView subtitleView;
    private TextView confirmButton;
    private IUiObserver uiObserver;
    int selectedIndex;
    /**
     * Sum of the durations of the bars, which share the row width by duration.
     */
    int totalDuration;

    public ChoicePanel(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        setOrientation(LinearLayout.VERTICAL);
        int padding = ResTools.dpToPxI(32);
        // The panel has 32dp padding on the left, top and right, and 20dp at the bottom.
        setPadding(padding, padding, padding, ResTools.dpToPxI(20));
        itemViews = new ArrayList<>();

        titleView = new TextView(getContext());
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(18));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.gravity = Gravity.CENTER;
        addView(titleView, titleViewLayoutParams);

        subtitleView = new TextView(getContext());
        subtitleView.setSingleLine();
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(13));
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams subTitleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitleLayoutParams.topMargin = ResTools.dpToPxI(8);
        subTitleLayoutParams.gravity = Gravity.CENTER;
        addView(subtitleView, subTitleLayoutParams);

        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setPadding(ResTools.dpToPxI(32), 0, ResTools.dpToPxI(34), 0);
        // The row is only 5dp high, so the bars placed in it show as thin coloured strips.
        LinearLayout.LayoutParams itemContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(5));
        itemContainerLayoutParams.topMargin = ResTools.dpToPxI(24);
        itemContainerLayoutParams.bottomMargin = ResTools.dpToPxI(24);
        itemContainerLayoutParams.gravity = Gravity.CENTER;
        addView(itemContainer, itemContainerLayoutParams);

        confirmButton = new TextView(getContext());
        confirmButton.setText(ResTools.getUCString(R.string.dialog_no_text));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(18));
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.bottomMargin = ResTools.dpToPxI(12);
        buttonLayoutParams.gravity = Gravity.CENTER;
        addView(confirmButton, buttonLayoutParams);

        confirmButton.setOnClickListener(this);
        // Colours are taken from the current theme once, here. Nothing in this class applies them
        // again later.
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        confirmButton.setTextColor(ResTools.getColor("default_grayblue"));
    }

    /**
     * One bar, holding its position and its audio item. It begins INVISIBLE, so it stays hidden
     * until its entrance animation deals with it.
     */
    final class PanelItemView extends View {
        public int position;
        public AudioInfo audioInfo;

        public PanelItemView(Context context, int position, AudioInfo info) {
            super(context);
            this.position = position;
            audioInfo = info;

            setBackgroundColor(ResTools.getColor("constant_yellow"));
            setVisibility(INVISIBLE);
        }
    }

    /**
     * All translations play together, each delayed 50ms more than the one before, and the whole
     * set waits 500ms before starting. The listener is attached to the set, so it hears the set's
     * start and end, not each bar.
     */
    public final void startEntranceAnimation(AnimatorListenerAdapter listener) {
        AnimatorSet inAnim = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<Animator>();
        for (int i = 0; i < itemViews.size(); i++) {
            View view = (View) itemViews.get(i);
            // Each bar's duration splits 3000ms minus the staggers. With 4 bars, 3000 - 50 * 3 =
            // 2850, and 2850 / 4 = 712ms after integer division, while the last bar starts 150ms
            // in.
            int animationDuration = 3000 - 50 * (itemViews.size() - 1);
            animationDuration /= itemViews.size();
            // Moves each bar from one screen width to the right of its laid-out position back to
            // that position, easing out.
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "TranslationX", HardwareUtil.screenWidth, 0f);
            translationAnimator.setDuration(animationDuration);
            translationAnimator.setInterpolator(new EaseOutQuartInterpolator());
            translationAnimator.setStartDelay(i * 50);
            translationAnimator.addListener(new VisibleOnAnimStartListener(this, view));
            animatorList.add(translationAnimator);
        }
        inAnim.addListener(listener);
        inAnim.playTogether(animatorList);
        inAnim.setStartDelay(500);
        inAnim.start();
    }

    @Override
    public final void onClick(View v) {
        // The confirm button is the only view registered with this listener. When no observer was
        // passed in, a tap does nothing.
        if (v == confirmButton && uiObserver != null) {
            uiObserver.handleAction(473, null, null);
        }
    }
}
