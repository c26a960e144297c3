/*
 * Lays out a user avatar with the user's name to its right. setAccountInfo fills in the name,
 * falling back to the uid when the nickname is empty. It then asks the account info for its avatar
 * and whether that avatar is the default one, stores both on the icon view, notifies the icon's
 * listeners and sets a round-cropped image. onThemeChanged recolors the name and forwards the
 * change to the icon view.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ImageUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.util.base.string.StringUtils;

public final class AccountUserInfoView extends RelativeLayout {
    public TextView nameView;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context here.
     */
    public AccountUserIconView userIconView = new AccountUserIconView(getContext());

    public interface IAccountUserInfoListener extends AccountUserIconView.IAccountUserIconListener {
        void onUserNameClick();
    }

    public AccountUserInfoView(Context context) {
        super(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This id lets the name view be anchored to the right of the icon.
        this.userIconView.setId(1001);
        addView(this.userIconView, lp);
        this.nameView = new TextView(getContext());
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI(24.0f));
        this.nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.nameView.setSingleLine();
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        this.nameView.setTextColor(ResTools.getColor("default_grayblue"));
        this.nameView.setId(1002);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, this.userIconView.getId());
        lp.leftMargin = ResTools.dpToPxI(20.0f);
        addView(this.nameView, lp);
        onThemeChanged();
    }

    public final void setAccountInfo(AccountInfo info) {
        String name = info.nickName;
        if (StringUtils.isEmpty(name)) {
            name = info.mUid;
        }
        this.nameView.setText(name);
        // A one-element array passed to getAvatar; slot 0 is read back afterwards as the
        // default-avatar flag.
        Boolean[] isDefault = new Boolean[]{new Boolean(false)};
        Bitmap bitmap = info.getAvatar(isDefault);
        AccountUserIconView userIcon = this.userIconView;
        boolean isDefaultAvatar = isDefault[0];
        Theme theme = ThemeManager.getInstance().currentTheme;
        userIcon.avatarBitmap = bitmap;
        userIcon.defaultAvatar = isDefaultAvatar;
        // Listeners only receive a real user avatar, never the default one
        Bitmap changedBitmap;
        // Same fallback as AccountUserIconView.onThemeChange: a missing avatar becomes the bundled
        // default image and is marked as default.
        if (userIcon.avatarBitmap == null) {
            userIcon.avatarBitmap = theme.getBitmap("account_unknow_user.png", 0);
            userIcon.defaultAvatar = true;
            changedBitmap = null;
        } else if (isDefaultAvatar) {
            changedBitmap = null;
        } else {
            changedBitmap = userIcon.avatarBitmap;
        }
        userIcon.notifyUserIconChanged(changedBitmap);
        // Cropped to iconSize; if the crop returns null, the old drawable stays shown.
        Bitmap roundBitmap = ImageUtil.getCroppedRoundBitmap(userIcon.avatarBitmap, userIcon.iconSize);
        if (roundBitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(userIcon.getResources(), roundBitmap);
            ResTools.setImageViewDrawable(userIcon.iconView, drawable);
        }
    }

    public final void onThemeChanged() {
        this.nameView.setTextColor(ResTools.getColor("default_grayblue"));
        this.userIconView.onThemeChange();
    }
}
