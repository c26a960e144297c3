/*
 * A login window whose content depends on loginType. With 1000 it shows the native
 * AccountLoginView form; with any other value it shows a ThirdpartyLoginHost web view and exposes
 * a JS bridge object to its pages. When the window reaches state 6, this window is registered to
 * receive the bridge's shell commands. State 7 destroys the web content. Those commands are
 * forwarded to JsCommonHelper only on the web path, and setAvatarImage fills the captcha image of
 * the native form.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.uc.base.util.temp.JsCommonHelper;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.webcontent.webwindow.ShellJsCallback;
import com.uc.infoflow.webcontent.webwindow.SystemJsCallBackInterface;

public final class AccountLoginWindow extends TitleBarHost implements SystemJsCallBackInterface.ShellJsCommendInterFace
{
    /**
     * After construction, exactly one of webView and accountPanel is non-null, and the null checks
     * across the class rely on this.
     */
    ThirdpartyLoginHost webView;
    AccountLoginView accountPanel;
    /**
     * Only set on the web path. notifyWindowState uses it only when webView exists, so it is never
     * read while null.
     */
    private SystemJsCallBackInterface jsCallBack;
    private boolean useAccountPanel = false;

    public AccountLoginWindow(Context context, IDefaultWindowCallBacks windowCallBacks, int loginType)
    {
        super(context, windowCallBacks);
        clearFlagR();
        // The value 1000 picks the native username/password form; every other value picks the
        // web-based login.
        this.useAccountPanel = loginType == 1000;
        if (this.useAccountPanel)
        {
            this.accountPanel = new AccountLoginView(getContext());
            this.baseView.addView(this.accountPanel, getContentLayoutParams());
        } else
        {
            this.webView = new ThirdpartyLoginHost(getContext());
            // Whichever core type the web view reports, a bridge built by ShellJsCallback.Factory
            // is attached under the name ucweb, so page script reaches it by that name.
            if (this.webView.contentWebView.getCurrentViewCoreType() != 2)
            {
                this.jsCallBack = ShellJsCallback.Factory.create();
                this.webView.contentWebView.addJavascriptInterface(this.jsCallBack, "ucweb");
            } else
            {
                this.jsCallBack = ShellJsCallback.Factory.create();
                this.webView.contentWebView.addJavascriptInterface(this.jsCallBack, "ucweb");
            }
            this.baseView.addView(this.webView, getContentLayoutParams());
        }
        // Applied after the content view is attached, so the first colours cover whichever panel
        // was created.
        onThemeChange();
    }

    /**
     * State 7 destroys the content web view and stops its loading indicator. State 6 registers
     * this window as the command handler for the bridge, and only on the web path, because
     * jsCallBack exists only there.
     */
    @Override
    public final void notifyWindowState(byte state)
    {
        super.notifyWindowState(state);
        if (state == 7)
        {
            if (this.webView != null)
            {
                ThirdpartyLoginHost webView = this.webView;
                if (webView.contentWebView != null)
                    webView.contentWebView.destroy();
                webView.loadingView.stopLoading();
            }
        } else if ((state == 6) && (this.webView != null))
            this.jsCallBack.registerShellJsCommendInterFace(this);
    }

    @Override
    public final void onThemeChange()
    {
        // The native form's child views are recoloured here one by one, so a new themed view in
        // AccountLoginView must be added to this list too.
        super.onThemeChange();
        if (this.webView != null)
            this.webView.onThemeChange();
        if (this.accountPanel != null)
        {
            AccountLoginView accountPanel = this.accountPanel;
            Theme theme = ThemeManager.getInstance().currentTheme;
            accountPanel.setBackgroundColor(theme.getColor("default_white"));
            accountPanel.usernameIcon.setImageDrawable(theme.getDrawable("account_login_user_icon.png"));
            accountPanel.usernameClearButton.setImageDrawable(theme.getDrawable("account_input_delete.png"));
            accountPanel.usernameEdit.setTextColor(theme.getColor("default_grayblue"));
            accountPanel.usernameEdit.setHintTextColor(theme.getColor("default_gray50"));
            accountPanel.firstDivider.setBackgroundDrawable(theme.getDrawable("account_login_input_divider.9.png"));
            accountPanel.passwordIcon.setImageDrawable(theme.getDrawable("account_login_password_icon.png"));
            accountPanel.passwordEdit.setTextColor(theme.getColor("default_grayblue"));
            accountPanel.passwordEdit.setHintTextColor(theme.getColor("default_gray50"));
            accountPanel.secondDivider.setBackgroundDrawable(theme.getDrawable("account_login_input_divider.9.png"));
            accountPanel.captchaIcon.setImageDrawable(theme.getDrawable("account_login_password_icon.png"));
            accountPanel.captchaEdit.setTextColor(theme.getColor("default_grayblue"));
            accountPanel.captchaEdit.setHintTextColor(theme.getColor("default_gray50"));
            accountPanel.forgetPasswordText.setTextColor(theme.getColor("default_gray50"));
            accountPanel.forgetPasswordText.setBackgroundDrawable(theme.getDrawable("account_item_bg.xml"));
            accountPanel.loginButton.setBackgroundColor(ResTools.getColor("constant_yellow"));
            accountPanel.loginButton.setTextColor(theme.getColor("default_grayblue"));
        }
    }

    /**
     * Returns an empty string on the native path. Otherwise it delegates to JsCommonHelper with an
     * empty string and 0 as the extra arguments.
     */
    @Override
    public final String shellJsCommand(String command, String[] params)
    {
        if (this.webView == null)
            return "";
        else
            return JsCommonHelper.getInstance().executeJsCommand(command, params, "", 0);
    }

    /**
     * Like shellJsCommand, but synchronous, and it passes the web view's current mUrl so the
     * command runs against the loaded page.
     */
    @Override
    public final String syncShellJsCommand(String command, String[] params)
    {
        if (this.webView == null)
            return "";
        else
            return JsCommonHelper.getInstance().syncExecuteJsCommand(command, params, this.webView.mUrl);
    }

    /**
     * Does nothing without the native form. The tag is stored on the captcha image first; the
     * string is then Base64-decoded with default flags and decoded into a bitmap, and the captcha
     * row is made visible. Any exception along the way is swallowed, which leaves the tag set but
     * the image and visibility unchanged.
     */
    public final void setAvatarImage(String tag, String base64)
    {
        if (this.accountPanel != null)
        {
            try
            {
                accountPanel.captchaImage.setTag(tag);
                byte[] temp = Base64.decode(base64, 0);
                Bitmap bmp = BitmapFactory.decodeByteArray(temp, 0, temp.length);
                accountPanel.captchaImage.setImageBitmap(bmp);
                accountPanel.setCaptchaVisible(true);
            } catch (Throwable e)
            {
            }
        }
    }

    /**
     * Actions the native form and the third-party login report back, including credentials plus
     * captcha text and a key, and the success or failure of a third-party login by id.
     */
    public interface IAccountLoginListener
    {
        public abstract void onAccountUcLoginRefreshCaptcha();

        public abstract void onAccountUcLoginButtonClick(String username, String password, String captcha, String key);

        public abstract void onAccountPasswordFogetClick();

        public abstract void onAccountRegisterClick();

        public abstract void onThirdpartyLoginSuccess(int id, String type);

        public abstract void onThirdpartyLoginFailed(int id);
    }
}
