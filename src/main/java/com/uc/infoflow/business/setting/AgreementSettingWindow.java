/*
 * Settings window that lists three agreement-related rows in a vertical container placed on the
 * base layer. Each row is a SettingItemView wired to the shared IUiObserver and tagged with its
 * own action id. Dividers go above, between and below the rows. onThemeChange recolors the window
 * and then each row.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class AgreementSettingWindow extends DefaultWindow {
    private IUiObserver observer;
    private SettingItemView softwareAgreementItem;
    private SettingItemView privateAgreementItem;
    private SettingItemView uxImprovementItem;
    private Context mContext;
    private LinearLayout itemContainer;

    public AgreementSettingWindow(Context context, IDefaultWindowCallBacks callbacks, IUiObserver observer) {
        super(context, callbacks, AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER);
        this.observer = observer;
        this.mContext = context;
        this.setTitle(ResTools.getUCString(R.string.agreement_setting_item));
        this.itemContainer = new LinearLayout(this.mContext);
        this.itemContainer.setOrientation(LinearLayout.VERTICAL);
        // Dividers are appended straight into itemContainer, so call order fixes their position:
        // divider, row, divider, row, divider, row, divider.
        this.addDivider();

        // All three rows share one LayoutParams instance: full width and a fixed height from the
        // inner-item dimension.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.inner_setting_item_linear_height));
        this.softwareAgreementItem = new SettingItemView(this.mContext, this.observer, ResTools.getUCString(R.string.setting_software_agreement));
        this.softwareAgreementItem.setActionId(262);
        this.itemContainer.addView(this.softwareAgreementItem, itemParams);

        this.addDivider();
        this.privateAgreementItem = new SettingItemView(this.mContext, this.observer, ResTools.getUCString(R.string.setting_private_agreement));
        this.privateAgreementItem.setActionId(263);
        this.itemContainer.addView(this.privateAgreementItem, itemParams);

        this.addDivider();
        this.uxImprovementItem = new SettingItemView(this.mContext, this.observer, ResTools.getUCString(R.string.setting_user_experience_improvement));
        this.uxImprovementItem.setActionId(264);
        this.itemContainer.addView(this.uxImprovementItem, itemParams);

        this.addDivider();
        this.baseLayer.addView(this.itemContainer, this.getContentLayoutParams());
        // Applies the current theme once, so the rows are colored before they are first shown.
        this.onThemeChange();
    }

    private void addDivider() {
        DividerFactory.createLeftMarginDivider(this.mContext, this.itemContainer);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // The rows must already exist here; the constructor calls this only after creating all
        // three.
        this.softwareAgreementItem.onThemeChange();
        this.privateAgreementItem.onThemeChange();
        this.uxImprovementItem.onThemeChange();
    }
}
