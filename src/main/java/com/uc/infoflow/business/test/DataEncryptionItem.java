/*
 * A settings row with a title and a switch for request encryption. The on/off flag starts from a
 * stored boolean that reads as true when absent. Each click on the row or on the switch flips the
 * flag, rewrites the title, stores the new value and passes it to RequestEncryption, so the title,
 * the stored value and the encryption setting stay in step.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.network.framework.RequestEncryption;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.setting.SettingItemView;
import com.uc.infoflow.channel.widget.base.SwitchButton;
import com.uc.model.KeyValueStore;

public final class DataEncryptionItem extends SettingItemView implements android.view.View.OnClickListener {
    /**
     * Current on/off state; onClick flips it and then copies it to the title, the store and
     * RequestEncryption.
     */
    private boolean                  encryptionEnabled;
    private SwitchButton toggleSwitch;

    public DataEncryptionItem(Context context, IUiObserver iuiobserver, String title) {
        super(context, iuiobserver, title, (byte) 0);
        // Density is cast to int before halving, so the padding is 1 px at density 2.0 or 3.0 and
        // 0 px at 1.5.
        int i = (int) getContext().getResources().getDisplayMetrics().density / 2;
        toggleSwitch = new SwitchButton(getContext());
        toggleSwitch.setOnClickListener(this);
        // A missing key reads as true, so encryption stays on until a click stores false.
        encryptionEnabled = KeyValueStore.getBoolean("57F1703C9B883DBF3ED882B6AF60F66A", true);
        updateTitle();
        toggleSwitch.setChecked(encryptionEnabled);
        toggleSwitch.setPadding(i, i, i, i);
        toggleSwitch.setSwitchHeight(ResTools.getDimenInt(R.dimen.setting_switch_heigth));
        toggleSwitch.onThemeChanged();
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                ResTools.getDimenInt(R.dimen.setting_switch_width),
                ResTools.getDimenInt(R.dimen.setting_switch_heigth));
        // The switch sits at the right edge, centered.
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutparams.rightMargin = ResTools.getDimenInt(R.dimen.setting_item_margin);
        addView(toggleSwitch, layoutparams);
        // Clicks anywhere on the row go to the same handler as the switch.
        setOnClickListener(this);
    }

    /**
     * The state argument is ignored; this only registers the row as its own click listener again.
     */
    @Override
    public final void setActionId(int state) {
        setOnClickListener(this);
    }

    public final void onClick(View view) {
        encryptionEnabled = !encryptionEnabled;
        updateTitle();
        KeyValueStore.setBoolean("57F1703C9B883DBF3ED882B6AF60F66A", encryptionEnabled);
        RequestEncryption.setEncryptionEnabled(encryptionEnabled);
        // Only a click on the row flips the switch here; when the click came from the switch
        // itself, this method leaves the switch's checked state alone.
        if (view != toggleSwitch) {
            boolean flag;
            if (!toggleSwitch.isChecked()) {
                flag = true;
            } else {
                flag = false;
            }
            toggleSwitch.setChecked(flag);
        }
    }

    public final void onThemeChange() {
        super.onThemeChange();
        toggleSwitch.onThemeChanged();
    }

    private void updateTitle() {
        if (encryptionEnabled) {
            setTitle(ResTools.getUCString(R.string.data_encryption_on));
            return;
        } else {
            setTitle(ResTools.getUCString(R.string.data_encryption_off));
            return;
        }
    }
}
