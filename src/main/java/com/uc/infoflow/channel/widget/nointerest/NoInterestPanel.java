/*
 * Builds the dislike popup's reasons panel: one 40 dp row per reason and a 44 dp confirm button,
 * on a white rounded background. Each row toggles its own selected state and colour, and adds or
 * removes its reason in selectedItems. The confirm button's NoInterestClickListener leads to
 * handleClick, which sends that same list to the observer. If animate is set, the panel starts
 * transparent and appears only after the layer calls onShadeAnimationStart; otherwise progress is
 * marked complete at once.
 */
package com.uc.infoflow.channel.widget.nointerest;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channelarticles.DislikeInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons panel of the dislike popup: one row per reason, a tap on a row selects it or takes
 * the selection back, and the button below confirms. It sits under the disliked card, or above
 * it when the card is in the lower half of the screen.
 */
public class NoInterestPanel extends LinearLayout {
    /**
     * Entrance progress of the panel, 0 before the fade starts and 1 when it is over.
     */
    public float progress;
    private final IUiObserver observer;
    private final List reasons;
    /**
     * Holds the reason objects themselves, in tap order.
     */
    private final List selectedItems = new ArrayList();
    private final boolean animate;
    private final int gravity;

    public NoInterestPanel(Context context, IUiObserver observer, View anchorView, List reasons, boolean fullyVisible, boolean animate) {
        super(context);
        this.observer = observer;
        // A null list becomes an empty one, leaving only the confirm button.
        this.reasons = reasons != null ? reasons : new ArrayList();
        this.animate = animate;
        // A panel that fits below the card is laid out from the top, otherwise from the bottom.
        this.gravity = fullyVisible ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        setOrientation(VERTICAL);
        int padding = ResTools.dpToPxI(12.0f);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ResTools.dpToPxI(4.0f));
        background.setColor(ResTools.getColor("default_white"));
        setBackgroundDrawable(background);
        // Only a panel that fits below the card is moved. Its top goes to the card's bottom edge
        // in window coordinates: a card at y 300 and 200 high puts it at 500. Otherwise there is
        // no translation, and bottom gravity places it.
        if (anchorView != null && fullyVisible) {
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            setTranslationY(location[1] + anchorView.getHeight());
        }
        for (Object reason : this.reasons) {
            addView(createReasonRow(context, reason), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(40.0f)));
        }
        TextView confirm = new TextView(context);
        confirm.setGravity(Gravity.CENTER);
        confirm.setText(ResTools.getUCString(R.string.button_ok));
        confirm.setTextColor(ResTools.getColor("default_grayblue"));
        confirm.setOnClickListener(new NoInterestClickListener(this));
        addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(44.0f)));
        // Starts invisible, so the fade-in from onShadeAnimationStart begins from zero.
        if (animate) {
            setAlpha(0.0f);
        }
    }

    private View createReasonRow(Context context, final Object reason) {
        final TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // A DislikeInfo shows its msg; any other object shows its string form.
        row.setText(reason instanceof DislikeInfo ? ((DislikeInfo) reason).msg : String.valueOf(reason));
        row.setTextColor(ResTools.getColor("default_gray75"));
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's own selected flag holds the toggle state. A picked row turns grayblue,
                // and an unpicked one turns back to gray75.
                boolean selected = !row.isSelected();
                row.setSelected(selected);
                row.setTextColor(ResTools.getColor(selected ? "default_grayblue" : "default_gray75"));
                if (selected) {
                    selectedItems.add(reason);
                } else {
                    selectedItems.remove(reason);
                }
            }
        });
        return row;
    }

    @Override
    public int getGravity() {
        return this.gravity;
    }

    public final List getSelectedItems() {
        // Returns the live list, which further taps keep changing.
        return this.selectedItems;
    }

    /**
     * The confirm button: the observer (the popup's or the dialog's dislike handler) takes action
     * 101 with the chosen reasons.
     */
    public final void handleClick() {
        Params params = Params.obtain();
        // The live list goes out, not a copy; nothing checks for an empty selection, so confirming
        // with nothing picked sends an empty list.
        params.put(ParamKeys.DISLIKE_REASONS, this.selectedItems);
        this.observer.handleAction(101, params, null);
        // Recycled as soon as handleAction returns, so params is only valid during that call.
        params.recycle();
    }

    /**
     * The shade starts to fall: the panel fades in with it when asked to animate.
     */
    public final void onShadeAnimationStart() {
        if (!this.animate) {
            // Without animation the panel was never made transparent, so the entrance counts as
            // complete.
            this.progress = 1.0f;
            return;
        }
        // Animates the view's alpha property through setAlpha, over the same 200 ms as the shade
        // animators.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        animator.setDuration(200L);
        animator.addListener(new AlphaAnimatorListener(this));
        animator.start();
    }
}
