/*
 * Builds a display account from an AccountEntry, copying url and name as strings, deriving
 * platformType from the url host and decoding icon bytes into avatar.
 */
package com.uc.infoflow.business.account.model;

import android.graphics.Bitmap;

import com.uc.business.account.AccountEntry;
import com.uc.util.BitmapUtils;
import com.uc.util.base.net.URLUtil;

public final class AccountItem {
	public String uid;
	public int platformType = -1;
	public String mName;
	public String mUrl;
	public Bitmap avatar;

	public AccountItem() {
	}

	AccountItem(AccountEntry item) {
		mUrl = (item.url == null ? null : item.url.toString());
		mName = (item.name == null ? null : item.name.toString());
		// Host tests are substring matches in order; with no url, host or match, platformType
		// stays -1.
		if (mUrl != null) {
			String domain = URLUtil.getHostFromUrl(mUrl);

			if (domain != null) {
				if (domain.contains("weibo.com")) {
					platformType = 1002;
				} else if (domain.contains("qq.com")) {
					platformType = 1001;
				} else if (domain.contains("taobao.com")) {
					platformType = 1006;
				}
			}
		}
		if (item.iconData != null)
			avatar = BitmapUtils.createBitmap(item.iconData);
	}
}
