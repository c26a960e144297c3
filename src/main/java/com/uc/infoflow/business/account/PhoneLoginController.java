/*
 * Runs phone login with an SMS code. showLoginWindow builds the login window, prefills the phone
 * number, wires this object as its listener and starts SMS observing. Requesting a code asks the
 * account model to bind the number and starts a 60-second resend countdown, and onAlarm rewrites
 * the button hints on each tick. onClick maps login item ids to UI actions. Id 1006 starts auto
 * login, which pops the window and sets autoLoginning for 180 seconds. During that time new login
 * windows are refused and the SMS observer is kept alive.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.WindowConstants;
import com.uc.framework.core.MsgDispatcher;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.personal.PersonalLoginContent;
import com.uc.infoflow.business.account.personal.PersonalLoginWindow;
import com.uc.infoflow.business.account.personal.PersonalPhoneLoginView;
import com.uc.util.base.assistant.Alarm;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

public final class PhoneLoginController implements PersonalLoginWindow.IAccountRegisterLoginListener,
        PersonalLoginWindow.IPersonalLoginItemOnClickListener, Alarm.OnAlarmListener {
    private UCBrowserSmsContentDetector smsDetector;
    PersonalLoginWindow loginWindow;
    IUiObserver uiObserver;
    private int countdownSeconds;
    /**
     * Empty until the user enters a valid number or a code is requested. When set, it wins over
     * the last login mobile.
     */
    private String mPhoneNum = "";
    /**
     * Together with a non-zero countdownSeconds, this marks a countdown that is still running from
     * an earlier window.
     */
    boolean verifyCodeSent = false;
    private Alarm countdownAlarm;
    private String loginSource;
    boolean autoLoginning;
    protected Context mContext;
    protected FrameworkWindow windowMgr;
    protected MsgDispatcher msgDispatcher;
    protected IDefaultWindowCallBacks windowCallBacks;

    public PhoneLoginController(Context context, FrameworkWindow windowMgr, MsgDispatcher msgDispatcher,
            IDefaultWindowCallBacks callBacks) {
        mContext = context;
        this.msgDispatcher = msgDispatcher;
        windowCallBacks = callBacks;
        this.windowMgr = windowMgr;
    }

    public final void showLoginWindow(int windowType) {
        // While auto login is pending, a new window is refused and only a waiting toast is shown.
        if (autoLoginning) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.person_auto_logining), 0);
        } else {
            // Drops any earlier observer before the new window exists.
            unregisterSmsObserver();
            loginSource = "log";
            AccountManager.getInstance();
            String phone = AccountManager.getLastLoginMobile();
            // A number typed in this session, such as "13800000000", is prefilled instead of the
            // stored last login mobile.
            if (StringUtils.isNotEmpty(mPhoneNum)) {
                phone = mPhoneNum;
            }
            loginWindow = new PersonalLoginWindow(mContext, windowCallBacks);
            loginWindow.loginItemClickListener = this;
            loginWindow.contentPanel.phoneLoginView.accountListener = this;
            PersonalLoginWindow window = loginWindow;
            // Prefill the phone number input
            if (!StringUtils.isEmpty(phone)) {
                PersonalLoginContent content = window.contentPanel;
                if (!StringUtils.isEmpty(phone)) {
                    PersonalPhoneLoginView phoneView = content.phoneLoginView;
                    if (!StringUtils.isEmpty(phone)) {
                        phoneView.phoneNumberInput.setText(phone);
                    }
                }
            }
            loginWindow.setWindowType(windowType);
            // Reopening during a running countdown tells the new window to restore its pending
            // phone layout.
            if (verifyCodeSent && countdownSeconds != 0) {
                loginWindow.pendingPhoneLayout = true;
            }
            // Any window type other than normal gets the secondary style.
            if (windowType != WindowConstants.TYPE_NORMAL) {
                loginWindow.windowStyle = WindowConstants.STYLE_SECONDARY;
            }
            windowMgr.pushWindow(loginWindow, true);
            // This must follow pushWindow, because registerSmsObserver only acts when the current
            // window is a PersonalLoginWindow.
            registerSmsObserver();
        }
    }

    @Override
    public final void onClick(int id) {
        // Each item id maps to one uiObserver action, and ids not listed are ignored.
        switch (id) {
        case 1001:
            uiObserver.handleAction(277, null, null);
            break;
        case 1002:
            uiObserver.handleAction(276, null, null);
            break;
        case 1003:
            uiObserver.handleAction(275, null, null);
            break;
        case 1004:
            uiObserver.handleAction(290, null, null);
            break;
        case 1005:
            uiObserver.handleAction(301, null, null);
            LoginStatReporter.LoginStatHolder.getInstance();
            LoginStatReporter.reportLoginProcess(7, -1);
            break;
        case 1006:
            // Auto login needs a live SMS detector, an SMS in the inbox and a phone number
            // reported by the device. Otherwise the failure is reported and shown in the panel.
            if (smsDetector != null && smsDetector.hasInboxSms() && StringUtils.isNotEmpty(DeprecatedUtils.getPhoneNum())) {
                ToastManager.getInstance().showColoredToast((byte) 9, ResTools.getUCString(R.string.person_auto_login_get_phonenum), 0,
                        ResTools.getColor("default_dark"));
                autoLoginning = true;
                // After 180000 ms, which is 3 minutes, ResetAutoLoginTask clears autoLoginning
                // whether or not login has finished.
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ResetAutoLoginTask(this), 180000L);
                requestVerifyCode(DeprecatedUtils.getPhoneNum(), true);
                ToastManager.getInstance().showPositionedToast(ResTools.getUCString(R.string.person_auto_login_get_phonenum), 0.0f, 0.5f, 1000L, true);
                // The observer survives this pop because unregisterSmsObserver skips while
                // autoLoginning is set.
                windowMgr.popWindow(false);
            } else {
                LoginStatReporter.LoginStatHolder.getInstance();
                LoginStatReporter.reportLoginProcess(15, -1);
                ToastManager.getInstance().showColoredToast((byte) 5, ResTools.getUCString(R.string.person_auto_login_read_sms_fail), 500,
                        ResTools.getColor("constant_red"));
                loginWindow.contentPanel.onAutoLoginFailed();
            }
            break;
        case 1007:
            uiObserver.handleAction(363, null, null);
            LoginStatReporter.LoginStatHolder.getInstance();
            LoginStatReporter.reportLoginProcess(14, 0);
            break;
        default:
            break;
        }
    }

    /**
     * Called when windows switch. It drops the observer when the current window is a
     * PersonalLoginWindow, unless auto login is running.
     */
    public final void onWindowSwitched() {
        if (windowMgr.getCurrentWindow() instanceof PersonalLoginWindow) {
            unregisterSmsObserver();
        }
    }

    @Override
    public final void onInputPhoneNumberFocused() {
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportLoginProcess(0, -1);
    }

    @Override
    public final void onInputPhoneNumSuccess(String phone) {
        // Kept so the next showLoginWindow can prefill it.
        mPhoneNum = phone;
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportLoginProcess(1, -1);
    }

    @Override
    public final void onGetVerifyCode(String phone) {
        requestVerifyCode(phone, false);
    }

    /**
     * Auto login passes true, which skips the code-request stat. Each call starts a new Alarm with
     * a full 60 seconds.
     */
    private void requestVerifyCode(String phone, boolean autoLogin) {
        this.mPhoneNum = phone;
        verifyCodeSent = true;
        com.uc.infoflow.business.account.model.AccountController.getInstance();
        com.uc.infoflow.business.account.model.AccountController.bindMobile(phone, "", "");
        // The code button stays disabled until onAlarm counts down to zero.
        loginWindow.updateButtonState(false);
        // Start a 60 second resend countdown, ticking every second
        countdownSeconds = 60;
        countdownAlarm = new Alarm(this);
        countdownAlarm.setAlarm(1000L);
        if (!autoLogin) {
            LoginStatReporter.LoginStatHolder.getInstance();
            LoginStatReporter.reportLoginProcess(2, -1);
        }
    }

    @Override
    public final void onAccountRegisterLogin(String smsNum, String authCode) {
        com.uc.infoflow.business.account.model.AccountController.getInstance();
        com.uc.infoflow.business.account.model.AccountController.loginWithCode(smsNum, authCode);
    }

    @Override
    public final void onInputAuthCodeStart() {
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportLoginProcess(3, -1);
    }

    @Override
    public final void onAlarm(Alarm alarm) {
        // For example, the first tick turns 60 into 59 and the hint becomes the resend text plus
        // "/59S". At 0, the plain text is shown, the button is re-enabled and the alarm is
        // cancelled.
        countdownSeconds--;
        PersonalLoginWindow loginWindow1 = loginWindow;
        int seconds = countdownSeconds;
        PersonalPhoneLoginView loginView = loginWindow1.contentPanel.phoneLoginView;
        StringBuilder sb = new StringBuilder(ResTools.getUCString(R.string.account_mobile_register_view_get_verify_code_again));
        // Once the count reaches zero, no suffix is added and the button is not disabled here.
        if (seconds > 0) {
            sb.append("/").append(seconds).append("S");
            loginView.updateButtonState(false);
        }
        // The hint goes to whichever button is visible. The login button gets
        // it only outside register mode.
        if (loginView.getCodeButton != null && loginView.getCodeButton.getVisibility() == View.VISIBLE) {
            loginView.getCodeButton.setHint(sb);
        } else if (loginView.loginButton != null && loginView.loginButton.getVisibility() == View.VISIBLE && !loginView.registerMode) {
            loginView.loginButton.setHint(sb);
        }
        if (countdownSeconds == 0) {
            loginWindow.updateButtonState(true);
            verifyCodeSent = false;
            countdownAlarm.cancelAlarm();
        } else {
            loginWindow.updateButtonState(false);
            // Re-arms the alarm for the next one-second tick until the count reaches zero.
            countdownAlarm.setAlarm(1000L);
        }
    }

    /**
     * Shows the waiting tip of a login that is running in the background.
     */
    final void showLoginTip() {
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.person_auto_logining), 0);
    }

    /**
     * The code has arrived by SMS: the resend countdown stops.
     */
    final void onCaptchaReceived() {
        // The alarm only exists once a code has been requested.
        if (countdownAlarm != null) {
            countdownAlarm.cancelAlarm();
        }
        verifyCodeSent = false;
        countdownSeconds = 0;
    }

    final void hideLoginTip() {
        ToastManager.getInstance().dismissToast();
    }

    final void unregisterSmsObserver() {
        // Kept while autoLoginning, so the auto-login SMS can still be read after the window is
        // popped.
        if (smsDetector != null && !autoLoginning) {
            UCBrowserSmsContentDetector contentDetector = smsDetector;
            contentDetector.mContentResolver.unregisterContentObserver(contentDetector.smsObserver);
            smsDetector = null;
        }
    }

    final void registerSmsObserver() {
        if (windowMgr.getCurrentWindow() instanceof PersonalLoginWindow) {
            // Observing needs the "sms_content_observed" parameter to equal 1, and at most one
            // detector is created.
            boolean isEnable = ParamUtil.getIntParam("sms_content_observed") == 1;
            if (isEnable && smsDetector == null) {
                smsDetector = new UCBrowserSmsContentDetector(mContext, new SmsCaptchaListener(this));
                UCBrowserSmsContentDetector contentDetector = smsDetector;
                contentDetector.mContentResolver.registerContentObserver(Uri.parse("content://sms"), true, contentDetector.smsObserver);
            }
        }
    }
}
