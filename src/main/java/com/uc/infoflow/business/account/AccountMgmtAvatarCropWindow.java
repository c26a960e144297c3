/*
 * A full window that hosts an AccountMgmtAvatarCropView and shows an upload status overlay on it.
 * setUploadingState switches the overlay between a spinning icon with a progress text and a hidden
 * state, and onThemeChange passes theme switches on to the crop view.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class AccountMgmtAvatarCropWindow extends AbstractWindow
{
    AccountMgmtAvatarCropView cropView;

    public AccountMgmtAvatarCropWindow(Context context, IDefaultWindowCallBacks windowCallBacks)
    {
        super(context, windowCallBacks);
        setFlagT(false);
        clearFlagQ();
        this.cropView = new AccountMgmtAvatarCropView(getContext());
        this.baseView.addView(this.cropView, createDefaultParams());
        setLayerFlags(1);
    }

    /**
     * The overlay layout is made visible in both states. The icon and text inside it are what
     * change.
     */
    public final void setUploadingState(boolean inProgress)
    {
        AccountMgmtAvatarCropView cropView = this.cropView;
        cropView.uploadingLayout.setVisibility(View.VISIBLE);
        // Without a status text view, nothing is changed beyond showing the overlay layout.
        if (cropView.uploadingText == null)
            return;

        if (inProgress)
        {
            cropView.uploadingIcon.setVisibility(View.VISIBLE);
            cropView.uploadingIcon.startRotation();
            TextView statusText = cropView.uploadingText;
            statusText.setText(Theme.getString(R.string.account_mgmt_upload_in_progress));
            statusText.setVisibility(View.VISIBLE);
            cropView.uploadingText.setTextColor(ResTools.getColor("default_gray50"));
        } else
        {
            // Rotation is stopped before the icon is hidden. The text colour is switched to red
            // even though the text is hidden here, so it shows red if it is made visible later
            // without setting a colour.
            cropView.uploadingIcon.stopRotation();
            cropView.uploadingIcon.setVisibility(View.GONE);
            cropView.uploadingText.setVisibility(View.GONE);
            cropView.uploadingText.setTextColor(ResTools.getColor("constant_red"));
        }
    }

    @Override
    public final void onThemeChange()
    {
        super.onThemeChange();
        // cropView is assigned only after super() returns, so a call made during superclass
        // construction would see null here.
        if (this.cropView != null)
            this.cropView.onThemeChange();
    }

    public interface IAccountMgmtAvatarCropListener
    {
        public abstract void onCropCompleted(String temp_jpg);

        public abstract void onCropCanceled();
    }
}
