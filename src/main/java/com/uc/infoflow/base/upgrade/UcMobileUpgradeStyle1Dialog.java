/*
 * Upgrade dialog variant whose constructor passes null to UpgradeDialog. Its IDataSource lists the
 * texts, drawable, background color type and close-button flag a caller supplies.
 */
package com.uc.infoflow.base.upgrade;

import android.graphics.drawable.Drawable;

public final class UcMobileUpgradeStyle1Dialog extends UpgradeDialog {

    protected UcMobileUpgradeStyle1Dialog() {
        super(null);
    }

    public interface IDataSource {
        int getBgColorType();

        String getBody();

        String getConfirmText();

        String getCancelText();

        Drawable getDrawable();

        boolean enableCloseButton();

        String getHeader();

        String getFooter();

        String getTitle();
    }
}
