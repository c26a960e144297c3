/*
 * Two-step phone sign-in form. The user first types an 11-digit number starting with 1 and taps
 * the code button, then types the code into a VerificationCodeInputView. currentStep starts at 101
 * and becomes 102 in showVerificationStep, which swaps the divider and code button for the code
 * input and login button; onClick also animates the number row up and shrinks it on that first
 * switch. Valid numbers go to accountListener.onGetVerifyCode, and finished codes go, together
 * with the number, to onAccountRegisterLogin. In registerMode the login button submits number and
 * code; otherwise it only requests another code, and it is never enabled or disabled by
 * updateButtonState.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.LoginStatReporter;

/**
 * 负责登录/注册页面
 */
public final class PersonalPhoneLoginView extends RelativeLayout implements View.OnClickListener,
		VerificationCodeInputView.InputListener {
	/**
	 * Receives code requests and submissions; every call on it is skipped while it is null.
	 */
	public PersonalLoginWindow.IAccountRegisterLoginListener accountListener;
	/**
	 * 101 while the number is being entered and 102 once the code input is shown. Only 101 lets
	 * onClick run the transition animation.
	 */
	private int currentStep;// 当前步骤
	/**
	 * Switches the login button between submitting and re-requesting a code, and stops
	 * updateButtonState from touching it.
	 */
	public boolean registerMode;
	View spacerView;// 用于稍微偏移控件
	ImageView logoImage;// logo
	LinearLayout inputContainer;// 输入框容器

	public EditText phoneNumberInput;// 用于输入电话号码
	public TextView getCodeButton;// 用于请求验证码
	public VerificationCodeInputView verificationCodeInput;// 用于输入验证码
	public TextView loginButton;// 用于验证登陆
	View dividerView;// 用于分割
	ImageView clearButton;// 用于清空输入框

	private static final int PHONE_NUMBER_LENGTH = 11;// 电话号码长度
	/**
	 * These ids are both onClick switch keys and anchors for RelativeLayout BELOW rules.
	 * VERIFY_CODE_ID is given to the logo image, which the code input hangs below.
	 */
	private static final int VERIFY_CODE_ID = 20001;
	private static final int INPUT_VIEW_ID = 20002;
	private static final int VERIFY_BTN_ID = 20003;
	private static final int DIVIDE_VIEW_ID = 20004;
	private static final int DELETE_BTN_ID = 20005;
	private static final int CODE_INPUT_ID = 20006;
	private static final int VERIFICATION_LOGIN_BTN_ID = 20007;
	private static final int INPUT_CONTAINER_ID = 20008;

	/**
	 * Builds every child, then leaves the form on the number step. The divider and code button are
	 * shown, the code input and login button are GONE, and the code button stays disabled until
	 * updateButtonState enables it.
	 */
	public PersonalPhoneLoginView(Context context) {
		super(context);

		logoImage = new ImageView(context);
		logoImage.setId(VERIFY_CODE_ID);

		inputContainer = new LinearLayout(context);
		inputContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		inputContainer.setId(INPUT_CONTAINER_ID);

		spacerView = new View(context);
		spacerView.setVisibility(View.GONE);

		phoneNumberInput = new EditText(context);
		phoneNumberInput.setId(INPUT_VIEW_ID);
		phoneNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The length filter caps typing at 11 characters, so the length check in
		// isValidPhoneNumber can only fail for shorter input.
		phoneNumberInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PHONE_NUMBER_LENGTH) });
		phoneNumberInput.setCursorColor("constant_yellow");
		phoneNumberInput.setTextColor(ResTools.getColor("default_grayblue"));
		phoneNumberInput.addTextChangedListener(new PhoneNumberWatcher(this));
		phoneNumberInput.setOnFocusChangeListener(new PhoneFocusListener(this));

		getCodeButton = new TextView(context);
		getCodeButton.setId(VERIFY_BTN_ID);
		getCodeButton.setOnClickListener(this);
		getCodeButton.setEnabled(false);

		verificationCodeInput = new VerificationCodeInputView(context);
		verificationCodeInput.setId(CODE_INPUT_ID);
		// Typing in the code input reports back through onInputStart and onInputOver.
		verificationCodeInput.inputListener = this;

		loginButton = new TextView(context);
		loginButton.setId(VERIFICATION_LOGIN_BTN_ID);
		loginButton.setVisibility(View.GONE);
		loginButton.setOnClickListener(this);

		dividerView = new View(context);
		dividerView.setId(DIVIDE_VIEW_ID);

		int padding = ResTools.getDimenInt(R.dimen.personal_login_number_cleanbt_padding);
		clearButton = new ImageView(context);
		clearButton.setVisibility(View.GONE);
		clearButton.setId(DELETE_BTN_ID);
		clearButton.setOnClickListener(this);
		clearButton.setPadding(padding, padding, padding, padding);

		logoImage.setImageDrawable(ResTools.getDrawable("infoflow_logo.png"));

		phoneNumberInput.setBackgroundDrawable(null);
		phoneNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.personal_login_phonenum_text_size));
		phoneNumberInput.setHint(ResTools.getUCString(R.string.person_login_phonenum));
		phoneNumberInput.setHintTextColor(ResTools.getColor("default_gray50"));

		clearButton.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
		// In night mode the clear icon is drawn at half opacity.
		if (ResTools.isNightMode()) {
			clearButton.setAlpha(0.5f);
		}

		getCodeButton.setHint(ResTools.getUCString(R.string.person_login_getverificationcode));
		getCodeButton.setHintTextColor(ResTools.getColor("default_gray50"));
		getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.personal_login_phonenum_text_size));

		loginButton.setHint(ResTools.getUCString(R.string.person_login));
		loginButton.setHintTextColor(ResTools.getColor("default_gray50"));
		loginButton.setBackgroundDrawable(null);
		loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.personal_login_phonenum_text_size));

		RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(
				ResTools.getDimenInt(R.dimen.personal_login_logoicon_size), ViewGroup.LayoutParams.WRAP_CONTENT);
		logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(logoImage, logoLayoutParams);

		RelativeLayout.LayoutParams phoneInputRelayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		phoneInputRelayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		phoneInputRelayoutParams.topMargin = ResTools.getDimenInt(R.dimen.personal_login_phonenum_top_margin);
		// inputContainer holds the hidden spacer, the number field and the clear button in one
		// centred horizontal row; the divider is anchored below it.
		addView(inputContainer, phoneInputRelayoutParams);

		LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(
				ResTools.getDimenInt(R.dimen.personal_login_space_size),
				ResTools.getDimenInt(R.dimen.personal_login_space_size));
		spacerView.setLayoutParams(spaceLayoutParams);
		inputContainer.addView(spacerView, spaceLayoutParams);

		LinearLayout.LayoutParams phoneNumberParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		phoneNumberParam.gravity = Gravity.CENTER;
		inputContainer.addView(phoneNumberInput, phoneNumberParam);

		LinearLayout.LayoutParams clearLayoutParams = new LinearLayout.LayoutParams(
				ResTools.getDimenInt(R.dimen.personal_login_close_size),
				ResTools.getDimenInt(R.dimen.personal_login_close_size));
		clearLayoutParams.gravity = Gravity.CENTER;
		inputContainer.addView(clearButton, clearLayoutParams);

		RelativeLayout.LayoutParams dividerViewLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ResTools.getDimenInt(R.dimen.personal_login_phonenum_divide_height));
		dividerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dividerViewLayoutParams.addRule(RelativeLayout.BELOW, inputContainer.getId());
		dividerViewLayoutParams.topMargin = ResTools.getDimenInt(R.dimen.personal_login_phonenum_divide_top_margin);
		dividerViewLayoutParams.leftMargin = ResTools.getDimenInt(R.dimen.personal_login_phonenum_divide_margin);
		dividerViewLayoutParams.rightMargin = ResTools.getDimenInt(R.dimen.personal_login_phonenum_divide_margin);
		addView(dividerView, dividerViewLayoutParams);

		RelativeLayout.LayoutParams getCodeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getCodeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		getCodeLayoutParams.addRule(RelativeLayout.BELOW, dividerView.getId());
		getCodeLayoutParams.topMargin = ResTools.getDimenInt(R.dimen.personal_login_verificationcode_top_margin);
		addView(getCodeButton, getCodeLayoutParams);

		RelativeLayout.LayoutParams verifyCodeInputlayoutParams = new RelativeLayout.LayoutParams(ResTools
				.getDimenInt(R.dimen.personal_login_verifycode_line_width), ResTools
				.getDimenInt(R.dimen.personal_login_verifycode_line_height));
		verifyCodeInputlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The code input is anchored below the logo, not below the number row, so its position
		// does not depend on inputContainer, which onClick moves and scales.
		verifyCodeInputlayoutParams.addRule(RelativeLayout.BELOW, logoImage.getId());
		verifyCodeInputlayoutParams.topMargin = ResTools
				.getDimenInt(R.dimen.personal_login_verifycode_line_top_margin);
		addView(verificationCodeInput, verifyCodeInputlayoutParams);
		verificationCodeInput.setVisibility(View.GONE);

		RelativeLayout.LayoutParams verificationLoginLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		verificationLoginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		verificationLoginLayoutParams.topMargin = ResTools
				.getDimenInt(R.dimen.personal_login_verificationcode_top_margin);
		// The login button follows the code input, so the two form one block in step 102.
		verificationLoginLayoutParams.addRule(RelativeLayout.BELOW, verificationCodeInput.getId());
		addView(loginButton, verificationLoginLayoutParams);
		loginButton.setVisibility(View.GONE);

		dividerView.setBackgroundColor(ResTools.getColor("default_gray50"));
		// 退到重新输入phone
		dividerView.setVisibility(View.VISIBLE);
		getCodeButton.setVisibility(View.VISIBLE);
		((RelativeLayout.LayoutParams) getCodeButton.getLayoutParams()).addRule(RelativeLayout.BELOW, dividerView
				.getId());
		((RelativeLayout.LayoutParams) getCodeButton.getLayoutParams()).topMargin = ResTools
				.getDimenInt(R.dimen.personal_login_verificationcode_top_margin);
		verificationCodeInput.setVisibility(View.GONE);
		loginButton.setVisibility(View.GONE);

		currentStep = 101;
	}

	/**
	 * Acts on whichever button is visible. In step 101 that is the code button; otherwise it is
	 * the login button, which is skipped in registerMode. Enabled buttons get a constant_yellow
	 * hint and disabled ones default_gray50. If neither button is visible, nothing changes.
	 */
	public final void updateButtonState(boolean enabled) {
		if (getCodeButton != null && getCodeButton.getVisibility() == View.VISIBLE) {
			getCodeButton.setEnabled(enabled);
			if (enabled) {
				getCodeButton.setHintTextColor(ResTools.getColor("constant_yellow"));
			} else {
				getCodeButton.setHintTextColor(ResTools.getColor("default_gray50"));
			}
		} else if (loginButton != null && loginButton.getVisibility() == View.VISIBLE) {
			if (!registerMode) {
				loginButton.setEnabled(enabled);
				if (enabled) {
					loginButton.setHintTextColor(ResTools.getColor("constant_yellow"));
				} else {
					loginButton.setHintTextColor(ResTools.getColor("default_gray50"));
				}
			}
		}
	}

	/**
	 * Checks length first and then the leading digit, with a different toast for each failure. For
	 * example, "12345" gets the length toast, and the 11-digit "23800000000" gets the prefix
	 * toast.
	 */
	private static boolean isValidPhoneNumber(String phoneNumber) {
		if (phoneNumber.length() != PHONE_NUMBER_LENGTH) {
			ToastManager.getInstance().showToast(
					ResTools.getUCString(R.string.account_mobile_register_login_error_tips1),
					Toast.LENGTH_SHORT);
		} else {
			if (!phoneNumber.startsWith("1")) {
				ToastManager.getInstance().showToast(
						ResTools.getUCString(R.string.account_mobile_register_login_error_tips2),
						Toast.LENGTH_SHORT);
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Switches visibility to step 102 at once and records the step. onClick calls this before
	 * starting the fade, so the views fading in are already VISIBLE.
	 */
	final void showVerificationStep() {
		dividerView.setVisibility(View.GONE);
		getCodeButton.setVisibility(View.GONE);
		verificationCodeInput.setVisibility(View.VISIBLE);
		loginButton.setVisibility(View.VISIBLE);
		currentStep = 102;
	}

	@Override
	public final void onInputStart() {
		if (accountListener != null) {
			accountListener.onInputAuthCodeStart();
		}
	}

	/**
	 * Runs when the code input reports that it is complete. It reads the current number text and
	 * the typed code, reports login-process stat 8, and submits both. Without a listener nothing
	 * happens, not even the stat.
	 */
	@Override
	public final void onInputOver() {
		if (accountListener != null) {
			String number = phoneNumberInput.getEditableText().toString();
			String code = verificationCodeInput.inputBuffer.toString();
			LoginStatReporter.LoginStatHolder.getInstance();
			LoginStatReporter.reportLoginProcess(8, -1);
			accountListener.onAccountRegisterLogin(number, code);
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		// INVISIBLE rather than GONE keeps the clear button's space in the row, so the number
		// field does not shift.
		case DELETE_BTN_ID:
			phoneNumberInput.setText("");
			clearButton.setVisibility(View.INVISIBLE);
			break;
		// A valid number always asks the listener for a code. Only the first time, in step 101,
		// does it also switch the form and animate. An invalid number only shows the toast.
		case VERIFY_BTN_ID: {
			String phonenumbers = phoneNumberInput.getEditableText().toString();
			if (isValidPhoneNumber(phonenumbers)) {
				if (accountListener != null) {
					accountListener.onGetVerifyCode(phonenumbers);
				}
				if (currentStep == 101) {
					showVerificationStep();
					// The row moves on Y from the normal top margin to the minimum margin and
					// scales to 85%. Meanwhile the divider and code button fade out and the code
					// input and login button fade in, all linearly over 300 ms.
					float fromXDelta = ResTools.getDimenFloat(R.dimen.personal_login_phonenum_top_margin);
					float toXDelta = ResTools.getDimenFloat(R.dimen.personal_login_phonenum_min_top_margin);
					ObjectAnimator a1 = ObjectAnimator.ofFloat(inputContainer, "Y", new float[] { fromXDelta, toXDelta });
					ObjectAnimator a2 = ObjectAnimator.ofFloat(inputContainer, "scaleX", new float[] { 1.0f, 0.85f });
					ObjectAnimator a3 = ObjectAnimator.ofFloat(inputContainer, "scaleY", new float[] { 1.0f, 0.85f });
					ObjectAnimator b4 = ObjectAnimator.ofFloat(dividerView, "alpha", new float[] { 1.0f, 0.0f });
					ObjectAnimator b5 = ObjectAnimator.ofFloat(getCodeButton, "alpha", new float[] { 1.0f, 0.0f });
					ObjectAnimator b1 = ObjectAnimator.ofFloat(verificationCodeInput, "alpha",
							new float[] { 0.0f, 1.0f });
					ObjectAnimator b2 = ObjectAnimator.ofFloat(loginButton, "alpha", new float[] { 0.0f, 1.0f });
					AnimatorSet set = new AnimatorSet();
					set.setInterpolator(new LinearInterpolator());
					set.setDuration(300L);
					set.playTogether(new Animator[] { a1, a2, a3, b4, b5, b1, b2 });
					// The listener focuses the code input as soon as this set starts.
					set.addListener(new FocusCodeInputAnimListener(this));
					set.start();
				}
			}
			break;
		}
		case VERIFICATION_LOGIN_BTN_ID: {
			// In registerMode the number is submitted without being validated again. Otherwise the
			// tap re-validates the number and requests a new code, as the code button does.
			if (registerMode) {
				if (accountListener != null) {
					String number = phoneNumberInput.getEditableText().toString();
					String code = verificationCodeInput.inputBuffer.toString();
					accountListener.onAccountRegisterLogin(number, code);
				}
			} else {
				String phonenumbers = phoneNumberInput.getEditableText().toString();
				if (isValidPhoneNumber(phonenumbers)) {
					if (accountListener != null) {
						accountListener.onGetVerifyCode(phonenumbers);
					}
				}
			}
			break;
		}
		}
	}
}
