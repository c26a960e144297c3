/*
 * Pulls a verification code out of incoming SMS text, taking the text between a prefix and a
 * postfix read from ParamUtil. When the phone login controller is auto-logging in, it stops SMS
 * observation, marks the login as done and submits the code after a 1.5 s delay. Otherwise it
 * writes the code into the code input view, but only once a code has been sent.
 */
package com.uc.infoflow.business.account;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.infoflow.business.account.personal.VerificationCodeInputView;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

/**
 * Sms captcha listener
 */
final class SmsCaptchaListener implements UCBrowserSmsContentDetector.OnSmsReceiveListener {
    /**
     * The controller of the phone login.
     */
    final PhoneLoginController controller;

    /**
     * The sms content change listener.
     * @param controller {@link #controller}
     */
    SmsCaptchaListener(PhoneLoginController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSmsReceived(String number, String content) {
        if (StringUtils.isEmpty(content) || StringUtils.isEmpty(number)) {
            return;
        }
        LoginStatReporter.LoginStatHolder.getInstance();
        // Reported for every SMS with a non-empty number and content, before any parsing.
        LoginStatReporter.reportLoginProcess(3, -1);
        String prefix = com.uc.business.ParamUtil.getParam("captcha_content_prefix");
        String endFix = com.uc.business.ParamUtil.getParam("captcha_content_postfix");
        // The postfix is searched from the prefix's position. Example: prefix "[", postfix "]",
        // content "x[5821]y" gives index1 1, index2 6 and code "5821".
        int index1 = content.indexOf(prefix);
        if (index1 >= 0) {
            int index2 = content.indexOf(endFix, index1);
            if (index2 > 0) {
                String verificationCode = content.substring(index1 + prefix.length(), index2);
                if (StringUtils.isNotEmpty(verificationCode)) {
                    // The auto-login branch unregisters the observer and notifies the controller
                    // before the delayed RegisterLoginTask submits the code.
                    if (controller.autoLoginning) {
                        // 取消监听验证码
                        controller.unregisterSmsObserver();
                        controller.onCaptchaReceived();
                        // 认为登录成功
                        LoginStatReporter.LoginStatHolder.getInstance().loggedIn = true;
                        LoginStatReporter.LoginStatHolder.getInstance();
                        LoginStatReporter.reportLoginProcess(11, -1);
                        // 显示提示信息
                        ToastManager.getInstance().showToastAt(ResTools.getUCString(R.string.person_auto_logining), 0.5f, 0.95f, 2000L, false);
                        // 提交验证码
                        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new RegisterLoginTask(SmsCaptchaListener.this, verificationCode), 1500L);
                    } else {
                        // 设置未登录成功
                        LoginStatReporter.LoginStatHolder.getInstance().loggedIn = false;
                        // 验证码输入框显示时才填入验证码
                        if (controller.verifyCodeSent) {
                            // The buffer is cleared first so the received code replaces any typed
                            // digits. onInputOver fires only for codes of four or more characters
                            // when a listener exists, and invalidate redraws the view.
                            VerificationCodeInputView codeInput = controller.loginWindow.contentPanel.phoneLoginView.verificationCodeInput;
                            if (codeInput.inputBuffer.length() > 0) {
                                codeInput.inputBuffer.delete(0, codeInput.inputBuffer.length());
                            }
                            codeInput.inputBuffer.append(verificationCode);
                            if (verificationCode.length() >= 4 && codeInput.inputListener != null) {
                                codeInput.inputListener.onInputOver();
                            }
                            codeInput.invalidate();
                        }
                    }
                }
            }
        }
    }
}
