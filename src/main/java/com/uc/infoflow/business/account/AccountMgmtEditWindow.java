/*
 * A title-bar window for editing the nickname. Its content is an AccountMgmtEditView whose
 * nickname row reports text changes to this window. The constructor adds a Save text button to the
 * right of the title bar. afterTextChanged enables that button and keeps the text only when it is
 * at least two characters long, and a tap on Save passes the kept nickname and editType to
 * listener.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.infoflow.R;
import com.uc.util.base.string.StringUtils;

public final class AccountMgmtEditWindow extends TitleBarHost implements View.OnClickListener, AccountMgmtEditItemView.ITextChangeListener
{
    IAccountMgmtEditWindowListener listener;
    private TextView saveButton;
    AccountMgmtEditView editView;
    /**
     * Passed back to the listener unchanged. IAccountMgmtEditWindowListener.NICKNAME_TYPE gives
     * 1001 for nickname edits.
     */
    int editType;
    /**
     * Null until the text passes the length check, and reset to null when it stops passing.
     */
    private String nickname;

    public AccountMgmtEditWindow(Context context, IDefaultWindowCallBacks windowCallBacks)
    {
        super(context, windowCallBacks);
        BaseTitleBar titleBar = getTitleBar();
        // The save button is created only when the window has a title bar.
        if (titleBar != null)
        {
            this.saveButton = new TextView(this.getContext());
            saveButton.setText(ResTools.getUCString(R.string.account_mgmt_save));
            saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.common_text_size_18));
            saveButton.setTextColor(ResTools.getColor("default_gray50"));
            // onClick recognises the save button by this id.
            saveButton.setId(1);
            saveButton.setOnClickListener(this);
            // Disabled and gray at first, until afterTextChanged sees a valid nickname.
            saveButton.setEnabled(false);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.rightMargin = ResTools.getDimenInt(R.dimen.common_margin_22);
            titleBar.addView(this.saveButton, lp);
        }
    }

    @Override
    public final void setTitle(String title)
    {
        BaseTitleBar titleBar = this.getTitleBar();
        if (titleBar != null)
            titleBar.setTitle(title);
    }

    @Override
    protected final View createContentLayer()
    {
        editView = new AccountMgmtEditView(getContext());
        Theme theme = ThemeManager.getInstance().currentTheme;
        editView.setBackgroundColor(theme.getColor("default_white"));
        AccountMgmtEditView mgmtEditView = editView;
        // Wires this window as the nickname row's text listener, so that typing drives the save
        // button's state.
        if (mgmtEditView.nicknameItemView != null)
            mgmtEditView.nicknameItemView.textChangeListener = this;
        baseView.addView(editView, getContentLayoutParams());
        return editView;
    }

    @Override
    public final void onThemeChange()
    {
        super.onThemeChange();

        if (editView != null)
        {
            editView.onThemeChange();
            Theme theme = ThemeManager.getInstance().currentTheme;
            editView.setBackgroundColor(theme.getColor("default_white"));
        }
    }

    /**
     * Only id 1 is handled. Because the button stays disabled until a valid nickname is stored, a
     * tap normally delivers a non-null nickname.
     */
    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
            case 1:
                if (this.listener != null)
                    this.listener.onSave(nickname, editType);
        }
    }

    @Override
    public final void afterTextChanged(String nickname)
    {
        // A nickname needs at least two characters before it can be saved
        if (StringUtils.isNotEmpty(nickname) && nickname.length() >= 2)
        {
            // For example, typing "ab" stores it and turns the button yellow. Deleting back to "a"
            // resets the stored value to null and grays the button out again.
            this.nickname = nickname;
            saveButton.setEnabled(true);
            saveButton.setTextColor(ResTools.getColor("constant_yellow"));
        } else
        {
            this.nickname = null;
            saveButton.setEnabled(false);
            saveButton.setTextColor(ResTools.getColor("default_gray50"));
        }
    }

    public interface IAccountMgmtEditWindowListener
    {
        /**
         * The editType value that marks a nickname edit.
         */
        public static final int NICKNAME_TYPE = 1001;

        public abstract void onSave(String nickname, int editType);
    }
}
