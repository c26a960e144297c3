/*
 * Horizontal number picker with one item per value: -100, -50, then 0 to 100 in tens. The items
 * sit between two spacers of width centerOffset, so a scroll of index * itemWidth brings any item
 * to the slot where the first item rests. Releasing a drag posts the settle runnable, which waits
 * for scrolling to stop and calls snapToNearestItem, while a click scrolls straight to the clicked
 * item; both paths end on a multiple of itemWidth and store the choice through selectItem. While
 * snapOnLayout is set and layoutState is not 3, each layout pulls the view back to the "0" item.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.animation.interpolator.EaseInQuartInterpolator;
import com.uc.framework.ui.animation.interpolator.ScaleUpInterpolator;
import com.uc.framework.ui.animation.interpolator.ShrinkInterpolator;
import com.uc.framework.ui.widget.HorizontalScrollViewEx;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PickerHorizontalScrollView extends HorizontalScrollViewEx implements View.OnClickListener {
    private LinearLayout container;
    /**
     * Written by the settle runnable on each poll that still sees movement.
     */
    public int lastScrollX;
    /**
     * Strings built by initValues before initView runs; indices here match items, item tags and
     * selectedIndex.
     */
    ArrayList values;
    /**
     * Set to null on detach, which is why animateItemScale and onThemeChange check for null first.
     */
    ArrayList<PickerItemView> items = new ArrayList<PickerItemView>();
    /**
     * Gates onClick only; drags still scroll and snap when false.
     */
    boolean clickable = true;
    /**
     * False once the user's pick is submitted: the picker no longer settles onto an item.
     */
    boolean scrollEnabled = true;
    /**
     * Changed only through selectItem, which ignores out-of-range indices.
     */
    int selectedIndex;
    /**
     * Only the value 3 is tested here: it stops onLayout from scrolling back to the "0" item.
     */
    byte layoutState;
    boolean snapOnLayout = true;
    /**
     * One shared instance, so the removeRunnable call on touch down cancels any poll still pending
     * from an earlier release.
     */
    private Runnable settleRunnable = new ScrollSettleRunnable(this);
    private PickerItemView zeroItem;
    String statId;
    int itemWidth;
    int selectedValue;
    int itemMargin;
    int centerOffset;
    /**
     * True from the first move of a gesture until its up or cancel.
     */
    boolean userDragging;

    // Snaps the scroll position to the nearest item and selects it.
    static void snapToNearestItem(PickerHorizontalScrollView view) {
        // The integer division runs before the float cast, so round is the floor of scrollX /
        // itemWidth. For example, 380 / 100 gives 3. itemWidth must be non-zero or the division
        // throws.
        int round = Math.round((float) (view.getScrollX() / view.itemWidth));
        int scrollX;
        // Both before and past centerOffset the plain remainder is used. With itemWidth 100 and
        // scrollX 380: 380 % 100 = 80.
        if (view.getScrollX() < view.centerOffset) {
            scrollX = view.getScrollX() % view.itemWidth;
        } else {
            scrollX = view.getScrollX() % view.itemWidth;
        }
        // Under half an item past, it scrolls back by the remainder and keeps the lower index;
        // otherwise it scrolls forward to the next item. With a remainder of 80 and itemWidth 100,
        // it scrolls +20 and selects index 4.
        if (scrollX < view.itemWidth / 2) {
            scrollX = -scrollX;
        } else {
            scrollX = view.itemWidth - scrollX;
            round++;
        }
        // The selection is recorded before the smooth scroll finishes, and also when no scroll is
        // needed.
        view.selectItem(round);
        // A stat report goes out only when a correcting scroll was needed.
        if (scrollX != 0) {
            view.smoothScrollBy(scrollX, 0);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportInteractionOp(1, view.statId);
        }
    }

    public PickerHorizontalScrollView(Context context) {
        super(context);
        // initValues must run first, because initView builds one item per entry of values.
        initValues();
        initView();
    }

    private void initView() {
        itemMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        // Spacer width is half of what is left of the window after one item and two margins. For
        // example, (1080 - 200 - 48) / 2 = 416.
        centerOffset = ((HardwareUtil.windowWidth - ResTools.getDimenInt(R.dimen.infoflow_light_interaction_picker_item_width)) - itemMargin * 2) / 2;
        itemWidth = ResTools.getDimenInt(R.dimen.infoflow_light_interaction_picker_item_width);

        setSmoothScrollingEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // Mode 2 is View.OVER_SCROLL_NEVER, so the ends show no overscroll effect.
        setOverScrollMode(2);

        View startView = new View(getContext());
        View endView = new View(getContext());
        // Both spacers share one params object with the centerOffset width, which gives the first
        // and last items room to reach the resting slot.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((HardwareUtil.windowWidth - ResTools.getDimenInt(R.dimen.infoflow_light_interaction_picker_item_width) - itemMargin * 2) / 2, ResTools.getDimenInt(R.dimen.infoflow_light_interaction_picker_item_height));
        startView.setLayoutParams(lp);
        endView.setLayoutParams(lp);
        container = new LinearLayout(getContext());
        // Horizontal orientation, with children centred vertically.
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container);
        container.addView(startView);
        PickerItemView pickerItemView;
        for (int i = 0; i < values.size(); i++) {
            // Each item keeps its index, which onClick reads back through the item's tag.
            pickerItemView = new PickerItemView(getContext(), i);
            String value = (String) values.get(i);
            pickerItemView.valueText = value;
            pickerItemView.setText(value);
            pickerItemView.setOnClickListener(this);
            container.addView(pickerItemView);
            if (((String) values.get(i)).equals("0")) {
                zeroItem = pickerItemView;
            }
            items.add(pickerItemView);
        }
        container.addView(endView);
        onThemeChange();
    }

    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This runs on every layout, not just the first. It keeps returning to the "0" entry,
        // which is index 2. scrollToItem does nothing once the view is already there.
        if (snapOnLayout && layoutState != 3) {
            scrollToItem(values.indexOf("0"));
        }
    }

    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the list is gone, so theme changes and scale animations become no-ops.
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels any pending settle poll, so a new touch is not snapped partway through.
                ThreadManager.removeRunnable(settleRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                userDragging = false;
                // Polling starts when the finger lifts, so the fling that follows is allowed to
                // finish before snapping.
                ThreadManager.post(ThreadManager.THREAD_UI, settleRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move reports state 1 to scrollListener, which must implement
                // OnPickerHorizontalScrollListener or the cast throws.
                userDragging = true;
                ((OnPickerHorizontalScrollListener) this.scrollListener).onScrollStateChanged(this, 1);
                break;
        }
        return super.onTouchEvent(ev);
    }

    final void scrollToItem(int index) {
        // The target is index * itemWidth because the start spacer already offsets the content.
        // For example, index 4 with itemWidth 100 from scrollX 380 scrolls by +20.
        int dx = (this.itemWidth * index) - getScrollX();
        // When already in place, selectItem is skipped as well, so the stored selection stays as
        // it was.
        if (dx != 0) {
            smoothScrollBy(dx, 0);
            selectItem(index);
        }
    }

    final void selectItem(int index) {
        // Out-of-range indices, such as -1 from indexOf, leave the selection unchanged. parseInt
        // succeeds because every entry comes from initValues as a decimal string.
        if (index >= 0 && index < this.values.size()) {
            this.selectedIndex = index;
            this.selectedValue = Integer.parseInt((String) this.values.get(index));
        }
    }

    /**
     * With up false, the selected item grows to 1.25. Every other item shrinks over 500 ms, loses
     * its text, and then has its dot grow to itemRadius. With up true, the selected item only
     * returns to scale 1.
     */
    public final void animateItemScale(boolean up, long duration) {
        if (selectedIndex >= 0 && items != null && selectedIndex < items.size()) {
            AnimatorSet animatorSet = new AnimatorSet();
            float targetScale = 1.0f;
            TimeInterpolator interpolator;
            ObjectAnimator objectAnimator;
            ObjectAnimator objectAnimator2;
            List arrayList;
            if (up) {
                targetScale = 1.0f;
                interpolator = new EaseInQuartInterpolator();
            } else {
                targetScale = 1.25f;
                interpolator = new ScaleUpInterpolator();
            }
            View view = (View) items.get(selectedIndex);
            // Each animation starts from the item's current scale, so reversing partway through
            // does not jump.
            objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), targetScale);
            objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), targetScale);
            objectAnimator.setInterpolator(interpolator);
            objectAnimator.setDuration(duration);
            objectAnimator2.setInterpolator(interpolator);
            objectAnimator2.setDuration(duration);
            animatorSet.playTogether(objectAnimator, objectAnimator2);
            if (!up) {
                arrayList = new ArrayList();
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    PickerItemView pickerItemView = (PickerItemView) it.next();
                    if (pickerItemView.mIndex != selectedIndex) {
                        List arrayList2 = new ArrayList();
                        // Scaling by itemRadius / height shrinks the item to a height equal to
                        // itemRadius. For example, 12 / 120 gives 0.1.
                        float radiusScale = (1.0f * pickerItemView.itemRadius) / ((float) pickerItemView.getHeight());
                        objectAnimator = ObjectAnimator.ofFloat(pickerItemView, "scaleX", 1.0f, radiusScale);
                        objectAnimator2 = ObjectAnimator.ofFloat(pickerItemView, "scaleY", 1.0f, radiusScale);
                        objectAnimator.setInterpolator(new ShrinkInterpolator());
                        objectAnimator.setDuration(500);
                        objectAnimator2.setInterpolator(new ShrinkInterpolator());
                        objectAnimator2.setDuration(500);
                        // The label is cleared when the Y-scale animation ends.
                        objectAnimator2.addListener(new ClearItemTextListener(pickerItemView));
                        arrayList2.add(objectAnimator);
                        arrayList2.add(objectAnimator2);
                        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, pickerItemView.itemRadius);
                        ofFloat.addUpdateListener(new PickerItemRadiusListener(pickerItemView));
                        // The 500 ms delay equals the shrink duration, so the dot starts growing
                        // as the shrink ends.
                        ofFloat.setStartDelay(500);
                        arrayList2.add(ofFloat);
                        arrayList.addAll(arrayList2);
                    }
                }
                // Everything plays together with the selected item's scale, so the start delay is
                // the only thing that orders dot after shrink.
                animatorSet.playTogether(arrayList);
            }
            animatorSet.start();
        }
    }

    private void initValues() {
        // Thirteen entries: -100, -50, then 0 to 100 in tens, which puts "0" at index 2.
        this.values = new ArrayList();
        this.values.add("-100");
        this.values.add("-50");
        for (int i = 0; i <= 10; i++) {
            this.values.add(String.valueOf((i * 10) + 0));
        }
    }

    public final void onThemeChange() {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).onThemeChange();
            }
        }
    }

    public final void onClick(View v) {
        if ((v instanceof PickerItemView) && this.clickable) {
            // The tag is the index set in the item's constructor. A stat is reported even if the
            // item is already selected and no scroll happens.
            scrollToItem(((Integer) ((PickerItemView) v).getTag()).intValue());
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportInteractionOp(1, this.statId);
        }
    }

    /**
     * Text item that also draws a centred dot of dotRadius. dotRadius starts at 0, so no dot shows
     * until it is animated.
     */
    final class PickerItemView extends TextView {
        float dotRadius;
        private Paint dotPaint;
        float itemRadius;
        int mHeight;
        public int mIndex;
        String valueText;

        PickerItemView(Context context, int index) {
            super(context);
            this.mIndex = index;
            setGravity(Gravity.CENTER);
            this.mHeight = ResTools.getDimenInt(R.dimen.infoflow_light_interaction_picker_item_height);
            // A typeface is created from assets for each item built.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
            setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.infoflow_light_interaction_item_text_size));
            setLayoutParams(new ViewGroup.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_light_interaction_picker_item_width), this.mHeight));
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            this.dotPaint = new Paint(1);
            this.itemRadius = (float) ResTools.getDimenInt(R.dimen.infoflow_light_interaction_item_radius);
            setTag(Integer.valueOf(this.mIndex));
            onThemeChange();
        }

        protected final void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // Drawn after super, so the dot is painted over the text.
            canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), this.dotRadius, this.dotPaint);
        }

        final void onThemeChange() {
            setTextColor(ResTools.getColor("default_grayblue"));
            this.dotPaint.setColor(ResTools.getColor("default_gray50"));
            invalidate();
        }
    }

    /**
     * States sent in this package: 1 while a finger moves, 2 while the settle poll still sees
     * movement, and 0 once scrolling has stopped and snapped.
     */
    public interface OnPickerHorizontalScrollListener extends HorizontalScrollViewEx.OnScrollListener {
        void onScrollStateChanged(View view, int scrollState);
    }
}
