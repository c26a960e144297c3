/*
 * Hosts the personal login screen: the constructor builds a PersonalLoginContent, registers this
 * window as the click listener on its close button, five login buttons and two footer buttons, and
 * adds it to the window. onClick maps the clicked view's id to one of the
 * IPersonalLoginItemOnClickListener codes and forwards it to loginItemClickListener.
 * notifyWindowState uses two flags: hasPendingToast, set by the QQ, WeChat and Sina clicks, leads
 * to a toast dismissal on state 7, and pendingPhoneLayout switches the phone view to its
 * verification layout on state 6.
 */
package com.uc.infoflow.business.account.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.UICallBacks;
import com.uc.framework.PageIds;
import com.uc.framework.WindowStyle;
import com.uc.framework.layout.WindowLayoutParams;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.LoginStatReporter;

/**
 * 个人账号登录窗口
 * 
 */
public final class PersonalLoginWindow extends AbstractWindow implements View.OnClickListener {
    
    private boolean hasPendingToast;
    public boolean pendingPhoneLayout;
    /**
     * Receives the click codes; while it is null, onClick ignores every click, including the
     * clear-input button.
     */
    public IPersonalLoginItemOnClickListener loginItemClickListener;
    public int windowStyle = WindowStyle.DEFAULT;
    
    public PersonalLoginContent contentPanel;
    /**
     * Which login page this window was opened as; passed on as the exit arguments when it closes.
     */
    public Object loginArgs;
    
    /**
     * <p><b>接口说明</b></p>
     * 绑定登录界面的点击事件，跳转到下一界面
     * 
     */
    public interface IPersonalLoginItemOnClickListener {
        /** 点击了关闭按钮 */
        public static final int CLOSEBUTTON_ONCLICK = 1001;
        /** 点击了QQ登录 */
        public static final int QQ_LOGIN_ONCLICK = 1002;
        /** 点击了新浪微博登录 */
        public static final int SINA_LOGIN_ONCLICK = 1003;
        /** 点击了微信登录 */
        public static final int WECHAT_LOGIN_ONCLICK = 1004;
        /** 点击了UC账号登录 */
        public static final int UC_LOGIN_ONCLICK = 1005;
        /** 出现自动登录动画完成时，自动登录 */
        public static final int AUTO_LOGIN_ONCLICK = 1006;
        /**点击淘宝按钮时**/
        public static final int TAOBAO_LOGIN_ONCLICK = 1007;
        /**
         * 选中了一项登录tab
         * @param clickViewId
         */
        void onClick(int clickViewId);
    }
    
    /**
     * 手机号注册界面的交互接口
     */
    public interface IAccountRegisterLoginListener {
        /** 输入合法手机号后点亮获取验证码按钮，把合法手机号返回 */
        void onInputPhoneNumSuccess(String phoneNumber);
        void onGetVerifyCode(String phoneNumber);
        void onInputAuthCodeStart();
        void onAccountRegisterLogin(String phoneNumber, String verifyCode);
        /** 手机登录页面被激活 */
        void onInputPhoneNumberFocused();
    }
    
    public PersonalLoginWindow(Context context, UICallBacks callBacks) {
        super(context, callBacks);
        contentPanel = new PersonalLoginContent(getContext());
        
        // 绑定事件
        PersonalLoginContent content = contentPanel;
        // The content keeps this window as its click listener, and the wiring below reads it back
        // from the content.
        content.clickListener = this;
        content.closeButton.setOnClickListener(content.clickListener);
        PersonalLoginContent.LoginButtons loginButtons = content.loginButtons;
        View.OnClickListener clickListener = contentPanel.clickListener;
        if (clickListener != null) {
            loginButtons.firstLoginButton.setOnClickListener(clickListener);
            loginButtons.secondLoginButton.setOnClickListener(clickListener);
            loginButtons.thirdLoginButton.setOnClickListener(clickListener);
            loginButtons.fourthLoginButton.setOnClickListener(clickListener);
            loginButtons.fifthLoginButton.setOnClickListener(clickListener);
        }
        PersonalLoginFooter footer = content.footer;
        View.OnClickListener clickListener2 = content.clickListener;
        footer.secondButton.setOnClickListener(clickListener2);
        footer.firstButton.setOnClickListener(clickListener2);
        
        WindowLayoutParams layoutParams = new WindowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.type = 1;
        baseView.addView(contentPanel, layoutParams);
        // Applies the themed title color once at construction; later theme changes call it again.
        onThemeChange();
    }
    
