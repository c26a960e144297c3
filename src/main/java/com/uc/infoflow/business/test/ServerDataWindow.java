/*
 * A test window for editing server-side parameters. On creation it starts a background fetch of a
 * JSON document that names parameter keys and lists groups of preset values. The result fills
 * keyNames, a "current data" group built from local config by cacheCurrentData, and one group for
 * each entry in data; each group is stored in cache under its type and listed in the spinner.
 * showParamGroup turns one group into editable rows. The save button's saveSettings writes those
 * rows to DispatcherConfig through ParamChangeSet or to UcParamService, then reports the outcome
 * in a toast.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.uc.base.secure.SecureKeyManager;
import com.uc.base.util.temp.ResTools;
import com.uc.business.DispatcherConfig;
import com.uc.business.us.UcParamService;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.titlebar.ActionTitleBar;
import com.uc.infoflow.R;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerDataWindow extends TitleBarHost {
    /**
     * Group names in spinner order; the current data group comes first because cacheCurrentData
     * runs before the fetched groups are parsed.
     */
    ArrayList           spinnerItems;
    DispatcherConfig   paramConfig;
    UcParamService      paramService;
    /**
     * Maps each key to its display name from key_list, in server order; it also decides which keys
     * cacheCurrentData collects.
     */
    private LinkedHashMap keyNames;
    /**
     * Maps a group name to its list of ParamEntry; rows hold these same entries, so saving updates
     * them in place.
     */
    HashMap             cache;
    Handler             handler;
    private ArrayAdapter      spinnerAdapter;
    LinearLayout        rowContainer;
    final int           defaultIndex;
    private Spinner           spinner;

    final void showParamGroup(int index) {
        rowContainer.removeAllViews();
        // Rows are built only when the cache is non-empty and every spinner item has a cache
        // entry; otherwise the container is left empty.
        if (cache != null && cache.size() > 0 && index <= cache.size() && cache.size() == spinnerItems.size()) {
            for (ParamEntry entry : (List<ParamEntry>) cache.get(spinnerItems.get(index))) {
                ParamRow row = new ParamRow(getContext(), entry);
                rowContainer.addView(row);
            }
        }
    }

    public ServerDataWindow(Context context, IDefaultWindowCallBacks callbacks) {
        super(context, callbacks);
        spinnerItems = new ArrayList();
        keyNames = new LinkedHashMap();
        cache = new HashMap();
        defaultIndex = 0;

        // SaveHandler receives the delayed message that saveSettings sends after a change that
        // needs a restart.
        handler = new SaveHandler(this);
        paramConfig = DispatcherConfig.getInstance();
        paramService = UcParamService.getInstance();
        setTitle(ResTools.getUCString(R.string.test_server_data));
        final android.widget.RelativeLayout.LayoutParams buttonParams = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.rightMargin = ResTools.getDimenInt(R.dimen.setting_feedback_submit_button_right_margin);

        Button saveButton = new Button(getContext());
        saveButton.setText(ResTools.getUCString(R.string.test_save));
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.setting_item_text_size_2));
        saveButton.setTextColor(ResTools.getColor("constant_yellow"));
        saveButton.setBackgroundDrawable(null);
        saveButton.setOnClickListener(new SaveClickListener(this));

        ((ActionTitleBar) titleBar).addView(saveButton, buttonParams);

        spinnerAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item,
                spinnerItems);

        spinner = new Spinner(getContext());
        spinner.setAdapter(spinnerAdapter);
        // These paddings are raw pixels and are not scaled by density.
        spinner.setPadding(0, 50, 0, 0);
        spinner.setOnItemSelectedListener(new ModeSelectionListener(this));

        LinearLayout contentlayout = new LinearLayout(getContext());
        contentlayout.setOrientation(LinearLayout.VERTICAL);
        contentlayout.setPadding(50, 0, 50, 0);
        contentlayout.addView(spinner);

        rowContainer = new LinearLayout(getContext());
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        rowContainer.setPadding(0, 50, 0, 0);
        contentlayout.addView(rowContainer);

        windowContent.addView(contentlayout, createContentParams());
        // The fetch runs off the main thread; the spinner stays empty until onPostExecute parses
        // the response.
        new FetchSettingTask((byte) 0).execute(new String[0]);
    }

    final void cacheCurrentData() {
        ArrayList params = new ArrayList();
        Set serviceKeys = paramService.paramMap.keySet();
        String key;
        // For each server key in key_list order, a stored DispatcherConfig value takes precedence
        // over a UcParamService value; a key found in neither is left out.
        for (Iterator iterator = keyNames.keySet().iterator(); iterator.hasNext(); ) {
            key = (String) iterator.next();
            if (paramConfig.getStoredValue(key) != null) {
                params.add(new ParamEntry((String) keyNames.get(key), key, paramConfig.getValue(key)));
                continue;
            }
            if (serviceKeys.contains(key)) {
                params.add(new ParamEntry((String) keyNames.get(key), key, paramService
                                            .getUcParam(key)));
            }
        }

        String curDataName = ResTools.getUCString(R.string.test_server_cur_data);
        // The group name is added only once, but its list is replaced on each call so it shows the
        // latest saved values.
        if (!spinnerItems.contains(curDataName)) {
            spinnerItems.add(curDataName);
        }
        cache.put(curDataName, params);
    }

    final void saveSettings() {
        boolean serviceChanged = false;
        ParamChangeSet paramChangeSet = new ParamChangeSet();
        Set serviceKeys = paramService.paramMap.keySet();
        // Every ParamRow now shown is checked; other children are skipped.
        for (int i = 0; i < rowContainer.getChildCount(); i++) {
            View rowView = rowContainer.getChildAt(i);
            if (rowView == null || !(rowView instanceof ParamRow)) {
                continue;
            }
            ParamRow row = (ParamRow) rowView;
            // The edited text is written into the cached entry first, so the comparisons below use
            // the new value.
            row.entry.mValue = row.valueEdit.getText().toString();

            ParamEntry entry = row.entry;
            // Keys that have a stored DispatcherConfig value are saved through ParamChangeSet;
            // other keys go only to UcParamService, and only if that service already has the key.
            if (paramConfig.getStoredValue(entry.mKey) != null) {
                String key;
                // An unchanged value cancels an earlier pending change for the same key; since the
                // change set is new on each save, that can only come from the same key shown twice
                // in the rows.
                if (entry.mValue.equals(paramConfig.getStoredValue(entry.mKey))) {
                    key = entry.mKey;
                    if (paramChangeSet.changedParams.containsKey(key)) {
                        paramChangeSet.changedParams.remove(key);
                        paramChangeSet.changed = true;
                    }
                } else {
                    key = entry.mKey;
                    String value = entry.mValue;
                    paramChangeSet.changedParams.put(key, value);
                    paramChangeSet.changed = true;
                }

                // Changing MainDispAddr (case ignored) also selects a key rule string. That string
                // is stored as secure_pic_key_rules and parsed by SecureKeyManager only when it
                // differs, case ignored, from the rules already in the key-value store.
                if (entry.mKey.equalsIgnoreCase("MainDispAddr")
                        && !entry.mValue.equalsIgnoreCase(
                            paramConfig.getStoredValue(entry.mKey))) {

                    String key_rules = null;
                    if (entry.mValue.equals(paramConfig.getStoredValue(entry.mKey))) {
                        key_rules = "11000:k1;11001:k2";
                    } else {
                        key_rules = "11004:dk1;11005:dk2";
                    }

                    if (!StringUtils.equalsIgnoreCase(key_rules, KeyValueStore.getStringValue("B8BCA277D19FDABA50AE27B06A9A9B77"))) {
                        paramService.putParam("secure_pic_key_rules", key_rules);
                        SecureKeyManager secureKeyManager = SecureKeyManager.getInstance();
                        secureKeyManager.parseKeyRules(key_rules, false);
                        serviceChanged = true;
                    }
                }
            } else if (serviceKeys != null && serviceKeys.contains(entry.mKey)
                       && !entry.mValue.equals(paramService.getUcParam(entry.mKey))) {
                // Service keys are written only when the value really differs, so an untouched row
                // does not mark the service as changed.
                paramService.putParam(entry.mKey, entry.mValue);
                serviceChanged = true;
            }
        }

        // The service is saved once, after all rows are handled, not once per row.
        if (serviceChanged) {
            paramService.save();
        }

        Context context;
        // Outcomes are checked in this order. If applyChanges returns true, a restart toast shows
        // and message 0 is sent after 3000 ms. Otherwise, a service-only change shows success and
        // refreshes the current data group. Anything else, including a save with no edits, shows
        // the failure toast.
        if (paramChangeSet.applyChanges()) {
            context = getContext();
            String message = ResTools.getUCString(R.string.save_success_and_restart);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(0, 3000L);
        } else if (serviceChanged) {
            context = getContext();
            String message = ResTools.getUCString(R.string.save_success);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            cacheCurrentData();
        } else {
            context = getContext();
            String message = ResTools.getUCString(R.string.save_failed);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }


    private final class FetchSettingTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            // Tab characters are removed from the whole response before it is parsed.
            return HttpTextFetcher.fetchUrlText("http://mock.test-server.example:8024/test_server_setting")
                                  .replaceAll("\t", "");
        }

        /**
         * AsyncTask runs this on the main thread, so it can change keyNames, cache and the adapter
         * directly.
         */
        @Override
        protected final void onPostExecute(Object result) {
            String json = (String) result;
            // Any error, such as a missing field or bad JSON, stops parsing at that point. Keys
            // and groups read before the error stay, and the adapter is then not notified.
            try {
                JSONArray keyArray = (new JSONObject(json)).getJSONArray("key_list");
                if (keyArray.length() > 0) {
                    for (int i = 0; i < keyArray.length(); i++) {
                        JSONObject keyObject = keyArray.getJSONObject(i);
                        keyNames.put(keyObject.getString("key"),
                                     keyObject.getString("name"));
                    }
                }
                // This is called after key_list is read, so the current data group uses those keys
                // and sits ahead of the fetched groups.
                cacheCurrentData();

                JSONArray data = (new JSONObject(json)).getJSONArray("data");
                if (data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject group = data.getJSONObject(i);
                        JSONArray items = group.getJSONArray("items");
                        // A group with no items is neither cached nor listed in the spinner.
                        if (items.length() > 0) {
                            ArrayList params = new ArrayList();
                            for (int j = 0; j < items.length(); j++) {
                                JSONObject item = items.getJSONObject(j);
                                // An item without a name gets an empty name, so ParamRow falls
                                // back to the key_list label or to the raw key.
                                if (item.has("name")) {
                                    params.add(new ParamEntry(item.getString("name"), item.getString("key"),
                                                              item.getString("value")));
                                    continue;
                                }
                                params.add(new ParamEntry(item.getString("key"), item.getString("value")));
                            }
                            // A repeated type replaces the earlier cache entry but is added to the
                            // spinner again, which leaves the two sizes unequal for
                            // showParamGroup.
                            cache.put(group.getString("type"), params);
                            spinnerItems.add(group.getString("type"));
                        }
                    }
                    spinnerAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                ExceptionHandler.processHarmlessException(e);
            }

        }

        private FetchSettingTask() {
            super();
        }

        /**
         * The byte argument is ignored; this constructor only delegates to the no-argument one.
         */
        FetchSettingTask(byte role) {
            this();
        }
    }

    /**
     * Shows one label and one editable value for a ParamEntry, and keeps the entry so saveSettings
     * can write the edit back.
     */
    private final class ParamRow extends LinearLayout {
        EditText        valueEdit;
        ServerDataWindow.ParamEntry entry;

        public ParamRow(Context context, ServerDataWindow.ParamEntry entry) {
            super(context);
            this.entry = entry;
            setOrientation(LinearLayout.VERTICAL);
            TextView textview = new TextView(getContext());
            // The label is the entry's own name, else the key_list name for its key, else the key
            // itself.
            if (StringUtils.isEmpty(entry.mName)) {
                if (keyNames.containsKey(entry.mKey)) {
                    textview.setText((CharSequence) keyNames.get(entry.mKey));
                } else {
                    textview.setText(entry.mKey);
                }
            } else {
                textview.setText(entry.mName);
            }
            textview.setTextColor(ResTools.getColor("default_grayblue"));
            textview.setPadding(0, 10, 0, 0);
            addView(textview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            valueEdit = new EditText(getContext());
            valueEdit.setTextColor(ResTools.getColor("default_grayblue"));
            valueEdit.setText(entry.mValue);
            addView(valueEdit, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Name, key and value of one parameter; saveSettings overwrites mValue with the row's text.
     */
    private final class ParamEntry {
        public String mName;
        public String mKey;
        public String mValue;

        public ParamEntry(String name, String key, String value) {
            super();
            mName = name;
            mKey = key;
            mValue = value;
        }

        public ParamEntry(String key, String value) {
            super();
            // An empty name makes ParamRow look up a label instead.
            mName = "";
            mKey = key;
            mValue = value;
        }
    }

}
