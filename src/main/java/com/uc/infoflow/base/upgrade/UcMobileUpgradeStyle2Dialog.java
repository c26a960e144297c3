/*
 * Smaller dialog variant whose IDataSource supplies only a drawable, title, confirm and cancel
 * texts and a close-button flag; its constructor passes null to UpgradeDialog.
 */
package com.uc.infoflow.base.upgrade;

import android.graphics.drawable.Drawable;

public final class UcMobileUpgradeStyle2Dialog extends UpgradeDialog {

    protected UcMobileUpgradeStyle2Dialog() {
        super(null);
    }

    public interface IDataSource {
        Drawable getDrawable();

        String getTitle();

        String getConfirmText();

        String getCancelText();

        boolean enableCloseButton();
    }
}
