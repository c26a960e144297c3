/*
 * Base view for every app window: it builds a base view, aliased under several field names, and,
 * per WindowLayerType, extra layers above it, while WindowState holds the window's flags.
 * notifyWindowState moves the window in and out of a transition; while inTransition is set, or
 * swiping is disabled, touch, scroll and size events go to the FrameLayout defaults instead of
 * WindowSwipeHelper. During a transition the background is painted under the content, and a status
 * bar strip is drawn on top according to layerFlags. Draw, measure, layout and key dispatch report
 * any Throwable as fatal and rethrow it, and children may only be added through the layers.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.anim.GenericWindowAnimator;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.framework.ui.widget.contextmenu.ContextMenuManager;
import com.uc.framework.ui.widget.contextmenu.IContextMenuListener;
import com.uc.infoflow.business.account.personal.LoginAnimator;
import com.uc.infoflow.business.account.personal.PersonalCenterAnimator;
import com.uc.infoflow.business.picview.PicViewEnterAnimator;
import com.uc.infoflow.business.picview.infoflow.PicViewToolbarLayer;
import com.uc.infoflow.business.weather.view.AnimatedPanel;
import com.uc.infoflow.business.weather.view.WeatherExpandAnimator;
import com.uc.infoflow.channel.widget.card2.WeMediaAcrossAnimWindow;
import com.uc.infoflow.channel.widget.video.ImmerseWindow;
import com.uc.infoflow.channel.widget.video.VideoPanel;
import com.uc.infoflow.channel.widget.video.WindowTransitionAnimator;
import com.uc.infoflow.webcontent.webwindow.TitleBarOverlayWindow;
import com.uc.util.base.assistant.ExceptionHandler;

public abstract class AbstractWindow extends FrameLayout implements INotify, IContextMenuListener {
    /**
     * One shared params instance, reused for the base view and every layer of every window.
     */
    public static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    /**
     * Shared by all windows; created lazily on the first touch-down in a window with the context
     * menu enabled, and handed to EditText as well.
     */
    private static ContextMenuManager contextMenu = null;
    /**
     * Built by createBaseView in the constructor; the alias fields below all point to this same
     * view.
     */
    public ViewGroup baseView;
    /**
     * The base view, under each name the windows use for it.
     */
    public ViewGroup baseLayer;
    public ViewGroup contentLayer;
    public ViewGroup contentContainer;
    public ViewGroup windowContent;
    public ViewGroup layerContainer;
    public ViewGroup mLayerContainer;
    public ViewGroup mBaseLayer;
    /**
     * Null unless the layer type is USE_BASE_AND_BAR_LAYER or USE_ALL_LAYER.
     */
    public RelativeLayout barLayer;
    public UICallBacks callBacks;
    private RelativeLayout middleLayer;

    protected Rect drawingRect;
    /**
     * With bit 1 set the status bar is reset and no strip is drawn; otherwise bit 2 set applies
     * the status bar inset. The default 2 thus applies the inset and draws the strip where the
     * platform checks allow it.
     */
    protected int layerFlags = 2;
    /**
     * Colour of the strip drawn over the status bar area; it is reset from getDefaultShadowColor
     * on each theme refresh.
     */
    public Paint statusBarPaint = new Paint();
    protected WindowState windowState = new WindowState();
    public WindowSwipeHelper swipeHelper;
    /**
     * Taken once from hashCode() while the window is built and never changed afterwards.
     */
    private int windowId = this.hashCode();
    private int windowType = WindowTypes.DEFAULT_TYPE;
    private RelativeLayout topLayer;

    public AbstractWindow(Context context, UICallBacks uiCallBacks) {
        // Base layer only, so barLayer stays null.
        this(context, uiCallBacks, WindowLayerType.ONLY_USE_BASE_LAYER);
    }

    public AbstractWindow(Context context, UICallBacks uiCallBacks, WindowLayerType layerType) {
        super(context);
        this.callBacks = uiCallBacks;
        this.drawingRect = new Rect();
        this.windowState.layerType = layerType;
        this.swipeHelper = new WindowSwipeHelper(this, this.callBacks);
        // A ViewGroup is marked will-not-draw by default, which lets the framework skip draw();
        // clearing the mark keeps the swipe shadow painted in draw() running.
        this.setWillNotDraw(false);
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.REDRAW_REQUESTED);
        // createBaseView is called from this constructor, so a subclass override runs before that
        // subclass's own fields are initialized.
        this.baseView = this.createBaseView();
        // addViewInLayout is used because every public addView overload here throws; index 0 keeps
        // the base view at the bottom.
        this.addViewInLayout(this.baseView, 0, MATCH_PARENT_PARAMS);
        this.baseLayer = this.baseView;
        this.contentLayer = this.baseView;
        this.contentContainer = this.baseView;
        this.windowContent = this.baseView;
        this.layerContainer = this.baseView;
        this.mLayerContainer = this.baseView;
        this.mBaseLayer = this.baseView;
        if (WindowLayerType.USE_ALL_LAYER == this.windowState.layerType) {
            this.topLayer = this.createLayer();
            // Each layer is appended with index -1, so later ones draw above: base, then top, then
            // middle, and bar on top of all.
            this.addViewInLayout(this.topLayer, -1, MATCH_PARENT_PARAMS);
            this.middleLayer = this.createLayer();
            this.addViewInLayout(this.middleLayer, -1, MATCH_PARENT_PARAMS);
            this.barLayer = this.createLayer();
            this.addViewInLayout(this.barLayer, -1, MATCH_PARENT_PARAMS);
        } else if (WindowLayerType.USE_BASE_AND_BAR_LAYER == this.windowState.layerType) {
            this.barLayer = this.createLayer();
            this.addViewInLayout(this.barLayer, -1, MATCH_PARENT_PARAMS);
        }
        // The strip colour is set once the view tree exists.
        this.updateBarColor();
    }

    /**
     * What kind of window this is, one of {@link WindowTypes}.
     */
    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    /**
     * The window's kind under the name some windows set it by; see {@link #setWindowType(int)}.
     */
    public void setWindowMode(int windowMode) {
        setWindowType(windowMode);
    }

    public int getWindowType() {
        return this.windowType;
    }

    public int getWindowID() {
        return this.windowId;
    }

    public final void setTransparent(boolean transparent) {
        this.windowState.transparent = transparent;
    }

    public final boolean isTransparent() {
        return this.windowState.transparent;
    }

    public final void disableReuse() {
        this.windowState.reusable = false;
    }

    public final boolean isReusable() {
        return this.windowState.reusable;
    }

    public final AbstractWindow.WindowLayerType getWindowLayerType() {
        return this.windowState.layerType;
    }

    public final void useSecondaryLaunchMode() {
        this.windowState.launchMode = 2;
    }

    public final void disableContextMenu() {
        this.windowState.contextMenuEnabled = false;
    }

    public final void disableCache() {
        this.windowState.cacheable = false;
    }

    public final void setDrawBackground(boolean drawBackground) {
        this.windowState.drawBackground = drawBackground;
    }

    public final void setSwipeEnabled(boolean enabled) {
        this.windowState.swipeEnabled = enabled;
    }

    public final void setGestureEnabled(boolean enabled) {
        setSwipeEnabled(enabled);
    }

    public final void setSwipeGestureEnabled(boolean enabled) {
        setSwipeEnabled(enabled);
    }

    public final void setEnableSwipeGesture(boolean enabled) {
        setSwipeEnabled(enabled);
    }

    public final void setSwipeBackEnabled(boolean enabled) {
        setSwipeEnabled(enabled);
    }

    /**
     * Whether the window's visits are tracked by the stats.
     */
    public final void setFlagT(boolean trackable) {
        this.windowState.trackable = trackable;
    }

    /**
     * Clears the reusable flag.
     */
    public final void clearFlagR() {
        disableReuse();
    }

    /**
     * The window can no longer be swiped away (its content takes the drags itself).
     */
    public final void clearFlagQ() {
        setSwipeEnabled(false);
    }

    /**
     * Whether the window takes its exit without an animation: it is already in a push or pop
     * transition.
     */
    public final boolean isExitIntercepted() {
        return this.windowState.inTransition;
    }

    /**
     * The arguments the window leaves with, for those who see it exit (getExitArgs).
     */
    public final void setExitArgs(Object args) {
        this.windowState.exitArgs = args;
    }

    public final Object getExitArgs() {
        return this.windowState.exitArgs;
    }

    public final boolean isSwipeEnabled() {
        return this.windowState.swipeEnabled;
    }

    public final boolean isInTransition() {
        return this.windowState.inTransition;
    }

    public final boolean isAnimating() {
        return this.windowState.inTransition;
    }

    public final boolean isInAnimation() {
        return this.windowState.inTransition;
    }

    /**
     * Whether the window is in a push or pop transition.
     */
    public final boolean isFlagV() {
        return this.windowState.inTransition;
    }

    public final void disableTracking() {
        this.windowState.trackable = false;
    }

    public final Animation getShowAnimation() {
        return this.windowState.showAnimation;
    }

    public final Animation getHideAnimation() {
        return this.windowState.hideAnimation;
    }

    public final WindowAnimation getContentAnimator() {
        return this.windowState.contentAnimator;
    }

    public final void setContentAnimator(int animatorType) {
        this.setContentAnimator(animatorType, null);
    }

    /**
     * Cancels the running animator only if a transition is in progress; the field is then replaced
     * whatever the id, and NONE or an unlisted id leaves no animator.
     */
    public final void setContentAnimator(int animatorType, Object dataObject) {
        // 取消当前动画，如果处于活动状态
        if (windowState.inTransition && windowState.contentAnimator != null) {
            windowState.contentAnimator.cancel();
        }
        // 根据动画ID初始化新动画
        WindowAnimation animation = null;
        if (animatorType == WindowAnimatorType.NONE) {
            // 无动画
        } else if (animatorType == WindowAnimatorType.LOGIN) {
            animation = new LoginAnimator();
        } else if (animatorType == WindowAnimatorType.PERSONAL_CENTER) {
            animation = new PersonalCenterAnimator();
        } else if (animatorType == WindowAnimatorType.TITLE_BAR_OVERLAY) {
            animation = new TitleBarOverlayWindow();
        } else if (animatorType == WindowAnimatorType.WEATHER_EXPAND) {
            animation = new WeatherExpandAnimator();
        } else if (animatorType == WindowAnimatorType.WEATHER_PANEL) {
            animation = new AnimatedPanel();
        } else if (animatorType == WindowAnimatorType.PIC_VIEW_TOOLBAR) {
            animation = new PicViewToolbarLayer();
        } else if (animatorType == WindowAnimatorType.WINDOW_TRANSITION) {
            // WINDOW_TRANSITION, VIDEO_PANEL and VIDEO_IMMERSE are the only types handed
            // dataObject; the rest ignore it.
            animation = new WindowTransitionAnimator(dataObject);
        } else if (animatorType == WindowAnimatorType.VIDEO_PANEL) {
            animation = new VideoPanel(dataObject);
        } else if (animatorType == WindowAnimatorType.VIDEO_IMMERSE) {
            animation = new ImmerseWindow(dataObject);
        } else if (animatorType == WindowAnimatorType.WE_MEDIA_ACROSS) {
            animation = new WeMediaAcrossAnimWindow();
        } else if (animatorType == WindowAnimatorType.PIC_VIEW_ENTER) {
            animation = new PicViewEnterAnimator(true);
        } else if (animatorType == WindowAnimatorType.PIC_VIEW_EXIT) {
            animation = new PicViewEnterAnimator(false);
        } else if (animatorType == WindowAnimatorType.GENERIC) {
            animation = new GenericWindowAnimator();
        }
        this.windowState.contentAnimator = animation;
    }

    /**
     * Readies the video transition the window is pushed or popped with: OPEN expands the video
     * from the list item, CLOSE slides the page back, CLOSE_AFTER_PLAY shrinks it into the item
     * (WindowStyles); dark keeps the video's dark background during it.
     */
    public final void createWindowContent(int style, boolean dark) {
        // Any other style maps to NONE, which clears the animator. Example: CLOSE with dark true
        // builds WindowTransitionAnimator(Boolean.TRUE).
        int animatorType = WindowAnimatorType.NONE;
        if (style == WindowStyles.OPEN) {
            animatorType = WindowAnimatorType.VIDEO_PANEL;
        } else if (style == WindowStyles.CLOSE) {
            animatorType = WindowAnimatorType.WINDOW_TRANSITION;
        } else if (style == WindowStyles.CLOSE_AFTER_PLAY) {
            animatorType = WindowAnimatorType.VIDEO_IMMERSE;
        }
        setContentAnimator(animatorType, Boolean.valueOf(dark));
    }

    public void onThemeChange() {
        this.refreshTheme();
    }

    /**
     * Applies the window-side effect of a state code, then always forwards the code to the
     * callbacks; the checks are independent, so one code can trigger several effects.
     */
    protected void notifyWindowState(byte state) {
        // Codes 0 and 3 begin a transition: swipe handling is bypassed and the background painted
        // until code 1 or 4 arrives.
        if (state == 0 || state == 3) {
            this.windowState.inTransition = true;
            this.windowState.drawBackground = true;
            invalidate();
        }
        // Codes 0 and 2 scroll the window back to (0, 0) and reapply the theme.
        if (state == 0 || state == 2) {
            this.scrollTo(0, 0);
            this.refreshTheme();
        }
        if (state == 1 || state == 4) {
            this.windowState.inTransition = false;
            this.windowState.drawBackground = false;
            invalidate();
        }
        // Codes 3 and 5 close the soft keyboard for this window.
        if (state == 3 || state == 5) {
            AppPlatform.hideSoftInput(this.getContext(), this);
        }
        this.callBacks.onWindowStateChange(this, state);
    }

    /**
     * Subclasses may return their own base view; the default is a ViewBase.
     */
    protected ViewGroup createBaseView() {
        return this.createDefaultBaseView();
    }

    private RelativeLayout createLayer() {
        return new RelativeLayout(this.getContext());
    }

    protected ViewBase createDefaultBaseView() {
        return new ViewBase(this.getContext());
    }

    public static ViewBase.BaseLayoutParams createDefaultParams() {
        return new ViewBase.BaseLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The swipe shadow is drawn first, in its own save and restore before the clip, so the clip
     * does not limit it; the window then draws clipped to its measured size.
     */
    public void draw(Canvas canvas) {
        try {
            this.getDrawingRect(this.drawingRect);
            WindowSwipeHelper swipeHelper = this.swipeHelper;
            canvas.save();
            swipeHelper.drawSwipeShadow(canvas, this.drawingRect);
            canvas.restore();
            canvas.save();
            canvas.clipRect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            super.draw(canvas);
            canvas.restore();
        } catch (Throwable throwable) {
            // Any draw failure is reported as fatal and rethrown with the concrete class name, so
            // the report shows which window failed.
            ExceptionHandler.processFatalException(throwable);
            throw new RuntimeException("Crash by " + this.getClass().getName(), throwable);
        }
    }

    protected void dispatchDraw(Canvas canvas) {
        try {
            // The background is painted under the children only while drawBackground is set (by a
            // transition start or setDrawBackground, cleared by transition end or the first
            // touch-down) and the window is not transparent; with no background drawable, the
            // default_white colour fills the canvas.
            if (this.windowState.drawBackground && !this.windowState.transparent) {
                if (this.getBackground() != null) {
                    this.getBackground().draw(canvas);
                } else {
                    canvas.drawColor(ResTools.getColor("default_white"));
                }
            }
            super.dispatchDraw(canvas);
            // The status bar strip goes over the children only when the translucent status bar is
            // supported, bit 1 of layerFlags is clear and the status bar mode is not supported.
            if (SystemUtils.isTranslucentStatusBarSupported() && (this.layerFlags & 1) <= 0 && !SystemUtils.isStatusBarModeSupported()) {
                canvas.drawRect(this.getLeft(), this.getTop(), this.getRight(), SystemUtil.getStatusBarHeight(this.getContext()), this.statusBarPaint);
            }
        } catch (Throwable throwable) {
            ExceptionHandler.processFatalException(throwable);
            throw new RuntimeException("Crash by " + this.getClass().getName(), throwable);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        try {
            // The global key-down flag is raised on ACTION_DOWN before dispatch and lowered on
            // ACTION_UP after it.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                Utilities.isHaveKeyDownEvent = true;
            }
            boolean retVal = callBacks.onWindowKeyEvent(this, keyEvent.getKeyCode(), keyEvent);
            // The children see the key only if the callbacks did not handle it.
            boolean handled = retVal || super.dispatchKeyEvent(keyEvent);
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                Utilities.isHaveKeyDownEvent = false;
            }
            return handled;
        } catch (Throwable e) {
            ExceptionHandler.processFatalException(e);
            throw new RuntimeException("Crash by " + getClass().getName(), e);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The first touch-down ends the background painting that a transition started.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && windowState.drawBackground) {
            windowState.drawBackground = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each touch-down records its position, so a later context menu opens where the finger
        // went down.
        if (event.getAction() == MotionEvent.ACTION_DOWN && windowState.contextMenuEnabled) {
            if (contextMenu == null) {
                contextMenu = new ContextMenuManager(this.getContext());
                EditText.setContextMenuManager(contextMenu);
            }
            contextMenu.setDisplayPosition((int) event.getX(), (int) event.getY());
        }
        // While in a transition, or with swiping off, the FrameLayout default decides; otherwise
        // the swipe helper does.
        return !windowState.inTransition && windowState.swipeEnabled ? swipeHelper.onInterceptTouchEvent(event) : super.onInterceptTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return !this.windowState.inTransition && this.windowState.swipeEnabled ? this.swipeHelper.onTouchEvent(event) : super.onTouchEvent(event);
    }

    /**
     * computeScroll, onScrollChanged and onSizeChanged follow the same rule, and when the helper
     * takes over, the super method is not called.
     */
    public void computeScroll() {
        if (!this.windowState.inTransition && this.windowState.swipeEnabled) {
            this.swipeHelper.computeScroll();
        } else {
            super.computeScroll();
        }
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!this.windowState.inTransition && this.windowState.swipeEnabled) {
            this.swipeHelper.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!this.windowState.inTransition && this.windowState.swipeEnabled) {
            // The helper gets only the new size, not the old one.
            this.swipeHelper.onWindowSizeChanged(w, h);
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Children must go through baseView or a layer; every public add is refused.
     */
    public void addView(View child) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    public void addView(View child, int index) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    public void addView(View child, int width, int height) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    public void addView(View child, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    /**
     * The layer order set in the constructor stays fixed.
     */
    public void bringChildToFront(View child) {
        throw new UnsupportedOperationException("Cannot adjust layer index.");
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable e) {
            ExceptionHandler.processFatalException(e);
            throw new RuntimeException("Crash by " + getClass().getName(), e);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Throwable e) {
            ExceptionHandler.processFatalException(e);
            throw new RuntimeException("Crash by " + getClass().getName(), e);
        }
    }

    public void requestLayout() {
        super.requestLayout();
    }

    public void notify(Notification2 notification) {
        if (notification.id == NotificationIds.THEME_CHANGED) {
            this.onThemeChange();
        } else if (notification.id == NotificationIds.REDRAW_REQUESTED) {
            this.invalidate();
        }
    }

    public void onContextMenuShow() {
    }

    public void onContextMenuHide() {
    }

    public void onContextMenuItemClick(ContextMenuItem contextMenuItem, Object data) {
    }

    /**
     * May return null before any window has created the menu; the assert checks this only when
     * assertions are enabled.
     */
    public static ContextMenuManager getContextMenu() {
        assert contextMenu != null;
        return contextMenu;
    }

    public static ContextMenuManager getContextMenuManager() {
        return getContextMenu();
    }

    public static ContextMenuManager getCurrent() {
        return getContextMenu();
    }

    public int getDefaultShadowColor() {
        return ResTools.getColor("constant_black25");
    }

    public boolean isNightMode() {
        return !ResTools.isDayMode();
    }

    /**
     * Recolours the strip, sets the status bar night mode where supported, then applies
     * layerFlags: with flags 3 bit 1 wins and the bar is reset, with 2 the inset is applied, with
     * 0 the bar is reset. Unless bit 1 is set, the strip area at the top is also invalidated.
     */
    public final void refreshTheme() {
        this.updateBarColor();
        if (SystemUtils.isStatusBarModeSupported()) {
            SystemUtils.setStatusBarNightMode(this.isNightMode());
        }
        if ((this.layerFlags & 1) > 0) {
            SystemUtils.resetStatusBar(this);
        } else {
            if ((this.layerFlags & 2) > 0) {
                SystemUtils.applyStatusBarInset(this, this.getContext());
            } else {
                SystemUtils.resetStatusBar(this);
            }
            this.invalidate(this.getLeft(), this.getTop(), this.getRight(), SystemUtil.getStatusBarHeight(this.getContext()));
        }
    }

    /**
     * Takes effect at once through refreshTheme.
     */
    public final void setLayerFlags(int flags) {
        this.layerFlags = flags;
        this.refreshTheme();
    }

    public final void clearLayerFlags() {
        this.layerFlags = 0;
        this.refreshTheme();
    }

    private void updateBarColor() {
        this.statusBarPaint.setColor(this.getDefaultShadowColor());
    }

    public enum WindowLayerType {
        ONLY_USE_BASE_LAYER,
        // 基本层 + 工具栏层
        USE_BASE_AND_BAR_LAYER,
        /**
         * Adds top, middle and bar layers above the base view.
         */
        USE_ALL_LAYER
    }
}
