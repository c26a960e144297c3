/*
 * Settings row with a trailing SwitchButton for the statistics switch. The row and the switch
 * share one click handler. Each click flips the flag, stores it, updates the switch when the row
 * itself was tapped, and calls WaEntry.upload(0) when the new state is on. The constructor reads
 * the stored flag so the switch starts in the saved state.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.setting.SettingItemView;
import com.uc.infoflow.channel.widget.base.SwitchButton;
import com.uc.model.KeyValueStore;
import com.wa.base.wa.WaEntry;

/**
 * Test row with a switch for immediate statistics upload: while it is on, every click on the row
 * uploads the statistics recorded so far. The state is kept in the key-value store.
 */
public final class WaSwitchItem extends SettingItemView implements View.OnClickListener {
    private static final String KEY_WA_SWITCH = "test_wa_switch";
    private boolean waEnabled;
    private SwitchButton toggleSwitch;

    public WaSwitchItem(Context context, IUiObserver iuiobserver, String title) {
        super(context, iuiobserver, title, (byte) 0);
        toggleSwitch = new SwitchButton(getContext());
        toggleSwitch.setOnClickListener(this);
        // The stored flag defaults to false, so the switch starts off when nothing has been saved
        // yet.
        waEnabled = KeyValueStore.getBoolean(KEY_WA_SWITCH, false);
        toggleSwitch.setChecked(waEnabled);
        toggleSwitch.setSwitchHeight(ResTools.getDimenInt(R.dimen.setting_switch_heigth));
        toggleSwitch.onThemeChanged();
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                ResTools.getDimenInt(R.dimen.setting_switch_width),
                ResTools.getDimenInt(R.dimen.setting_switch_heigth));
        // The switch is pinned to the right edge and centered vertically, with the item margin on
        // its right.
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutparams.rightMargin = ResTools.getDimenInt(R.dimen.setting_item_margin);
        addView(toggleSwitch, layoutparams);
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The flag flips on every click, whether the tap hit the row or the switch.
        waEnabled = !waEnabled;
        KeyValueStore.setBoolean(KEY_WA_SWITCH, waEnabled);
        // The checked state is set here only for taps on the row, not on the switch itself.
        if (view != toggleSwitch) {
            toggleSwitch.setChecked(waEnabled);
        }
        if (waEnabled) {
            // An upload happens once per click that turns the flag on; a click that turns it off
            // uploads nothing.
            WaEntry.upload(0);
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // The switch is a child view with its own theme handling, so it is re-themed after the
        // base row.
        toggleSwitch.onThemeChanged();
    }
}
