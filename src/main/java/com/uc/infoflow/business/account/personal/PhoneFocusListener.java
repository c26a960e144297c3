/*
 * Tells the phone login view's accountListener when the view it watches gains focus. Losing focus,
 * or a null listener, does nothing.
 */
package com.uc.infoflow.business.account.personal;

import android.view.View;

final class PhoneFocusListener implements View.OnFocusChangeListener {
    final PersonalPhoneLoginView phoneView;

    PhoneFocusListener(PersonalPhoneLoginView personalPhoneLoginView) {
        phoneView = personalPhoneLoginView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && phoneView.accountListener != null) {
            phoneView.accountListener.onInputPhoneNumberFocused();
        }
    }
}
