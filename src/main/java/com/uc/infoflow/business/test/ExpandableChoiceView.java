/*
 * Builds a title-bar window with a confirm button and an expandable list that ParamGroupAdapter
 * shows over the shared groups list. It then starts an AsyncTask that fetches the mock JSON text
 * and appends one ParamGroup per top-level key. A child click toggles that item's name in its
 * group's selectedItems through toggleItem, and the confirm button's ProfileClickListener, which
 * holds this view, acts on those selections. groups is changed only on the main thread, in
 * onPostExecute and toggleItem, and the adapter is refreshed after each change.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.titlebar.ActionTitleBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The mock data choice window: the mock groups fetched from the test mock server, each with its
 * items; the tester ticks items (or a whole group) and the title bar button hands the ticked
 * items' mock data to the observer (action 3002), which loads them into the feed.
 */
final class ExpandableChoiceView extends TitleBarHost {
    /**
     * The adapter holds this same list, so adding to it and then calling notifyDataSetChanged is
     * how rows appear.
     */
    final ArrayList groups = new ArrayList();
    final IUiObserver mUiObserver;
    private final ParamGroupAdapter adapter;

    ExpandableChoiceView(Context context, IDefaultWindowCallBacks callbacks, IUiObserver observer) {
        super(context, callbacks);
        this.mUiObserver = observer;
        setTitle(ResTools.getUCString(R.string.test_mock_data));

        Button loadButton = new Button(getContext());
        loadButton.setText(ResTools.getUCString(R.string.dialog_yes_text));
        loadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.setting_item_text_size_2));
        loadButton.setTextColor(ResTools.getColor("constant_yellow"));
        // A null background leaves only the yellow text showing in the title bar.
        loadButton.setBackgroundDrawable(null);
        loadButton.setOnClickListener(new ProfileClickListener(this));
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
        // The button sits at the right of the action title bar, centred vertically, with a
        // dimension resource as its right margin.
        lp.rightMargin = ResTools.getDimenInt(R.dimen.setting_feedback_submit_button_right_margin);
        ((ActionTitleBar) titleBar).addView(loadButton, lp);

        adapter = new ParamGroupAdapter(getContext(), groups);
        ExpandableListView listView = new ExpandableListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                toggleItem(groupPosition, childPosition);
                // Returning true marks the click as handled, so the list does nothing more with
                // it.
                return true;
            }
        });
        windowContent.addView(listView, createContentParams());
        // The fetch starts as soon as the window is built, and the list stays empty until the text
        // arrives.
        new FetchMockDataTask().execute(new String[0]);
    }

    /** Ticks or unticks one item; the group's box shows whether all its items are ticked. */
    final void toggleItem(int groupPosition, int childPosition) {
        ParamGroup group = (ParamGroup) groups.get(groupPosition);
        String item = (String) group.childNames.get(childPosition);
        // selectedItems holds item names and is matched by equals, so toggling the same child
        // twice restores its earlier state.
        if (group.selectedItems.contains(item)) {
            group.selectedItems.remove(item);
        } else {
            group.selectedItems.add(item);
        }
        // checked is true only when the ticked count equals the child count: 3 of 3 gives true and
        // 2 of 3 gives false. A group with no children also gives true.
        group.checked = group.selectedItems.size() == group.childNames.size();
        adapter.notifyDataSetChanged();
    }

    /** Reads {"group": {"item name": "mock data", ...}, ...} from the mock server. */
    private final class FetchMockDataTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            // Runs on a worker thread, and whatever the fetcher returns, including null, goes to
            // onPostExecute.
            return HttpTextFetcher.fetchUrlText("http://mock.example:8024/mock_data");
        }

        @Override
        protected final void onPostExecute(Object result) {
            // A null result leaves groups as it is and returns without refreshing.
            if (result == null) {
                return;
            }
            try {
                JSONObject root = new JSONObject((String) result);
                for (Iterator keys = root.keys(); keys.hasNext(); ) {
                    String name = (String) keys.next();
                    // Each top-level value must be an object. getJSONObject throws otherwise,
                    // which ends the parse but keeps the groups added so far.
                    JSONObject items = root.getJSONObject(name);
                    HashMap attributes = new HashMap();
                    ArrayList childNames = new ArrayList();
                    for (Iterator itemKeys = items.keys(); itemKeys.hasNext(); ) {
                        String itemName = (String) itemKeys.next();
                        childNames.add(itemName);
                        // getString turns each value into text, so a nested object or a number
                        // becomes the item's mock data as its JSON text.
                        attributes.put(itemName, items.getString(itemName));
                    }
                    groups.add(new ParamGroup(name, attributes, childNames));
                }
            } catch (Exception e) {
                // A parse error is logged as harmless. Groups added before the error stay in the
                // list and are shown by the refresh below.
                ExceptionHandler.processHarmlessException(e);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
