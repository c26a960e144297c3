/*
 * Builds a window from a title bar, a tool bar and content by asking chains of overridable create
 * hooks. Each view is added to baseView with params typed top, bottom or content, unless a hook
 * has already given it a parent. The constructor calls initWindow, which builds only the parts
 * still missing, so a subclass may call it again once its own fields are ready; the empty content
 * frame counts as missing. Back presses on the title bar go to the window callbacks, every window
 * state reaches six empty hooks, and a theme change recolours the base layer, the title bar and
 * the status bar icons.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.layout.LayerLayoutParams;
import com.uc.framework.layout.WindowLayoutParams;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.ui.widget.titlebar.ITitleBarListener;
import com.uc.framework.ui.widget.titlebar.TitleBar;
import com.uc.framework.ui.widget.toolbar.IToolBarListener;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;
import com.uc.infoflow.R;

/**
 * A window laid out on its base layer as a title bar at the top, a tool bar at the bottom and the
 * content between. Subclasses supply the three through the create hooks (each name the windows
 * use is asked in turn) and hear the window's states through the state hooks.
 */
public class DefaultWindow extends AbstractWindow implements ITitleBarListener, IToolBarListener {
    /**
     * The id a title bar's back button reports.
     */
    public static final int ACTION_BACK = 90001;

    /**
     * Set only when the callbacks given to the constructor also implement IDefaultWindowCallBacks;
     * otherwise back presses go to callBacks.
     */
    protected IDefaultWindowCallBacks windowCallBacks;
    /**
     * The same object as titleBarView when that is a BaseTitleBar; for any other view it stays
     * null, and setTitle and the theme update skip it.
     */
    protected BaseTitleBar titleBar;
    protected View titleBarView;
    protected View toolBarView;
    /**
     * The window's tool bar: the one a hook made, else an empty one kept hidden.
     */
    protected View defaultToolBar;
    protected View contentView;
    /**
     * The placeholder frame from createContentView; initWindow treats content equal to it as not
     * yet made and asks the hooks again.
     */
    private View emptyContent;

    public DefaultWindow(Context context, UICallBacks callBacks) {
        this(context, callBacks, AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER);
    }

    public DefaultWindow(Context context, UICallBacks callBacks, AbstractWindow.WindowLayerType layerType) {
        super(context, callBacks, layerType);
        if (callBacks instanceof IDefaultWindowCallBacks) {
            this.windowCallBacks = (IDefaultWindowCallBacks) callBacks;
        }
        // This runs before initWindow, and both run inside the super chain, so hooks called here
        // see the subclass's fields at their defaults; that is why initWindow can be run again.
        this.baseView.setBackgroundColor(getWindowBackgroundColor());
        initWindow();
    }

    /**
     * Builds the title bar, the tool bar and the content from the create hooks and puts them in
     * the base layer. The constructor runs it; a subclass whose hooks need its own fields runs it
     * again once they are set, and only the parts still missing are asked for.
     */
    public void initWindow() {
        if (this.titleBarView == null) {
            // No fallback here, but the default createTitleBar already returns the standard
            // TitleBar, so a bar appears unless a subclass returns null.
            buildTitleBar(false);
        }
        if (this.toolBarView == null) {
            // Without a bar from a hook, only the hidden placeholder is added.
            buildToolBar(false);
        }
        if (this.contentView == null || this.contentView == this.emptyContent) {
            initContent();
        }
    }

    /**
     * Gives the window a title bar: the hooks' one, else the standard bar with a back button.
     */
    protected void initTitleBar() {
        if (this.titleBarView == null) {
            // If the hook returns null, the standard TitleBar is used.
            buildTitleBar(true);
        }
    }

    /**
     * Gives the window a tool bar: the hooks' one, else a standard tool bar reporting to this
     * window.
     */
    protected void initToolBar() {
        if (this.toolBarView == null) {
            buildToolBar(true);
        }
    }

    /**
     * The window's look before its parts are laid out: the base layer's colour and the status bar
     * over it.
     */
    protected void initWindowStyle() {
        this.baseView.setBackgroundColor(getWindowBackgroundColor());
        updateStatusBarStyle();
    }

    /**
     * Lays out the window with a title bar (the standard one if the hooks bring none) and the
     * rest from the hooks.
     */
    protected void initWindowLayout() {
        initTitleBar();
        // initTitleBar comes first, so initWindow finds the title in place and builds only the
        // rest.
        initWindow();
    }

    private void buildTitleBar(boolean withDefault) {
        View title = createTitleBar();
        if (title == null && withDefault) {
            title = new TitleBar(getContext(), this);
        }
        if (title != null) {
            this.titleBarView = title;
            if (title instanceof BaseTitleBar) {
                this.titleBar = (BaseTitleBar) title;
            }
            // A hook may have put the bar in place itself.
            if (title.getParent() == null) {
                // Added with title-bar height params typed TYPE_TOP.
                this.baseView.addView(title, getTitleBarLayoutParams());
            }
        }
    }

