/*
 * A bottom popup offering three actions stacked as album, camera and cancel, with a divider after
 * each one. Each divider is recorded in dividers so onThemeChange can recolour them. A tap
 * dismisses the popup and then tells listener which button was pressed. The constructor calls
 * onThemeChange right away, so the buttons, the divider list and the layout must already exist by
 * then.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AccountMgmtAvatarSelectPanel extends BottomPopupWindow implements View.OnClickListener
{
    private Button cameraButton;
    private Button albumButton;
    private Button cancelButton;
    /**
     * Created lazily by addDivider and holds three views once the content is built. onThemeChange
     * iterates it without a null check.
     */
    private List dividers;
    /**
     * While it is null, taps are ignored entirely and the popup stays open.
     */
    IAccountMgmtAvatarSelectListener listener;
    private LinearLayout contentLayout;

    public AccountMgmtAvatarSelectPanel(Context context)
    {
        super(context);
        onThemeChange();
    }

    /**
     * The order is album, divider, camera, divider, cancel, divider, so a divider also follows the
     * last button. Item height and raw-pixel text size come from shared dimension resources.
     */
    @Override
    protected final View onCreateContentView()
    {
        this.contentLayout = new LinearLayout(mContext);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout contentLayout = this.contentLayout;
        this.albumButton = new Button(mContext);
        this.albumButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_mgmt_avatar_select_panel_item_textsize));
        this.albumButton.setGravity(Gravity.CENTER);
        this.albumButton.setText(Theme.getString(R.string.account_mgmt_avatar_select_by_album));
        this.albumButton.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_mgmt_avatar_select_panel_item_height));
        contentLayout.addView(this.albumButton, params);
        addDivider(this.contentLayout);
        LinearLayout contentLayout1 = this.contentLayout;
        this.cameraButton = new Button(mContext);
        this.cameraButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_mgmt_avatar_select_panel_item_textsize));
        this.cameraButton.setGravity(Gravity.CENTER);
        this.cameraButton.setText(Theme.getString(R.string.account_mgmt_avatar_select_by_camera));
        this.cameraButton.setOnClickListener(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_mgmt_avatar_select_panel_item_height));
        contentLayout1.addView(this.cameraButton, params1);
        addDivider(this.contentLayout);
        LinearLayout contentLayout2 = this.contentLayout;
        this.cancelButton = new Button(mContext);
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_mgmt_avatar_select_panel_item_textsize));
        this.cancelButton.setGravity(Gravity.CENTER);
        this.cancelButton.setText(Theme.getString(R.string.account_mgmt_avatar_select_cancel));
        this.cancelButton.setOnClickListener(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_mgmt_avatar_select_panel_item_height));
        contentLayout2.addView(this.cancelButton, params2);
        addDivider(this.contentLayout);
        return this.contentLayout;
    }

    /**
     * Adds a full-width divider whose height comes from a dimension resource to parent, and
     * records it for later recolouring.
     */
    private void addDivider(LinearLayout parent)
    {
        View divider = new View(mContext);
        if (this.dividers == null)
            this.dividers = new ArrayList();
        this.dividers.add(divider);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.account_mgmt_item_divider_height));
        parent.addView(divider, params);
    }

    /**
     * The popup is dismissed before any callback, and all three buttons, including cancel, report
     * to the listener.
     */
    @Override
    public final void onClick(View view)
    {
        if (this.listener != null)
        {
            dismiss();
            if (view == this.cameraButton)
                this.listener.onAccountMgmtAvatarSelectCameraButtonClicked();
            else if (view == this.albumButton)
                this.listener.onAccountMgmtAvatarSelectAlbumButtonClicked();
            else if (view == this.cancelButton)
                this.listener.onAccountMgmtAvatarSelectCancelButtonClicked();
        }
    }

    /**
     * Cancel is drawn in red and the other two buttons in grayblue. Every recorded divider gets
     * the same gray colour.
     */
    @Override
    public final void onThemeChange()
    {
        Theme theme = ThemeManager.getInstance().currentTheme;
        this.cameraButton.setBackgroundDrawable(theme.getDrawable("account_item_bg.xml"));
        this.cameraButton.setTextColor(theme.getColor("default_grayblue"));
        this.albumButton.setBackgroundDrawable(theme.getDrawable("account_item_bg.xml"));
        this.albumButton.setTextColor(theme.getColor("default_grayblue"));
        this.cancelButton.setBackgroundDrawable(theme.getDrawable("account_item_bg.xml"));
        this.cancelButton.setTextColor(theme.getColor("constant_red"));
        Iterator iterator = this.dividers.iterator();
        while (iterator.hasNext())
        {
            View divider = (View) iterator.next();
            divider.setBackgroundColor(theme.getColor("default_gray10"));
        }
        this.contentLayout.setBackgroundColor(theme.getColor("default_white"));
    }

    /**
     * One callback per button, each called after the popup has been dismissed.
     */
    public interface IAccountMgmtAvatarSelectListener
    {
        public abstract void onAccountMgmtAvatarSelectAlbumButtonClicked();

        public abstract void onAccountMgmtAvatarSelectCameraButtonClicked();

        public abstract void onAccountMgmtAvatarSelectCancelButtonClicked();
    }
}
