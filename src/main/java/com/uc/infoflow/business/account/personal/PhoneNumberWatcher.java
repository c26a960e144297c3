/*
 * Watches the phone number field: after any edit it shows the clear button and the spacer, and it
 * enables the get-code button only while the text is exactly 11 characters long, passing that
 * number to the view's accountListener.
 */
package com.uc.infoflow.business.account.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.uc.base.util.temp.ResTools;

/**
 * 监听手机号输入，输入满11位时使获取验证码按钮处于可点击状态，同时
 * 出现清除按钮
 */
final class PhoneNumberWatcher implements TextWatcher {
    
    final PersonalPhoneLoginView loginView;
    
    PhoneNumberWatcher(PersonalPhoneLoginView view) {
        loginView = view;
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        // 第一次输入，出现清除按钮
        loginView.clearButton.setVisibility(View.VISIBLE);
        // 第一次输入，出现分隔视图
        loginView.spacerView.setVisibility(View.VISIBLE);
        // Length counts every character, so 11 digits enable the button and a 12th disables it
        // again; the listener is notified after every edit that leaves 11 characters.
        if (s != null && s.toString().length() == 11) {
            // 点亮获取验证码的按钮
            loginView.getCodeButton.setEnabled(true);
            loginView.getCodeButton.setHintTextColor(ResTools.getColor("constant_yellow"));
            // 合法手机号返回
            loginView.accountListener.onInputPhoneNumSuccess(s.toString());
        } else {
            // 非法输入情况
            loginView.getCodeButton.setEnabled(false);
            loginView.getCodeButton.setHintTextColor(ResTools.getColor("default_gray50"));
        }
    }
}
