/*
 * Concrete Weex window for an article-style page. It supplies the page-create callback and builds
 * a bottom comment toolbar and a top title bar from one shared ViewHolder. It hosts the Weex
 * content in a WeexContainerLayout on the base layer. It also shrinks the page height by the
 * toolbar height when a toolbar exists and switches the activity's soft input mode as visibility
 * changes. Article queries are answered from a per-app cache of values. Teardown runs once,
 * guarded by the destroyed flag, and removes the placeholder view before the base cleanup.
 */
package com.uc.infoflow.business.weex;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.LayerLayout;
import com.uc.framework.PanelManager;
import com.uc.framework.WindowTypes;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.chatinput.IChatInputWindow;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.webwindow.TopBarCompat;
import com.uc.infoflow.webcontent.webwindow.ViewHolder;
import com.uc.infoflow.webcontent.webwindow.WeMediaBigTitleBar;
import com.uc.infoflow.webcontent.webwindow.WebBottomToolbar;
import com.uc.infoflow.webcontent.webwindow.WebTitleBar;
import com.uc.weex.PageConfig;

import java.util.HashMap;

public final class WeexPageWindow extends WeexBaseWindow implements IChatInputWindow, IUiObserver {
  private Article article;
  /**
   * Maps an app id to a map of key to value, which getCacheValue reads.
   */
  HashMap cache;
  private boolean destroyed;
  View placeholderView;
  protected PanelManager parentWindow;
  private ViewHolder webWindowHolder;

  /**
   * Reuses the holder if createTopBar built it first. This path passes this.uiObserver as
   * observer, while createTopBar passes this window.
   */
  @Override
  public final View createToolBar() {
    if (this.webWindowHolder == null) {
      this.webWindowHolder = ViewHolder.ViewHolderFactory.create(getContext(), this.webContentData, this.uiObserver);
    }
    WebBottomToolbar webBottomToolbar = this.webWindowHolder.commentBar;
    webBottomToolbar.setId(4097);
    webBottomToolbar.setLayoutParams(createToolBarLayoutParams());
    // Lets the toolbar reach this window through the IChatInputWindow interface.
    webBottomToolbar.chatInputWindow = this;
    this.barLayer.addView(webBottomToolbar);
    return webBottomToolbar;
  }

  /**
   * The super constructor already calls initCallback and adjustPageConfig, so cache and
   * parentWindow are still unset during those calls. A value of -1 for layerFlags keeps the default layer
   * flags.
   */
  public WeexPageWindow(Context context, IDefaultWindowCallBacks iDefaultWindowCallBacks, PanelManager panelManager, BizCustomConfig contentData, IUiObserver iUiObserver, HashMap hashMap, String url, String appId, int layerFlags) {
    super(context, iDefaultWindowCallBacks, AbstractWindow.WindowLayerType.USE_BASE_AND_BAR_LAYER, contentData, iUiObserver, appId, hashMap, url);
    this.cache = new HashMap();
    hideShadow();
    setWindowType(WindowTypes.DEFAULT_TYPE);
    if (layerFlags != -1) {
      setLayerFlags(layerFlags);
    }
    this.parentWindow = panelManager;
  }

  @Override
  public final View createContentView() {
    // The content view goes into baseView, while both bars can go on barLayer, and it is also
    // returned to the framework.
    WeexContainerLayout weexContainerLayout = new WeexContainerLayout(this, getContext());
    ViewGroup baseView = this.baseView;
    LayerLayout.LayoutParams layoutParams = new LayerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.type = 1;
    baseView.addView((View)weexContainerLayout, layoutParams);
    return weexContainerLayout;
  }

  @Override
  public final String getAppId() {
    return this.appId;
  }

  @Override
  public final boolean handleAction(int i, Params params, Params params2) {
    return false;
  }

  @Override
  public final View createTopBar() {
    if (this.webWindowHolder == null) {
      this.webWindowHolder = ViewHolder.ViewHolderFactory.create(getContext(), this.webContentData, this);
    }
    WebTitleBar webTitleBar = this.webWindowHolder.titleBar;
    // A big title bar gets layer flags 1 and any other non-null bar gets flags 2. A null bar
    // leaves the flags unchanged and is returned as null.
    if (webTitleBar instanceof WeMediaBigTitleBar) {
      webTitleBar.setLayoutParams(createBigTitleBarLayoutParams());
      setLayerFlags(1);
    } else if (webTitleBar instanceof WebTitleBar) {
      webTitleBar.setLayoutParams(createTitleBarLayoutParams());
      setLayerFlags(2);
    }
    if (webTitleBar != null) {
      webTitleBar.setId(4096);
      webTitleBar.setOnItemClickListener(this);
      // Big title bars and TopBarCompat bars go on the bar layer; other title bars go into
      // baseView.
      if (webTitleBar instanceof WeMediaBigTitleBar) {
        this.barLayer.addView(webTitleBar);
      } else if (webTitleBar instanceof TopBarCompat) {
        this.barLayer.addView(webTitleBar);
      } else {
        this.baseView.addView(webTitleBar);
      }
    }
    return webTitleBar;
  }

  @Override
  protected final void onWindowVisibilityChanged(int visibility) {
    // The context must be an Activity. VISIBLE selects SOFT_INPUT_ADJUST_RESIZE; any other
    // visibility selects SOFT_INPUT_ADJUST_PAN.
    int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    super.onWindowVisibilityChanged(visibility);
    Window window = ((Activity)getContext()).getWindow();
    if (visibility == View.VISIBLE) {
      softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }
    window.setSoftInputMode(softInputMode);
  }

  @Override
  public final void initCallback() {
    // Runs inside the super constructor, before this class's fields such as cache are assigned;
    // WeexViewCallback keeps this window.
    this.pageCreateCallback = new WeexViewCallback(this);
  }

  public final Object getCacheValue(String appId, String key) {
    // Returns null both when appId has no map and when the key is absent, so a stored null looks
    // the same as a missing entry.
    HashMap hashMap = (HashMap)this.cache.get(appId);
    return hashMap != null ? hashMap.get(key) : null;
  }

  @Override
  public final void onDestroy() {
    // The destroyed flag makes repeated calls harmless; the base class also calls this on window
    // state 7. the placeholder is removed from whatever holds it.
    if (!this.destroyed) {
      this.destroyed = true;
      // The placeholder must still have a ViewGroup parent here, or the cast or removeView fails.
      if (this.placeholderView != null) {
        ((ViewGroup) this.placeholderView.getParent()).removeView(this.placeholderView);
      }
      super.onDestroy();
    }
  }

  @Override
  public final void adjustPageConfig(PageConfig pageConfig) {
    // Called from the base constructor, so getToolBar reflects only what exists by then. For
    // example, a height of 1000 with a 48 px toolbar dimen becomes 952.
    if (getToolBar() != null && pageConfig != null) {
      int i = pageConfig.height;
      pageConfig.height = i - ((int) Theme.getDimen(R.dimen.infoflow_toolbar_height));
    }
  }

  @Override
  public final String getArticleId() {
    // Prefers the article's id. Otherwise it reads the ArticleInfo cached under "infoflow_info"
    // for this appId, or returns null. The cached value must be an ArticleInfo or the cast fails.
    return this.article != null ? this.article.getId() : getCacheValue(this.appId, "infoflow_info") != null ? ((ArticleInfo)getCacheValue(this.appId, "infoflow_info")).articleId : null;
  }

  @Override
  public final int getDaoliuType() {
    return 123456;
  }

  @Override
  public final String getCurrentUrl() {
    return "default";
  }
}
