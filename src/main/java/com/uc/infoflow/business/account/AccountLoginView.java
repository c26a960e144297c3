/*
 * Builds a vertical login form with username and password rows, a captcha row, a forgot-password
 * link and a login button, and passes user actions to the IAccountLoginListener held in the
 * listener field. The constructor creates every child view and then hides the captcha row.
 * setCaptchaVisible later shows or hides that row together with its divider and switches the
 * password keyboard action between next and done. onClick routes taps on the login button, the
 * username clear icon, the forgot-password text and the captcha image. Login goes through
 * performLogin, which checks the fields before calling the listener, while UsernameTextWatcher
 * shows the clear icon only while the username has text.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.util.base.string.StringUtils;

public final class AccountLoginView extends LinearLayout implements OnClickListener {

    /**
     * Holds the three input rows and their dividers. It carries the side margins so the rows line
     * up with the login button below them.
     */
    private LinearLayout inputContainer;

    /**
     * The icon and divider image views get no drawable or color in the constructor; only their
     * size and placement are set here.
     */
    ImageView usernameIcon;
    EditText usernameEdit;
    /**
     * Starts GONE. UsernameTextWatcher makes it visible while the username has text, and tapping
     * it empties the username field, but only when listener is set.
     */
    ImageView usernameClearButton;
    ImageView firstDivider;
    ImageView passwordIcon;
    EditText passwordEdit;

    ImageView secondDivider;
    /**
     * Its visibility is the switch that performLogin reads to decide whether a captcha code is
     * required.
     */
    private LinearLayout captchaContainer;
    ImageView captchaIcon;
    EditText captchaEdit;
    /**
     * performLogin reads this view's tag through String.valueOf as the captcha id, so with no tag
     * set the id becomes the text "null". Tapping the image asks the listener to refresh the
     * captcha.
     */
    ImageView captchaImage;

    TextView forgetPasswordText;

    Button loginButton;

    /**
     * 登录输入框的监听
     */
    AccountLoginWindow.IAccountLoginListener listener;

    /**
     * Children are added top to bottom in this order: input block (username, divider, password,
     * divider, captcha), forgot-password row, login button. The addView order alone fixes the
     * on-screen order.
     */
    public AccountLoginView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        // 用户名/密码输入框
        Theme theme = ThemeManager.getInstance().currentTheme;

        inputContainer = new LinearLayout(getContext());
        inputContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams inputContainerParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputContainerParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // The top margin only applies to the input block; the forgot-password row and button carry
        // their own top margins.
        inputContainerParam.topMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_marginTop);
        // 添加左右margin
        inputContainerParam.leftMargin = (int) Theme.getDimen(R.dimen.account_login_window_margin);
        inputContainerParam.rightMargin = (int) Theme.getDimen(R.dimen.account_login_window_margin);
        addView(inputContainer, inputContainerParam);

        // 用户名
        theme = ThemeManager.getInstance().currentTheme;
        LinearLayout usernameLayout = new LinearLayout(getContext());
        usernameLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Every input row uses the same height resource, so the username, password and captcha
        // rows are equal in height.
        LayoutParams linearParam = new LayoutParams(LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_login_window_uc_input_item_height));
        inputContainer.addView(usernameLayout, linearParam);

        usernameIcon = new ImageView(getContext());
        linearParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        linearParam.leftMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_icon_margin);
        usernameLayout.addView(usernameIcon, linearParam);

        usernameEdit = new EditText(getContext());
        usernameEdit.setHint(Theme.getString(R.string.account_login_window_uc_username_hint_text));
        // 屏蔽EditText的回车换行键
        usernameEdit.setSingleLine();
        usernameEdit.setBackgroundDrawable(null);
        usernameEdit.setGravity(Gravity.CENTER_VERTICAL);
        usernameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_login_window_uc_input_textsize));
        usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // The next action on the username keyboard moves focus on to the password field instead of
        // finishing input.
        usernameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
        // A width of 0 with weight 1 lets the edit text take all the width left over after the
        // icon and the clear button, which keeps the clear icon pinned to the right edge.
        linearParam = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        linearParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        linearParam.weight = 1.0f;
        linearParam.leftMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_text_margin);
        usernameLayout.addView(usernameEdit, linearParam);

        usernameClearButton = new ImageView(getContext());
        usernameClearButton.setOnClickListener(this);
        usernameClearButton.setVisibility(View.GONE);

        linearParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        linearParam.rightMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_icon_margin);
        usernameLayout.addView(usernameClearButton, linearParam);

        // fist divider
        theme = ThemeManager.getInstance().currentTheme;
        firstDivider = new ImageView(getContext());
        // Dividers are thin full-width image views whose height comes from the shared divider
        // dimension.
        linearParam = new LayoutParams(LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_divider_height));
        inputContainer.addView(firstDivider, linearParam);

        // 密码
        theme = ThemeManager.getInstance().currentTheme;
        LinearLayout passwordLayout = new LinearLayout(getContext());
        passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearParam = new LayoutParams(LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_login_window_uc_input_item_height));
        inputContainer.addView(passwordLayout, linearParam);

        passwordIcon = new ImageView(getContext());
        linearParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        linearParam.leftMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_icon_margin);
        passwordLayout.addView(passwordIcon, linearParam);

        passwordEdit = new EditText(getContext());
        // 屏蔽EditText的回车换行键
        passwordEdit.setSingleLine();
        passwordEdit.setHint(Theme.getString(R.string.account_login_window_uc_password_hint_text));
        passwordEdit.setBackgroundDrawable(null);
        passwordEdit.setGravity(Gravity.CENTER_VERTICAL);
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_login_window_uc_input_textsize));
        // The password variation masks typed characters. The done action set here is the
        // hidden-captcha default that setCaptchaVisible later overrides.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.updateTypeface();
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEdit.setOnEditorActionListener(new EditorDoneActionListener(this));
        // Unlike the username row there is no trailing button, so the field simply fills the row
        // and the right margin keeps its text off the edge.
        linearParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        linearParam.leftMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_text_margin);
        linearParam.rightMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_icon_margin);
        passwordLayout.addView(passwordEdit, linearParam);

        // second divider
        theme = ThemeManager.getInstance().currentTheme;
        secondDivider = new ImageView(getContext());
        linearParam = new LayoutParams(LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_divider_height));
        inputContainer.addView(secondDivider, linearParam);

        // 验证码
        captchaContainer = new LinearLayout(getContext());
        captchaContainer.setOrientation(LinearLayout.HORIZONTAL);
        linearParam = new LayoutParams(LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_login_window_uc_input_item_height));
        inputContainer.addView(captchaContainer, linearParam);

        captchaIcon = new ImageView(getContext());
        linearParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        linearParam.leftMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_icon_margin);
        captchaContainer.addView(captchaIcon, linearParam);

        captchaEdit = new EditText(getContext());
        // 屏蔽EditText的回车换行键
        captchaEdit.setSingleLine();
        captchaEdit.setHint(ResTools.getUCString(R.string.account_login_window_uc_captcha_hint_text));
        captchaEdit.setBackgroundDrawable(null);
        captchaEdit.setGravity(Gravity.CENTER_VERTICAL);
        captchaEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_login_window_uc_input_textsize));
        captchaEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        captchaEdit.updateTypeface();
        captchaEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The captcha field also ends input with done, because it is the last field whenever it is
        // visible.
        captchaEdit.setOnEditorActionListener(new EditorDoneActionListener(this));
        linearParam = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        linearParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        linearParam.weight = 1.0f;
        linearParam.leftMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_text_margin);
        captchaContainer.addView(captchaEdit, linearParam);

        captchaImage = new ImageView(getContext());
        // The captcha image has a fixed box of 90 by 40 dp converted to pixels, and FIT_CENTER
        // scales the picture into that box while keeping its aspect ratio.
        linearParam = new LayoutParams(ResTools.dpToPxI(90), ResTools.dpToPxI(40));
        captchaImage.setOnClickListener(this);
        captchaImage.setScaleType(ScaleType.FIT_CENTER);
        linearParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        linearParam.leftMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_icon_margin);
        // 需要右margin
        linearParam.rightMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_icon_margin);
        captchaContainer.addView(captchaImage, linearParam);

        // 不显示验证码输入框
        setCaptchaVisible(false);

        // 忘记密码
        theme = ThemeManager.getInstance().currentTheme;

        LinearLayout forgetPasswordLayout = new LinearLayout(getContext());
        forgetPasswordLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Forces left-to-right layout so this row keeps the same child order even under a
        // right-to-left locale.
        ViewHelper.setLayoutDirection(forgetPasswordLayout, View.LAYOUT_DIRECTION_LTR);
        linearParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParam.gravity = Gravity.LEFT | Gravity.TOP;
        linearParam.topMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_input_register_marginTop);
        // 添加左右margin
        linearParam.leftMargin = (int) Theme.getDimen(R.dimen.account_login_window_margin);
        linearParam.rightMargin = (int) Theme.getDimen(R.dimen.account_login_window_margin);
        addView(forgetPasswordLayout, linearParam);

        // 忘记密码 Text
        forgetPasswordText = new TextView(getContext());
        forgetPasswordText.setGravity(Gravity.CENTER_VERTICAL);
        forgetPasswordText.setOnClickListener(this);
        forgetPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_login_window_uc_input_register_textsize));
        forgetPasswordText.setText(Theme.getString(R.string.account_login_window_uc_password_forget_text));
        linearParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParam.gravity = Gravity.RIGHT;
        forgetPasswordLayout.addView(forgetPasswordText, linearParam);

        // 登录
        theme = ThemeManager.getInstance().currentTheme;
        loginButton = new Button(getContext());
        loginButton.setOnClickListener(this);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_login_window_uc_login_button_textsize));
        loginButton.setText(Theme.getString(R.string.account_login_window_uc_login_button_text));
        loginButton.setGravity(Gravity.CENTER);
        linearParam = new LayoutParams(LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_login_window_uc_login_button_height));
        linearParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // 添加左右margin
        linearParam.rightMargin = (int) Theme.getDimen(R.dimen.account_login_window_margin);
        linearParam.leftMargin = (int) Theme.getDimen(R.dimen.account_login_window_margin);
        linearParam.topMargin = (int) Theme.getDimen(R.dimen.account_login_window_uc_login_button_marginTop);
        addView(loginButton, linearParam);

        // The background color is looked up by the resource name "default_white" rather than by an
        // id.
        setBackgroundColor(ResTools.getColor("default_white"));
    }

    /**
     * Views are matched by identity. Every action, including clearing the username, is skipped
     * while listener is null.
     */
    @Override
    public final void onClick(View v) {
        if (listener != null) {
            if (v == loginButton) {
                performLogin();
            } else if (v == usernameClearButton) {
                // Setting null text empties the field, which fires UsernameTextWatcher and hides
                // the clear icon again.
                usernameEdit.setText(null);
            } else if (v == forgetPasswordText) {
                listener.onAccountPasswordFogetClick();
            } else if (v == captchaImage) {
                // 刷新验证码
                listener.onAccountUcLoginRefreshCaptcha();
            }
        }
    }

    /**
     * 执行登录动作
     */
     final void performLogin() {
        // Both values are taken exactly as typed, with no trimming.
        String name = usernameEdit.getText().toString();
        String pwd = passwordEdit.getText().toString();

        // If either field is empty, shows the message for login error code 1002 as a toast and
        // returns without calling the listener.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(pwd)) {
            ToastManager.getInstance().showToast(AccountInfo.getLoginErrorMessage(1002), 1);
            return;
        }

        // The id and code are read even when the captcha row is hidden, so the listener always
        // receives both strings.
        String captchaId = String.valueOf(captchaImage.getTag());
        String captchaCode = captchaEdit.getText().toString();

        // A captcha code is required only while the row is visible. When it is visible and empty
        // the method just returns, with no toast and no callback.
        boolean isCaptchaShown = captchaContainer.getVisibility() == View.VISIBLE;
        if (isCaptchaShown && StringUtils.isEmpty(captchaCode)) {
            return;
        }

        // listener is used here without a null check, so callers must ensure it is set; onClick
        // does.
        listener.onAccountUcLoginButtonClick(name, pwd, captchaId, captchaCode);
    }

     /**
      * 显示/隐藏验证码
      */
     final void setCaptchaVisible(boolean visible) {
         // GONE rather than INVISIBLE, so a hidden captcha row and its divider take no space and
         // the input block shrinks. This touches secondDivider, captchaContainer and passwordEdit,
         // so it may run only after all three exist; the constructor calls it after building them.
         int visibility = (visible ? View.VISIBLE : View.GONE);
         secondDivider.setVisibility(visibility);
         // With the captcha shown, the password is no longer the last field, so its keyboard
         // offers next to move on to the captcha input, whose done then ends the form.
         captchaContainer.setVisibility(visibility);
         // 设置"下一步"/"完成"
         passwordEdit.setImeOptions(visible ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
     }
}
