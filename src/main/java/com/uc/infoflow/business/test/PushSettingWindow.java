/*
 * Dialog that turns fetched push channel settings into a test push. The constructor seeds the
 * style list from the first channel and builds its content through PushSettingView, which uses the
 * create helpers here. The input, spinner, switch and row fields must be set during that build,
 * because the constructor reads styleRow right after it. onChannelSelected refreshes the style
 * list in place when the channel changes, and buildPushSetting reads every input into a new
 * PushSetting.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.upgrade.UpgradeDialog;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The push test dialog: the tester picks one of the fetched push channels, fills in the message
 * (title, ticker, content, url, start delay, style and notify switches) and confirms; the click
 * listener then builds the push with buildPushSetting.
 */
final class PushSettingWindow extends UpgradeDialog {
    final Context mContext;
    /**
     * Channels in the order the channel spinner lists them, since that spinner's positions index
     * this list.
     */
    final ArrayList pushSettings;
    /**
     * A copy of a channel's style names, so clearing it in onChannelSelected never empties any
     * PushSetting's own list.
     */
    ArrayList styleNames;

    EditText titleInput;
    EditText tickerInput;
    EditText contentInput;
    EditText urlInput;
    EditText startTimeInput;
    Spinner styleSpinner;
    /**
     * Row holding the style spinner, hidden whenever the current channel has no styles.
     */
    View styleRow;
    Spinner channelSpinner;
    CheckBox soundSwitch;
    CheckBox foregroundNotifySwitch;
    CheckBox backgroundNotifySwitch;
    CheckBox inactiveNotifySwitch;

    PushSettingWindow(Context context, ArrayList settings) {
        super(context);
        this.mContext = context;
        this.pushSettings = settings;
        // An empty settings list throws here, so callers must pass at least one channel.
        PushSetting first = (PushSetting) settings.get(0);
        this.styleNames = first.styleNames != null ? new ArrayList(first.styleNames) : new ArrayList();
        this.customView = new PushSettingView(this);
        addCustomView(this.customView.getView());
        // The no text goes first and the yes text second, the same cancel-then-confirm order
        // TestUpgradeDialog passes.
        setButtons(ResTools.getUCString(R.string.dialog_no_text), ResTools.getUCString(R.string.dialog_yes_text));
        // The first channel starts selected, so its styles decide whether the style row shows at
        // first.
        styleRow.setVisibility(styleNames.isEmpty() ? View.GONE : View.VISIBLE);
    }

    static int getDialogBackgroundColor() {
        return ResTools.getColor("default_white");
    }

    /**
     * Every text input is single-line with gray-blue text; createRow places it beside its label.
     */
    final EditText createInput() {
        EditText editText = new EditText(mContext);
        editText.setSingleLine(true);
        editText.setTextColor(ResTools.getColor("default_grayblue"));
        return editText;
    }

    /** A row with the label on the left and the input filling the rest. */
    final View createRow(String label, View input) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = new TextView(mContext);
        labelView.setText(label);
        labelView.setTextColor(ResTools.getColor("default_grayblue"));
        row.addView(labelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the input take all the width left after the label's natural
        // width.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.weight = 1;
        row.addView(input, inputParams);
        return row;
    }

    final Spinner createSpinner(ArrayList items) {
        Spinner spinner = new Spinner(mContext);
        // ArrayAdapter shows the list it is given, so later changes to that list appear after
        // notifyDataSetChanged.
        spinner.setAdapter(new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, items));
        return spinner;
    }

    final CheckBox createSwitch(String label) {
        CheckBox checkBox = new CheckBox(mContext);
        checkBox.setText(label);
        checkBox.setTextColor(ResTools.getColor("default_grayblue"));
        return checkBox;
    }

    /** Shows the styles of the channel picked in the channel spinner. */
    final void onChannelSelected(int position) {
        // position indexes pushSettings directly, so the channel spinner must list the channels in
        // that same order.
        PushSetting setting = (PushSetting) pushSettings.get(position);
        // The list is cleared and refilled rather than replaced, because the style spinner's
        // adapter is notified about this same list just below.
        styleNames.clear();
        if (setting.styleNames != null) {
            styleNames.addAll(setting.styleNames);
        }
        ((ArrayAdapter) styleSpinner.getAdapter()).notifyDataSetChanged();
        // The style selection is not reset here. buildPushSetting checks the style position
        // against the picked channel's ids, so a stale position past them adds no style.
        styleRow.setVisibility(styleNames.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The picked channel's push with the message the tester typed: its fetched message fields
     * are kept and the filled-in inputs replace them. The start delay is in seconds.
     */
    final PushSetting buildPushSetting() {
        // With no selection the position is -1, which falls back to the first channel.
        int channel = channelSpinner.getSelectedItemPosition();
        PushSetting selected = (PushSetting) pushSettings.get(channel < 0 ? 0 : channel);
        // A new PushSetting keeps typed values out of the fetched channel's object, but styleIds
        // and styleNames are shared by reference, not copied.
        PushSetting setting = new PushSetting(selected.pushName);
        setting.appKey = selected.appKey;
        setting.sender = selected.sender;
        setting.digitKey = selected.digitKey;
        setting.serverUrl = selected.serverUrl;
        setting.styleIds = selected.styleIds;
        setting.styleNames = selected.styleNames;
        // The delay is trimmed before parsing. Empty text leaves startTime as the constructor set
        // it; "30" gives 30; text such as "1.5" is reported and also leaves startTime unchanged.
        String startTime = startTimeInput.getText().toString().trim();
        if (startTime.length() > 0) {
            try {
                setting.startTime = Long.parseLong(startTime);
            } catch (NumberFormatException e) {
                ExceptionHandler.processHarmlessException(e);
            }
        }
        try {
            // The fetched message is copied by re-parsing its text, so the puts below never change
            // the channel's own JSONObject.
            JSONObject msgs = selected.msgs != null ? new JSONObject(selected.msgs.toString()) : new JSONObject();
            putIfFilled(msgs, "title", titleInput);
            putIfFilled(msgs, "ticker", tickerInput);
            putIfFilled(msgs, "content", contentInput);
            putIfFilled(msgs, "url", urlInput);
            // The style position picks the id at the same index of styleIds, so styleIds and
            // styleNames must line up; with styleIds [7, 9], choosing the second name writes style
            // 9.
            int style = styleSpinner.getSelectedItemPosition();
            if (selected.styleIds != null && style >= 0 && style < selected.styleIds.size()) {
                msgs.put("style", selected.styleIds.get(style));
            }
            // The four switches always overwrite their keys with 1 or 0, whatever the fetched
            // message held.
            msgs.put("sound", soundSwitch.isChecked() ? 1 : 0);
            msgs.put("fg_notify", foregroundNotifySwitch.isChecked() ? 1 : 0);
            msgs.put("bg_notify", backgroundNotifySwitch.isChecked() ? 1 : 0);
            msgs.put("unactive_notify", inactiveNotifySwitch.isChecked() ? 1 : 0);
            setting.msgs = msgs;
        } catch (Exception e) {
            ExceptionHandler.processHarmlessException(e);
            // Any JSON failure drops every typed change and falls back to the channel's fetched
            // message.
            setting.msgs = selected.msgs;
        }
        return setting;
    }

    /**
     * Only non-empty text is put, so a blank input keeps the fetched value. The text is not
     * trimmed, so spaces alone count as filled.
     */
    private static void putIfFilled(JSONObject msgs, String key, EditText input) throws Exception {
        String text = input.getText().toString();
        if (text.length() > 0) {
            msgs.put(key, text);
        }
    }
}
