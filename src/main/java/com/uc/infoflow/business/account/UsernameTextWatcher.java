package com.uc.infoflow.business.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.uc.util.base.string.StringUtils;

/**
 * Content listener of the username edit text.
 */
final class UsernameTextWatcher implements TextWatcher {
    /**
     * The view that integrates the username edit text.
     */
    final AccountLoginView view;

    /**
     * Content listener of the username edit text.
     * @param view {@link #view}
     */
    UsernameTextWatcher(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {
        // The clear button shows only while the field has text. It uses GONE rather than
        // INVISIBLE, so the weighted username field takes its space back.
        if (StringUtils.isNotEmpty(s.toString())) {
            view.usernameClearButton.setVisibility(View.VISIBLE);
        } else {
            view.usernameClearButton.setVisibility(View.GONE);
        }
    }
}
