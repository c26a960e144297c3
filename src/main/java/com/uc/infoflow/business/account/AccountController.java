/*
 * Runs the app's account flows: third-party and phone login, logout, editing the nickname and
 * avatar, and the personal-center window with its badges and counters. Work enters by four routes:
 * framework messages in handleMessage, numbered UI actions in handleAction, account-model
 * callbacks in onAccountStateChanged, and broadcast events in notify. A login request stores a
 * pending type and bundle, and the login-success callback later consumes and clears them, so a
 * request is answered once and then forgotten. Changing the avatar takes several steps: the select
 * panel starts the camera or album, the picture returns as a message, the crop window opens,
 * onCropCompleted uploads, and states 117 and 118 report the outcome. Flags for logout and UC
 * login in progress stop repeated clicks until the model answers.
 */
package com.uc.infoflow.business.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alimama.tunion.sdk.ITUnionLoginService;
import com.alimama.tunion.sdk.TUnionSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.AccessTokenKeeper;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.uc.base.system.SystemHelper;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.platform.AppContext;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.JsCommonHelper;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CropImageView;
import com.uc.business.ParamUtil;
import com.uc.business.BusinessRequestHelper;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AppPlatform;
import com.uc.framework.BaseController;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.PageIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.ControllerEnv;
import com.uc.framework.core.Event;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.RotateView;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.dialog.ConfirmDialog;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.AppKeys;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.infoflow.business.account.model.AccountCore;
import com.uc.infoflow.business.account.model.AccountItem;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountRequestHandler;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.account.model.FeedbackMsgCountHandler;
import com.uc.infoflow.business.account.personal.PersonalLoginWindow;
import com.uc.infoflow.business.account.personal.PersonalCenterView;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.business.account.redpacket.RedPacketManager;
import com.uc.infoflow.business.account.service.IPlugResultInterface;
import com.uc.infoflow.business.account.service.LoginJsHelper;
import com.uc.infoflow.business.account.service.QQPlugService;
import com.uc.infoflow.business.account.service.TaoBaoLogoutCallback;
import com.uc.infoflow.business.account.service.TaoBaoPlugService;
import com.uc.infoflow.business.account.service.WeiboPlugService;
import com.uc.infoflow.business.account.service.WeixinPlugService;
import com.uc.infoflow.business.account.service.EmptyRequestData;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.business.setting.IconBadgeView;
import com.uc.infoflow.business.setting.ItemGroup;
import com.uc.infoflow.business.setting.SettingWindow;
import com.uc.infoflow.business.share.send.SSOLoginResult;
import com.uc.infoflow.business.test.TestToolsWindow;
import com.uc.infoflow.channel.controller.MessageFactory;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.main.ChannelWindow;
import com.uc.infoflow.model.InfoFlowConfigModel;
import com.uc.infoflow.webcontent.webwindow.WebViewFactory;
import com.uc.infoflow.webcontent.webwindow.UcCoreDownloadListener;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AccountController extends BaseController implements IUiObserver, AccountExitPanel.IAccountExitListener, AccountLoginWindow.IAccountLoginListener, AccountMgmtAvatarCropWindow.IAccountMgmtAvatarCropListener, AccountMgmtAvatarSelectPanel.IAccountMgmtAvatarSelectListener, AccountMgmtEditWindow.IAccountMgmtEditWindowListener, AccountMgmtWindow.IAccountMgmtClickListener, IAccountStateListener, FeedbackMsgCountHandler.IFeedBackMsgRequestListener
{
  private static final String LOG_TAG = AccountController.class.getSimpleName();
  /**
   * Folder for camera shots and cropped avatars, made in the constructor if it is missing. File
   * names are appended straight to this string with no separator added.
   */
  private String avatarCacheDir;
  /**
   * Set when a logout starts and cleared by state 103 (success) or 104 (failure). While it is set,
   * another logout click only shows a toast.
   */
  private boolean logoutInProgress;
  private LoadingToastHelper loadingToastHelper;
  /**
   * Path the camera is told to write to. It is set just before the camera starts, and the
   * camera-result message reads it back to open the crop window.
   */
  private String pendingCameraPhotoPath;
  /**
   * -1 means no pending request. -2 means a web page wants a JS callback when login succeeds, and
   * -3 means a delayed message is to be cancelled. On success, any value other than -1 and -2 is
   * sent again as a message id, with the login result code as arg1.
   */
  private int pendingLoginRequestType = -1;
  /**
   * Extra data for a pending request. It is stored only for types -2 and -3, and cleared together
   * with the type after each login success.
   */
  private Bundle pendingLoginRequestData = null;
  /**
   * One result listener shared by every SDK service (Weibo, QQ, WeChat, Taobao). Each login action
   * assigns it to the service's callback before starting.
   */
  private IPlugResultInterface plugLoginListener = new PlugLoginResultListener();
  /**
   * Built lazily by getPersonalWindowPanel. Several paths touch this field directly and skip their
   * update while it is still null.
   */
  private PersonalAccountWindow personalWindowPanel;
  /**
   * Unread feedback count from NOTIFY_FEEDBACK_COUNT, shown as comment badge 2. Action 361 resets
   * it to 0.
   */
  private int feedbackMsgCount;
  /**
   * Latest-message count from NOTIFY_FEEDBACK_COUNT_LATEST. It is passed as arg1 when the
   * push-message page opens, then reset.
   */
  private int feedbackMsgCountLatest;
  private FeedbackMsgCountHandler feedbackMsgCountHandler;
  /**
   * Built in a field initializer, which runs after super(env), so mContext, windowManager and
   * messageSender are already set. The constructor then adds this controller as its UI observer.
   */
  private PhoneLoginController phoneLoginController = new PhoneLoginController(this.mContext, this.windowManager, this.messageSender, this);
  /**
   * Guards onAccountUcLoginButtonClick against a second submit. Login success (101/105) and
   * failure (102) clear it.
   */
  private boolean ucLoginInProgress;

  /**
   * Turns a Taobao SDK result into an account login. With nobody logged in, it starts a fresh
   * third-party login as platform 1006 using TOKEN and OPENID. With a user already logged in, it
   * binds the token to that user's uid under the "taobao" name instead. A null result is ignored.
   */
  static void loginWithTaobaoResult(HashMap result)
  {
    if (result != null)
    {
      AccountUserInfo user = AccountManager.getInstance().getUser(false);
      String openId = (String)result.get("OPENID");
      String token = (String)result.get("TOKEN");
      if (user == null)
      {
        com.uc.infoflow.business.account.model.AccountController.getInstance();
        com.uc.infoflow.business.account.model.AccountController.loginThirdParty(token, openId, 1006);
      }
      else
      {
        AccountManager.getInstance().requestThirdPartyLogin(user, user.mUid, token, "taobao");
      }
    }
  }

  public AccountController(ControllerEnv env)
  {
    super(env);
    this.phoneLoginController.uiObserver = this;
    this.loadingToastHelper = new LoadingToastHelper(this.mContext);
    // Subscribes to the account model's state changes, which reach onAccountStateChanged and
    // onAccountGetCaptchaResult.
    com.uc.infoflow.business.account.model.AccountController.getInstance().addStateListener(64, this);
    this.avatarCacheDir = SystemUtil.getImageCachePath();
    // The folder is made here so that camera output and cropped files written later have a place
    // to go; the result of mkdirs is not checked.
    File cacheDir = new File(this.avatarCacheDir);
    if (!cacheDir.exists())
      cacheDir.mkdirs();
    this.feedbackMsgCountHandler = new FeedbackMsgCountHandler();
    this.feedbackMsgCountHandler.listener = this;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Saves who asked for login so that onAccountStateChanged can answer once login succeeds. A
    // null platform item always opens the phone login page.
    if (message.what == MsgIds.MSG_LOGIN_REQUEST)
    {
      this.pendingLoginRequestType = message.arg1;
      if ((this.pendingLoginRequestType == -2) || (this.pendingLoginRequestType == -3))
        this.pendingLoginRequestData = message.getData();
      openLoginWindow(null);
    }
    else if (message.what == MsgIds.MSG_SHOW_ACCOUNT_EXIT_PANEL)
    {
      // The exit panel appears only for a logged-in user, with its account-manage button and
      // divider hidden, so only the logout action remains.
      if (AccountManager.getInstance().getUser(false) != null)
      {
        AccountExitPanel exitPanel = new AccountExitPanel(this.mContext);
        exitPanel.listener = this;
        exitPanel.accountManageButton.setVisibility(View.GONE);
        exitPanel.dividerView.setVisibility(View.GONE);
        exitPanel.show();
      }
    }
    else if (message.what == MsgIds.MSG_LOGIN_WITH_PLATFORM)
    {
      this.pendingLoginRequestType = message.arg1;
      // arg2 carries the platform type. When that platform is not configured, findAccountItem
      // returns null and the phone login page opens instead.
      openLoginWindow(findAccountItem(message.arg2));
    }
    else if (message.what == MsgIds.MSG_AVATAR_ALBUM_RESULT)
    {
      // The album picker returns the image as the Intent's data URI. openAvatarCropWindow ignores
      // a null URI.
      if (message.obj instanceof Intent)
        openAvatarCropWindow(((Intent)message.obj).getData());
    }
    else if (message.what == MsgIds.MSG_AVATAR_CAMERA_RESULT)
    {
      // The camera returns no URI, so the path saved when the camera was started is used. If that
      // path is empty, nothing opens.
      if (StringUtils.isNotEmpty(this.pendingCameraPhotoPath))
        openAvatarCropWindow(Uri.fromFile(new File(this.pendingCameraPhotoPath)));
    }
    else if (message.what == MsgIds.MSG_SAVE_ACCOUNT)
    {
      AccountUserInfo user = AccountManager.getInstance().getUser(false);
      if (user != null)
      {
        com.uc.infoflow.business.account.model.AccountController.getInstance();
        com.uc.infoflow.business.account.model.AccountController.saveAccount(user);
      }
    }
    else if (message.what == MsgIds.MSG_QQ_ACTIVITY_RESULT)
    {
      int requestCode = message.arg1;
      int resultCode = message.arg2;
      // The Tencent SDK's result handler gets the QQ service's UI listener, the same one the QQ
      // login in action 276 passed to QQAuth, so the SDK can deliver the login outcome there.
      Intent data = (Intent)message.obj;
      QQPlugService.QQUiListener listener = QQPlugService.getInstance().uiListener;
      com.tencent.open.log.SLog.i("openSDK_LOG.Tencent", "onActivityResultData() reqcode = " + requestCode + ", resultcode = " + resultCode + ", data = null ? " + (data == null) + ", listener = null ? " + (listener == null));
      com.tencent.connect.common.UIListenerManager.getInstance().onActivityResult(requestCode, resultCode, data, listener);
    }
    else if (message.what == MsgIds.MSG_WEIBO_ACTIVITY_RESULT)
    {
      WeiboPlugService.getInstance().ssoAuth.handleResult(message.arg1, message.arg2, (Intent)message.obj);
    }
    else if (message.what == MsgIds.MSG_WECHAT_AUTH_CODE)
    {
      // The loading toast appears before the token request. Its async reply goes to the WeChat
      // service's businessHandler, not back to this controller.
      this.loadingToastHelper.show();
      WeixinPlugService weixinService = WeixinPlugService.getInstance();
      String code = (String)message.obj;
      if (!StringUtils.isEmpty(code))
      {
        EmptyRequestData request = new EmptyRequestData();
        // Builds the OAuth access-token request from the app id, a secret and the code just
        // received. An empty code sends no request.
        request.setRequestUrl(String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", AppKeys.getWxAppId(), "YOUR_WECHAT_APP_SECRET", code));
        request.setAsync(true);
        weixinService.businessHandler.send(request);
      }
    }
    else if (message.what == MsgIds.MSG_SHOW_LOGIN_LOADING)
    {
      this.loadingToastHelper.show();
    }
    else if (message.what == MsgIds.MSG_TAOBAO_ACTIVITY_RESULT)
    {
      TaoBaoPlugService.getInstance();
      TaoBaoPlugService.handleResult(message.arg1, message.arg2, (Intent)message.obj);
    }
    else if (message.what == MsgIds.MSG_TAOBAO_LOGIN_RESULT)
    {
      if (message.obj instanceof HashMap)
      {
        // NAME holds the platform id as a decimal string, and StringUtils.parseInt turns it into
        // the platform type for a fresh login. An existing user instead has the token bound under
        // "taobao", as in loginWithTaobaoResult.
        HashMap result = (HashMap)message.obj;
        String token = (String)result.get("TOKEN");
        String platform = (String)result.get("NAME");
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        if (user == null)
        {
          com.uc.infoflow.business.account.model.AccountController.getInstance();
          com.uc.infoflow.business.account.model.AccountController.loginThirdParty(token, "", StringUtils.parseInt(platform));
        }
        else
        {
          AccountManager.getInstance().requestThirdPartyLogin(user, user.mUid, token, "taobao");
        }
      }
    }
    else if (message.what == MsgIds.MSG_OPEN_TAOBAO_LOGIN)
    {
      openLoginWindow(findAccountItem(1006));
      LoginStatReporter.LoginStatHolder.getInstance();
      LoginStatReporter.reportLoginProcess(14, 1);
      LoginStatReporter.LoginStatHolder.getInstance();
      LoginStatReporter.reportTaobaoEvent(10, 0);
    }
    else if (message.what == MsgIds.MSG_TAOBAO_LOGOUT)
    {
      AccountUserInfo user = AccountManager.getInstance().getUser(false);
      // Only a user who logged in through Taobao (status 1006) is logged out here. Users from
      // other platforms are untouched.
      if ((user != null) && (user.status == 1006))
      {
        com.uc.infoflow.business.account.model.AccountController.getInstance();
        com.uc.infoflow.business.account.model.AccountController.logout();
      }
    }
    else if (message.what == MsgIds.MSG_TAOBAO_JS_LOGIN)
    {
      Bundle bundle = (Bundle)message.obj;
      String verificationCode = bundle.getString("key_taobao_login_verificatoin_code");
      String jsCallback = bundle.getString("key_taobao_login_js_callback_func");
      int windowId = bundle.getInt("windowID");
      // Already logged in to Taobao: the result goes straight back to the page. Otherwise a
      // LoginResultCallback keeps the code, callback name and window id and is installed before
      // login() starts, so the page can be answered once login finishes.
      if (TaoBaoPlugService.getInstance().isLogin())
      {
        sendTaobaoLoginResultToJs(verificationCode, jsCallback, windowId);
      }
      else
      {
        LoginResultCallback callback = new LoginResultCallback(this, verificationCode, jsCallback, windowId);
        TaoBaoPlugService.getInstance().callback = callback;
        TaoBaoPlugService.getInstance().login();
      }
    }
    else if (message.what == MsgIds.MSG_OPEN_LOTTERY)
    {
      // Same pattern as the JS login: open at once if logged in, or else log in first with a
      // callback adapter for this controller.
      if (TaoBaoPlugService.getInstance().isLogin())
      {
        openLotteryPage();
      }
      else
      {
        LoadCallbackAdapter callback = new LoadCallbackAdapter(this);
        TaoBaoPlugService.getInstance().callback = callback;
        TaoBaoPlugService.getInstance().login();
      }
    }
    else if (message.what == MsgIds.MSG_LOGIN_PAGE_LOADED)
    {
      AccountLoginWindow loginWindow = getLoginWindow();
      if ((loginWindow != null) && (loginWindow.webView != null))
      {
        // Marks the third-party login web panel as started and at full progress once its page has
        // loaded.
        ThirdpartyLoginHost webPanel = loginWindow.webView;
        webPanel.mStarted = true;
        webPanel.setProgress(100);
      }
    }
    else if (message.what == MsgIds.MSG_UPDATE_FAVORITE_COUNT)
    {
      getPersonalWindowPanel().setFavoriteCount(KeyValueStore.getIntValue("9C93955640D3D23E3B16F9F8AD11DF9F", 0));
    }
    else if (message.what == MsgIds.MSG_UPDATE_HISTORY_COUNT)
    {
      getPersonalWindowPanel().setHistoryCount(KeyValueStore.getIntValue("D1D9B9933E216E71B492E77DE767C32D", 0));
    }
    else if (message.what == MsgIds.MSG_WEIBO_RESPONSE)
    {
      WeiboPlugService weiboService = WeiboPlugService.getInstance();
      Intent intent = (Intent)message.obj;
      // The Weibo callback activity may have no base context. It is attached by reflection to the
      // application context before the response is handled, and any exception from handling is
      // swallowed.
      if (weiboService.callbackActivity.getBaseContext() == null)
        DeprecatedUtils.invokeSuperReflectFunction(weiboService.callbackActivity, "attachBaseContext", new Class[] { Context.class }, new Object[] { AppContext.getApplicationContext() });
      try
      {
        weiboService.shareApi.handleWeiboResponse(intent, weiboService.callbackActivity);
      }
      catch (Exception e)
      {
        ExceptionHandler.processSilentException(e);
      }
    }
    else if (message.what == MsgIds.MSG_SHOW_PERSONAL_WINDOW)
    {
      // Pushes the personal window only when it is not already on top, so a repeated message never
      // stacks it twice. Coins, the comment badge (only when above 0), favorites and history are
      // then refreshed from stored values.
      if (getPersonalWindowPanel() != this.windowManager.getCurrentWindow())
        this.windowManager.pushWindow(getPersonalWindowPanel(), true);
      refreshPersonalCoins();
      if (this.feedbackMsgCount > 0)
        this.personalWindowPanel.updateCommentCount(2, this.feedbackMsgCount);
      this.personalWindowPanel.setFavoriteCount(KeyValueStore.getIntValue("9C93955640D3D23E3B16F9F8AD11DF9F", 0));
      this.personalWindowPanel.setHistoryCount(KeyValueStore.getIntValue("D1D9B9933E216E71B492E77DE767C32D", 0));
    }
  }

  final void openLotteryPage()
  {
    // Reads the lottery page URL from server params, adds the UC query parameters and opens it in
    // a new window. An empty param does nothing.
    String pageUrl = ParamUtil.getParam("info_lottery_mylottery_pgurl");
    if (!StringUtils.isEmpty(pageUrl))
    {
      String url = UcParamUtil.generateUcParamFromUrl(pageUrl);
      UrlRequest request = new UrlRequest();
      request.url = url;
      request.openInNewWindow = true;
      this.messageSender.sendMessage(MsgIds.MSG_OPEN_URL, 0, 0, request);
    }
  }

  @Override
  public Object handleMessageSync(Message message)
  {
    // Answers two synchronous questions, whether a Weibo login is running and whether Taobao is
    // logged in, as Boolean. Any other message id gets null.
    return message.what == MsgIds.MSG_IS_WEIBO_LOGIN_IN_PROGRESS ? Boolean.valueOf(WeiboPlugService.getInstance().loginInProgress)
        : message.what == MsgIds.MSG_IS_TAOBAO_LOGIN ? Boolean.valueOf(TaoBaoPlugService.getInstance().isLogin()) : null;
  }

  final void sendTaobaoLoginResultToJs(String verificationCode, String jsCallback, int windowId)
  {
    TaoBaoPlugService.getInstance();
    // The nickname comes from the TUnion login service when that strategy is active (empty if the
    // service is missing), or else from a stored string.
    String token = TaoBaoPlugService.getToken();
    String userId = TaoBaoPlugService.getInstance().getUserId();
    String nick;
    if (TaoBaoPlugService.getInstance().strategy == TaoBaoPlugService.Strategy.TUNION_SDK)
    {
      ITUnionLoginService loginService = (ITUnionLoginService)TUnionSDK.getService(ITUnionLoginService.class);
      nick = loginService == null ? "" : loginService.getNick();
    }
    else
    {
      nick = KeyValueStore.getStringValue("A39FC6BE7E422AF65474E48C04E10348");
    }
    LoginJsHelper.prepare();
    String js;
    // JS is built only when both the verification code and the callback name are present. If
    // building fails but a template exists, the template's ##RESULT## marker is replaced with
    // "failed" so the page still hears back. Without a code or callback, js stays null but the
    // message is still posted with the window id.
    if (!TextUtils.isEmpty(verificationCode) && !TextUtils.isEmpty(jsCallback))
    {
      String resultTemplate = LoginJsHelper.getResultTemplate(jsCallback);
      js = LoginJsHelper.buildLoginJs(verificationCode, resultTemplate, token, userId, nick);
      if (TextUtils.isEmpty(js) && !TextUtils.isEmpty(resultTemplate))
        js = StringUtils.replaceAll(resultTemplate, "##RESULT##", "failed");
    }
    else
    {
      js = null;
    }
    HashMap jsParams = new HashMap();
    jsParams.put("js", js);
    jsParams.put("windowID", windowId);
    postMessage(MsgIds.MSG_EXEC_JS, 0, 0, jsParams);
  }

  /**
   * Builds the LoginPlatformInfo for a platform id: Taobao (1006) and UC (1000) get their own icon and
   * name, others are copied from the configured platform list; returns null when the platform is
   * not configured.
   */
  private LoginPlatformInfo findAccountItem(int platformType)
  {
    // Taobao must also appear in the configured list. It gets a "taobao" tag and its own icon,
    // while name and URL come from the list entry.
    if (platformType == 1006)
    {
      Theme theme = ThemeManager.getInstance().theme;
      ArrayList platforms = AccountManager.getInstance().getLoginPlatformList();
      if ((platforms != null) && (platforms.size() > 0))
      {
        Iterator iterator = platforms.iterator();
        while (iterator.hasNext())
        {
          AccountItem accountItem = (AccountItem)iterator.next();
          if (accountItem.platformType == 1006)
          {
            LoginPlatformInfo item = new LoginPlatformInfo(accountItem);
            item.tag = "taobao";
            item.avatar = theme.getBitmap("account_login_taobao.png", 0);
            return item;
          }
        }
      }
      return null;
    }
    // UC login is built without reading the list, so this branch never returns null and carries no
    // URL.
    if (platformType == 1000)
    {
      Theme theme = ThemeManager.getInstance().theme;
      LoginPlatformInfo item = new LoginPlatformInfo();
      item.platformType = 1000;
      item.avatar = theme.getBitmap("account_login_uc.png", 0);
      item.mName = Theme.getString(R.string.account_login_uc);
      return item;
    }
    // Any other platform gets a plain copy of the first configured entry with the same type.
    ArrayList platforms = AccountManager.getInstance().getLoginPlatformList();
    if ((platforms != null) && (platforms.size() > 0))
    {
      Iterator iterator = platforms.iterator();
      while (iterator.hasNext())
      {
        AccountItem accountItem = (AccountItem)iterator.next();
        if (accountItem.platformType == platformType)
          return new LoginPlatformInfo(accountItem);
      }
    }
    return null;
  }

  private void openLoginWindow(LoginPlatformInfo item)
  {
    // Phone login (1005) and a null item both take the else branch. For every other platform, the
    // login window is opened for that type.
    if ((item != null) && (item.platformType != 1005))
    {
      int platformType = item.platformType;
      // Only QQ, Weibo and Taobao record a platform name here; other types keep whatever name was
      // stored before.
      if (platformType == 1001)
      {
        AccountManager.getInstance();
        AccountManager.setLoginedPlatformName("qq");
      }
      else if (platformType == 1002)
      {
        AccountManager.getInstance();
        AccountManager.setLoginedPlatformName("weibo");
      }
      else if (platformType == 1006)
      {
        AccountManager.getInstance();
        AccountManager.setLoginedPlatformName("taobao");
      }
      // A login window holds either a web panel (third-party web login) or an account panel (UC
      // form). Each one present gets this controller as its listener and takes the platform name
      // as its title.
      AccountLoginWindow loginWindow = new AccountLoginWindow(this.mContext, this, platformType);
      if (loginWindow.webView != null)
        loginWindow.webView.listener = this;
      if (loginWindow.accountPanel != null)
        loginWindow.accountPanel.listener = this;
      if (loginWindow.webView != null)
      {
        ThirdpartyLoginHost webPanel = loginWindow.webView;
        String url = item.mUrl;
        // The web panel loads only when the platform has a URL. Without one, the window opens
        // empty and just gets its title.
        if (!StringUtils.isEmpty(url))
        {
          webPanel.thirdpartyType = item.platformType;
          webPanel.mUrl = url;
          webPanel.contentWebView.loadUrl(url);
        }
        loginWindow.setTitle(item.mName);
      }
      if (loginWindow.accountPanel != null)
      {
        loginWindow.setTitle(item.mName);
      }
      this.windowManager.pushWindow(loginWindow, true);
    }
    else
    {
      // no platform or the phone platform goes to the phone login page
      this.phoneLoginController.showLoginWindow(PageIds.PAGE_PHONE_LOGIN);
      AccountManager.getInstance();
      AccountManager.setLoginedPlatformName("ph");
    }
  }

  /**
   * Only the window on top counts, so callbacks arriving after the user has left the login window
   * change nothing.
   */
  private AccountLoginWindow getLoginWindow()
  {
    AbstractWindow currentWindow = this.windowManager.getCurrentWindow();
    if (currentWindow instanceof AccountLoginWindow)
      return (AccountLoginWindow)currentWindow;
    return null;
  }

  /**
   * Also looks one window down, because the nickname edit window or the crop window may sit above
   * the management window when results arrive.
   */
  private AccountMgmtWindow getMgmtWindow()
  {
    AbstractWindow currentWindow = this.windowManager.getCurrentWindow();
    if (currentWindow instanceof AccountMgmtWindow)
      return (AccountMgmtWindow)currentWindow;
    AbstractWindow previousWindow = this.windowManager.getPreviousWindow(currentWindow);
    if (previousWindow instanceof AccountMgmtWindow)
      return (AccountMgmtWindow)previousWindow;
    return null;
  }

  /**
   * The crop window is looked for only on top, so upload results that arrive after it closed
   * change nothing.
   */
  private AccountMgmtAvatarCropWindow getAvatarCropWindow()
  {
    AbstractWindow currentWindow = this.windowManager.getCurrentWindow();
    if (currentWindow instanceof AccountMgmtAvatarCropWindow)
      return (AccountMgmtAvatarCropWindow)currentWindow;
    return null;
  }

  @Override
  public boolean handleAction(int action, Params params, Params result)
  {
    // Dispatches numbered UI actions from the personal center and settings. Cases that return
    // directly return true, except the intercepted exit in 277; every case that breaks, and any
    // unknown action, ends with false.
    switch (action)
    {
    case 257:
    {
      Message message = new Message();
      // Posts reservedId263 and reports whether the settings screen appeared for a logged-in user.
      message.what = MsgIds.reservedId263;
      this.messageSender.sendMessageDelayed(message, 0L);
      boolean hasLogin = AccountManager.getInstance().hasLogin();
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.reportSettingAppear(hasLogin);
      return true;
    }
    case 266:
      AccountWindowUtils.startAccountLogin(AppContext.getContext());
      return true;
    case 270:
    {
      UrlRequest request = new UrlRequest();
      // Builds the my-comments URL from the server param plus a fixed query string, then clears
      // the feedback badge because the user is now viewing those comments.
      request.url = ParamUtil.getParam("feedback_my_comment") + "?instance=ucnewsapp&uc_param_str=einibicppfmivefrlantcunwsssvjbktchnnsnddds#my";
      request.openInNewWindow = true;
      request.typeCode = 82;
      this.messageSender.sendMessage(MsgIds.MSG_OPEN_URL, 0, 0, request);
      if (this.personalWindowPanel != null)
        this.personalWindowPanel.setFeedbackCount(0);
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.reportSettingOption(1);
      return true;
    }
    case 271:
      // Clears any pending login request first, so a later login success does not replay an old
      // message id or JS callback.
      this.pendingLoginRequestType = -1;
      this.pendingLoginRequestData = null;
      this.phoneLoginController.showLoginWindow(PageIds.PAGE_LOGIN);
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.reportLoginAppear(0);
      break;
    case 275:
    {
      AccountManager.getInstance();
      AccountManager.setLoginedPlatformName("weibo");
      WeiboPlugService.getInstance().callback = this.plugLoginListener;
      WeiboPlugService.getInstance();
      // A stored Weibo token skips SSO. It goes straight to the shared listener as TOKEN plus NAME
      // "1002", which starts a third-party login.
      Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(AppContext.getContext());
      String token;
      if (accessToken != null)
        token = accessToken.getToken();
      else
        token = "";
      if (StringUtils.isNotEmpty(token))
      {
        // a saved weibo token logs in without authorizing again
        WeiboPlugService.getInstance();
        HashMap tokenResult;
        if (token == null)
        {
          tokenResult = null;
        }
        else
        {
          tokenResult = new HashMap();
          tokenResult.put("TOKEN", token);
          tokenResult.put("NAME", "1002");
        }
        this.plugLoginListener.onComplete(tokenResult);
        break;
      }
      try
      {
        WeiboPlugService weiboService = WeiboPlugService.getInstance();
        // SSO starts only when the auth object exists and no Weibo login is running; the stat is
        // reported either way. If the SDK throws, the loading toast closes and the Weibo web login
        // window opens instead.
        if ((weiboService.ssoAuth != null) && (!weiboService.isLoginInProgress()))
        {
          weiboService.loginInProgress = true;
          ToastManager.getInstance().showLoading(ResTools.getUCString(R.string.account_operate_msg_login));
          weiboService.ssoAuth.authFromSinaClint();
        }
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportLoginProcess(5, 0);
      }
      catch (Exception e)
      {
        ToastManager.getInstance().dismiss();
        openLoginWindow(findAccountItem(1002));
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportLoginProcess(5, 1);
      }
      break;
    }
    case 276:
    {
      AccountManager.getInstance();
      AccountManager.setLoginedPlatformName("qq");
      QQPlugService.getInstance().callback = this.plugLoginListener;
      QQPlugService.getInstance();
      SystemHelper.getInstance();
      // With the QQ app installed, QQAuth login runs with scope "all" only when no login is
      // running and the session is not valid. A still-valid session makes no login call here.
      // Without the app, the configured QQ web login window opens instead.
      if (SystemHelper.isAppInstalled(AppContext.getContext(), "com.tencent.mobileqq"))
      {
        QQPlugService qqService = QQPlugService.getInstance();
        if (!qqService.isLoginInProgress())
        {
          Activity activity = (Activity)AppContext.getContext();
          if (!qqService.tencent.isSessionValid())
          {
            // Type 1001 tells the shared QQ UI listener that this callback is for a QQ login.
            qqService.uiListener.mType = 1001;
            ToastManager.getInstance().showLoading(ResTools.getUCString(R.string.account_operate_msg_login));
            com.tencent.tauth.Tencent tencent = qqService.tencent;
            QQPlugService.QQUiListener listener = qqService.uiListener;
            com.tencent.open.log.SLog.i("openSDK_LOG.Tencent", "login() with activity, scope is " + "all");
            com.tencent.connect.auth.QQAuth qqAuth = tencent.eR;
            com.tencent.open.log.SLog.i("openSDK_LOG.QQAuth", "login()");
            com.tencent.open.log.SLog.i("openSDK_LOG.QQAuth", "-->login activity: " + activity);
            qqAuth.login(activity, "all", listener);
          }
        }
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportLoginProcess(6, 0);
        break;
      }
      openLoginWindow(findAccountItem(1001));
      LoginStatReporter.LoginStatHolder.getInstance();
      LoginStatReporter.reportLoginProcess(6, 1);
      break;
    }
    case 277:
    {
      AbstractWindow currentWindow = this.windowManager.getCurrentWindow();
      // Closes the personal login window. If the window intercepts its own exit, it is popped
      // without animation and the action returns false; otherwise its login args become the exit
      // args before an animated pop. onWindowExitEvent follows the same rule.
      if (currentWindow instanceof PersonalLoginWindow)
      {
        if (currentWindow.isExitIntercepted())
        {
          this.windowManager.popWindow(false);
          return false;
        }
        currentWindow.setExitArgs(((PersonalLoginWindow)currentWindow).loginArgs);
        this.windowManager.popWindow(true);
      }
      break;
    }
    case 279:
    case 297:
    {
      AccountUserInfo user = AccountManager.getInstance().getUser(false);
      if (user != null)
      {
        // The window works from a copy of the current user. With nobody logged in, the login page
        // opens instead.
        AccountUserInfo localUser = new AccountInfo(user);
        AccountMgmtWindow mgmtWindow = new AccountMgmtWindow(this.mContext, this);
        AccountManager.getInstance();
        "ph".equals(AccountManager.getLoginedPlatformName());
        AccountManager.getInstance();
        "ph".equals(AccountManager.getLoginedPlatformName());
        AccountMgmtContentView contentPanel = mgmtWindow.contentView;
        // Lays out the management content: a vertical container holding the nickname row, then the
        // avatar row, each of item height with side padding, and addSection calls before and after
        // each row.
        contentPanel.containerLayout = new LinearLayout(contentPanel.getContext());
        contentPanel.containerLayout.setOrientation(LinearLayout.VERTICAL);
        contentPanel.addSection(contentPanel.containerLayout, contentPanel.paddingTop, contentPanel.paddingLeft, contentPanel.paddingRight);
        contentPanel.nicknameView = new AccountMgmtNicknameView(contentPanel.getContext());
        LinearLayout.LayoutParams nicknameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentPanel.windowItemHeight);
        nicknameParams.gravity = Gravity.TOP | Gravity.LEFT;
        nicknameParams.rightMargin = contentPanel.paddingRight;
        nicknameParams.leftMargin = contentPanel.paddingLeft;
        contentPanel.containerLayout.addView(contentPanel.nicknameView, nicknameParams);
        contentPanel.addSection(contentPanel.containerLayout, 0, contentPanel.paddingLeft, contentPanel.paddingRight);
        contentPanel.avatarView = new AccountMgmtAvatarView(contentPanel.getContext());
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentPanel.windowItemHeight);
        avatarParams.gravity = Gravity.TOP | Gravity.LEFT;
        avatarParams.rightMargin = contentPanel.paddingRight;
        avatarParams.leftMargin = contentPanel.paddingLeft;
        contentPanel.containerLayout.addView(contentPanel.avatarView, avatarParams);
        contentPanel.addSection(contentPanel.containerLayout, 0, contentPanel.paddingLeft, contentPanel.paddingRight);
        contentPanel.addView(contentPanel.containerLayout);
        contentPanel.onThemeChange();
        mgmtWindow.clickListener = this;
        AccountMgmtContentView listenerPanel = mgmtWindow.contentView;
        listenerPanel.avatarView.clickListener = this;
        listenerPanel.nicknameView.clickListener = this;
        AccountMgmtContentView dataPanel = mgmtWindow.contentView;
        dataPanel.avatarView.setAvatar(localUser.getAvatar(null));
        dataPanel.nicknameView.setNickname(localUser.nickName);
        AccountManager.getInstance();
        AccountManager.getLastLoginMobile();
        // An avatar pending review shows the avatar tip. The nickname tip is applied only when
        // there is no avatar tip, because both are shown in places the window owns.
        if (!applyAvatarCensor(mgmtWindow))
          applyNicknameCensor(mgmtWindow);
        this.windowManager.pushWindow(mgmtWindow, true);
        break;
      }
      this.phoneLoginController.showLoginWindow(PageIds.PAGE_LOGIN);
      break;
    }
    case 290:
    {
      // WeChat login needs the app. The request asks for scope snsapi_userinfo with a fixed state
      // string, and is sent only when no WeChat login is already running.
      if (WeixinPlugService.getInstance().wxApi.isWXAppInstalled())
      {
        AccountManager.getInstance();
        AccountManager.setLoginedPlatformName("wechat");
        WeixinPlugService.getInstance().callback = this.plugLoginListener;
        WeixinPlugService weixinService = WeixinPlugService.getInstance();
        if (!weixinService.isLoginInProgress())
        {
          SendAuth.Req request = new SendAuth.Req();
          request.scope = "snsapi_userinfo";
          request.state = "wechat_sdk_login";
          ToastManager.getInstance().showLoading(ResTools.getUCString(R.string.account_operate_msg_login));
          weixinService.wxApi.sendReq(request);
        }
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportLoginProcess(5, 0);
        break;
      }
      // Without the WeChat app, only a toast is shown and no login is attempted.
      ToastManager toastManager = ToastManager.getInstance();
      toastManager.show(Theme.getString(R.string.login_app_not_installed), 0);
      break;
    }
    case 298:
    {
      // Core type 2 asks the user to confirm a core download first; the night mode switch is
      // kept on the helper and sent after confirmation, and the action is marked unhandled.
      if (WebViewFactory.getCoreType() == 2)
      {
        Message message = Message.obtain();
        message.what = MsgIds.reservedId264;
        WebViewFactory downloadHelper = WebViewFactory.getInstance();
        // The message is stored on the factory instead of being sent, so it goes out only if the
        // user accepts the core download in the dialog.
        downloadHelper.pendingMessage = message;
        ToastManager.getInstance().dismiss();
        String cancelText = ResTools.getUCString(R.string.uccore_download_cancel);
        String okText = ResTools.getUCString(R.string.uccore_download_ok);
        ConfirmDialog dialog = new ConfirmDialog(AppContext.getContext());
        dialog.setMessage(ResTools.getUCString(R.string.uccore_download_size_tips)).setButtons(cancelText, okText);
        dialog.listener = new UcCoreDownloadListener(downloadHelper);
        dialog.show();
        result.put(ParamKeys.KEY_HANDLED, false);
        break;
      }
      // Otherwise the night mode switches at once and the row's label is refreshed on the UI thread.
      this.messageSender.sendEmptyMessageDelayed(MsgIds.reservedId264, 0L);
      ThreadManager.post(ThreadManager.THREAD_UI, new NightModeRefreshTask(this));
      break;
    }
    case 301:
      // Opens the UC login window built by findAccountItem, which always exists for type 1000.
      openLoginWindow(findAccountItem(1000));
      break;
    case 337:
    {
      // A logged-in user gets the favourites list; anyone else is sent to platform login.
      if (AccountManager.getInstance().hasLogin())
      {
        this.messageSender.sendEmptyMessageDelayed(MsgIds.openFavoriteWindow, 0L);
        break;
      }
      this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_LOGIN_WITH_PLATFORM, 0L);
      break;
    }
    case 361:
    {
      // Opens the push-message page with the latest count as arg1, then clears the comment badge
      // and both stored counts, since the user has now seen them.
      this.messageSender.sendMessageWithArgs(MsgIds.OPEN_PUSH_MESSAGE, this.feedbackMsgCountLatest, 0);
      if (this.personalWindowPanel != null)
        this.personalWindowPanel.updateCommentCount(2, 0);
      this.feedbackMsgCount = 0;
      this.feedbackMsgCountLatest = 0;
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.reportSettingOption(10);
      return true;
    }
    case 363:
      // Starts a Taobao login whose result goes to the shared listener and then to a third-party
      // login.
      TaoBaoPlugService.getInstance().callback = this.plugLoginListener;
      TaoBaoPlugService.getInstance().login();
      break;
    case 364:
      this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_OPEN_LOTTERY, 0L);
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.reportSettingOption(11);
      break;
    case 365:
      this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_OPEN_FEEDBACK, 0L);
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.reportSettingOption(1);
      return true;
    case 372:
    {
      int firstItemCount;
      // Reads the badge count of the first menu item in the personal center. It is 0 when the
      // window, content, menu or item list is missing. The type-1 comment badge is then cleared,
      // and the count that was read is sent in MSG_SETTING_ITEM_COUNT_READ.
      if (this.personalWindowPanel != null)
      {
        PersonalAccountWindow panel = this.personalWindowPanel;
        if (panel.contentView != null)
        {
          PersonalCenterView settingView = panel.contentView;
          if (settingView.menuView != null)
          {
            ItemGroup settingData = settingView.menuView;
            firstItemCount = (settingData.items != null) && (settingData.items.size() > 0) ? ((IconBadgeView)settingData.items.get(0)).count : 0;
          }
          else
          {
            firstItemCount = 0;
          }
        }
        else
        {
          firstItemCount = 0;
        }
        this.personalWindowPanel.updateCommentCount(1, 0);
      }
      else
      {
        firstItemCount = 0;
      }
      this.messageSender.sendMessageWithArgs(MsgIds.MSG_SETTING_ITEM_COUNT_READ, firstItemCount, 0);
      return true;
    }
    case 374:
    {
      // Times are whole seconds. A stored value of -1 or 0 means no earlier query. Example: last
      // query at 1000 with now 8000 gives 7000 < 7200, so nothing is sent; at 8300 it gives 7300,
      // so the request goes out. The time is saved as soon as the request is sent, whatever its
      // outcome.
      long lastQueryTime = KeyValueStore.getLongValue("252D8EFF76248D3D754E6ED96CF25741", -1L);
      long now = System.currentTimeMillis() / 1000L;
      // query the feedback count at most once every two hours
      if ((lastQueryTime > 0L) && (now - lastQueryTime < 7200L))
        break;
      FeedbackMsgCountHandler.FeedbackCountRequest request = this.feedbackMsgCountHandler.new FeedbackCountRequest();
      request.setRequestUrl(UcParamService.getInstance().getUcParam("feedback_query_address"));
      request.setAsync(true);
      // The count request posts as multipart form data with a fixed boundary. Its answer comes
      // back through onGetFeedBackMsgCount* because the handler's listener is this controller.
      request.addHttpHeader("Content-Type", "multipart/form-data; boundary=--android7cd4a6d158sc");
      this.feedbackMsgCountHandler.businessHandler.send(request);
      KeyValueStore.setLongValue("252D8EFF76248D3D754E6ED96CF25741", now);
      break;
    }
    case 376:
    {
      Message message = Message.obtain();
      message.what = MsgIds.MSG_OPEN_OFFLINE_WINDOW;
      // Opens the offline window with arg1 0.
      message.arg1 = 0;
      this.messageSender.sendMessageDelayed(message, 0L);
      break;
    }
    case 380:
      this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_OPEN_HISTORY, 0L);
      return true;
    case 426:
    {
      String campaignUrl = ParamUtil.getParam("usercenter_redpackets_campaign_url");
      // The red-packet URL replaces the configured campaign URL until a stored flag is set. The
      // flag is set only after a visit while a certain stored string is non-empty, so later visits
      // go back to the configured URL. The notice text is cleared on every visit.
      if ((!KeyValueStore.getBoolean("AB089E70FAAFAED0F893E4A8B7BDDEEA", false)) && (RedPacketManager.redPacketUrl != null))
        campaignUrl = RedPacketManager.redPacketUrl;
      if (!StringUtils.isEmpty(campaignUrl))
      {
        String url = UcParamUtil.generateUcParamFromUrl(campaignUrl);
        UrlRequest request = new UrlRequest();
        request.url = url;
        request.openInNewWindow = true;
        this.messageSender.sendMessage(MsgIds.MSG_OPEN_URL, 0, 0, request);
      }
      if (StringUtils.isNotEmpty(KeyValueStore.getStringValue("1361D6B87C3397D70D3834FC7F96C42B")))
        KeyValueStore.setBoolean("AB089E70FAAFAED0F893E4A8B7BDDEEA", true);
      this.personalWindowPanel.setNoticeText("");
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.reportSettingOption(13);
      break;
    }
    case 443:
      this.messageSender.sendEmptyMessageDelayed(MsgIds.openFreeFlowOrderPage, 0L);
      break;
    case 453:
      this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_SHOW_QIQU_POST_PANEL, 0L);
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.reportSettingOption(16);
      return true;
    case 465:
      this.messageSender.sendEmptyMessageDelayed(MsgIds.reservedId436, 0L);
      // Counts how often the reader type was opened, then refreshes the coin display.
      KeyValueStore.setIntValue("57F218DC6E3D12DF0EB6F85D11379B89", KeyValueStore.getIntValue("57F218DC6E3D12DF0EB6F85D11379B89", 0) + 1);
      refreshPersonalCoins();
      return true;
    case 517:
    {
      // Opens the MyComments page through the channel message factory with fixed stat tags.
      Message message = MessageFactory.buildPageMessage("MyComments", "", "", "S:custom|C:search");
      this.messageSender.sendMessageDelayed(message, 0L);
      return true;
    }
    case 531:
    {
      QiquManager.getInstance();
      // Flips the Qiqu switch and stores the new value. Turning it on refreshes channels first,
      // then sends the on message and sets one more stored flag. Turning it off sends the off
      // message first, then refreshes.
      boolean enabled = QiquManager.isQiquEnabled();
      KeyValueStore.setBoolean("6C9E5580FF616F9590051F0C2BAA5CCD", !enabled);
      InfoFlowStatReporter.getInstance();
      InfoFlowStatReporter.reportQiquSwitch(!enabled);
      if (!enabled)
      {
        this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_REFRESH_CHANNELS, 0L);
        this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_QIQU_ON, 0L);
        KeyValueStore.setBoolean("88B23648CD7954261111CC127703570C", true);
        break;
      }
      this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_QIQU_OFF, 0L);
      this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_REFRESH_CHANNELS, 0L);
      break;
    }
    case 567:
    {
      // Flips the default channel preference. Turning it on sends the on message followed by a
      // channel refresh; turning it off sends only the off message.
      boolean prefOn = ChannelUtils.isDefaultPrefOn();
      KeyValueStore.setBoolean("D072A61A09825A0821A81E80ECD187BC", !prefOn);
      if (!prefOn)
      {
        this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_CHANNEL_PREF_ON, 0L);
        this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_REFRESH_CHANNELS, 0L);
        break;
      }
      this.messageSender.sendEmptyMessageDelayed(MsgIds.MSG_CHANNEL_PREF_OFF, 0L);
      break;
    }
    case 3000:
    {
      // The test tools window is created synchronously elsewhere and pushed only when a real
      // TestToolsWindow comes back.
      Object testWindow = sendMessageSync(MsgIds.MSG_TEST_CREATE_TOOLS_WINDOW);
      if (testWindow instanceof TestToolsWindow)
        this.windowManager.pushWindow((TestToolsWindow)testWindow, true);
      break;
    }
    default:
      break;
    }
    return false;
  }

  @Override
  public void onAccountStateChanged(int state, int subCode, int resultCode, Bundle bundle)
  {
    // Stat account type 2 is the default, and status 1001 keeps it. The loading toast is hidden
    // 500 ms later for every state except 107 and 108.
    int accountType = 2;
    if ((state != 108) && (state != 107))
    {
      ThreadManager.postDelayed(ThreadManager.THREAD_UI, new HideLoadingRunnable(loadingToastHelper), 500L);
    }
    switch (state)
    {
    case 101:
    case 105:
    {
      KeyValueStore.setBoolean("FlagHasRelogined", true);
      this.phoneLoginController.autoLoginning = false;
      // Any pending type other than -1 and -2 is replayed as a message id, with the login result
      // code as arg1, to whoever asked for login.
      if ((this.pendingLoginRequestType != -1) && (this.pendingLoginRequestType != -2))
        this.messageSender.sendMessageWithArgs(this.pendingLoginRequestType, resultCode, -1);
      // Result code 60 gets no toast. 61 gets the registration-success text, and any other code
      // gets the plain login-success text. Each is shown after 1000 ms in green.
      if (resultCode != 60)
      {
        ToastManager.getInstance().dismiss();
        if (61 == resultCode)
        {
          showToastDelayed(Theme.getString(R.string.account_mobile_register_success), 1000, ResTools.getColor("constant_green"));
        }
        else
        {
          showToastDelayed(Theme.getString(R.string.ucaccount_window_login_success), 1000, ResTools.getColor("constant_green"));
        }
      }
      // Type -2 runs javascript:window.callLoginStateChange('<info>') in the page that asked,
      // found by the url and windowId stored with the request. Empty login info gives an empty
      // string argument.
      if ((this.pendingLoginRequestType == -2) && (this.pendingLoginRequestData != null))
      {
        String loginInfo = JsCommonHelper.getInstance().getWebJsLoginInfo(null);
        StringBuilder jsBuilder = new StringBuilder();
        jsBuilder.append("javascript:");
        jsBuilder.append("window.callLoginStateChange");
        jsBuilder.append("('");
        if (!StringUtils.isEmpty(loginInfo))
          jsBuilder.append(loginInfo);
        jsBuilder.append("')");
        HashMap jsParams = new HashMap();
        jsParams.put("js", jsBuilder.toString());
        jsParams.put("url", this.pendingLoginRequestData.getString("url"));
        jsParams.put("windowID", this.pendingLoginRequestData.getInt("windowId"));
        Message message = Message.obtain();
        message.what = MsgIds.MSG_EXEC_JS;
        message.obj = jsParams;
        MessageSender.getInstance().sendMessage(message);
      }
      else if ((this.pendingLoginRequestType == -3) && (this.pendingLoginRequestData != null))
      {
        // Type -3 cancels the message whose id the requester stored under msgId.
        int msgId = this.pendingLoginRequestData.getInt("msgId");
        MessageSender.getInstance().cancelMessage(msgId);
      }
      // The pending request and UC-login flag are reset before any windows close, so this login
      // cannot answer a request twice.
      this.pendingLoginRequestType = -1;
      this.pendingLoginRequestData = null;
      this.ucLoginInProgress = false;
      AccountWindowUtils.closeAccountWindows(this.windowManager);
      AccountUserInfo user = AccountManager.getInstance().getUser(false);
      if (user != null)
      {
        LoginStatReporter statReporter = LoginStatReporter.LoginStatHolder.getInstance();
        // Maps the user's login status to the stat account type: 1000→5, 1001→2, 1002→3, 1003→1,
        // 1005→6 after registration or 0 otherwise, 1006→4. Example: a Weibo user (1002) is
        // reported as account 3. Any other status returns early and reports nothing.
        switch (user.status)
        {
        case 1000:
          accountType = 5;
          break;
        case 1001:
          break;
        case 1002:
          accountType = 3;
          break;
        case 1003:
          accountType = 1;
          break;
        case 1005:
          accountType = statReporter.fromRegister ? 6 : 0;
          break;
        case 1006:
          accountType = 4;
          break;
        default:
          return;
        }
        WaEntry.statEv("usertab", new WaBodyBuilder().put("ev_ct", "login").put("ev_ac", "success").put("from", String.valueOf(statReporter.mFrom)).put("account", String.valueOf(accountType)).build(), new String[0]);
      }
      break;
    }
    case 102:
      this.phoneLoginController.autoLoginning = false;
      // A login failure with subCode 0 and code 52000 or 50058 comes with a captcha. The new
      // captcha image is put into the login window, if it is on top, and the error shows as a
      // plain toast. Other failures get a red styled toast.
      if ((subCode == 0) && ((resultCode == 52000) || (resultCode == 50058)) && (bundle != null))
      {
        AccountLoginWindow loginWindow = getLoginWindow();
        if (loginWindow != null)
          loginWindow.setAvatarImage(bundle.getString("captcha_id"), bundle.getString("captcha_code"));
        ToastManager.getInstance().show(AccountInfo.getLoginErrorMessage(resultCode), 0);
      }
      else
      {
        ToastManager.getInstance().showStyled((byte)5, AccountInfo.getLoginErrorMessage(resultCode), 300, ResTools.getColor("constant_red"));
      }
      this.ucLoginInProgress = false;
      break;
    case 103:
    {
      showSuccessToast(ResTools.getUCString(R.string.ucaccount_window_logout_success));
      AccountUserInfo latestUser = AccountManager.getInstance().getLatestUser();
      // If the account just logged out had logged in through Weibo (status 1002) and its account
      // type is not 2002, a Weibo logout message is sent as well. A settings window on top is then
      // popped.
      if ((latestUser != null) && (latestUser.accountType != 2002) && (1002 == latestUser.status))
        this.messageSender.sendMessageWithArgs(MsgIds.MSG_WEIBO_LOGOUT, 0, 0);
      this.logoutInProgress = false;
      if (this.windowManager.getCurrentWindow() instanceof SettingWindow)
        this.windowManager.popWindow(true);
      break;
    }
    case 104:
      ToastManager.getInstance().showStyled((byte)5, AccountInfo.getLoginErrorMessage(resultCode), 300, ResTools.getColor("constant_red"));
      this.logoutInProgress = false;
      break;
    case 106:
      this.phoneLoginController.autoLoginning = false;
      ToastManager.getInstance().showStyled((byte)5, AccountInfo.getLoginErrorMessage(resultCode), 300, ResTools.getColor("constant_red"));
      break;
    case 107:
    {
      AccountMgmtWindow mgmtWindow = getMgmtWindow();
      if (mgmtWindow != null)
      {
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        // Puts the user's current avatar into the management window and clears the user-id tip
        // line, then updates the audit icon in the personal center.
        Bitmap avatar = new AccountInfo(user).getAvatar(null);
        mgmtWindow.contentView.avatarView.setAvatar(avatar);
        mgmtWindow.setUserIdText("");
        updateAvatarAuditIcon();
      }
      break;
    }
    case 117:
    {
      // On a successful upload the crop window closes. If the server reports the avatar as under
      // review (audit state 2), the tips-shown mark is reset, the censor tip is applied and the
      // audit icon updates.
      if (getAvatarCropWindow() != null)
        this.windowManager.popWindow(true);
      AccountMgmtWindow mgmtWindow = getMgmtWindow();
      if (mgmtWindow != null)
      {
        AccountManager.getInstance();
        if (2 == AccountManager.getAvatarAuditState())
        {
          AccountManager.getInstance();
          AccountManager.setErrorTipsShown(false);
          applyAvatarCensor(mgmtWindow);
          this.windowManager.getPreviousWindow(mgmtWindow);
          updateAvatarAuditIcon();
        }
      }
      break;
    }
    case 118:
    {
      AccountMgmtAvatarCropWindow cropWindow = getAvatarCropWindow();
      if (cropWindow != null)
      {
        // Sub-code 50407 means the upload limit was reached, so the crop window closes with that
        // message. Any other failure keeps the window open with uploading turned off so the user
        // can retry.
        if (50407 == subCode)
        {
          this.windowManager.popWindow(true);
          showSuccessToast(ResTools.getUCString(R.string.account_mgmt_upload_times_exceed));
          break;
        }
        cropWindow.setUploadingState(false);
        showSuccessToast(ResTools.getUCString(R.string.account_mgmt_update_failed_please_retry));
      }
      break;
    }
    case 119:
    {
      AccountMgmtWindow mgmtWindow = getMgmtWindow();
      if (mgmtWindow != null)
      {
        // Nickname state 2 means the name is under review, so the pending name and censor tip are
        // shown. Otherwise the saved name is shown and the tip cleared. The edit window is popped
        // either way.
        if (2 == AccountManager.getInstance().pendingState.nicknameState)
        {
          applyNicknameCensor(mgmtWindow);
        }
        else
        {
          mgmtWindow.setNicknameText(AccountManager.getInstance().getUser(false).nickName);
          mgmtWindow.setUserNameText("");
        }
      }
      if (this.windowManager.getCurrentWindow() instanceof AccountMgmtEditWindow)
        this.windowManager.popWindow(true);
      break;
    }
    case 120:
    {
      AccountUserInfo user = AccountManager.getInstance().getUser(false);
      AccountMgmtWindow mgmtWindow = getMgmtWindow();
      // On failure, the nickname that onSave showed optimistically is put back to the name saved
      // in the model.
      if (mgmtWindow != null)
        mgmtWindow.setNicknameText(user.nickName);
      showSuccessToast(Theme.getString(R.string.account_mgmt_update_failed_please_retry));
      break;
    }
    case 121:
      updateAvatarAuditIcon();
      break;
    case 123:
    {
      // Only sub-codes 50051 and 50052 are handled. They are passed on as state 123 with sub-code
      // 2 and code 50065, then the stored account state is cleared. Sub-code 2 does not pass this
      // check, so the re-sent state does nothing in this branch.
      if ((subCode != 50051) && (subCode != 50052))
        break;
      com.uc.infoflow.business.account.model.AccountController.getInstance().notifyAccountState(123, 2, 50065);
      AccountManager.getInstance();
      AccountCore.clearAccountState();
      break;
    }
    case 125:
    case 126:
      ToastManager.getInstance().dismiss();
      // Failure states 125 and 126 end any auto-login and show the error in red after 1000 ms.
      this.phoneLoginController.autoLoginning = false;
      showToastDelayed(AccountInfo.getLoginErrorMessage(resultCode), 1000, ResTools.getColor("constant_red"));
      break;
    default:
      break;
    }
  }

  @Override
  public void onAccountGetCaptchaResult(int requestType, boolean success, int errorCode, String captchaId, String captchaCode)
  {
    // Request type 1016 is the captcha refresh sent by onAccountUcLoginRefreshCaptcha. Only a
    // success updates the login window on top.
    if ((success) && (requestType == 1016))
    {
      AccountLoginWindow loginWindow = getLoginWindow();
      if (loginWindow != null)
        loginWindow.setAvatarImage(captchaId, captchaCode);
    }
  }

  private static void showSuccessToast(String text)
  {
    // Shows green text 100 ms later. It is also used for error messages, with the same color.
    showToastDelayed(text, 100, ResTools.getColor("constant_green"));
  }

  /**
   * The toast is posted to the UI thread after delay milliseconds.
   */
  private static void showToastDelayed(String text, int delay, int color)
  {
    ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DelayedToastRunnable(text, color), delay);
  }

  @Override
  public void onAccountLogoutButtonClick()
  {
    // Only one logout runs at a time; the flag is cleared by state 103 or 104. A click during a
    // logout just shows the logout-in-progress toast.
    if (!this.logoutInProgress)
    {
      this.logoutInProgress = true;
      loadingToastHelper.showMessage(Theme.getString(R.string.account_operate_msg_logout));
      com.uc.infoflow.business.account.model.AccountController.getInstance();
      com.uc.infoflow.business.account.model.AccountController.logout();
      return;
    }
    ToastManager toastManager = ToastManager.getInstance();
    toastManager.show(Theme.getString(R.string.ucaccount_window_login_toast_under_logout), 0);
  }

  @Override
  public void onThirdpartyLoginSuccess(int platformId, String data)
  {
    new StringBuilder("onThirdpartyLoginSuccess, platformId:").append(platformId).append(", data:").append(data);
    // The login URL data from the web panel goes to the account manager, which finishes the login
    // for that platform id.
    AccountManager.getInstance().handleLoginUrl(data, null, platformId);
  }

  @Override
  public void onThirdpartyLoginFailed(int platformId)
  {
  }

  @Override
  public void onAccountUcLoginButtonClick(String account, String password, String captchaId, String captchaCode)
  {
    // Hides the soft keyboard before the loading toast appears.
    if (this.mContext instanceof Activity)
      AppPlatform.hideSoftInput(this.mContext, ((Activity)this.mContext).getWindow().getDecorView());
    // Only one UC login submit runs at a time. It hands the account, password and captcha to the
    // model's register call, and state 101/105 or 102 clears the flag.
    if (!this.ucLoginInProgress)
    {
      this.ucLoginInProgress = true;
      this.loadingToastHelper.show();
      com.uc.infoflow.business.account.model.AccountController.getInstance();
      com.uc.infoflow.business.account.model.AccountController.register(account, password, captchaId, captchaCode);
      return;
    }
    ToastManager toastManager = ToastManager.getInstance();
    toastManager.show(Theme.getString(R.string.ucaccount_window_login_toast_under_login), 0);
  }

  @Override
  public void onAccountRegisterClick()
  {
  }

  @Override
  public void onAccountPasswordFogetClick()
  {
    AccountManager.getInstance();
    // Opens the forgot-password URL without adding it to history. An empty URL does nothing.
    String url = AccountManager.getForgetPasswordUrl();
    if (StringUtils.isNotEmpty(url))
    {
      UrlRequest request = new UrlRequest();
      request.addToHistory = false;
      request.url = url;
      request.typeCode = 17;
      Message message = new Message();
      message.what = MsgIds.MSG_OPEN_URL;
      message.obj = request;
      this.messageSender.dispatchMessage(message);
    }
  }

  @Override
  public void onAccountUcLoginRefreshCaptcha()
  {
    AccountRequestHandler requestHandler = AccountManager.getInstance().requestHandler;
    // Type 1016 ties the answer to onAccountGetCaptchaResult. With no server URL, failure code
    // 100000001 is reported at once instead of sending a request.
    AccountRequestHandler.AccountRequest request = requestHandler.new AccountRequest(1016, null);
    String captchaUrl = AccountServerConfig.getServerUrl();
    if (StringUtils.isEmpty(captchaUrl))
    {
      requestHandler.notifyGetCaptchaFailed(1016, 100000001);
      return;
    }
    request.setRequestUrl(captchaUrl);
    request.setAsync(true);
    // The common business parameters and the account handler's user agent are added before sending
    // asynchronously.
    BusinessRequestHelper.addCommonParams(request, true);
    request.addHttpHeader("User-Agent", AccountRequestHandler.getUserAgent());
    requestHandler.businessHandler.send(request);
  }

  @Override
  public void notify(Event event)
  {
    // A URL check result matters only for the login window on top, and only when its web view is
    // still showing the URL that was checked. A true result in request.obj reloads it with the
    // error view hidden; false shows a login error toast.
    if (NotificationIds.NOTIFY_URL_CHECK_RESULT == event.id)
    {
      AccountLoginWindow loginWindow = getLoginWindow();
      if ((loginWindow != null) && (event.data instanceof UrlRequest))
      {
        String currentUrl;
        if (loginWindow.webView != null)
          currentUrl = loginWindow.webView.contentWebView.getUrl();
        else
          currentUrl = null;
        UrlRequest request = (UrlRequest)event.data;
        if ((currentUrl != null) && (currentUrl.equals(request.url)))
        {
          if ((Boolean)request.obj)
          {
            String url = request.url;
            if (loginWindow.webView != null)
            {
              ThirdpartyLoginHost webPanel = loginWindow.webView;
              if (url != null)
              {
                webPanel.mUrl = url;
                webPanel.errorView.setVisibility(View.GONE);
                webPanel.contentWebView.loadUrl(url);
              }
            }
          }
          else
          {
            showSuccessToast(Theme.getString(R.string.ucaccount_login_error));
          }
        }
      }
    }
    else if (NotificationIds.NOTIFY_ACCOUNT_INIT == event.id)
    {
      if (AccountManager.getInstance().hasLogin())
        updateAccountStats();
    }
    else if (NotificationIds.NOTIFY_FEEDBACK_COUNT == event.id)
    {
      if (event.data instanceof Integer)
      {
        // The unread count is saved for later personal-window refreshes and shown at once as badge
        // 2. Calling getPersonalWindowPanel creates the window if needed.
        this.feedbackMsgCount = (Integer)event.data;
        getPersonalWindowPanel().updateCommentCount(2, this.feedbackMsgCount);
      }
    }
    else if (NotificationIds.NOTIFY_FEEDBACK_COUNT_LATEST == event.id)
    {
      if (event.data instanceof Bundle)
      {
        // Saves the latest count, but badge 1 is redrawn from the unread count held in
        // feedbackMsgCount.
        this.feedbackMsgCountLatest = ((Bundle)event.data).getInt("count", 0);
        getPersonalWindowPanel().updateCommentCount(1, this.feedbackMsgCount);
      }
    }
    else if (NotificationIds.NOTIFY_ACCOUNT_STATE == event.id)
    {
      Bundle bundle = (Bundle)event.data;
      if (bundle != null)
      {
        int status = bundle.getInt("status");
        // Login (101, 105) and logout (103) refresh the feed filter keys. Logout also logs out of
        // TUnion if that strategy is active and logged in, and resets three stored values.
        if ((status == 101) || (status == 105) || (status == 103))
          updateAccountStats();
        if (status == 103)
        {
          TaoBaoPlugService taobaoService = TaoBaoPlugService.getInstance();
          if (taobaoService.strategy == TaoBaoPlugService.Strategy.TUNION_SDK)
          {
            ITUnionLoginService loginService = (ITUnionLoginService)TUnionSDK.getService(ITUnionLoginService.class);
            if ((loginService != null) && (loginService.isLogin()))
              loginService.logout((Activity)AppContext.getContext(), new TaoBaoLogoutCallback(taobaoService));
          }
          KeyValueStore.setStringValue("E6E4F19336166569D5060D4650515DE7", "");
          KeyValueStore.setStringValue("4F9D6F421CA16898BC0012417B3E05BC", "");
          KeyValueStore.setBoolean("95AB8BB03418D0CBC3CED12FAF5238F5", false);
        }
      }
    }
    else if (NotificationIds.NOTIFY_NOTICE_TEXT == event.id)
    {
      if (this.personalWindowPanel != null)
        this.personalWindowPanel.setNoticeText(((Bundle)event.data).getString("text"));
    }
    else if (NotificationIds.NOTIFY_COIN_COUNT == event.id)
    {
      // Coins start from a stored default of 20. While the stored value is above 0 it is
      // recomputed as 20 minus the event count; example: count 5 gives 15. Once the stored value
      // is 0 or less it is no longer recomputed and stays as it is.
      int coins = KeyValueStore.getIntValue("7993C1A29EB81C07C4E23B7DFCDEC508", 20);
      if (coins > 0)
      {
        coins = 20 - ((Integer)event.data).intValue();
        KeyValueStore.setIntValue("7993C1A29EB81C07C4E23B7DFCDEC508", coins);
      }
      setPersonalCoins(coins);
    }
    // Runs after every event, whatever branch above ran. NOTIFY_HIDE_LOGIN_TIP hides the tip, and
    // NOTIFY_LOGIN_TIP_STATE shows it for true and hides it for false. A null state, or any other
    // event, changes nothing.
    if (event.id != NotificationIds.NOTIFY_HIDE_LOGIN_TIP)
    {
      if ((event.id != NotificationIds.NOTIFY_LOGIN_TIP_STATE) || (event.data == null))
        return;
      if ((Boolean)event.data)
      {
        this.phoneLoginController.showLoginTip();
        return;
      }
    }
    this.phoneLoginController.hideLoginTip();
  }

  private void refreshPersonalCoins()
  {
    setPersonalCoins(KeyValueStore.getIntValue("7993C1A29EB81C07C4E23B7DFCDEC508", 20));
  }

  private void setPersonalCoins(int coins)
  {
    // A coin value of 0 or below is shown as 0. Nothing happens while the personal window does not
    // exist.
    if (this.personalWindowPanel != null)
    {
      if (coins > 0)
        this.personalWindowPanel.updateUserRole(coins);
      else
        this.personalWindowPanel.updateUserRole(0);
    }
  }

  /**
   * Creates the personal window on first use and fills its coin display at once, so later callers
   * can assume it exists.
   */
  final PersonalAccountWindow getPersonalWindowPanel()
  {
    if (this.personalWindowPanel == null)
    {
      this.personalWindowPanel = new PersonalAccountWindow(this.mContext, this, this);
      refreshPersonalCoins();
    }
    return this.personalWindowPanel;
  }

  private static void updateAccountStats()
  {
    AccountUserInfo user = AccountManager.getInstance().getUser(false);
    if (user != null)
    {
      AccountManager.getInstance();
      // A logged-in user's feed filter key is the stored platform name plus the user id. After
      // logout the keys are set to null.
      String[] filterKeys = { AccountManager.getLoginedPlatformName(), user.mUid };
      InfoFlowConfigModel.getInstance().setFilterKeys(filterKeys);
      return;
    }
    InfoFlowConfigModel.getInstance().setFilterKeys(null);
  }

  @Override
  public void onAccountMgmtAvatarClick()
  {
    AccountMgmtAvatarSelectPanel selectPanel = new AccountMgmtAvatarSelectPanel(this.mContext);
    selectPanel.listener = this;
    selectPanel.show();
  }

  @Override
  public void onAccountMgmtAvatarSelectCameraButtonClicked()
  {
    Activity activity = (Activity)this.mContext;
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // Each shot gets a new file named by the current millisecond inside the cache folder. Request
    // code 22 marks a camera result.
    this.pendingCameraPhotoPath = this.avatarCacheDir + System.currentTimeMillis() + ".jpg";
    intent.putExtra("output", Uri.fromFile(new File(this.pendingCameraPhotoPath)));
    try
    {
      activity.startActivityForResult(intent, 22);
    }
    catch (Exception e)
    {
      ExceptionHandler.processFatalException(e);
      showSuccessToast(Theme.getString(R.string.account_mgmt_start_camera_failed));
    }
  }

  @Override
  public void onAccountMgmtAvatarSelectAlbumButtonClicked()
  {
    // Album picking needs external storage mounted. Request code 21 marks an album result, and a
    // failure to start the picker shows a toast.
    if (!Environment.getExternalStorageState().equals("mounted"))
    {
      showSuccessToast(Theme.getString(R.string.account_mgmt_start_album_nosdcard));
      return;
    }
    Activity activity = (Activity)this.mContext;
    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    try
    {
      activity.startActivityForResult(intent, 21);
    }
    catch (Exception e)
    {
      ExceptionHandler.processFatalException(e);
      showSuccessToast(Theme.getString(R.string.account_mgmt_start_album_failed));
    }
  }

  @Override
  public void onAccountMgmtAvatarSelectCancelButtonClicked()
  {
  }

  private void openAvatarCropWindow(Uri imageUri)
  {
    if (imageUri == null)
      return;
    // The crop is saved to a fresh timestamped file in the cache folder, separate from the source
    // image.
    String outputPath = this.avatarCacheDir + System.currentTimeMillis() + ".jpg";
    AccountMgmtAvatarCropWindow cropWindow = new AccountMgmtAvatarCropWindow(this.mContext, this);
    AccountMgmtAvatarCropView cropView = cropWindow.cropView;
    cropView.imageUri = imageUri;
    cropView.outputPath = outputPath;
    // The bitmap is loaded before the crop image view is made, because setBitmap gives it straight
    // to the view.
    cropView.mBitmap = cropView.loadBitmap(cropView.imageUri);
    cropView.cropImageView = new CropImageView(cropView.mContext);
    cropView.cropImageView.setBitmap(cropView.mBitmap);
    cropView.addView(cropView.cropImageView, AccountMgmtAvatarCropView.createCropImageParams());
    cropView.uploadingLayout = new RelativeLayout(cropView.mContext);
    cropView.uploadingIcon = new RotateView(cropView.mContext, (byte)0);
    cropView.uploadingIcon.setId(2);
    cropView.uploadingIcon.iconName = "avatar_uploading.png";
    cropView.uploadingIcon.setBackgroundDrawable(new ColorDrawable(0));
    cropView.uploadingLayout.addView(cropView.uploadingIcon, AccountMgmtAvatarCropView.createUploadingIconParams());
    cropView.uploadingText = new TextView(cropView.mContext);
    cropView.uploadingText.setGravity(Gravity.CENTER_VERTICAL);
    cropView.uploadingText.setSingleLine();
    cropView.uploadingLayout.addView(cropView.uploadingText, AccountMgmtAvatarCropView.createUploadingTextParams());
    cropView.uploadingLayout.setVisibility(View.GONE);
    RelativeLayout uploadingLayout = cropView.uploadingLayout;
    RelativeLayout.LayoutParams uploadingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cropView.uploadingLayoutHeight);
    // The uploading row sits above view id 3, which is the frame view given that id below. The
    // RelativeLayout resolves the rule by id, so the order in which views are added does not
    // matter.
    uploadingParams.addRule(RelativeLayout.ABOVE, 3);
    uploadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    cropView.addView(uploadingLayout, uploadingParams);
    cropView.frameView = new ImageView(cropView.mContext);
    cropView.frameView.setId(3);
    cropView.addView(cropView.frameView, AccountMgmtAvatarCropView.createFrameParams());
    cropView.buttonBar = new LinearLayout(cropView.mContext);
    cropView.buttonBar.setId(4);
    cropView.buttonBar.setOrientation(LinearLayout.HORIZONTAL);
    cropView.cancelButton = cropView.createButton(Theme.getString(R.string.account_mgmt_crop_image_cancel), 0);
    cropView.saveButton = cropView.createButton(Theme.getString(R.string.account_mgmt_crop_image_save), 1);
    cropView.buttonBar.addView(cropView.cancelButton, cropView.createButtonParams());
    cropView.buttonBar.addView(cropView.saveButton, cropView.createButtonParams());
    LinearLayout buttonBar = cropView.buttonBar;
    RelativeLayout.LayoutParams buttonBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cropView.buttonBarHeight);
    buttonBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    cropView.addView(buttonBar, buttonBarParams);
    cropView.onThemeChange();
    cropWindow.cropView.listener = this;
    // Pushed without animation. onWindowStateChange locks screen orientation while this window is
    // shown and unlocks it afterwards.
    this.windowManager.pushWindow(cropWindow, false);
  }

  @Override
  public void onCropCompleted(String imagePath)
  {
    AccountMgmtAvatarCropWindow cropWindow = getAvatarCropWindow();
    if (cropWindow != null)
    {
      // Turns on uploading in the crop window before starting the upload. State 117 or 118 later
      // closes it or turns uploading off again.
      cropWindow.setUploadingState(true);
      com.uc.infoflow.business.account.model.AccountController.getInstance();
      com.uc.infoflow.business.account.model.AccountController.updateAvatar(imagePath);
    }
  }

  @Override
  public void onCropCanceled()
  {
    this.windowManager.popWindow(true);
  }

  private static boolean applyAvatarCensor(AccountMgmtWindow mgmtWindow)
  {
    // Shows the avatar review tip when an upload is pending review, using the server text or else
    // a built-in string, and marks the tips as shown. Returns whether a tip was shown.
    if (AccountManager.getInstance().avatarUploadPending)
    {
      String tips = ParamUtil.getParam("usercenter_censor_head");
      if (StringUtils.isEmpty(tips))
      {
        tips = Theme.getString(R.string.account_mgmt_update_avatar_error_tips);
      }
      mgmtWindow.setUserIdText(tips);
      AccountManager.getInstance();
      AccountManager.setErrorTipsShown(true);
      return true;
    }
    return false;
  }

  private static void applyNicknameCensor(AccountMgmtWindow mgmtWindow)
  {
    // A non-empty pending nickname means the new name is under review. That name is shown with the
    // nickname censor tip, taken from the server param or else a built-in string.
    String censorNickname = AccountManager.getInstance().pendingState.pendingNickname;
    if (StringUtils.isNotEmpty(censorNickname))
    {
      mgmtWindow.setNicknameText(censorNickname);
      String tips = ParamUtil.getParam("usercenter_censor_nick");
      if (StringUtils.isEmpty(tips))
      {
        tips = Theme.getString(R.string.account_mgmt_update_nickname_error_tips);
      }
      mgmtWindow.setUserNameText(tips);
    }
  }

  private void updateAvatarAuditIcon()
  {
    if (this.personalWindowPanel != null)
    {
      // Shows the audit icon on the personal window while an avatar upload is pending, and removes
      // it otherwise.
      if (AccountManager.getInstance().avatarUploadPending)
      {
        Bitmap auditIcon = ResTools.getCurrentTheme().getBitmap("account_avatar_audit_icon.png", 0);
        this.personalWindowPanel.setAuditIcon(auditIcon);
        return;
      }
      this.personalWindowPanel.setAuditIcon(null);
    }
  }

  @Override
  public void onGoBackClicked()
  {
    // Back is ignored while the channel window is on top.
    if (!(this.windowManager.getCurrentWindow() instanceof ChannelWindow))
      super.onGoBackClicked();
  }

  @Override
  public void onWindowStateChange(AbstractWindow window, byte windowState)
  {
    super.onWindowStateChange(window, windowState);
    switch (windowState)
    {
    // Orientation stays locked only for the crop window: states 1 and 2 lock it, states 3 and 5
    // unlock it. State 7 of the personal login window hides the login tip.
    case 1:
    case 2:
      if (window instanceof AccountMgmtAvatarCropWindow)
        this.screenController.lockOrientation();
      break;
    case 3:
    case 5:
      if (window instanceof AccountMgmtAvatarCropWindow)
        this.screenController.unlockOrientation();
      break;
    default:
      break;
    }
    switch (windowState)
    {
    case 7:
      if (window instanceof PersonalLoginWindow)
        this.phoneLoginController.hideLoginTip();
      break;
    default:
      break;
    }
  }

  @Override
  public void onWindowExitEvent(boolean animated)
  {
    // The phone login controller hears of every window switch first. An animated exit of the
    // personal login window follows the same intercept and exit-args rule as action 277.
    this.phoneLoginController.onWindowSwitched();
    if (animated)
    {
      AbstractWindow currentWindow = this.windowManager.getCurrentWindow();
      if (currentWindow instanceof PersonalLoginWindow)
      {
        if (currentWindow.isExitIntercepted())
        {
          super.onWindowExitEvent(false);
          return;
        }
        currentWindow.setExitArgs(((PersonalLoginWindow)currentWindow).loginArgs);
        super.onWindowExitEvent(true);
        return;
      }
    }
    super.onWindowExitEvent(animated);
  }

  @Override
  public boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event)
  {
    // Key events are ignored while the channel window is on top, and passed to the base controller
    // otherwise.
    return this.windowManager.getCurrentWindow() instanceof ChannelWindow ? false : super.onWindowKeyEvent(window, keyCode, event);
  }

  @Override
  public void onAccountMgmtNickNameClick()
  {
    AccountMgmtEditWindow editWindow = new AccountMgmtEditWindow(this.mContext, this);
    editWindow.setTitle(ResTools.getUCString(R.string.account_mgmt_change_nickname));
    // Edit type 1001 is the only type that onSave handles, so this window is the only path that
    // saves a nickname.
    editWindow.editType = 1001;
    editWindow.listener = this;
    AccountUserInfo user = AccountManager.getInstance().getUser(false);
    if (user != null)
    {
      String nickname = user.nickName;
      if (editWindow.editView != null)
      {
        AccountMgmtEditView editView = editWindow.editView;
        if (editView.nicknameItemView != null)
        {
          // Pre-fills the current nickname only when the user and each view in the chain exist.
          AccountMgmtEditItemView itemView = editView.nicknameItemView;
          if (itemView.nicknameEdit != null)
            itemView.nicknameEdit.setText(nickname);
        }
      }
    }
    this.windowManager.pushWindow(editWindow, true);
  }

  @Override
  public void onSave(String text, int editType)
  {
    // The management window shows the new name at once, before the server replies. State 119
    // confirms it or shows the censor tip, and state 120 puts back the saved name.
    AccountMgmtWindow mgmtWindow = getMgmtWindow();
    switch (editType)
    {
    case 1001:
      if (mgmtWindow != null)
        mgmtWindow.setNicknameText(text);
      com.uc.infoflow.business.account.model.AccountController.getInstance();
      com.uc.infoflow.business.account.model.AccountController.updateNickname(text);
      break;
    default:
      break;
    }
  }

  @Override
  public void onGetFeedBackMsgCountSuccess(int count)
  {
    setFeedbackMsgCount(count);
  }

  @Override
  public void onGetFeedBackMsgCountFailed()
  {
    // A failed count query shows 0 rather than an old count.
    setFeedbackMsgCount(0);
  }

  private void setFeedbackMsgCount(int count)
  {
    if (this.personalWindowPanel != null)
      this.personalWindowPanel.setFeedbackCount(count);
  }

  /**
   * The result callback shared by the Weibo, QQ, WeChat and Taobao services. A result with a token
   * starts a third-party login; failures show a toast, except that a failed Weibo SSO opens the
   * web login instead.
   */
  class PlugLoginResultListener
    implements IPlugResultInterface
  {
    PlugLoginResultListener()
    {
    }

    @Override
    public void onComplete(HashMap result)
    {
      // OPENID may be missing, for example when action 275 reuses a stored Weibo token. A missing
      // NAME gives platform 0. A null result is handled as an error.
      if (result != null)
      {
        String openId = (String)result.get("OPENID");
        String token = (String)result.get("TOKEN");
        String platform = (String)result.get("NAME");
        AccountController.this.loadingToastHelper.show();
        com.uc.infoflow.business.account.model.AccountController.getInstance();
        com.uc.infoflow.business.account.model.AccountController.loginThirdParty(token, openId, platform == null ? 0 : Integer.valueOf(platform).intValue());
        return;
      }
      onError(null);
    }

    @Override
    public void onError(HashMap result)
    {
      // The fallback applies only to LOGIN errors from Weibo (1002) whose ERROR equals the SSO
      // failure type. It opens the configured Weibo login window with the SDK's auth URL.
      if ((result != null) && (result.get("NAME") != null) && (result.get("ACTION") != null) && ("LOGIN".equals(result.get("ACTION"))))
      {
        String platform = (String)result.get("NAME");
        String error = (String)result.get("ERROR");
        switch (StringUtils.parseInt(platform))
        {
        case 1002:
          // a failed weibo SSO falls back to the web login page
          if ((StringUtils.isNotEmpty(error)) && (error.equals(String.valueOf(SSOLoginResult.TYPE_FAILURE))))
          {
            LoginPlatformInfo item = AccountController.this.findAccountItem(1002);
            WeiboPlugService.getInstance();
            item.mUrl = WeiboPlugService.getAuthUrl();
            AccountController.this.openLoginWindow(item);
            return;
          }
          break;
        default:
          break;
        }
      }
      // Every other error shows the generic third-party login failure toast.
      showSuccessToast(Theme.getString(R.string.account_thirdparty_login_fail));
    }
  }
}