    /**
     * The phone login page (PageIds.PAGE_PHONE_LOGIN) starts with the number input focused; the
     * full login page leaves the platform buttons in front.
     */
    public final void setWindowType(int windowType) {
        loginArgs = Integer.valueOf(windowType);
        if (windowType == PageIds.PAGE_PHONE_LOGIN) {
            contentPanel.phoneLoginView.phoneNumberInput.requestFocus();
        }
    }

    /**
     * 更新获取验证码的按钮状态
     */
    public final void updateButtonState(boolean isLight) {
        contentPanel.phoneLoginView.updateButtonState(isLight);
    }
    
    @Override
    public final void onClick(View v) {
        if (loginItemClickListener != null) {
            // The cases are view ids, not listener codes: view 10002 maps to WECHAT_LOGIN_ONCLICK
            // (1004) and 10003 to SINA_LOGIN_ONCLICK (1003), and only the close id 1001 equals its
            // code. Unknown ids are ignored.
            switch (v.getId()) {
                case 1001: /** 点击了关闭按钮 */
                    loginItemClickListener.onClick(IPersonalLoginItemOnClickListener.CLOSEBUTTON_ONCLICK);
                    break;
                case 10001: /** 点击了QQ登录 */
                    // Set only for the QQ, WeChat and Sina logins, so state 7 dismisses a toast
                    // only after one of these was chosen.
                    hasPendingToast = true;
                    loginItemClickListener.onClick(IPersonalLoginItemOnClickListener.QQ_LOGIN_ONCLICK);
                    break;
                case 10002: /** 点击了微信登录登录 */
                    hasPendingToast = true;
                    loginItemClickListener.onClick(IPersonalLoginItemOnClickListener.WECHAT_LOGIN_ONCLICK);
                    break;
                case 10003: /** 点击了新浪微博登录 */
                    hasPendingToast = true;
                    loginItemClickListener.onClick(IPersonalLoginItemOnClickListener.SINA_LOGIN_ONCLICK);
                    break;
                case 10004:/** 点击了UC账号登录 */
                    loginItemClickListener.onClick(IPersonalLoginItemOnClickListener.UC_LOGIN_ONCLICK);
                    break;
                case 10005:/** 点击了淘宝登录 */
                    loginItemClickListener.onClick(IPersonalLoginItemOnClickListener.TAOBAO_LOGIN_ONCLICK);
                    break;
                case 30002: /** 出现自动登录动画完成时，自动回调 */
                    loginItemClickListener.onClick(IPersonalLoginItemOnClickListener.AUTO_LOGIN_ONCLICK);
                    // Besides notifying the listener, the auto-login path records the auto login
                    // and reports it to the login statistics.
                    LoginStatReporter.LoginStatHolder.getInstance().recordAutoLogin();
                    LoginStatReporter.reportLoginProcess(10, -1);
                    break;
                case 30003: /** 点击了输入框的 x 按钮*/
                    // The clear button acts on the content directly, and no code is sent to the
                    // listener.
                    contentPanel.clearInput();
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public final void notifyWindowState(byte windowState) {
        super.notifyWindowState(windowState);
        // Only states 7 and 6 get extra handling; every state goes to the superclass first.
        switch (windowState) {
            case 7:
            {
                if (hasPendingToast) {
                    ToastManager.getInstance().dismissToast();
                    // Reset after dismissing so that a later state 7 does not dismiss an unrelated
                    // toast.
                    hasPendingToast = false;
                }
            }
            break;
            case 6:
            {
                if (pendingPhoneLayout) {
                    PersonalLoginContent content = contentPanel;
                    if (content.phoneLoginView != null) {
                        PersonalPhoneLoginView phoneView = content.phoneLoginView;
                        // pendingPhoneLayout is not cleared here, so each state 6 that arrives
                        // while it is true repeats the switch and the resize.
                        phoneView.showVerificationStep();
                        if (phoneView.inputContainer != null) {
                            ((RelativeLayout.LayoutParams) phoneView.inputContainer.getLayoutParams()).topMargin = ResTools.getDimenInt(R.dimen.personal_login_phonenum_min_top_margin);
                            // The container's top margin is changed in place, and the container is
                            // scaled to 85% on both axes, keeping its aspect ratio.
                            phoneView.inputContainer.setScaleX(0.85F);
                            phoneView.inputContainer.setScaleY(0.85F);
                        }
                    }
                }
            }
            break;
        }
    }
    
    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // The title color is read from the current theme on each call.
        contentPanel.titleText.setTextColor(ResTools.getColor("default_gray50"));
    }
}
