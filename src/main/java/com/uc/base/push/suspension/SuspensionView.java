/*
 * A draggable floating icon that lives in its own overlay window. Touches are tracked in screen
 * coordinates: a move past the touch slop starts a drag that moves the window, and releasing it
 * snaps the icon to the nearer side and reports the new position. A touch without a drag is
 * reported as a click. State only changes the icon's alpha and pressed look, and window updates
 * are skipped while the view is not attached.
 */
package com.uc.base.push.suspension;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.uc.infoflow.R;

/**
 * The floating news-flash icon shown over the home screen. It sits in its own window (added with
 * {@link #layoutParams}), can be dragged anywhere and, when let go, snaps to the nearer side of the
 * screen; a tap that does not move is a click. The owner is told about clicks, new positions and
 * the first time the icon is attached.
 */
public class SuspensionView extends ImageView {

    /** No fresh news (or the news time is over): the icon is dimmed. */
    public static final int STATE_IDLE = 1001;
    /** Fresh news within its time: the icon is shown in full. */
    public static final int STATE_ACTIVE = 1002;
    /** The icon was clicked: it is shown pressed until it is next updated. */
    public static final int STATE_CLICKED = 1003;
    /** Event: the icon has been taken off the window. */
    public static final int EVENT_REMOVED = 1004;

    public interface ISuspensionViewCallBack {
        void onFloatViewClick();

        /** The icon was let go at (x, y), the window's top-left corner in screen pixels. */
        void onFloatViewPositionChange(float x, float y);

        void onFloatViewAttachedToWindow();
    }

    /**
     * Public so the owner can add the view to the window manager with it; x and y hold the
     * window's current screen position.
     */
    public final WindowManager.LayoutParams layoutParams;
    private final ISuspensionViewCallBack mCallBack;
    /**
     * How far a finger may move, in pixels, before a touch becomes a drag.
     */
    private final int mTouchSlop;
    private int mState = STATE_IDLE;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN.
     */
    private float mDownRawX;
    private float mDownRawY;
    /**
     * The window position at ACTION_DOWN; a drag adds the finger's offset to it.
     */
    private int mDownX;
    private int mDownY;
    /**
     * Decides whether ACTION_UP means a click or the end of a drag.
     */
    private boolean mDragging;

    public SuspensionView(Context context, ISuspensionViewCallBack callBack) {
        super(context);
        mCallBack = callBack;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setImageResource(R.drawable.channel_scrolltab_logo_deer);
        setScaleType(ScaleType.FIT_CENTER);
        int size = context.getResources().getDimensionPixelSize(R.dimen.news_flash_window_icon_width);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so keys and focus stay with the window below; no limits, so the window
        // may sit partly off screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // API 26 and later only allow TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_PHONE.
        layoutParams.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // A new icon starts dimmed.
        setState(STATE_IDLE);
    }

    public void setPosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        // If the view is not attached yet, only layoutParams change, and they apply when the view
        // is added.
        updateWindow();
    }

    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_ACTIVE:
                setAlpha(1.0f);
                setPressed(false);
                break;
            case STATE_CLICKED:
                setAlpha(1.0f);
                setPressed(true);
                break;
            default:
                // Any state other than ACTIVE or CLICKED is drawn as idle, at 60% alpha.
                setAlpha(0.6f);
                setPressed(false);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * Events other than EVENT_REMOVED are ignored.
     */
    public void handleEvent(int event) {
        if (event == EVENT_REMOVED) {
            // Off the window: a drag in progress ends there.
            mDragging = false;
            setPressed(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCallBack != null) {
            mCallBack.onFloatViewAttachedToWindow();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves with the window, so
                // view-relative coordinates would shift during a drag.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = layoutParams.x;
                mDownY = layoutParams.y;
                mDragging = false;
                // Consuming DOWN is what makes the later MOVE and UP events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // With a slop of 8 px, a 5 px move is still a tap and a 10 px move starts the
                // drag; once started, the drag stays on for the rest of the touch.
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The position is worked out from the start each time, not added up step by
                    // step, so rounding does not drift.
                    layoutParams.x = mDownX + (int) dx;
                    // y is kept at 0 or more so the icon cannot leave the top; x is left free
                    // because snapToSide fixes it on release.
                    layoutParams.y = Math.max(0, mDownY + (int) dy);
                    updateWindow();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    snapToSide();
                    if (mCallBack != null) {
                        mCallBack.onFloatViewPositionChange(layoutParams.x, layoutParams.y);
                    }
                } else if (mCallBack != null) {
                    // A touch that never passed the slop is a click.
                    mCallBack.onFloatViewClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch ends a drag just as UP does, but never counts as a click.
                if (mDragging) {
                    mDragging = false;
                    snapToSide();
                    if (mCallBack != null) {
                        mCallBack.onFloatViewPositionChange(layoutParams.x, layoutParams.y);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the icon to the left or right edge, whichever its centre is nearer to.
     */
    private void snapToSide() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int centre = layoutParams.x + layoutParams.width / 2;
        // Example: on a 1080 px screen with a 120 px icon at x 500, the centre is 560, which is
        // not below 540, so x becomes 960.
        layoutParams.x = centre < screenWidth / 2 ? 0 : screenWidth - layoutParams.width;
        updateWindow();
    }

    private void updateWindow() {
        // A detached view has no window to update; the new layoutParams are kept for when it is
        // added.
        if (getParent() == null) {
            return;
        }
        try {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // Anything thrown here is swallowed, so a position change cannot crash the caller.
            wm.updateViewLayout(this, layoutParams);
        } catch (Throwable t) {
            // The window went away in between.
        }
    }
}