    private void buildToolBar(boolean withDefault) {
        View tool = createToolBar();
        // The four tool bar hooks are asked in the order shown, and the first non-null result
        // wins.
        if (tool == null) {
            tool = onCreateToolBar();
        }
        if (tool == null) {
            tool = createToolbar();
        }
        if (tool == null) {
            tool = onCreateToolbar();
        }
        if (tool == null && withDefault) {
            ToolBar toolBar = new ToolBar(getContext());
            toolBar.setToolBarListener(this);
            tool = toolBar;
        }
        if (tool != null) {
            this.toolBarView = tool;
            if (tool.getParent() == null) {
                this.baseView.addView(tool, getToolBarLayoutParams());
            }
        }
        if (this.toolBarView == null) {
            // A window without a tool bar of its own keeps an empty, hidden one in its place.
            if (this.defaultToolBar == null) {
                // Made once; a later call that still finds no tool bar reuses it instead of adding
                // another.
                this.defaultToolBar = new View(getContext());
                this.defaultToolBar.setVisibility(View.GONE);
                this.baseView.addView(this.defaultToolBar, getToolBarLayoutParams());
            }
        } else {
            // When a real bar arrives on a later run, the placeholder is taken out so only one
            // view holds the bottom slot, and defaultToolBar then points at the real bar.
            if (this.defaultToolBar != null && this.defaultToolBar != this.toolBarView) {
                this.baseView.removeView(this.defaultToolBar);
            }
            this.defaultToolBar = this.toolBarView;
        }
    }

    private void initContent() {
        View content = createContentView();
        if (content != null) {
            // When a later run replaces the empty frame, the frame is removed from baseView before
            // the new content goes in.
            if (this.contentView != null && this.contentView != content) {
                this.baseView.removeView(this.contentView);
            }
            this.contentView = content;
            // The same view coming back, such as the empty frame, already has a parent and is not
            // added twice.
            if (content.getParent() == null) {
                this.baseView.addView(content, getContentLayoutParams());
            }
        }
    }

    /**
     * The window's title bar, or null for none: by default what onCreateTitleBar makes.
     */
    protected BaseTitleBar createTitleBar() {
        // Returning null leaves the window without a title bar on the initWindow path only;
        // initTitleBar still falls back to a TitleBar.
        return onCreateTitleBar();
    }

    /**
     * The standard title bar with a back button, unless a window makes its own or none.
     */
    protected BaseTitleBar onCreateTitleBar() {
        return new TitleBar(getContext(), this);
    }

    /**
     * All four tool bar hooks return null by default, so a plain DefaultWindow has only the hidden
     * placeholder.
     */
    protected View createToolBar() {
        return null;
    }

    protected View onCreateToolBar() {
        return null;
    }

    protected View createToolbar() {
        return null;
    }

    protected View onCreateToolbar() {
        return null;
    }

    /**
     * The content between the bars: what the other content hooks make, else an empty frame the
     * window fills later (subclasses that override this get that from super).
     */
    protected View createContentView() {
        // Asks onCreateContent, then createContent, then createContentLayer, and keeps the first
        // non-null result.
        View content = onCreateContent();
        if (content == null) {
            content = createContent();
        }
        if (content == null) {
            content = createContentLayer();
        }
        if (content == null) {
            // One empty frame per window is reused, so runs that still get no content return the
            // same view and nothing extra is added.
            if (this.emptyContent == null) {
                this.emptyContent = new FrameLayout(getContext());
            }
            content = this.emptyContent;
        }
        return content;
    }

    protected View onCreateContent() {
        return null;
    }

    protected View createContent() {
        return null;
    }

    protected View createContentLayer() {
        return null;
    }

    /**
     * The content between the bars, as the create hooks made it.
     */
    public final View getContentView() {
        // This may be the empty placeholder frame when no hook has made content yet.
        return this.contentView;
    }

    public BaseTitleBar getTitleBar() {
        return this.titleBar;
    }

    public void setTitle(String title) {
        // Has no effect when the title bar is not a BaseTitleBar.
        if (this.titleBar != null) {
            this.titleBar.setTitle(title);
        }
    }

    public final void hideTitleBar() {
        if (this.titleBarView != null) {
            this.titleBarView.setVisibility(View.GONE);
        }
    }

