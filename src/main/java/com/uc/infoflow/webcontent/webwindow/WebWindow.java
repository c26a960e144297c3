/*
 * A window that hosts one WebWidget in its base layer, with a touch-intercepting FrameLayout at
 * the bottom of the bar layer and a TopBarCompat added to the same layer. Action 265 scrolls that
 * layout here; every other action is passed to the outer IUiObserver. Each touch reaching the
 * intercept layout goes to the WebWidget first, and the layout then either consumes it or passes
 * it on depending on where the finger went down relative to the scrollable height. Window states 6
 * and 7 register and tear down the widget's JS callbacks.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ui.widget.chatinput.ChatInputController;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.ui.widget.toolbar.TitleBarAdapter;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.webcontent.webclient.IWebWindow;

/**
 * 包含 WebWidget 的窗口，实现了IWebWindow接口。
 */
public final class WebWindow extends TitleBarHost implements ChatInputController.ChatInputParams, IUiObserver,
        IWebWindow, OnItemClickListener {

    /** 包含webWidget的布局容器 */
    public TouchInterceptLayout scrollLayout;

    /** 需要滚滚动的网页部分的高度（除去了不能够滚动的部分） */
    public int scrollHeight;

    /** 判断用户是否手指滑动的敏感值 */
    private float touchSlop;

    public WebWidget webWidget;

    /**
     * Outer observer that receives every action this window does not handle itself.
     */
    public IUiObserver uiObserver;

    public WebWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver uiCallBack) {
        super(context, callBacks, AbstractWindow.WindowLayerType.USE_BASE_AND_BAR_LAYER);
        // Scaled touch slop in pixels from the system view configuration; TouchInterceptLayout
        // compares finger travel against it.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        uiObserver = uiCallBack;
        scrollLayout = new TouchInterceptLayout(context);
        // Index 0 makes the layout the first bar-layer child, so it is drawn before and sits
        // behind its siblings.
        barLayer.addView(scrollLayout, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webWidget = new WebWidget(context, this, getWindowID(), (byte) 0);
        // The widget fills the base layer's content area, apart from the bar-layer layout that
        // intercepts touches.
        baseView.addView(webWidget, getContentViewLayoutParams());

        hideShadow();
    }

    @Override
    protected final BaseTitleBar createTitleBar() {
        // The top bar is added straight to the bar layer with this window as its item listener,
        // and null is returned to the framework.
        TopBarCompat topBar = new TopBarCompat(getContext(), uiObserver);
        topBar.showMoreButton();
        topBar.hideMoreButton();
        topBar.setOnItemClickListener(this);
        topBar.setLayoutParams(createTitleBarLayoutParams());
        barLayer.addView(topBar);
        return null;
    }

    @Override
    public boolean handleAction(int actionID, Params params, Params extraParams) {
        boolean handled = false;
        switch (actionID) {
            case 265:
                // Expects an Integer under SCROLL_Y and scrolls the intercept layout vertically to
                // it; a value of 300 shifts its content up by 300 px.
                int yScroll = (Integer) params.get(ParamKeys.SCROLL_Y);
                scrollLayout.scrollTo(0, yScroll);
                handled = true;
                break;

            default:
                // Any other action is delegated, and the delegate's result becomes this window's
                // result.
                handled = uiObserver.handleAction(actionID, params, extraParams);
                break;
        }

        return handled;
    }

    @Override
    protected final TitleBarAdapter createToolBar() {
        return null;
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // Passes the theme change on to the widget after the framework has updated the window.
        webWidget.onThemeChange();
    }

    @Override
    public WebWidget getWebWidget() {
        return webWidget;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (webWidget != null) {
            webWidget.mHasCustomView = true;
        }
        return super.dispatchTouchEvent(event);
    }

    public final class TouchInterceptLayout extends FrameLayout {

        private float downY;

        private boolean scrolling;

        private float downX;

        public TouchInterceptLayout(Context context) {
            super(context);
        }

        /**
         * The WebWidget receives each event before any tracking below, so it always sees the
         * original action, including an UP that is later turned into CANCEL for this layout's own
         * children.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            //需要 webwidget 子控件响应点击事件
            webWidget.dispatchTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    downY = event.getY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Once either axis moves beyond touchSlop from the down point, the gesture
                    // counts as a scroll until the next UP.
                    if (Math.abs(downX - event.getX()) > touchSlop
                            || Math.abs(downY - event.getY()) > touchSlop) {
                        scrolling = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    //发生过滑动时，抬起事件改为取消事件
                    if (scrolling) {
                        // Only the framework dispatch below sees CANCEL, so this layout's children
                        // do not take the end of a drag as a click.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    scrolling = false;
                    break;
                }
            }

            boolean dispatchFramework = true;
            // Decided by the last DOWN position for the whole gesture: with scrollHeight 800 and
            // scrollY 200 the limit is 600, so a down at y 650 makes every event of that gesture
            // stop here and return true.
            if (downY > (scrollHeight - scrollLayout.getScrollY())) {
                //按下位置在该区域下方时，直接消费事件
                dispatchFramework = false;
            }
            if (dispatchFramework) {
                //否则交由父类分发
                return super.dispatchTouchEvent(event);
            } else {
                return true;
            }
        }
    }

    @Override
    public void notifyWindowState(byte state) {
        super.notifyWindowState(state);
        switch (state) {
            // State 6 registers the widget's JS callbacks; state 7 unregisters them first and then
            // destroys the web view.
            case 6:
                webWidget.registerJsCallbacks();
                break;
            case 7:
                webWidget.unregisterJsCallbacks();
                webWidget.destroyWebView();
                break;

            default:
                break;
        }
    }

    @Override
    public void itemOnClick(int group, int position, Object param) {
        //标题栏返回按钮
        if (position == 100001) {
            // Any item at position 100001 exits the window, whatever its group.
            callBacks.onWindowExitEvent(true);
        }
    }

    @Override
    public boolean canShowInputMethod() {
        // This window never allows the input method to show.
        return false;
    }
}
