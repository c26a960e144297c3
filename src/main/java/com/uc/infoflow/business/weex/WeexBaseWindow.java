/*
 * Base window that hosts one Weex page for an app id, using the url as the id when no app id is
 * given. The constructor does all setup in order. It registers a window type for a new id, creates
 * a WeexContext through WeexNotifier with the params and url, then lets the subclass set
 * pageCreateCallback in initCallback and adjust the page config. Only then does it create the page
 * and attach it to this window, throwing WeexException if a piece is missing. Destruction, on
 * window state 7 or a direct onDestroy call, tells the page its host is gone and removes the app's
 * context from WeexNotifier.
 */
package com.uc.infoflow.business.weex;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.webwindow.WebWindowBase;
import com.uc.util.base.string.StringUtils;
import com.uc.weex.PageConfig;
import com.uc.weex.WeexPage;

import java.util.HashMap;
import java.util.List;

public abstract class WeexBaseWindow extends WebWindowBase {
  protected String appId;
  /**
   * Must be set by the subclass in initCallback, which the constructor calls before createPage;
   * left null, it makes the constructor throw.
   */
  public ValueCallback pageCreateCallback;
  public WeexContext weexContext;
  protected WeexPage weexPage;

  public void adjustPageConfig(PageConfig pageConfig) {
  }

  public WeexBaseWindow(Context context, IDefaultWindowCallBacks iDefaultWindowCallBacks, AbstractWindow.WindowLayerType windowLayerType, BizCustomConfig contentData, IUiObserver iUiObserver, String appId, HashMap hashMap, String url) {
    super(context, iDefaultWindowCallBacks, windowLayerType, contentData, iUiObserver);
    // At least one of appId and url must be non-empty.
    if (StringUtils.isEmpty(appId) && StringUtils.isEmpty(url)) {
      throw new WeexException("appid and url can not be empty");
    }
    this.appId = appId;
    if (StringUtils.isEmpty(this.appId)) {
      this.appId = url;
    }
    // Registers a type only the first time an id is seen. At this point getWindowID still returns
    // the base id.
    if (WeexAppDef.getAppType(this.appId) == -1) {
      WeexAppDef.registerType(this.appId, getWindowID());
    }
    this.weexContext = WeexNotifier.getInstance().createContext(context, this.appId, getWindowID());
    this.weexContext.addParams(hashMap);
    this.weexContext.setUrl(url);
    // These are virtual calls made before any subclass constructor body or field initializer runs.
    // The page config is adjusted before createPage.
    initCallback();
    adjustPageConfig(this.weexContext.pageConfig);
    setSaveFromParentEnabled(false);
    if (this.pageCreateCallback == null) {
      throw new WeexException("PageCreateCallback is null");
    } else if (this.weexContext != null) {
      this.weexPage = this.weexContext.createPage(this.pageCreateCallback);
      if (this.weexPage == null) {
        throw new WeexException("WeexPage create fail");
      }
      this.weexPage.setWindow(this);
    }
  }

  @Override
  public final void notifyWindowState(byte b) {
    super.notifyWindowState(b);
    // Only state 7 triggers destruction; every other state only reaches the superclass.
    switch (b) {
      case (byte)7:
        onDestroy();
        return;
      default:
        return;
    }
  }

  public String getAppId() {
    return this.appId;
  }

  /** The page this window shows; callers answer its JS calls through its jsCallback. */
  public final WeexPage getWeexPage() {
    return this.weexPage;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (this.weexPage != null) {
      this.weexPage.onWeexViewDetached();
    }
  }

  /**
   * Page host teardown runs first. Then the context stored under appId in WeexNotifier's shared
   * map is destroyed and its entry removed; an empty appId skips that step.
   */
  public void onDestroy() {
    if (this.weexPage != null) {
      this.weexPage.onHostDestroy();
    }
    WeexNotifier instance = WeexNotifier.getInstance();
    String str = this.appId;
    if (StringUtils.isNotEmpty(str)) {
      WeexContext weexContext = (WeexContext) instance.contexts.get(str);
      if (weexContext != null) {
        weexContext.destroy();
      }
      instance.contexts.remove(str);
    }
  }

  public final void onBackPressed() {
    if (this.weexContext != null) {
      // Every page of the app gets the back press, not only this window's page.
      for (WeexPage page : (List<WeexPage>) this.weexContext.app.getPages()) {
        page.onBackPressed();
      }
    }
  }

  @Override
  public final int getWindowID() {
    // Returns the type registered for appId, or the base window id when none is registered yet.
    return WeexAppDef.getAppType(this.appId) == -1 ? super.getWindowID() : WeexAppDef.getAppType(this.appId);
  }

  public abstract void initCallback();
}
