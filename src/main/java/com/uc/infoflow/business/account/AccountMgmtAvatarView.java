/*
 * An account-management row that shows the change-avatar label with a round avatar image to the
 * left of the view with id 3. A click on the row goes to an AvatarClickListener bound to this
 * view, and setAvatar crops any bitmap to a circle of the configured size before showing it.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ImageUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;

public final class AccountMgmtAvatarView extends AccountMgmtItemView
{
    private ImageView avatarImage;
    private int avatarSize;
    IAccountMgmtAvatarClickListener clickListener;

    public AccountMgmtAvatarView(Context context)
    {
        super(context);
        this.setLeftText(Theme.getString(R.string.account_mgmt_change_avatar));
        this.avatarSize = ResTools.getDimenInt(R.dimen.account_mgmt_avatar_size);
        this.setOnClickListener(new AvatarClickListener(this));
        if (this.avatarImage == null)
            this.avatarImage = new ImageView(this.getContext());
        this.addView(this.avatarImage, this.createMiddleLayoutParams());
        this.onThemeChange();
    }

    /**
     * Gives a square box of avatarSize pixels, vertically centred and placed left of the view with
     * id 3. Because it reads avatarSize, a call made before the constructor sets that field gives
     * a 0-by-0 box.
     */
    @Override
    protected final RelativeLayout.LayoutParams createMiddleLayoutParams()
    {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.avatarSize, this.avatarSize);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 3);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = ResTools.getDimenInt(R.dimen.account_mgmt_item_middle_view_right_margin);
        return layoutParams;
    }

    /**
     * A null bitmap is replaced with the default unknown-user image. If the round crop returns
     * null, the image shown before stays. Otherwise the cropped bitmap is wrapped in a drawable,
     * passed through ResTools.transformDrawable, and then shown.
     */
    public final void setAvatar(Bitmap avatar)
    {
        if (avatar == null)
        {
            avatar = ResTools.getBitmap("account_unknow_user.png");
        }
        Bitmap roundCropAvatar = ImageUtil.getCroppedRoundBitmap(avatar, this.avatarSize);
        if (roundCropAvatar != null)
        {
            BitmapDrawable bd = new BitmapDrawable(this.getResources(), roundCropAvatar);
            ResTools.transformDrawable(bd);
            this.avatarImage.setImageDrawable(bd);
        }
    }

    public interface IAccountMgmtAvatarClickListener
    {
        public abstract void onAccountMgmtAvatarClick();
    }
}