    public final void showTitleBar() {
        if (this.titleBarView != null) {
            this.titleBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whether the window shows its standard title bar; without it the content takes its place.
     */
    public final void setDefaultTitleEnabled(boolean enabled) {
        if (enabled) {
            showTitleBar();
        } else {
            hideTitleBar();
        }
    }

    public WindowLayoutParams getContentLayoutParams() {
        // Every call builds new params, so a caller may change the result without touching other
        // views.
        WindowLayoutParams params = new WindowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        params.type = ViewBase.TYPE_CONTENT;
        return params;
    }

    public final WindowLayoutParams createContentLayoutParams() {
        return getContentLayoutParams();
    }

    public final WindowLayoutParams createContentParams() {
        return getContentLayoutParams();
    }

    public final WindowLayoutParams getContentViewLayoutParams() {
        return getContentLayoutParams();
    }

    public final WindowLayoutParams createWindowLayoutParams() {
        return getContentLayoutParams();
    }

    public final WindowLayoutParams createTabLayoutParams() {
        return getContentLayoutParams();
    }

    public final WindowLayoutParams getTitleBarLayoutParams() {
        // Height comes from the titlebar_height dimension, typed TYPE_TOP; the tool bar params
        // below use toolbar_height and TYPE_BOTTOM.
        WindowLayoutParams params = new WindowLayoutParams(ResTools.getDimenInt(R.dimen.titlebar_height));
        params.type = ViewBase.TYPE_TOP;
        return params;
    }

    public final WindowLayoutParams createTitleBarLayoutParams() {
        return getTitleBarLayoutParams();
    }

    public final WindowLayoutParams getToolBarLayoutParams() {
        WindowLayoutParams params = new WindowLayoutParams(ResTools.getDimenInt(R.dimen.toolbar_height));
        params.type = ViewBase.TYPE_BOTTOM;
        return params;
    }

    /**
     * Params of a child that covers the whole base layer.
     */
    public final LayerLayoutParams createBaseLayerLayoutParams() {
        LayerLayoutParams params = new LayerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        params.type = ViewBase.TYPE_FULL;
        return params;
    }

    public final LayerLayoutParams createBaseLayerParams() {
        return createBaseLayerLayoutParams();
    }

    public final LayerLayoutParams createLayerParams() {
        return createBaseLayerLayoutParams();
    }

    /**
     * The back button goes back through the window's callbacks; other actions are the subclass's.
     */
    @Override
    public void onTitleBarActionItemClick(int actionId) {
        // Only ACTION_BACK is handled here; other ids do nothing unless a subclass overrides this.
        if (actionId == ACTION_BACK) {
            if (this.windowCallBacks != null) {
                // windowCallBacks takes precedence; callBacks gets onWindowExitEvent(true) only
                // when it is not an IDefaultWindowCallBacks.
                this.windowCallBacks.onGoBackClicked();
            } else if (this.callBacks != null) {
                this.callBacks.onWindowExitEvent(true);
            }
        }
    }

    /**
     * A tool bar item was clicked; windows with a tool bar take it.
     */
    @Override
    public void onToolBarItemClick(ToolBarItem item) {
    }

    /**
     * Passes each state to the state hooks, under each name the windows use for them.
     */
    @Override
    protected void notifyWindowState(byte state) {
        // Super runs first, then the hooks in a fixed order, each getting every state.
        super.notifyWindowState(state);
        onWindowStateChange(state);
        onWindowStateChanged(state);
        onStateChanged(state);
        onWindowEvent(state);
        onLayerStateChange(state);
        handleCommand(state);
    }

    protected void onWindowStateChange(byte state) {
    }

    protected void onWindowStateChanged(byte state) {
    }

    protected void onStateChanged(byte state) {
    }

    protected void onWindowEvent(byte state) {
    }

    protected void onLayerStateChange(byte state) {
    }

    protected void handleCommand(byte state) {
    }

    /**
     * The colour the window's base layer is filled with.
     */
    public int getWindowBackgroundColor() {
        return ResTools.getColor("default_white");
    }

    @Override
    public void onThemeChange() {
        // After the parent's handling, the base colour, the title bar and the status bar are
        // refreshed, so a subclass colour override applies on every theme change.
        super.onThemeChange();
        this.baseView.setBackgroundColor(getWindowBackgroundColor());
        if (this.titleBar != null) {
            this.titleBar.onThemeChange();
        }
        updateStatusBarStyle();
    }

    /**
     * Whether the status bar over this window shows dark icons on a light background.
     */
    public boolean useLightStatusBar() {
        // Light status bar, meaning dark icons, everywhere except in night mode.
        return !isNightMode();
    }

    public final void updateStatusBarStyle() {
        boolean light = useLightStatusBar();
        Context context = getContext();
        // Takes effect only for an Activity context on API 23 or later, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists; otherwise nothing changes.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ((Activity) context).getWindow() != null) {
            View decor = ((Activity) context).getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes; the other system UI flags are kept.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
