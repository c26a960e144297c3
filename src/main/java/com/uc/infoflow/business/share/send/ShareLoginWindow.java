/*
 * Shows a third-party OAuth authorization page in a WebView and reports the outcome through
 * ILoginListener. startLogin must run first: it stores the AuthRequest, resets the redirect flag
 * and loads the request's authUrl, and LoginWebViewClient then reads that request on every
 * navigation. When a URL begins with the platform's redirect URL, a Sina redirect has its code
 * turned into a token URL that is passed to getTokenForSina, while other platforms get one
 * onUrlRedirect call. Load errors and missing platform data switch the page to an error message
 * and call onLoginFailed, and the back key and the cancel toolbar item both call onLoginCancel.
 */
package com.uc.infoflow.business.share.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.UICallBacks;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.RotateView;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;
import com.uc.infoflow.R;
import com.uc.infoflow.business.share.export.PlatformData;
import com.uc.infoflow.webcontent.webwindow.WebViewFactory;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public final class ShareLoginWindow extends DefaultWindow
{
  /**
   * Request of the login in progress, set by startLogin; the WebView client reads its platformId
   * on every navigation, so it must be set before a page loads.
   */
  com.uc.infoflow.business.share.send.ThirdPartyLoginManager.AuthRequest currentLoginRequest;
  private FrameLayout webContainer;
  private WebView webView;
  private RotateView loadingView;
  private TextView statusText;
  private LinearLayout rootLayout;
  private View contentView;
  /**
   * Receives every login outcome and is assigned from outside the class; while it is null, page
   * events still update the views but nothing is reported.
   */
  ILoginListener loginListener;
  private UICallBacks callbacks;
  /**
   * WebView callbacks that watch for the platform's redirect URL and keep the loading spinner in
   * step with page loads.
   */
  private final class LoginWebViewClient extends WebViewClient
  {
    /**
     * Returns true to stop the WebView loading the URL when no platform data exists or the URL
     * starts with the redirect URL, and false for every other URL so that ordinary pages keep
     * loading.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      boolean flag = true;
      PlatformData platformData = null;
      if (ShareLoginWindow.this.loginListener != null)
        platformData = ShareLoginWindow.this.loginListener.getPlatformDataById(ShareLoginWindow.this.currentLoginRequest.platformId);
      // A null listener also ends here, since platformData stays null; the error view is then
      // shown with no callback.
      if (platformData == null)
      {
        ShareLoginWindow.this.showLoginError();
        if (ShareLoginWindow.this.loginListener != null)
          ShareLoginWindow.this.loginListener.onLoginFailed(ShareLoginWindow.this.currentLoginRequest, url);
      }
      else if ((url != null) && (url.startsWith(platformData.getRedirectUrl())))
      {
        // Sina returns an authorization code that is exchanged for an access token
        if ((platformData instanceof PlatformData.SinaPlatformData))
        {
          if (url.contains("code="))
          {
            // Keeps everything after "code=", so a redirect ending in "?code=ab12" yields "ab12";
            // an empty result neither fetches a token nor reports a failure.
            url = url.substring(5 + url.indexOf("code="));
            if (StringUtils.isNotEmpty(url))
            {
              RequestParams tokenParams = new RequestParams();
              tokenParams.add("client_id", platformData.getClientId());
              tokenParams.add("client_secret", platformData.getClientSecret());
              tokenParams.add("grant_type", "authorization_code");
              tokenParams.add("redirect_uri", platformData.getRedirectUrl());
              tokenParams.add("code", url);
              String tokenUrl = "https://api.weibo.com/oauth2/access_token?" + com.uc.infoflow.business.share.send.UrlParamEncoder.encodeParams(tokenParams);
              // loginListener cannot be null here because platformData was obtained from it.
              ShareLoginWindow.this.loginListener.getTokenForSina(ShareLoginWindow.this.currentLoginRequest, tokenUrl);
            }
          }
          else
          {
            // A Sina redirect that carries no code is treated as a failed login.
            ShareLoginWindow.this.showLoginError();
            if (ShareLoginWindow.this.loginListener != null)
              ShareLoginWindow.this.loginListener.onLoginFailed(ShareLoginWindow.this.currentLoginRequest, url);
          }
        }
        else if (!ShareLoginWindow.this.redirectHandled)
        {
          // The redirect is reported only once per login
          ShareLoginWindow.this.redirectHandled = true;
          if (ShareLoginWindow.this.loginListener != null)
            ShareLoginWindow.this.loginListener.onUrlRedirect(ShareLoginWindow.this.currentLoginRequest, url);
        }
      }
      else
      {
        flag = false;
      }
      return flag;
    }

    /**
     * A failed page load hides the WebView behind the load-error message and reports the failing
     * URL to the listener.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      super.onReceivedError(view, errorCode, description, failingUrl);
      ShareLoginWindow.this.showLoadError();
      if (ShareLoginWindow.this.loginListener != null)
        ShareLoginWindow.this.loginListener.onLoginFailed(ShareLoginWindow.this.currentLoginRequest, failingUrl);
    }

    /**
     * For non-Sina platforms a redirect seen when the page starts is reported here as well; Sina
     * redirects are left to shouldOverrideUrlLoading, which extracts the code. Any other page
     * shows and starts the spinner.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
      PlatformData platformData = null;
      if (ShareLoginWindow.this.loginListener != null)
        platformData = ShareLoginWindow.this.loginListener.getPlatformDataById(ShareLoginWindow.this.currentLoginRequest.platformId);
      if ((platformData != null) && (url != null) && (url.startsWith(platformData.getRedirectUrl())))
      {
        if ((ShareLoginWindow.this.loginListener != null) && !(platformData instanceof PlatformData.SinaPlatformData))
        {
          if (!ShareLoginWindow.this.redirectHandled)
          {
            ShareLoginWindow.this.redirectHandled = true;
            if (ShareLoginWindow.this.loginListener != null)
              ShareLoginWindow.this.loginListener.onUrlRedirect(ShareLoginWindow.this.currentLoginRequest, url);
          }
        }
      }
      else
      {
        ShareLoginWindow.this.loadingView.setVisibility(View.VISIBLE);
        ShareLoginWindow.this.loadingView.startRotation();
      }
    }

    /**
     * Hides and stops the spinner that onPageStarted started.
     */
    @Override
    public final void onPageFinished(WebView view, String url)
    {
      ShareLoginWindow.this.loadingView.setVisibility(View.GONE);
      ShareLoginWindow.this.loadingView.stopRotation();
    }
  }

  /**
   * Builds a vertical root whose single child is a frame filling the window; the WebView fills
   * that frame, and a centered column holding the spinner and the status text sits on top of it.
   * The status text stays hidden until an error message is shown.
   */
  public ShareLoginWindow(Context context, IDefaultWindowCallBacks windowCallBacks, UICallBacks uiCallbacks)
  {
    super(context, windowCallBacks);
    this.callbacks = uiCallbacks;
    initTitleBar();
    initToolBar();
    LinearLayout rootLayout = new LinearLayout(getContext());
    rootLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams webContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.webContainer = new FrameLayout(getContext());
    rootLayout.addView(this.webContainer, webContainerParams);
    this.webView = WebViewFactory.createWebView(getContext());
    this.webView.setWebViewClient(new LoginWebViewClient());
    FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.webContainer.addView(this.webView, webViewParams);
    LinearLayout loadingLayout = new LinearLayout(getContext());
    loadingLayout.setOrientation(LinearLayout.VERTICAL);
    this.loadingView = new RotateView(getContext());
    LinearLayout.LayoutParams loadingViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    loadingViewParams.gravity = Gravity.CENTER_HORIZONTAL;
    loadingLayout.addView(this.loadingView, loadingViewParams);
    this.statusText = new TextView(getContext());
    this.statusText.setGravity(Gravity.CENTER_HORIZONTAL);
    this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.share_login_progress_text_size));
    this.statusText.setText(Theme.getString(R.string.share_send_loading_tips));
    this.statusText.setVisibility(View.GONE);
    LinearLayout.LayoutParams statusTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    statusTextParams.gravity = Gravity.CENTER_HORIZONTAL;
    loadingLayout.addView(this.statusText, statusTextParams);
    this.contentView = loadingLayout;
    FrameLayout.LayoutParams contentViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    contentViewParams.gravity = Gravity.CENTER;
    this.webContainer.addView(this.contentView, contentViewParams);
    this.rootLayout = rootLayout;
    this.baseLayer.addView(this.rootLayout, getContentLayoutParams());
    // Colors are applied last because initResource needs rootLayout and statusText to exist.
    initResource();
  }

  /**
   * Applies theme colors to the background and the status text; onThemeChange calls it again so
   * the window follows theme switches.
   */
  private void initResource()
  {
    Theme theme = ThemeManager.getInstance().theme;
    this.rootLayout.setBackgroundColor(theme.getColor("default_white"));
    this.statusText.setTextColor(theme.getColor("default_grayblue"));
  }

  @Override
  public final void onToolBarItemClick(ToolBarItem item)
  {
    // Only the item with id 30002 acts, reporting a cancel for the current request; other items
    // are ignored.
    switch (item.mId)
    {
    case 30002:
      if (this.loginListener != null)
        this.loginListener.onLoginCancel(this.currentLoginRequest);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onThemeChange()
  {
    super.onThemeChange();
    initResource();
  }

  /**
   * A null request shows the login error without calling the listener. Otherwise the redirect flag
   * is cleared so this login can report one redirect, the title joins the authorize text with the
   * platform name, and an exception from loading the URL is reported and switches to the
   * load-error message.
   */
  public final void startLogin(ThirdPartyLoginManager.AuthRequest request)
  {
    if (request == null)
    {
      showLoginError();
      return;
    }
    this.redirectHandled = false;
    this.currentLoginRequest = request;
    int platformNameId = PlatformData.getNameResId(this.currentLoginRequest.platformId);
    setTitle(Theme.getString(R.string.share_authorize) + Theme.getString(platformNameId));
    this.loadingView.setVisibility(View.VISIBLE);
    this.webView.setVisibility(View.VISIBLE);
    try
    {
      this.webView.loadUrl(request.authUrl);
    }
    catch (Exception e)
    {
      ExceptionHandler.processFatalException(e);
      showLoadError();
    }
  }

  /**
   * Replaces the page with the load-error text; used when a page cannot be loaded.
   */
  private void showLoadError()
  {
    this.webView.setVisibility(View.GONE);
    this.loadingView.setVisibility(View.GONE);
    this.loadingView.stopRotation();
    this.statusText.setVisibility(View.VISIBLE);
    this.statusText.setText(Theme.getString(R.string.share_send_loading_error));
  }

  /**
   * Same view switch as showLoadError but with the login-error text; used when platform data is
   * missing, a Sina redirect has no code, or startLogin receives null.
   */
  public final void showLoginError()
  {
    this.webView.setVisibility(View.GONE);
    this.loadingView.setVisibility(View.GONE);
    this.loadingView.stopRotation();
    this.statusText.setVisibility(View.VISIBLE);
    this.statusText.setText(Theme.getString(R.string.share_send_login_error));
  }

  @Override
  protected final void onWindowStateChange(byte state)
  {
    super.onWindowStateChange(state);
    // State 4 releases the WebView through destroy; an exception from it is only reported
    // silently.
    if ((state == 4) && (this.webView != null))
    {
      try
      {
        this.webView.destroy();
      }
      catch (Exception e)
      {
        ExceptionHandler.processSilentException(e);
      }
    }
  }

  /**
   * Set by a back-key press so that only a matching release cancels the login.
   */
  private boolean backPressed = false;
  private boolean redirectHandled = false;

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event)
  {
    // A release counts as a cancel only after its press was seen by this window, so a back release
    // whose press went elsewhere does nothing; the event still reaches the superclass either way.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK))
      this.backPressed = true;
    if ((this.backPressed) && (event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK))
    {
      this.backPressed = false;
      if (this.loginListener != null)
        this.loginListener.onLoginCancel(this.currentLoginRequest);
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Callbacks the window relies on: getPlatformDataById supplies the redirect URL and client
   * credentials, getTokenForSina receives a complete token URL, and the rest report redirect,
   * failure and cancel.
   */
  public static abstract interface ILoginListener
  {
    public abstract void onUrlRedirect(ThirdPartyLoginManager.AuthRequest request, String url);

    public abstract void onLoginFailed(ThirdPartyLoginManager.AuthRequest request, String url);

    public abstract void onLoginCancel(ThirdPartyLoginManager.AuthRequest request);

    public abstract PlatformData getPlatformDataById(int platformId);

    public abstract void getTokenForSina(ThirdPartyLoginManager.AuthRequest request, String tokenUrl);
  }
}
