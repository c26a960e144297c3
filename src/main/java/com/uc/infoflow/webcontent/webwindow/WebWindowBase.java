/*
 * Base web window that builds, in its constructor, a top bar, a bottom toolbar and a placeholder
 * content view in the base layer, in that order, then loads a themed shadow drawable.
 * createContentView reads topBar and toolBar to set its margins, so subclasses overriding the
 * create methods depend on that order. Bar item clicks come back through itemOnClick, where the
 * back item calls the window callbacks. Theme changes refresh the title bar and shadow and redraw
 * the base view, which is a BackgroundDrawView.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.ViewBase;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.chatinput.ChatInputController;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public class WebWindowBase extends AbstractWindow implements ChatInputController.ChatInputParams, OnItemClickListener {

    protected IDefaultWindowCallBacks windowCallBacks;
    private boolean inEditMode = false;

    protected View topBar;
    protected View toolBar;
    public View contentView;

    private boolean canShowTitleBar = true;
    /**
     * Public flag returned by canShowInputMethod, letting callers turn the input method off per
     * window.
     */
    public boolean canShowInputMethod = true;

    public com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig webContentData;
    public IUiObserver uiObserver;

    /**
     * Only while this is true does the content view reserve room above the bottom toolbar.
     */
    private boolean hasToolBarMargin = true;

    /**
     * Themed shadow image, reloaded on every theme change.
     */
    Drawable addressBarShadow;
    /**
     * Cleared by hideShadow, which invalidates the base view only when the flag actually changes.
     */
    boolean shadowVisible = true;

    public WebWindowBase(Context context, IDefaultWindowCallBacks callBacks,
            AbstractWindow.WindowLayerType layerType, com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig webContentData,
            IUiObserver uiObserver) {

        super(context, callBacks, layerType);
        this.webContentData = webContentData;
        this.uiObserver = uiObserver;
        windowCallBacks = callBacks;

        // Order matters: createContentView sizes its margins from the topBar and toolBar fields
        // assigned just before it.
        topBar = createTopBar();
        toolBar = createToolBar();
        contentView = createContentView();
        loadShadowDrawable();
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        if (topBar instanceof WebTitleBar) {
            ((WebTitleBar) topBar).onThemeChange();
        }

        loadShadowDrawable();

        // Invalidates the base view so it redraws after the shadow drawable has been reloaded.
        baseView.invalidate();
    }

    private void loadShadowDrawable() {
        addressBarShadow = ThemeManager.getInstance().theme.getDrawable("address_bar_shadow.png");
    }

    public final void hideShadow() {
        // Only the first call invalidates; later calls find the flag already cleared.
        if (shadowVisible) {
            shadowVisible = false;
            baseView.invalidate();
        }
    }

    @Override
    public final ViewBase createDefaultBaseView() {
        // setWillNotDraw(false) makes the base view run its own onDraw, which a ViewGroup skips by
        // default.
        ViewBase viewBase = new BackgroundDrawView(this, getContext());
        viewBase.setWillNotDraw(false);
        return viewBase;
    }

    protected final int getTopBarHeight() {
        // Returns -1 when there is no top bar; a bar that has not been laid out yet reports 0.
        return topBar == null ? -1 : topBar.getHeight();
    }

    /**
     * 如果有需要使用customtitlebar再重写这个方法
     */
    public View createTopBar() {
        // Id 4096 marks the top bar, it takes the title bar params from
        // createTitleBarLayoutParams, and this window handles its item clicks.
        WebTitleBar topBar = new WebTitleBar(getContext(), uiObserver);
        topBar.setLayoutParams(createTitleBarLayoutParams());
        topBar.setId(4096);
        topBar.setOnItemClickListener(this);
        baseView.addView(topBar);
        return topBar;
    }

    public View createContentView() {
        View content = new View(getContext());
        ViewBase.LayoutParams params = new ViewBase.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        params.type = 1;
        // Margins apply only outside ONLY_USE_BASE_LAYER: titlebar height on top when a top bar
        // exists and toolbar height at the bottom when a toolbar exists, so 48 and 56 leave the
        // content between those two bands.
        if (AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER != getWindowLayerType()) {
            if (topBar != null) {
                params.topMargin = (int) Theme.getDimen(R.dimen.titlebar_height);
            }
            if (toolBar != null && hasToolBarMargin) {
                params.bottomMargin = (int) Theme.getDimen(R.dimen.infoflow_toolbar_height);
            }
        }
        baseView.addView(content, params);
        return content;
    }

    public View getContent() {
        return contentView;
    }

    public View createToolBar() {
        WebBottomToolbar bottomToolBar = new WebBottomToolbar(getContext());
        bottomToolBar.setId(4097);
        // Height comes from the toolbar dimension; type 3 and id 4097 set it apart from the
        // content (type 1) and the top bar (type 2, id 4096).
        ViewBase.LayoutParams params = new ViewBase.LayoutParams((int) Theme.getDimen(R.dimen.infoflow_toolbar_height));
        params.type = 3;
        bottomToolBar.setLayoutParams(params);
        // This window receives the toolbar's item clicks through itemOnClick.
        bottomToolBar.itemClickListener = this;
        baseView.addView(bottomToolBar);
        return bottomToolBar;
    }

    public final View getToolBar() {
        return toolBar;
    }

    public final View getTopBar() {
        return topBar;
    }

    /**
     * 调用这个方法，要调整一下系统状态栏高度
     */
    public RelativeLayout.LayoutParams createToolBarLayoutParams() {
        // Full width at toolbar height, pinned to the parent's bottom edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) Theme.getDimen(R.dimen.infoflow_toolbar_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return lp;
    }

    /**
     * 创建自媒体页大标题栏的布局参数
     */
    public static ViewGroup.LayoutParams createBigTitleBarLayoutParams() {
        // Full width at the big title bar height with no rules, so it sits at the parent's top
        // unless the caller adds any.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) Theme.getDimen(R.dimen.wemedia_big_titlebar_height));
        return lp;
    }

    /**
     * 调用这个方法，要调整一下系统状态栏高度
     */
    public static ViewBase.LayoutParams createTitleBarLayoutParams() {
        ViewBase.LayoutParams lp = new ViewBase.LayoutParams((int) Theme.getDimen(R.dimen.titlebar_height));
        lp.type = 2;
        return lp;
    }

    /** The look the window's content is built in (WindowStyles, e.g. WEB_PAGE). */
    protected int windowStyle;
    /**
     * How the title bar sits: 1 floats over the content in the bar layer, 2 sits above the
     * content in the base layer.
     */
    protected int titleBarMode = 2;

    public void setWindowStyle(int style) {
        this.windowStyle = style;
    }

    public void setTitleBarMode(int mode) {
        // Changing the mode immediately re-lays both layers.
        this.titleBarMode = mode;
        refreshLayout();
    }

    /** Lays the layers out once the window's views have been added. */
    protected void initLayout() {
        refreshLayout();
    }

    /** Re-lays the base and bar layers (after a bar or the header was shown or hidden). */
    public void refreshLayout() {
        // Requests layout only for the layers that exist, then invalidates the window itself.
        if (baseLayer != null) {
            baseLayer.requestLayout();
        }
        if (barLayer != null) {
            barLayer.requestLayout();
        }
        invalidate();
    }

    /** Redraws the status bar strip over the page and re-lays the window below it. */
    public void updateHeader() {
        // Invalidates only the top strip as tall as the status bar, for example 0,0 to 1080,72 on
        // a 1080 px wide window with a 72 px status bar, before the full relayout.
        invalidate(0, 0, getWidth(), SystemUtil.getStatusBarHeight(getContext()));
        refreshLayout();
    }

    /** Whether the window takes the back key itself; a plain web window does not. */
    public boolean shouldInterceptBack() {
        return false;
    }

    /** Whether a one-finger move may be offered to the page first. */
    protected boolean canForwardTouch() {
        return true;
    }

    /** The colour of the mask laid over the window while it is switched. */
    public int getMaskColor() {
        // Reads constant_black75 from the current resources on each call, so the colour follows
        // the active theme.
        return ResTools.getColor("constant_black75");
    }

    @Override
    public boolean isInEditMode() {
        return inEditMode;
    }

    @Override
    public void itemOnClick(int group, int position, Object param) {
        // Only the item at group 1000, position 100001 is handled; it reports a back press through
        // the window callbacks.
        if (group == 1000 && position == 100001) {
            windowCallBacks.onGoBackClicked();
        }
    }

    @Override
    public boolean canShowInputMethod() {
        return canShowInputMethod;
    }
}
