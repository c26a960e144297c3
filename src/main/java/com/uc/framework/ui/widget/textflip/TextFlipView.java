/*
 * Scrolls lines of text across the screen using three reusable item views, each an icon plus
 * outlined text. Each slot has its own translationX animator that runs from near the right edge to
 * 300dp past the left. items holds FlipItem entries and visibleCount says how many are in play.
 * offsets[k] is the next item index slot k will show, stepping by 3. Each animation end posts
 * advance(k) on the UI thread through FlipEndListener and FlipAdvanceTask, so slots keep cycling
 * until destroyed is set.
 */
package com.uc.framework.ui.widget.textflip;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.List;

public final class TextFlipView extends FrameLayout
{
    public boolean destroyed;
    public int visibleCount = 0;
    /**
     * The animators and offsets arrays are sized 3 to match this count.
     */
    private final int itemCount = 3;
    private List itemViews = new ArrayList();
    private List itemParams;
    public List items = new ArrayList();
    public List flipItems;
    /**
     * init only builds these. advance replaces a slot's entry with the animator it starts.
     */
    public ObjectAnimator[] animators = new ObjectAnimator[3];
    /**
     * Slots start at item indices 0, 1 and 2.
     */
    public int[] offsets = new int[3];

    public TextFlipView(Context context) {
        super(context);
        itemParams = new ArrayList();
        setBackgroundColor(0);
        init();
        onThemeChange();
    }
    
    private void init() {
        for (int i = 0; i < itemCount; i++) {
            FlipItemView itemView = new FlipItemView(getContext());
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            addView(itemView, params);
            itemViews.add(itemView);
            itemParams.add(params);
            // This animator runs from the device width to 300dp left of the origin.
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(itemView, "translationX", new float[] {HardwareUtil.getDeviceWidth(), -ResTools.dpToPxI(300)});
            
            animators[i] = objectanimator;
            offsets[i] = i;
        }
        
    }
    
    public final void onThemeChange() {
        for(int i = 0; i < itemViews.size(); i++) {
            FlipItemView textview = (FlipItemView)itemViews.get(i);
            int coloe = ResTools.getColor("default_white");
            textview.text.setTextColor(coloe);
        }
    }
    
    public final void advance(final int index) {
        if (destroyed)
            return;
        int offset = offsets[index];
        int i;
        // With visibleCount 5, slot 0 shows items 0, then 3, then 6 ≥ 5, so it wraps back to 0.
        // Slot 2 shows item 2, then 5 wraps to 2, so it repeats item 2. With visibleCount 2, slot
        // 2 starts at 2, which is not below 2, so it never animates.
        if (offset >= visibleCount) {
            i = index;
        } else {
            i = offsets[index];
        }
        // past the visible items the slot starts over at its own index
        offsets[index] = i;
        if (i < visibleCount) {
            // items must hold at least visibleCount FlipItem entries.
            FlipItem flipitem = (FlipItem)items.get(offsets[index]);
            FlipItemView flipitemview = (FlipItemView)itemViews.get(index);
            String text = flipitem.text;
            flipitemview.text.setText(text);
            ((android.widget.FrameLayout.LayoutParams)itemParams.get(index)).topMargin = flipitem.topMargin;
            boolean visible = flipitem.visible;
            ImageView icon = ((FlipItemView)itemViews.get(index)).icon;
            int viewIndex;
            if(!visible) {
                viewIndex = ImageView.GONE;
            } else {
                viewIndex = ImageView.VISIBLE;
            }
            icon.setVisibility(viewIndex);
            // This run starts 100px left of the device width, unlike the animators built in init.
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(itemViews.get(index), "translationX", new float[] {HardwareUtil.getDeviceWidth() - 100, -ResTools.dpToPxI(300)});
            // The duration is in milliseconds, per item.
            objectanimator.setDuration(flipitem.duration);
            // The end listener carries the slot index back into advance, which closes the cycle.
            objectanimator.addListener(new FlipEndListener(TextFlipView.this, index));
            objectanimator.start();
            animators[index] = objectanimator;
            // Moving on by the slot count keeps the three slots on interleaved items.
            offsets[index] += itemCount;
        }
    }




    /**
     * One scroll entry: its text, whether the icon shows, the top margin in pixels, and the
     * duration in milliseconds.
     */
    public final class FlipItem
    {

        public String text;
        public boolean visible;
        public int topMargin;
        public int duration;


    }

    /**
     * Icon followed by outlined single-line text. The icon starts GONE.
     */
    public final class FlipItemView extends LinearLayout
    {

        ImageView icon;
        OutlineTextView text;

        public FlipItemView(Context context) {
            super(context);
            icon = new ImageView(context);
            icon.setVisibility(View.GONE);
            icon.setImageDrawable(ResTools.getDrawable("hot_comment.png"));
            android.widget.LinearLayout.LayoutParams linearlayout = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearlayout.gravity = Gravity.CENTER_VERTICAL;
            addView(icon, linearlayout);
            text = new OutlineTextView(context);
            text.setSingleLine(true);
            android.widget.LinearLayout.LayoutParams linearlayout01 = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearlayout01.gravity = Gravity.CENTER_VERTICAL;
            // A 2dp top margin lowers the text slightly against the centred icon.
            linearlayout01.topMargin = ResTools.dpToPxI(2);
            addView(text, linearlayout01);
        }
    }
}
