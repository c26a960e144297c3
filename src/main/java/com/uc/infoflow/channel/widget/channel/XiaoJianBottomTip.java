/*
 * Draws a bottom-right toggle with a row of round shortcut bubbles to its left and a tip panel
 * above it, and animates them between states. setState drives it: WATCHING to SHOW raises the
 * toggle and bubbles, SHOW or WATCHING to HIDE drops the toggle out of view, and HIDE back to
 * WATCHING waits 2 seconds after the last hide. SWITCHING_* states mark running animations, whose
 * listener classes get this view. showNextTip steps through tipData by tipIndex, and the static
 * helpers let other classes clear hideScheduled and advance tips until a stored setting ends the
 * sequence.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.animation.interpolator.AnimInterpolator;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.qiqu.config.ActivityGroup;
import com.uc.infoflow.business.qiqu.config.NavConfig;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.model.SettingsModel;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class XiaoJianBottomTip extends FrameLayout implements INotify, InfoFlowImageLoader.InfoFlowImageListener {
    /**
     * Bubble width and height in dp; half of it is the corner radius that makes each bubble round.
     */
    private final int bubbleSize = 48;
    /**
     * Used both as the delay before the idle check runs and as the least time after a hide before
     * the toggle may return to WATCHING.
     */
    private final long hideDelayMs = 2000l;
    IUiObserver observer;
    private NavConfig tipModel;
    ActivityGroup tipData;
    ImageView toggleButton;
    FrameLayout.LayoutParams toggleParams;
    LinearLayout contentLayout;
    private FrameLayout.LayoutParams contentParams;
    private ImageView arrowImage;
    private TextView titleView;
    /**
     * One TextView per non-null NavConfig item, in item order; every animation loop walks this
     * list.
     */
    private List bubbleViews;
    /**
     * Index of the next tipData item showNextTip will show; the shown code only ever increments
     * it.
     */
    int tipIndex = 0;
    /**
     * Set when setState posts an idle check and cleared through resetHideScheduled; while set,
     * further HIDE requests post no new check.
     */
    boolean hideScheduled;
    /**
     * Wall-clock time of the latest hide request, compared against hideDelayMs before returning
     * from HIDE to WATCHING.
     */
    long lastHideTime;
    /**
     * Multiply-only colour filter (add is 0) put on the toggle and arrow icons in night mode.
     */
    public static final ColorFilter NIGHT_COLOR_FILTER = new LightingColorFilter(-7829368, 0);
    /**
     * The three steady states plus a SWITCHING_TO_* state for each, held while the animation into
     * that state runs.
     */
    public static enum State {
        WATCHING, 
        SHOW, 
        HIDE, 
        SWITCHING_TO_HIDE, 
        SWITCHING_TO_WATCHING, 
        SWITCHING_TO_SHOW
    }
    State currentState = State.WATCHING;
    
    public XiaoJianBottomTip(Context context, NavConfig navConfig, IUiObserver iUiListener) {
        super(context);
        observer = iUiListener;
        tipModel = navConfig;
        // Bubbles are added before the toggle and tip panel, so in this FrameLayout they are drawn
        // beneath them.
        fillBubbles(navConfig);
        toggleButton = new ImageView(getContext());
        toggleButton.setImageDrawable(ResTools.getDrawable("xiaojian_hide.png"));
        toggleParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(74f), ResTools.dpToPxI(74f));
        toggleParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        toggleParams.leftMargin = ResTools.dpToPxI(15f);
        toggleParams.rightMargin = ResTools.dpToPxI(15f);
        toggleParams.topMargin = ResTools.dpToPxI(35f);
        // The -35dp bottom margin hides the lower 35dp of the 74dp toggle below the bottom edge,
        // leaving 39dp showing in WATCHING.
        toggleParams.bottomMargin = ResTools.dpToPxI(-35f);
        addView(toggleButton, toggleParams);
        toggleButton.setOnClickListener(new XiaoJianClickListener(this));
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setVisibility(GONE);
        titleView = new TextView(getContext());
        titleView.setPadding(ResTools.dpToPxI(10f), ResTools.dpToPxI(5f), ResTools.dpToPxI(10f), ResTools.dpToPxI(5f));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setBackgroundDrawable(CustomizedUiUtils.getGradientDrawable(ResTools.getColor("default_grayblue"), ResTools.getColor("constant_white"), ResTools.dpToPxI(1), ResTools.dpToPxI(20)));
        titleView.setOnClickListener(new TipClickListener(this));
        contentLayout.addView(titleView);
        arrowImage = new ImageView(getContext());
        arrowImage.setImageDrawable(ResTools.getDrawable("xiaojian_bubble_triangle.png"));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(13), ResTools.dpToPxI(9));
        arrowParams.gravity = Gravity.RIGHT;
        arrowParams.rightMargin = ResTools.dpToPxI(32f);
        arrowParams.topMargin = -ResTools.dpToPxI(1);
        contentLayout.addView(arrowImage, arrowParams);
        contentParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(220f), FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        contentParams.rightMargin = ResTools.dpToPxI(15f);
        contentParams.topMargin = ResTools.dpToPxI(44f);
        // Places the tip panel 39dp above the bottom edge: the toggle's -35dp margin plus its 74dp
        // height.
        contentParams.bottomMargin = toggleParams.bottomMargin + ResTools.dpToPxI(74f);
        addView(contentLayout, contentParams);
        // Colours are applied once here, then again on every THEME_CHANGED notification.
        onThemeChanged();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    public static void warmUp() {
    }

    public final void setState(State stateObj) {
        if (stateObj == State.HIDE || currentState == State.SWITCHING_TO_HIDE) {
            lastHideTime = System.currentTimeMillis();
        }
        // Only WATCHING to SHOW, SHOW or HIDE to WATCHING, and SHOW or WATCHING to HIDE animate;
        // every other pair, including requests made mid-animation, changes nothing apart from the
        // HIDE scheduling below.
        if (currentState != stateObj) {
            if (stateObj == State.WATCHING) {
                if (currentState == State.SHOW) {
                    if (currentState != State.SWITCHING_TO_WATCHING) {
                        if (contentLayout != null) {
                            if (tipData == null || tipData.items == null) {
                                contentLayout.setVisibility(GONE);
                            } else {
                                // The tip panel is left as it is while tipIndex is below the last
                                // index; otherwise, or with no tip data, it is hidden before the
                                // toggle drops.
                                if (tipIndex >= tipData.items.size() - 1) {
                                    contentLayout.setVisibility(GONE);
                                }
                            }
                        }
                        currentState = State.SWITCHING_TO_WATCHING;
                        // Toggle slides from its raised -35dp back to 0; the repeated 0 keyframe
                        // makes it arrive by mid-animation and then hold.
                        ObjectAnimator animY = ObjectAnimator.ofFloat(toggleButton, "translationY", new float[]{-ResTools.dpToPxI(35f), 0, 0});
                        animY.setDuration(500l);
                        animY.setInterpolator(new AnimInterpolator());
                        animY.start();
                        animY.addListener(new XiaoJianHideAnimEndListener(this));
                        int size = bubbleViews.size();
                        for (int i = 0; i < size; i++) {
                            View v = (View) bubbleViews.get(i);
                            ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", new float[]{-ResTools.dpToPxI(62f), 0});
                            ObjectAnimator rotation = ObjectAnimator.ofFloat(v, "rotation", new float[]{0, 180});
                            // Staggered so all bubbles finish together: with 3 bubbles, bubble 0
                            // waits 200 ms and runs 300 ms, bubble 2 starts at once and runs 500
                            // ms, each ending at 500 ms.
                            long delay = ((long) (size - 1 - i)) * 100l;
                            rotation.setDuration(500l - delay);
                            translationY.setDuration(500l - delay);
                            rotation.setStartDelay(delay);
                            translationY.setStartDelay(delay);
                            translationY.start();
                            rotation.start();
                        }
                    }
                } else if (currentState == State.HIDE) {
                    // Leaving HIDE is refused within hideDelayMs of the last hide: hidden at
                    // 10,000 ms, a request at 11,500 ms is ignored and one at 12,000 ms animates.
                    if (currentState != State.SWITCHING_TO_WATCHING && System.currentTimeMillis() - lastHideTime >= hideDelayMs) {
                        currentState = State.SWITCHING_TO_WATCHING;
                        // Rises from the hidden +39dp, overshoots 5dp upward, then settles at its
                        // WATCHING rest position.
                        ObjectAnimator animY = ObjectAnimator.ofFloat(toggleButton, "translationY", new float[]{ResTools.dpToPxI(39f), -ResTools.dpToPxI(5f), 0});
                        animY.setInterpolator(new AnimInterpolator());
                        animY.addListener(new WatchingStateAnimEndListener(this));
                        animY.setDuration(500l);
                        animY.start();
                    }
                }
            } else if (stateObj == State.SHOW) {
                if (currentState == State.WATCHING) {
                    if (currentState != State.SWITCHING_TO_SHOW) {
                        currentState = State.SWITCHING_TO_SHOW;
                        // Swaps in the raised-state icon and reapplies the night filter so it
                        // matches the current theme.
                        toggleButton.setImageDrawable(ResTools.getDrawable("xiaojian_up.png"));
                        if (ResTools.isNightMode()) {
                            toggleButton.setColorFilter(NIGHT_COLOR_FILTER);
                        } else {
                            toggleButton.setColorFilter(null);
                        }
                        // Lifting by 35dp cancels the toggle's -35dp bottom margin, so the whole
                        // 74dp button shows.
                        ObjectAnimator animY = ObjectAnimator.ofFloat(toggleButton, "translationY", new float[]{0, -ResTools.dpToPxI(35f)});
                        animY.setInterpolator(new AnimInterpolator());
                        animY.addListener(new TipShowAnimatorListener(this));
                        animY.setDuration(500l);
                        animY.start();
                        int count = bubbleViews.size();
                        for (int i = 0; i < count; i++) {
                            View v = (View) bubbleViews.get(i);
                            // Bubbles start 49dp below the bottom edge, overshoot to -74dp, and
                            // rest at -62dp, that is 13dp above the edge.
                            ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", new float[]{0, -ResTools.dpToPxI(74f), -ResTools.dpToPxI(62f)});
                            ObjectAnimator rotation = ObjectAnimator.ofFloat(v, "rotation", new float[]{180, 0});
                            long delay = ((long) (count - 1 - i)) * 100l;
                            rotation.setDuration(500l - delay);
                            translationY.setDuration(500l - delay);
                            translationY.setStartDelay(delay);
                            rotation.setStartDelay(delay);
                            translationY.start();
                            rotation.start();
                        }
                    }
                }
            } else if (stateObj == State.HIDE) {
                // The idle check is scheduled on every HIDE request, whatever the current state,
                // unless hideScheduled is still set.
                if (!hideScheduled) {
                    hideScheduled = true;
                    scheduleAutoHide();
                }
                if (currentState == State.SHOW) {
                    lastHideTime = System.currentTimeMillis();
                    if (currentState != State.SWITCHING_TO_HIDE) {
                        currentState = State.SWITCHING_TO_HIDE;
                        // Drops from -35dp to +39dp; with the -35dp margin the toggle's top ends
                        // exactly at the bottom edge, 35 + 39 = 74dp, its full height.
                        ObjectAnimator animY = ObjectAnimator.ofFloat(toggleButton, "translationY", new float[]{-ResTools.dpToPxI(35f), ResTools.dpToPxI(39f)});
                        animY.setDuration(500l);
                        animY.setInterpolator(new AnimInterpolator());
                        animY.start();
                        animY.addListener(new XiaoJianHideListener(this));
                        // Scale keyframes squash the toggle narrower and taller halfway through
                        // the drop, back to normal at the end.
                        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(toggleButton, "scaleX", new float[]{1.0f, 0.9f, 1.0f});
                        animScaleX.setDuration(500l);
                        animScaleX.start();
                        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(toggleButton, "scaleY", new float[]{1.0f, 1.1f, 1.0f});
                        animScaleY.setDuration(500l);
                        animScaleY.start();
                        int count = bubbleViews.size();
                        for (int i = 0; i < count; i++) {
                            View v = (View) bubbleViews.get(i);
                            ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", new float[]{-ResTools.dpToPxI(62f), 0});
                            // Each bubble spins to 180 degrees and back while sinking from -62dp
                            // to its start 49dp below the edge.
                            ObjectAnimator rotate = ObjectAnimator.ofFloat(v, "rotation", new float[]{0, 180, 0});
                            long delay = ((long) (count - 1 - i)) * 100;
                            rotate.setDuration(500 - delay);
                            translationY.setDuration(500 - delay);
                            translationY.setStartDelay(delay);
                            translationY.start();
                            rotate.start();
                        }
                    }
                } else if (currentState == State.WATCHING) {
                    lastHideTime = System.currentTimeMillis();
                    if (currentState != State.SWITCHING_TO_HIDE) {
                        currentState = State.SWITCHING_TO_HIDE;
                        // From WATCHING the toggle drops 39dp, the same final offset as the
                        // SHOW-to-HIDE path.
                        ObjectAnimator animY = ObjectAnimator.ofFloat(toggleButton, "translationY", new float[]{0, ResTools.dpToPxI(39f)});
                        animY.setInterpolator(new AnimInterpolator());
                        animY.addListener(new TipHideAnimatorListener(this));
                        animY.setDuration(500l);
                        animY.start();
                    }
                }
            }
        }
    }

    /**
     * Builds one bubble per non-null item; null items are skipped. bubbleViews stays empty when
     * there is no config. The observer must already be set, or the bubbles get no click listener.
     */
    private void fillBubbles(NavConfig navConfig) {
        bubbleViews = new ArrayList();
        if (navConfig == null) {
            return;
        }
        List items = navConfig.items;
        if (items != null && !items.isEmpty()) {
            int itemSize = items.size();
            for (int i = 0; i < itemSize; i++) {
                NavConfig.NavItem navItem = (NavConfig.NavItem) items.get(i);
                if (navItem != null) {
                    TextView bubbleView = new TextView(getContext());
                    bubbleView.setText(navItem.mText);
                    bubbleView.setGravity(Gravity.CENTER);
                    if (observer != null) {
                        bubbleView.setOnClickListener(new TipActionClickListener(this, navItem));
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ResTools.dpToPxI(bubbleSize), ResTools.dpToPxI(bubbleSize));
                    params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    // Right-aligns the row with 60dp steps from 104dp: for 3 items, item 0 gets
                    // 224dp, item 1 164dp and item 2 104dp, so the last item sits nearest the
                    // toggle.
                    params.rightMargin = (itemSize - 1 - i) * ResTools.dpToPxI(60f) + ResTools.dpToPxI(104f);
                    // Starts each 48dp bubble 49dp down, wholly below the bottom edge until SHOW
                    // lifts it.
                    params.bottomMargin = -ResTools.dpToPxI(49f);
                    addView(bubbleView, params);
                    bubbleViews.add(bubbleView);
                }
            }
        }
    }

    @Override
    public final void notify(Notification2 notify) {
        if (notify != null && notify.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }

    /**
     * Bubble i is styled from tipModel item i: activity items get a red round background with
     * white text, others yellow with grayblue text; a null item or bubble at that index is
     * skipped.
     */
    private void onThemeChanged() {
        if (!(bubbleViews == null || tipModel == null || tipModel.items == null)) {
            for (int i = 0; i < bubbleViews.size(); i++) {
                if (tipModel.items.get(i) != null && bubbleViews.get(i) != null) {
                    if (!((NavConfig.NavItem) tipModel.items.get(i)).activity) {
                        ((TextView) bubbleViews.get(i)).setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI((float) bubbleSize / 2), ResTools.getColor("constant_yellow")));
                        ((TextView) bubbleViews.get(i)).setTextColor(ResTools.getColor("default_grayblue"));
                    } else {
                        ((TextView) bubbleViews.get(i)).setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI((float) bubbleSize / 2), ResTools.getColor("constant_red")));
                        ((TextView) bubbleViews.get(i)).setTextColor(ResTools.getColor("default_white"));
                    }
                }
            }
        }
        if (toggleButton != null) {
            // Only the steady WATCHING and SHOW states pick an icon; during a transition the
            // toggle keeps whatever icon it has.
            if (currentState == State.WATCHING) {
                toggleButton.setImageDrawable(ResTools.getDrawable("xiaojian_hide.png"));
            } else if (currentState == State.SHOW) {
                toggleButton.setImageDrawable(ResTools.getDrawable("xiaojian_up.png"));
            }
        }
        if (titleView != null) {
            titleView.setBackgroundDrawable(CustomizedUiUtils.getGradientDrawable(ResTools.getColor("default_grayblue"), ResTools.getColor("constant_white"), ResTools.dpToPxI(1), ResTools.dpToPxI(20f)));
        }
        // Night mode puts the multiply filter on the arrow and toggle; day mode clears it.
        if (ResTools.isNightMode()) {
            if (arrowImage != null) {
                arrowImage.setColorFilter(NIGHT_COLOR_FILTER);
            }
            if (toggleButton != null) {
                toggleButton.setColorFilter(NIGHT_COLOR_FILTER);
                return;
            }
            return;
        }
        if (arrowImage != null) {
            arrowImage.setColorFilter(null);
        }
        if (toggleButton != null) {
            toggleButton.setColorFilter(null);
        }
    }

    /**
     * Posts XiaoJianIdleCheckRunnable to the UI thread to run after hideDelayMs, 2000 ms.
     */
    final void scheduleAutoHide() {
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new XiaoJianIdleCheckRunnable(this), hideDelayMs);
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    /**
     * A loaded tip image replaces the toggle's icon; a null bitmap leaves the icon unchanged.
     */
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            toggleButton.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    final void showNextTip() {
        // Does nothing when there is no tip data, tipIndex is past the end, or the item at
        // tipIndex is null; otherwise it shows the panel and consumes that item.
        if (!(tipData == null || tipData.items == null || tipData.items.size() == 0 || tipIndex >= tipData.items.size() || tipData.items.get(tipIndex) == null)) {
            contentLayout.setVisibility(VISIBLE);
            // An empty title keeps the text from the previous tip.
            if (StringUtils.isNotEmpty(((ActivityGroup.ActivityItem) tipData.items.get(tipIndex)).title)) {
                titleView.setText(((ActivityGroup.ActivityItem) tipData.items.get(tipIndex)).title);
            }
            if (StringUtils.isNotEmpty(((ActivityGroup.ActivityItem) tipData.items.get(tipIndex)).imageUrl)) {
                ImageSize imageSize = new ImageSize(ResTools.dpToPxI(74f), ResTools.dpToPxI(74f));
                // This view is passed as the listener, so a loaded bitmap arrives in
                // onLoadingComplete and becomes the toggle's icon.
                InfoFlowImageLoader.getInstance().loadImage(((ActivityGroup.ActivityItem) tipData.items.get(tipIndex)).imageUrl, imageSize, InfoFlowImageLoader.displayOptions, this, 2);
            }
            // tipIndex advances even when the item has neither title nor image.
            tipIndex++;
        }
    }

    /**
     * Clears hideScheduled so the next HIDE request can post a new idle check; always returns
     * false.
     */
    static boolean resetHideScheduled(XiaoJianBottomTip tip) {
        tip.hideScheduled = false;
        return false;
    }

    /**
     * Advances the tip sequence while the stored setting reads "0". Before the last tip it shows
     * the next one and returns true; at the last index it shows it, slides the panel up 44dp over
     * 300 ms, stores "1" and returns false. With 3 tips, tipIndex 0 or 1 returns true and tipIndex
     * 2 ends the sequence.
     */
    static boolean showNextTipOrFinish(XiaoJianBottomTip tip) {
        boolean handled = true;
        // The stored flag turns to "1" once the last tip has been shown
        if (StringUtils.equals("0", SettingsModel.getStringValue("B8FF1B0C51E9A866E9213CAEBC7F9001"))) {
            if (tip.tipData != null && tip.tipData.items != null) {
                if (tip.tipIndex < tip.tipData.items.size() - 1) {
                    tip.showNextTip();
                    return handled;
                }
                // A tipIndex already past the last item matches neither branch and just returns
                // false.
                if (tip.tipIndex == tip.tipData.items.size() - 1) {
                    tip.showNextTip();
                    ObjectAnimator animY = ObjectAnimator.ofFloat(tip.contentLayout, "translationY", new float[]{0, -ResTools.dpToPxI(44f)});
                    animY.setDuration(300l);
                    animY.start();
                    SettingsModel.setStringValue("B8FF1B0C51E9A866E9213CAEBC7F9001", "1");
                }
            } else {
                tip.contentLayout.setVisibility(GONE);
            }
        } else {
            // Any setting value other than "0" hides the panel.
            tip.contentLayout.setVisibility(GONE);
        }
        return false;
    }
}
