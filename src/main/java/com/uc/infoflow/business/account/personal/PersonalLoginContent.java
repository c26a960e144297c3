/*
 * Builds the login window's view tree as one FrameLayout, placing the children by gravity and
 * margins instead of nesting layouts. The order of addView matters: coverView is added first so it
 * paints behind everything, and the platform button row is added last, so it draws above the
 * footer where the two overlap. The fields are public so the window and PersonalLoginPanel can
 * reach the children directly. Colours and images are set only in onThemeChange, which the
 * constructor calls once and which has to run again on every theme change.
 */
package com.uc.infoflow.business.account.personal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.interest.LoadingCircleView;

/**
 * Body of the personal login window: a close button (id 1001) and title on top, the phone number
 * form in the middle, a row of platform buttons (ids 10001 to 10005) and the footer below. The
 * window sets clickListener and wires every button to it.
 */
public final class PersonalLoginContent extends FrameLayout {
    /**
     * Not set or read in this class, so it stays null until the window assigns it.
     */
    public View.OnClickListener clickListener;
    public ImageView closeButton;
    public TextView titleText;
    /**
     * A full-size background layer filled with the theme colour; PersonalLoginPanel animates it as
     * both coverView and alphaView.
     */
    public View coverView;
    /**
     * Starts INVISIBLE rather than GONE, so it keeps its 30 dp square in the layout.
     */
    public LoadingCircleView loadingView;
    public PersonalPhoneLoginView phoneLoginView;
    public LoginButtons loginButtons;
    public PersonalLoginFooter footer;

    public PersonalLoginContent(Context context) {
        super(context);
        coverView = new View(context);
        addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        closeButton = new ImageView(context);
        closeButton.setId(1001);
        // The close button's size comes from a dimension resource, while its 10 dp margins are
        // fixed here.
        int closeSize = ResTools.getDimenInt(R.dimen.personal_login_close_size);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.LEFT);
        closeParams.topMargin = ResTools.dpToPxI(10.0f);
        closeParams.leftMargin = ResTools.dpToPxI(10.0f);
        addView(closeButton, closeParams);

        titleText = new TextView(context);
        titleText.setText(ResTools.getUCString(R.string.person_login));
        // dpToPxI already returns pixels, so COMPLEX_UNIT_PX keeps the text at 16 dp instead of
        // converting it a second time; the user's font scale does not apply.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        titleParams.topMargin = ResTools.dpToPxI(18.0f);
        addView(titleText, titleParams);

        phoneLoginView = new PersonalPhoneLoginView(context);
        FrameLayout.LayoutParams formParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // The 70 dp top margin places the form below the title, which sits 18 dp from the top.
        formParams.topMargin = ResTools.dpToPxI(70.0f);
        addView(phoneLoginView, formParams);

        loadingView = new LoadingCircleView(context);
        loadingView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(30.0f), ResTools.dpToPxI(30.0f), Gravity.CENTER);
        addView(loadingView, loadingParams);

        footer = new PersonalLoginFooter(context);
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        footerParams.bottomMargin = ResTools.dpToPxI(24.0f);
        addView(footer, footerParams);

        loginButtons = new LoginButtons(context);
        FrameLayout.LayoutParams buttonsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The footer and the button row are both aligned to the bottom; the row's 70 dp margin
        // lifts it above the footer, which sits 24 dp up.
        buttonsParams.bottomMargin = ResTools.dpToPxI(70.0f);
        addView(loginButtons, buttonsParams);
        // This call must come last, since onThemeChange reaches every child field and would hit
        // nulls if it ran earlier.
        onThemeChange();
    }

    /**
     * Empties the number and the code typed so far.
     */
    public final void clearInput() {
        phoneLoginView.phoneNumberInput.setText("");
        // Truncating inputBuffer changes only the stored digits, and the following invalidate is
        // what makes the code field redraw empty.
        phoneLoginView.verificationCodeInput.inputBuffer.setLength(0);
        phoneLoginView.verificationCodeInput.invalidate();
        // Focus goes back to the number field, so typing starts over there.
        phoneLoginView.phoneNumberInput.requestFocus();
    }

    /**
     * Reading this phone's number failed: the one-tap entry goes away and the number has to be
     * typed.
     */
    public final void onAutoLoginFailed() {
        // GONE rather than INVISIBLE lets the centred footer row re-centre the one button left in
        // it.
        footer.firstButton.setVisibility(View.GONE);
        phoneLoginView.phoneNumberInput.requestFocus();
    }

    public final void onThemeChange() {
        coverView.setBackgroundColor(ResTools.getColor("default_white"));
        closeButton.setImageDrawable(ResTools.getDrawable("infoflow_delete.png"));
        titleText.setTextColor(ResTools.getColor("default_gray50"));
        loadingView.updateColors();
        loginButtons.onThemeChange();
        footer.onThemeChange();
    }

    /**
     * One icon button per sign-in platform.
     */
    public static final class LoginButtons extends LinearLayout {
        public ImageView firstLoginButton;
        public ImageView secondLoginButton;
        public ImageView thirdLoginButton;
        public ImageView fourthLoginButton;
        public ImageView fifthLoginButton;

        public LoginButtons(Context context) {
            super(context);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);
            // Screen order and id order differ: from left to right the ids are 10002, 10001,
            // 10003, 10005, 10004. onThemeChange assigns images by field, so moving a button means
            // keeping its field, id and image together.
            firstLoginButton = addButton(10002);
            secondLoginButton = addButton(10001);
            thirdLoginButton = addButton(10003);
            fourthLoginButton = addButton(10005);
            fifthLoginButton = addButton(10004);
        }

        private ImageView addButton(int id) {
            ImageView button = new ImageView(getContext());
            button.setId(id);
            // Each button takes 44 dp plus 10 dp on each side, so the five buttons need 5 × 64 =
            // 320 dp of width.
            int size = ResTools.dpToPxI(44.0f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = ResTools.dpToPxI(10.0f);
            lp.rightMargin = ResTools.dpToPxI(10.0f);
            addView(button, lp);
            return button;
        }

        /**
         * Each image is tied to a field, so it follows the button's position and not its id.
         */
        public final void onThemeChange() {
            firstLoginButton.setImageDrawable(ResTools.getDrawable("account_login_wechat.png"));
            secondLoginButton.setImageDrawable(ResTools.getDrawable("account_login_qq.png"));
            thirdLoginButton.setImageDrawable(ResTools.getDrawable("account_login_weibo.png"));
            fourthLoginButton.setImageDrawable(ResTools.getDrawable("account_login_taobao.png"));
            fifthLoginButton.setImageDrawable(ResTools.getDrawable("account_login_uc.png"));
        }
    }
}
