/*
 * Holds a signed-in user's profile, built empty, copied from another instance, or filled from a
 * UopResponse and its nested UopData and UserInfo. getAvatar resolves a bitmap lazily and reports
 * through a one-element array whether it fell back to the theme's unknown-user image.
 */
package com.uc.infoflow.business.account.model;

import android.graphics.Bitmap;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.Theme;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

public class AccountUserInfo {
	public String mUid;
	public String nickName;
	public String signature;
	public String avatarUrl;

	String location;

	public String icon;

	String createTime;
	String updateTime;

	public int accountType;

	ArrayList tags;

	public long lastLoginTime;

	boolean verified;

	public int status;

	private Bitmap avatar;

    private static Bitmap unknownAvatar;

	/**
	 * isUnknow is only written when the array and its first element are non-null, so callers
	 * pre-fill isUnknow[0] to get the result; it is reset to false first.
	 */
	public final Bitmap getAvatar(Boolean[] isUnknow) {
		if (isUnknow != null && isUnknow[0] != null)
			isUnknow[0] = false;

		Theme theme = ResourceManager.getInstance().currentTheme;
		
		// For this account type the thumbnail is loaded by uid once and cached in avatar,
		// including the theme fallback when loading returns null.
		if (accountType == 2002) {
			if (avatar == null) {
				avatar = AccountManager.loadAvatarThumbnail(String
						.valueOf(mUid));
				if (avatar == null) {
					avatar = ResourceManager.getInstance().currentTheme.getBitmap("account_unknow_user.png", 0);
					if (isUnknow != null && isUnknow[0] != null)
						isUnknow[0] = true;
				}
			}
			return avatar;
		}

		if (avatar != null)
			return avatar;

		// The shared fallback is cached once; isUnknow[0] is set true on every call that returns it.
		if (unknownAvatar == null) {
			unknownAvatar = theme.getBitmap("account_unknow_user.png", 0);
		}
		if (isUnknow != null && isUnknow[0] != null)
			isUnknow[0] = true;

		return unknownAvatar;

	}

	public AccountUserInfo() {
	}

	/**
	 * Copies every field but avatar, so the copy resolves its own bitmap; tags shares the same
	 * list instance.
	 */
	public AccountUserInfo(AccountUserInfo info) {
		mUid = info.mUid;
		nickName = info.nickName;
		signature = info.signature;
		avatarUrl = info.avatarUrl;
		location = info.location;
		icon = info.icon;
		createTime = info.createTime;
		updateTime = info.updateTime;
		accountType = info.accountType;
		tags = info.tags;
		lastLoginTime = info.lastLoginTime;
		verified = info.verified;
		status = info.status;
	}
	
	AccountUserInfo(UopResponse response) {
		this.createTime = (response.captchaCode == null ? null
				: response.captchaCode.toString());
		this.updateTime = (response.captchaId == null ? null
				: response.captchaId.toString());

		String statusStr = (response.status == null ? null : response.status
				.toString());
		// A missing, empty or non-numeric status leaves accountType at 0; parse failures are
		// reported silently, not thrown.
		if (StringUtils.isNotEmpty(statusStr)) {
			try {
				this.accountType = Integer.parseInt(statusStr);
			} catch (Exception e) {
				ExceptionHandler.processSilentException(e);
			}
		}

		UopData data = response.uopData;
		if (data != null) {
			this.icon = (data.serviceTicket == null ? null : data.serviceTicket
					.toString());
			this.tags = data.extParams;

			UserInfo info = data.userInfo;
			if (info != null) {
				String signature = (info.avatarUrl == null ? null
						: info.avatarUrl.toString());
				// Decoded with the platform default charset via the one-argument
				// URLDecoder.decode; null or empty values leave signature null.
				if (StringUtils.isNotEmpty(signature))
					this.signature = URLDecoder.decode(signature);
				this.avatarUrl = (info.loginName == null ? null
						: info.loginName.toString());
				this.nickName = (info.nickname == null ? null
						: info.nickname.toString());
				this.mUid = String.valueOf(info.uid);
				this.location = (info.password == null ? null
						: info.password.toString());
			}
		}
	}
}
