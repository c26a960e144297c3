/*
 * Full-screen account window with no title bar. It hosts a scrollable PersonalCenterView and keeps
 * it in step with the signed-in user and with counts pushed in from outside. The constructor
 * builds the content once through loadAccountData, applies the theme and registers for
 * account-status notifications; later status changes rebuild or refresh the user header through
 * the same method. The public update and set methods each write one value into the content view's
 * menu, record row, badges or avatar, and most of them do nothing while the needed child view is
 * absent. User actions arrive through handleAction and the icon and name callbacks. Only action
 * 305 is consumed here; every other action goes on to the uiObserver given at construction.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.NotificationIds;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ViewBase;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.account.AccountInfo;
import com.uc.infoflow.business.account.AccountUserIconView;
import com.uc.infoflow.business.account.AccountUserInfoClickListener;
import com.uc.infoflow.business.account.AccountUserInfoView;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.setting.BadgeSettingItem;
import com.uc.infoflow.business.setting.IconBadgeView;
import com.uc.infoflow.business.setting.ItemGroup;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

public final class PersonalAccountWindow extends TitleBarHost implements INotify, IUiObserver,
		AccountUserInfoView.IAccountUserInfoListener {
	/**
	 * Created by the first loadAccountData call and never replaced afterwards, so it is null only
	 * before that first call in the constructor.
	 */
	public PersonalCenterView contentView;
	/**
	 * True once an AccountUserInfoView has been built for a signed-in user. In loadAccountData it
	 * decides between building a new header and refreshing the existing one, and it goes back to
	 * false when no user is present.
	 */
	private boolean hasUserInfoView;
	private boolean isActive = true;
	/**
	 * Receives every action this window does not consume, plus the avatar, name and window-state
	 * actions.
	 */
	private IUiObserver uiObserver;

	public PersonalAccountWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver uiObserver) {
		super(context, callBacks, AbstractWindow.WindowLayerType.USE_BASE_AND_BAR_LAYER);
		setLayerFlags(1);
		this.uiObserver = uiObserver;
		// Must run before onThemeChange so that contentView already exists when the first theme
		// pass reaches it.
		loadAccountData(context);
		onThemeChange();
		// This registration is what makes notify() reload the account data on the listed status
		// codes.
		NotificationCenter.getInstance().register(this, NotificationIds.ACCOUNT_STATUS_CHANGED);
	}

	@Override
	protected final BaseTitleBar createTitleBar() {
		// Returning null leaves the window without a title bar; exit is requested through action
		// 305 in handleAction instead.
		return null;
	}

	private void setUserInfoView(AccountUserInfoView userInfoView) {
		if (contentView != null)
			contentView.setUserInfoView(userInfoView);
	}

	/**
	 * Builds the scroll container on the first call only, then syncs the user header with
	 * AccountManager's current user. No user clears the header. The first call with a user builds
	 * a new AccountUserInfoView wired to this window. Later calls with a user push fresh
	 * AccountInfo into the existing header.
	 */
	private void loadAccountData(Context context) {
		AccountUserInfo accountModel = AccountManager.getInstance().getUser(false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		if (contentView == null) {
			ScrollView scrollView = new ScrollView(context);
			contentView = new PersonalCenterView(context, this);
			// The ScrollView lets a tall center page scroll; its scrollbar is hidden and a 50 px
			// fading edge is shown instead.
			scrollView.addView(contentView, params);
			scrollView.setVerticalScrollBarEnabled(false);
			scrollView.setVerticalFadingEdgeEnabled(true);
			scrollView.setFadingEdgeLength(50);
			ViewBase.LayoutParams accountParams = new ViewBase.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
			accountParams.type = 1;
			baseView.addView(scrollView, accountParams);
		}

		if (accountModel == null) {
			hasUserInfoView = false;
			// Resetting the flag makes the next signed-in call build a new header; null is handed
			// on to the content view as the empty state.
			setUserInfoView(null);
		} else {
			if (!hasUserInfoView) {
				AccountInfo model = new AccountInfo(accountModel);
				AccountUserInfoView accountUserInfoView = new AccountUserInfoView(getContext());
				// Avatar taps reach onUserIconClick on this window. Name taps go through
				// AccountUserInfoClickListener, which is also given this window.
				accountUserInfoView.userIconView.userIconListener = this;
				accountUserInfoView.nameView.setOnClickListener(new AccountUserInfoClickListener(accountUserInfoView,
						this));
				accountUserInfoView.setAccountInfo(model);
				setUserInfoView(accountUserInfoView);
				hasUserInfoView = true;
			} else {
				AccountInfo model = new AccountInfo(accountModel);
				if (contentView != null) {
					PersonalCenterView view = contentView;
					if (view.userInfoView != null)
						view.userInfoView.setAccountInfo(model);
				}
			}

		}

	}

	/**
	 * Chooses the text and colour of menu item 1 from count and an int read from KeyValueStore
	 * under a fixed key (0 when absent). Traced cases: count 0 with stored 0 or 1 gives the
	 * finished text in yellow. Count 5 with stored 0 gives the ready text and a blink. Count 5
	 * with stored 2 gives the read-more text with 5 in it. Count 0 or 30 with stored 2 falls to
	 * the plain role text.
	 */
	public final void updateUserRole(int count) {
		if (contentView != null) {
			PersonalCenterView view = contentView;
			if (view.menuView != null) {
				if (count <= 0 && KeyValueStore.getIntValue("57F218DC6E3D12DF0EB6F85D11379B89", 0) <= 1) {
					view.menuView.setItemText(1, ResTools.getUCString(R.string.user_role_analyze_finished));
					view.menuView.setSecondTextColor("constant_yellow");
					view.menuView.setSecondText("constant_yellow");
				} else if (KeyValueStore.getIntValue("57F218DC6E3D12DF0EB6F85D11379B89", 0) == 0) {
					view.menuView.setItemText(1, ResTools.getUCString(R.string.user_role_analyze_ready));
					ItemGroup itemGroup = view.menuView;
					// The blink needs the item at index 1, so it is skipped when the group has
					// fewer than two items.
					if (itemGroup.items != null && itemGroup.items.size() > 1) {
						// 闪烁提示
						ObjectAnimator animator = ObjectAnimator.ofFloat(
								((IconBadgeView) itemGroup.items.get(1)).titleView, "alpha",
								new float[] { 0.2f, 1.0f, 0.2f, 1.0f });
						// Alpha runs 0.2, 1, 0.2, 1 over 6 seconds, which gives two slow fade-ins.
						animator.setDuration(6000L);
						animator.start();
					}
					view.menuView.setSecondTextColor("constant_yellow");
					view.menuView.setSecondText("constant_yellow");
				} else if (count <= 20 && count > 0) {
					view.menuView.setItemText(1,
							String.format(ResTools.getUCString(R.string.user_role_read_more), Integer.valueOf(count)));
					view.menuView.setSecondTextColor("default_grayblue");
					view.menuView.setSecondText("default_grayblue");
				} else {
					view.menuView.setItemText(1, ResTools.getUCString(R.string.user_role));
					view.menuView.setSecondTextColor("default_grayblue");
					view.menuView.setSecondText("default_grayblue");
				}
			}
		}
	}

	public final void updateStatus(int count) {
        if (contentView != null)
            contentView.updateRecordCount(count);
    }

	/**
	 * The message count goes to menu item 0, the same item that updateCommentCount badges and
	 * re-icons.
	 */
	public final void updateMessageCount(int count) {
		if (contentView != null) {
			PersonalCenterView view = contentView;
			if (view.menuView != null)
				view.menuView.setItemCount(0, count);
		}
	}

	/**
	 * Only types 1 and 2 touch menu item 0; other types are ignored. A count of 0 or more is
	 * written to the badge. The icon switches to the _1 image only above 0. A negative count
	 * leaves the badge as it was but still shows the plain icon.
	 */
	public final void updateCommentCount(int type, int count) {
		if (contentView != null) {
		    PersonalCenterView view = contentView;
		    if ((2 ==  type || 1 == type) && view.menuView != null) {
				ItemGroup itemGroup = view.menuView;
				if (itemGroup.items != null && itemGroup.items.size() > 0 && count >= 0)
					((IconBadgeView) itemGroup.items.get(0)).setCount(count);
				if (count <= 0)
					view.menuView.setItemIcon(0, ResTools.getXxhdpiDrawable("infoflow_toolbar_comment.png"));
				else
					view.menuView.setItemIcon(0, ResTools.getXxhdpiDrawable("infoflow_toolbar_comment_1.png"));
			}
		}
	}

	public final void updateFollowCount(int count) {
		if (contentView != null) {
			PersonalCenterView view = contentView;
			if (view.followIconBadge != null) {
				IconBadgeView badge = view.followIconBadge;
				// The field is set first and then passed to setCount, so the stored value and the
				// displayed value always match.
				badge.count = count;
				badge.setCount(badge.count);
			}
		}
	}

	public final void setUserIcon(Bitmap bitmap) {
		if (contentView != null) {
			PersonalCenterView view = contentView;
			if (view.userInfoView != null) {
				AccountUserIconView iconView = view.userInfoView.userIconView;
				Theme theme = ThemeManager.getInstance().currentTheme;
				// A bitmap is wrapped, run through the current theme's transformDrawable and
				// shown. Null hides the icon view with GONE and leaves the old image in place.
				if (bitmap != null) {
					BitmapDrawable drawable = new BitmapDrawable(iconView.getResources(), bitmap);
					theme.transformDrawable(drawable);
					iconView.iconView.setImageDrawable(drawable);
					iconView.iconView.setVisibility(View.VISIBLE);
				} else {
					iconView.iconView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public final void onThemeChange() {
		super.onThemeChange();
		if (contentView != null)
			contentView.onThemeChange();
		// The background is set after the children are themed, so it follows the current theme's
		// default_white.
		setBackgroundColor(ResTools.getColor("default_white"));
	}

	@Override
	public final boolean handleAction(int action, Params params, Params out) {
		boolean result = false;
		switch (action) {
		case 305:
			callBacks.onWindowExitEvent(true);
			result = true;
			break;
		}

		if (!result)
			result = uiObserver.handleAction(action, params, out);

		return result;
	}

	@Override
	public final void onUserIconClick() {
        // Unlike handleAction, this checks for null, so avatar and name taps are ignored when no
        // observer was given.
        if (uiObserver != null) {
            uiObserver.handleAction(279, null, null);
        }
    }

	@Override
	public final void onUserNameClick() {
	    if (uiObserver != null) {
            uiObserver.handleAction(297, null, null);
        }
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	public final void notifyWindowState(byte windowState) {
		super.notifyWindowState(windowState);
		// Window state 2 also sends action 374 to the observer; other states reach only the
		// superclass.
		if (windowState == 2) {
			uiObserver.handleAction(374, null, null);
		}
	}

	/**
	 * The first count of the record row counts favourites.
	 */
	public final void setFavoriteCount(int count) {
		if (contentView != null && contentView.recordView != null)
			contentView.recordView.setCount2(0, count);
	}

	/**
	 * The second count of the record row counts the reading history.
	 */
	public final void setHistoryCount(int count) {
		if (contentView != null && contentView.recordView != null)
			contentView.recordView.setCount2(1, count);
	}

	/**
	 * The feedback row shows its badge only while there are unread replies.
	 */
	public final void setFeedbackCount(int count) {
		if (contentView != null && contentView.feedbackItem != null) {
			BadgeSettingItem item = contentView.feedbackItem;
			// The count is stored even when it is zero or negative; only the badge visibility
			// depends on its sign. For example, 3 shows the badge, while 0 or -1 hides it.
			item.count = count;
			item.badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * A null bitmap hides the audit mark on the avatar.
	 */
	public final void setAuditIcon(Bitmap auditIcon) {
		if (contentView != null && contentView.userInfoView != null) {
			ImageView auditView = contentView.userInfoView.userIconView.auditView;
			if (auditView != null) {
				// The bitmap is set before the visibility, so a null both empties and hides the
				// view.
				auditView.setImageBitmap(auditIcon);
				auditView.setVisibility(auditIcon != null ? View.VISIBLE : View.GONE);
			}
		}
	}

	public final void setNoticeText(String text) {
		// Does nothing until the red-packet view exists; the text is passed on unchanged.
		if (contentView != null && contentView.redPacketView != null)
			contentView.redPacketView.setNoticeText(text);
	}

	public final void updateSignature(String signature) {
        PersonalCenterView view = contentView;
        if (view.signatureItem != null) {
            // A non-empty signature turns the row's indicator constant_red; empty sets it back to
            // default_white.
            if (StringUtils.isNotEmpty(signature)) {
                view.signatureItem.setIndicatorColor("constant_red");
            } else {
                view.signatureItem.setIndicatorColor("default_white");
            }
        }
    }

	@Override
	public final void notify(Notification2 notification2) {
		// The data of ACCOUNT_STATUS_CHANGED must be a Bundle carrying an int under "status".
		super.notify(notification2);
		if (notification2.id == NotificationIds.ACCOUNT_STATUS_CHANGED) {
			int status = ((Bundle) notification2.data).getInt("status");
			// Six status codes trigger a reload of the user header; any other status is ignored.
			if (status == 103 || status == 101 || status == 105 || status == 119 || status == 117
					|| status == 107) {
				loadAccountData(getContext());
			}
		}
	}
}
