/*
 * A setting row with a SwitchButton on the right that reports clicks to its observer as an action
 * id. The observer can veto the visual toggle through the feedback Params. Until setActionId runs,
 * no click listener is attached by this class, and onClick does nothing.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.SwitchButton;

public class SwitchSettingItem extends ObservableSettingItem implements View.OnClickListener {
    protected SwitchButton switchView;
    /**
     * -1 means no action yet. Clicks do nothing until setActionId.
     */
    private int actionIndex = -1;

    public SwitchSettingItem(Context context, IUiObserver observer, String name) {
        super(context, observer, name, false);
        initSwitch();
    }
    
    public SwitchSettingItem(Context context, IUiObserver observer, String name, boolean isSwitchVisible) {
        // This constructor passes true to the superclass, while the other passes false.
        super(context, observer, name, true);
        initSwitch();
    }

    protected void initSwitch() {
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(ResTools.getDimenInt(R.dimen.inner_setting_switch_width), ResTools.getDimenInt(R.dimen.inner_setting_switch_heigth));
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The switch is vertically centred against the right edge, with a fixed size taken from
        // dimension resources.
        switchParams.rightMargin = ResTools.getDimenInt(R.dimen.setting_item_margin);
        this.switchView = new SwitchButton(getContext());
        this.switchView.setSwitchHeight(ResTools.getDimenInt(R.dimen.inner_setting_switch_heigth));
        this.switchView.onThemeChanged();
        addView(this.switchView, switchParams);
    }

    /**
     * Sets the switch state directly, without notifying the observer.
     */
    public final void setChecked(boolean checked) {
        this.switchView.setChecked(checked);
    }

    @Override
    public final void setActionId(int actionIndex) {
        setOnClickListener(this);
        this.actionIndex = actionIndex;
    }

    public void onThemeChange() {
        super.onThemeChange();
        this.switchView.onThemeChanged();
    }

    public void onClick(View v) {
        if (this.actionIndex != -1) {
            // The observer is handled first, and receives a fresh Params as feedback (the third
            // argument) where it may put SHOULD_TOGGLE.
            Params env = Params.obtain();
            this.observer.handleAction(this.actionIndex, null, env);
            // A missing or non-Boolean value counts as true, so the default is to toggle.
            boolean shouldToggleDefault = env.get(ParamKeys.SHOULD_TOGGLE) instanceof Boolean ? ((Boolean) env.get(ParamKeys.SHOULD_TOGGLE)).booleanValue() : true;
            // The switch is flipped only for clicks that did not come from switchView and when
            // toggling was not vetoed. For example, if the observer sets SHOULD_TOGGLE to false,
            // the switch keeps its state.
            if (!(v == this.switchView || !shouldToggleDefault)) {
                boolean isChecked = !this.switchView.isChecked();
                this.switchView.setChecked(isChecked);
            }
            // The feedback object is recycled only after its value has been read.
            env.recycle();
        }
    }
}
