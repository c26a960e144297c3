/*
 * A bottom popup with two stacked buttons: account management on top, logout below, and a thin
 * divider between them. onCreateContentView builds the views, onThemeChange colours them, and
 * onClick sends taps back through listener. The constructor calls onThemeChange right away, so the
 * buttons, the divider and the layout must already exist when it returns from super.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.infoflow.R;

public final class AccountExitPanel extends BottomPopupWindow implements View.OnClickListener
{
    /**
     * Callback for the logout tap. While it is null, taps on either button do nothing, and the
     * panel is not dismissed either.
     */
    IAccountExitListener listener;
    private Button logoutButton;
    Button accountManageButton;
    View dividerView;
    private LinearLayout contentLayout;

    public AccountExitPanel(Context context)
    {
        super(context);
        onThemeChange();
    }

    /**
     * Lays out a vertical stack: management button, divider, logout button. Both buttons take
     * their height and text size from dimension resources, and the text size is applied in raw
     * pixels. Colours are left to onThemeChange.
     */
    @Override
    protected final View onCreateContentView()
    {
        this.contentLayout = new LinearLayout(mContext);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout contentLayout = this.contentLayout;
        this.accountManageButton = new Button(mContext);
        this.accountManageButton.setGravity(Gravity.CENTER);
        this.accountManageButton.setText(Theme.getString(R.string.account_manager));
        this.accountManageButton.setOnClickListener(this);
        this.accountManageButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_exit_panel_item_textsize));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_exit_panel_item_height));
        contentLayout.addView(this.accountManageButton, params);
        LinearLayout contentLayout1 = this.contentLayout;
        this.dividerView = new View(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_divider_height));
        contentLayout1.addView(this.dividerView, params1);
        LinearLayout contentLayout2 = this.contentLayout;
        this.logoutButton = new Button(mContext);
        this.logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_exit_panel_item_textsize));
        this.logoutButton.setGravity(Gravity.CENTER);
        this.logoutButton.setText(Theme.getString(R.string.account_exit));
        this.logoutButton.setOnClickListener(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_exit_panel_item_height));
        contentLayout2.addView(this.logoutButton, params2);
        return this.contentLayout;
    }

    /**
     * Run again on every theme switch. The logout text uses the red colour and the management text
     * uses grayblue, while both share the same item background drawable.
     */
    @Override
    public final void onThemeChange()
    {
        Theme theme = ThemeManager.getInstance().currentTheme;
        this.logoutButton.setBackgroundDrawable(theme.getDrawable("account_item_bg.xml"));
        this.logoutButton.setTextColor(theme.getColor("constant_red"));
        this.accountManageButton.setBackgroundDrawable(theme.getDrawable("account_item_bg.xml"));
        this.accountManageButton.setTextColor(theme.getColor("default_grayblue"));
        this.dividerView.setBackgroundColor(theme.getColor("default_gray10"));
        this.contentLayout.setBackgroundColor(theme.getColor("default_white"));
    }

    /**
     * The panel is dismissed before the listener is told about the logout, so the listener acts
     * with the popup already closing. The management button only dismisses and raises no callback.
     */
    @Override
    public final void onClick(View view)
    {
        if (this.listener != null)
            if (view == this.logoutButton)
            {
                dismiss();
                this.listener.onAccountLogoutButtonClick();
            } else if (view == this.accountManageButton)
                dismiss();
    }

    /**
     * Only the logout action is reported to the owner.
     */
    public interface IAccountExitListener
    {
        public abstract void onAccountLogoutButtonClick();
    }
}
