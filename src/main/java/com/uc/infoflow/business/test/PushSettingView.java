/*
 * Builds, only once, the body of the push settings dialog. It holds a centred title, then rows for
 * title, ticker, content, URL, start time, style and channel, then four on/off switches. Each
 * control it creates is stored back on the owning PushSettingWindow, so those fields are set only
 * after getView has run once. Channel names come from the owner's pushSettings, with selection
 * changes going to ComboBoxSelectionListener, and onThemeChange redraws the same view.
 */
package com.uc.infoflow.business.test;

import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.ui.widget.dialog.IDialogCustomViewWrapper;
import com.uc.infoflow.R;

import java.util.ArrayList;

final class PushSettingView implements IDialogCustomViewWrapper {
    /**
     * The window whose context, factory methods (createInput, createRow, createSpinner,
     * createSwitch) and fields this view uses and fills in.
     */
    final PushSettingWindow owner;
    private LinearLayout    contentView;

    PushSettingView(PushSettingWindow pushsettingwindow) {
        owner = pushsettingwindow;
    }

    public final View getView() {
        // Lazy build: later calls, including the one from onThemeChange, return the same view
        // without recreating controls, so the owner's fields keep pointing at what is on screen.
        if (contentView == null) {
            contentView = new LinearLayout(owner.mContext);
            contentView.setBackgroundColor(PushSettingWindow.getDialogBackgroundColor());
            // Rows stack in the order they are added below.
            contentView.setOrientation(LinearLayout.VERTICAL);

            // add title to contentView
            LinearLayout container = contentView;

            FrameLayout titleContainer = new FrameLayout(owner.mContext);
            ATTextView titleView = new ATTextView(owner.mContext);
            titleView.setText(ResTools.getUCString(R.string.test_push_setting));
            titleView.setGravity(Gravity.CENTER);
            titleView.setThemeTextColor("default_grayblue");
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_title_text_size));
            FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLp.gravity = Gravity.CENTER;
            titleContainer.addView(titleView, titleLp);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                       ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the title row gets a top margin; every other row gets side margins from
            // createFullWidthParams.
            lp.topMargin = ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_title_top_margin);
            container.addView(titleContainer, lp);

            // add other controls to contentView.
            owner.titleInput = owner.createInput();
            contentView.addView(owner.createRow(ResTools.getUCString(R.string.push_title),
                        owner.titleInput), createFullWidthParams());

            owner.tickerInput = owner.createInput();
            contentView.addView(owner.createRow(ResTools.getUCString(R.string.push_ticker),
                        owner.tickerInput), createFullWidthParams());


            owner.contentInput = owner.createInput();
            contentView.addView(owner.createRow(ResTools.getUCString(R.string.push_content),
                        owner.contentInput), createFullWidthParams());


            owner.urlInput = owner.createInput();
            contentView.addView(owner.createRow(ResTools.getUCString(R.string.push_url),
                        owner.urlInput), createFullWidthParams());


            owner.startTimeInput = owner.createInput();
            // The plain number class has no signed or decimal flag, so the start time is entered
            // as digits only.
            owner.startTimeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            contentView.addView(owner.createRow(ResTools.getUCString(R.string.push_start_time),
                        owner.startTimeInput), createFullWidthParams());

            owner.styleSpinner = owner.createSpinner(owner.styleNames);
            // Both the spinner and its whole row are kept on the owner, as styleSpinner and
            // styleRow.
            owner.styleRow = owner.createRow(ResTools.getUCString(R.string.push_style), owner.styleSpinner);
            contentView.addView(owner.styleRow, createFullWidthParams());

            ArrayList stringVec = new ArrayList();
            // Spinner position i matches pushSettings index i because names are added in list
            // order; an empty pushSettings gives an empty channel spinner.
            for (int i=0; i<owner.pushSettings.size(); i++) {
                stringVec.add(((PushSetting)owner.pushSettings.get(i)).pushName);
            }
            owner.channelSpinner = owner.createSpinner(stringVec);
            owner.channelSpinner.setOnItemSelectedListener(new ComboBoxSelectionListener(this));
            contentView.addView(owner.createRow(ResTools.getUCString(R.string.push_channel),
                        owner.channelSpinner), createFullWidthParams());


            // The four switches come last, each added as its own full-width row with no separate
            // label row.
            owner.soundSwitch = owner.createSwitch(ResTools.getUCString(R.string.push_sound));
            contentView.addView(owner.soundSwitch, createFullWidthParams());

            owner.foregroundNotifySwitch = owner.createSwitch(ResTools.getUCString(R.string.fg_notify));
            contentView.addView(owner.foregroundNotifySwitch, createFullWidthParams());

            owner.backgroundNotifySwitch = owner.createSwitch(ResTools.getUCString(R.string.bg_notify));
            contentView.addView(owner.backgroundNotifySwitch, createFullWidthParams());

            owner.inactiveNotifySwitch = owner.createSwitch(ResTools.getUCString(R.string.unactive_notify));
            contentView.addView(owner.inactiveNotifySwitch, createFullWidthParams());
        }
        // end if (contentView == null).

        return contentView;
    }


    public final void onThemeChange() {
        // This goes through getView rather than the field, so a theme change before the first
        // build creates the view instead of failing on null.
        getView().invalidate();
    }

    private static ViewGroup.LayoutParams createFullWidthParams() {
        // Each row gets a new params object, with left and right margins both set from the dialog
        // body margin dimension.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.leftMargin = ResTools.getDimenInt(
                R.dimen.upgrade_uc_mobile_style1_dialog_body_left_or_right_margin);
        layoutparams.rightMargin = layoutparams.leftMargin;
        return layoutparams;
    }
}
