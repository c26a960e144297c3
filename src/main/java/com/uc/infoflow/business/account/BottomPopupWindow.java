/*
 * Shows subclass content as a bottom-anchored panel inside a full-screen container window. show
 * adds the container to the window, and dismiss removes it. A touch that starts outside the
 * content, or releasing Back or Menu, also dismisses it. Both calls read the "AnimationIsOpen"
 * setting each time to choose between the slide animation and none. show also posts hideRunnable,
 * with a 250 ms delay when animated and none otherwise.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.uc.base.system.SystemUtils;
import com.uc.framework.AppPlatform;
import com.uc.infoflow.R;
import com.uc.model.KeyValueStore;

public abstract class BottomPopupWindow {
    private boolean isShowing = false;
    /**
     * An AccountThemeHost bound to this popup, scheduled only through postHide.
     */
    private Runnable hideRunnable = new AccountThemeHost(this);
    protected OutsideTouchLayout container;
    protected Context mContext;
    View contentView;
    private WindowManager.LayoutParams layoutParams;

    public BottomPopupWindow(Context context) {
        mContext = context;
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = 2;
        layoutParams.flags |= 131072;
        // The window covers the whole screen, so touches outside the content still reach
        // OutsideTouchLayout.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.format = -3;
        if (SystemUtils.needAdjustWindowParams()) {
            SystemUtils.adjustWindowParams(layoutParams);
        }
        if (container == null) {
            container = new OutsideTouchLayout(mContext);
        }
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content spans the full width and its own height, pinned to the bottom of the
        // container.
        layoutParams1.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.SlideFromBottomAnim;
        // This runs inside this constructor, before any subclass constructor body, so an override
        // cannot rely on fields that the subclass sets there.
        contentView = onCreateContentView();
        container.addView(contentView, layoutParams1);
    }

    public final void show() {
        // Only adds the container when it is not attached, so a second show while visible does
        // nothing.
        if (container.getParent() == null) {
            if (!KeyValueStore.getBoolean("AnimationIsOpen", false)) {
                layoutParams.windowAnimations = 0;
                postHide(false);
            } else {
                layoutParams.windowAnimations = R.style.SlideFromBottomAnim;
                postHide(true);
            }
            AppPlatform.addViewToWindow(mContext, container, layoutParams);
            isShowing = true;
        }
    }

    public final void dismiss() {
        if (container.getParent() != null) {
            if (!KeyValueStore.getBoolean("AnimationIsOpen", false)) {
                layoutParams.windowAnimations = 0;
            } else {
                layoutParams.windowAnimations = R.style.SlideFromBottomAnim;
            }
            // Clears any tint that BackgroundColorListener applied, so the next show starts
            // transparent.
            container.setBackgroundColor(0);
            // Pushes the chosen windowAnimations to the live window first, so the removal uses
            // that setting.
            AppPlatform.updateViewInWindow(mContext, container, layoutParams);
            AppPlatform.removeViewFromWindow(mContext, container);
        }
        // Cleared even when the container was not attached.
        isShowing = false;
    }

    private void postHide(boolean hasDelay) {
        // Cancelling first keeps at most one pending hideRunnable when show is called again.
        container.removeCallbacks(hideRunnable);
        container.postDelayed(hideRunnable, hasDelay ? 250 : 0);
    }

    public void onThemeChange() {
    }

    protected abstract View onCreateContentView();

    final class OutsideTouchLayout extends FrameLayout {
        private boolean outsideTouched = false;

        public OutsideTouchLayout(Context context) {
            super(context);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent ev) {
            Rect rect = new Rect();
            // contentView is a direct child, so its hit rect is in container coordinates and can
            // be compared with the event's x and y.
            contentView.getHitRect(rect);
            int eventX = (int) ev.getX();
            int eventY = (int) ev.getY();
            int action = ev.getAction();
            // A touch that starts outside the content dismisses the popup when it ends
            if (!rect.contains(eventX, eventY) && action == MotionEvent.ACTION_DOWN) {
                outsideTouched = true;
            }
            // The flag is only set on ACTION_DOWN, so a touch that starts inside the content never
            // dismisses, even if it is released outside.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && outsideTouched) {
                outsideTouched = false;
                dismiss();
            }
            // Touches still reach the content, so an outside tap dismisses the popup without
            // blocking normal dispatch.
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public final boolean dispatchKeyEvent(KeyEvent event) {
            // ACTION_UP of Back or Menu dismisses the popup, and the event is still
            // passed on.
            if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
                dismiss();
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
