/*
 * Base for a panel that slides up from below, living either in the shared host's panel layer or,
 * after detachFromHost, in its own container added straight to the window. show and hide set the
 * shown and hiding flags, call the listener and start a translate animation on contentView;
 * onAnimationEnd sends both animations into finishTransition, which completes the change.
 * attaching and detached block calls while a window add or removal is pending, and the attach and
 * detach callbacks clear them. Size and theme notifications redo the layout size and the theme.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemUtil;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.model.KeyValueStore;
import com.uc.util.base.device.HardwareUtil;

public class AbstractPanel extends RelativeLayout implements Animation.AnimationListener, INotify {
    private static final int MASK_COLOR = Color.argb(64, 255, 0, 0);
    /**
     * Shared by every hosted panel; setPanelHost must run before the first panel is built, since
     * the constructor adds each new panel to this host's panel layer.
     */
    private static FrameworkWindow panelHost = null;
    private static final Interpolator SLIDE_INTERPOLATOR = new EaseOutExpoInterpolator();
    /**
     * True from the moment the own container is handed to the window manager until
     * onAttachedToWindow; while set, show and hide return at once.
     */
    private boolean attaching;
    protected Animation hideAnimation;
    /**
     * Set while a hide is in progress; hide lets a repeat call through only once no animation is
     * left on contentView.
     */
    private boolean hiding;
    public HostContainer hostContainer;
    protected Animation showAnimation;
    public boolean shown;
    /**
     * Must be set by the subclass before show, hide or a SIZE_CHANGED notification, as each of
     * them dereferences it.
     */
    public View contentView;
    public FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);

    /**
     * Set by detach when removal of the own container is requested and cleared in
     * onDetachedFromWindow; while set, show is ignored.
     */
    private boolean detached;
    private int animationDuration;
    /**
     * True while the panel lives in the shared host's layer; detachFromHost makes it false, and
     * nothing here sets it back.
     */
    private boolean usesHost;

    protected AbstractPanel.IPanelListener panelListener;
    /**
     * Window parameters for the own container: full screen, and FLAG_NOT_TOUCH_MODAL lets touches
     * outside it reach the windows behind.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    public AbstractPanel(Context context) {
        super(context);
        usesHost = true;
        animationDuration = 300;
        AnimationSet showAnimationSet = new AnimationSet(false);
        // Starts one own height below its place (Y from 1.0 to 0.0 of its own height) and slides
        // up over 400 ms.
        Animation showTranslate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
        showTranslate.setDuration(400L);
        showTranslate.setInterpolator(SLIDE_INTERPOLATOR);
        showAnimationSet.addAnimation(showTranslate);
        showAnimationSet.setFillAfter(true);
        showAnimationSet.setAnimationListener(this);
        this.showAnimation = showAnimationSet;

        AnimationSet hideAnimationSet = new AnimationSet(false);
        Animation hideTranslate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F);
        hideTranslate.setDuration(250L);
        hideTranslate.setInterpolator(new DecelerateInterpolator());
        hideAnimationSet.addAnimation(hideTranslate);
        // Keeps the content below its place after the slide, so it does not flash back before
        // finishTransition sets the panel GONE.
        hideAnimationSet.setFillAfter(true);
        hideAnimationSet.setAnimationListener(this);
        this.hideAnimation = hideAnimationSet;

        this.shown = false;
        this.hiding = false;
        this.detached = false;
        this.attaching = false;

        NotificationCenter.getInstance().register(this, NotificationIds.SIZE_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);

        // usesHost was just set true, so every newly built panel joins the host's panel layer
        // here.
        if (getParent() == null && this.usesHost) {
            panelHost.getPanelLayer().addView(this, this.contentParams);
        }
        this.windowParams.width = LayoutParams.MATCH_PARENT;
        this.windowParams.height = LayoutParams.MATCH_PARENT;
        this.windowParams.format = -3;
        SystemUtil.isMeizuMXSeries();
        this.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        this.windowParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        this.windowParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        setVisibility(View.INVISIBLE);
    }

    public static void setPanelHost(FrameworkWindow host) {
        panelHost = host;
    }

    /**
     * Moves the panel from the shared host into a new HostContainer of its own, which show later
     * adds to the window; call it before show, as the non-host paths in show and hide dereference
     * hostContainer.
     */
    public final void detachFromHost() {
        this.usesHost = false;
        if (!this.usesHost) {
            this.hostContainer = new HostContainer(this.getContext());
            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
        }
        if (this.hostContainer != null) {
            this.hostContainer.animationEnabled = false;
        }
    }

    public final void setPanelListener(IPanelListener listener) {
        this.panelListener = listener;
    }

    /**
     * Width always takes the full window width whatever the content measures. Example: a 1080-wide
     * window and content measuring 600 tall within the AT_MOST bounds give params of 1080 by 600.
     */
    public void updateLayoutSize() {
        this.contentView.measure(MeasureSpec.makeMeasureSpec(HardwareUtil.windowWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(HardwareUtil.windowHeight, MeasureSpec.AT_MOST));
        int width = HardwareUtil.windowWidth;
        int height = this.contentView.getMeasuredHeight();
        this.contentParams.width = width;
        this.contentParams.height = height;
        this.setLayoutParams(this.contentParams);
    }

    public final void show(boolean animation) {
        if (!this.detached && !this.attaching) {
            // When the AnimationIsOpen setting is off, both the window animation and the view
            // animation are dropped.
            if (!KeyValueStore.getBoolean("AnimationIsOpen", false)) {
                this.windowParams.windowAnimations = 0;
                animation = false;
            }
            // A transition still running is settled through the hidden end first, without
            // detaching, so the listener sees onPanelHidden before this call's onPanelShow.
            if (this.contentView.getAnimation() != null) {
                this.finishTransition(false, false);
            }
            if (this.usesHost) {
                panelHost.preparePanelShow();
                panelHost.setPanelShowing(true);
            } else {
                // Standalone path: the panel is moved into its own container, and the container is
                // added to the window only once; attaching then blocks further calls until it is
                // attached.
                if (this.getParent() != null && this.getParent() != this.hostContainer) {
                    ((ViewGroup) this.getParent()).removeView(this);
                }
                if (this.getParent() == null) {
                    this.hostContainer.addView(this, this.contentParams);
                }
                if (this.hostContainer.getParent() == null) {
                    this.attaching = true;
                    AppPlatform.addViewToWindow(this.getContext(), this.hostContainer, this.windowParams);
                }
            }
            this.onShow();
            this.shown = true;
            if (this.panelListener != null) {
                this.panelListener.onPanelShow(this, animation);
            }
            this.setVisibility(View.VISIBLE);
            if (this.usesHost) {
                panelHost.setPanelLayerVisibility(0);
            }
            if (animation) {
                if (this.usesHost) {
                    this.contentView.startAnimation(this.showAnimation);
                } else if (this.windowParams.windowAnimations > 0) {
                    // When the window itself animates, the finish is posted through showDelayed
                    // after animationDuration ms instead of animating contentView.
                    this.showDelayed(true);
                } else {
                    this.contentView.startAnimation(this.showAnimation);
                }
            } else {
                // Without animation the finish runs now, with onShown before onPanelShown;
                // finishTransition calls them in the opposite order.
                this.onShown();
                if (this.panelListener != null) {
                    this.panelListener.onPanelShown(this);
                }
            }
        }
    }

    protected void onShow() {
    }

    protected void onShown() {
    }

    public final void hide(boolean animation) {
        // Ignored while attaching; a repeat call during a running hide animation is dropped, but
        // one with no animation left goes through.
        if (!this.attaching && (!this.hiding || this.contentView.getAnimation() == null)) {
            this.hiding = false;
            if (!KeyValueStore.getBoolean("AnimationIsOpen", false)) {
                this.windowParams.windowAnimations = 0;
                animation = false;
            }
            if (this.contentView.getAnimation() != null) {
                this.finishTransition(true, false);
            }
            this.shown = false;
            this.hiding = true;
            if (this.usesHost) {
                panelHost.setPanelShowing(false);
            }
            if (this.panelListener != null) {
                this.panelListener.onPanelHide(this, animation);
            }
            if (animation) {
                if (this.usesHost) {
                    this.contentView.startAnimation(this.hideAnimation);
                } else if (this.windowParams.windowAnimations > 0) {
                    // With a window animation the container is removed right away if attached, and
                    // the end callbacks come later through showDelayed(false).
                    if (this.hostContainer != null && this.hostContainer.getParent() != null) {
                        this.detach();
                    }
                    this.showDelayed(false);
                } else {
                    this.contentView.startAnimation(this.hideAnimation);
                }
            } else {
                this.setVisibility(View.GONE);
                if (this.usesHost) {
                    panelHost.setPanelLayerVisibility(4);
                } else if (this.hostContainer.getParent() != null) {
                    // usesHost is false only after detachFromHost, which has set hostContainer, so
                    // it is non-null here.
                    this.detach();
                }
                this.hiding = false;
                if (this.panelListener != null) {
                    this.panelListener.onPanelHidden(this);
                }
            }
        }
    }

    void showDelayed(boolean animation) {
        this.postDelayed(new PanelShowTask(this, animation), this.animationDuration);
    }

    /**
     * showEnded true runs the shown end and false the hidden end; animation true means the call
     * came from a finished animation, and only then may the own container be removed from the
     * window.
     */
    final void finishTransition(boolean showEnded, boolean animation) {
        if (showEnded) {
            if (this.usesHost) {
                panelHost.setPanelShowing(true);
            }
            if (this.panelListener != null) {
                this.panelListener.onPanelShown(this);
            }
            this.onShown();
        } else {
            // The pre-settling calls from show and hide pass animation false, so the container
            // stays attached while the new transition starts.
            if (!this.usesHost && this.hostContainer.getParent() != null && animation) {
                this.detach();
            }
            this.setVisibility(View.GONE);
            if (this.usesHost) {
                panelHost.setPanelLayerVisibility(4);
                panelHost.setPanelShowing(false);
            }
            if (this.panelListener != null) {
                this.panelListener.onPanelHidden(this);
            }
            this.hiding = false;
        }
    }

    /**
     * Both animation sets share this listener, so the ended set is told apart by identity.
     */
    public void onAnimationEnd(Animation animation) {
        if (animation == this.hideAnimation) {
            this.finishTransition(false, true);
        } else if (animation == this.showAnimation) {
            this.finishTransition(true, true);
        }
        // Clearing the animation lets show and hide see no running transition through
        // getAnimation().
        this.contentView.setAnimation(null);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        if (this.usesHost) {
            panelHost.getPanelLayer().postInvalidate();
        }
    }

    public void notify(Notification2 notification) {
        if (notification.id == NotificationIds.SIZE_CHANGED) {
            this.updateLayoutSize();
        } else if (notification.id == NotificationIds.THEME_CHANGED) {
            this.onThemeChange();
        }
    }

    public void onThemeChange() {
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (this.panelListener != null && this.panelListener.onPanelKeyEvent(keyEvent.getKeyCode(), keyEvent)) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns true whatever the children did, so every touch that reaches the panel stops here
        // and none falls through to views behind it.
        super.dispatchTouchEvent(event);
        return true;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attaching = false;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the flag detach set, so show works again once the panel has left the window.
        this.detached = false;
    }

    private void detach() {
        AppPlatform.removeViewFromWindow(this.getContext(), this.hostContainer);
        this.detached = true;
    }

    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public interface IPanelListener {
        void onPanelHidden(AbstractPanel panel);

        /**
         * animated carries the value after the AnimationIsOpen setting is applied, so it can be
         * false even when the caller asked for animation.
         */
        void onPanelHide(AbstractPanel panel, boolean animated);

        boolean onPanelKeyEvent(int keyCode, KeyEvent keyEvent);

        void onPanelShow(AbstractPanel panel, boolean animated);

        void onPanelShown(AbstractPanel panel);
    }
}
