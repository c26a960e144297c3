/*
 * Hosts the account-management screen under a title bar, and the constructor sets the title.
 * createContentView builds an AccountMgmtContentView and adds it to the content container. The
 * setters forward user id, user name and nickname text to that view's avatar and nickname rows.
 * Theme changes are passed down to the content view, and its background is reset to white. One
 * window event type triggers a login-edit statistic.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.core.Notification2;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

public final class AccountMgmtWindow extends TitleBarHost {
    /**
     * Set by createContentView. Every setter below dereferences it, so they must be called only
     * after the content view has been created.
     */
    AccountMgmtContentView contentView;
    IAccountMgmtClickListener clickListener;

    /**
     * Combines the avatar and nickname click callbacks so that one listener can serve both rows.
     */
    public interface IAccountMgmtClickListener extends AccountMgmtAvatarView.IAccountMgmtAvatarClickListener,
            AccountMgmtNicknameView.IAccountMgmtNickNameClickListener {
    }

    public AccountMgmtWindow(Context context, IDefaultWindowCallBacks windowCallBacks) {
        super(context, windowCallBacks);
        ThemeManager.getInstance();
        BaseTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(Theme.getString(R.string.account_mgmt_window_title));
        }
    }

    @Override
    public final void onTitleBarActionItemClick(int itemptah) {
        super.onTitleBarActionItemClick(itemptah);
    }

    public final void setUserIdText(String userIdText) {
        this.contentView.avatarView.setErrorText(userIdText);
    }

    public final void setUserNameText(String userNameText) {
        this.contentView.nicknameView.setErrorText(userNameText);
    }

    public final void setNicknameText(String nickname) {
        this.contentView.nicknameView.setNickname(nickname);
    }

    @Override
    protected final View createContentView() {
        this.contentView = new AccountMgmtContentView(getContext());
        this.contentContainer.addView(this.contentView, getContentLayoutParams());
        return this.contentView;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // Skips the content work if the theme changes before createContentView has run.
        if (this.contentView != null) {
            this.contentView.onThemeChange();
            this.contentView.setBackgroundColor(ResTools.getColor("default_white"));
        }
    }

    @Override
    protected final void onWindowEvent(byte eventType) {
        super.onWindowEvent(eventType);
        switch (eventType) {
            // Only event type 6 reports a statistic, with argument 0; the base class handles every
            // event first.
            case (byte) 6:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportLoginEdit(0);
                return;
            default:
                return;
        }
    }

    @Override
    public final void notify(Notification2 message) {
        super.notify(message);
    }
}
