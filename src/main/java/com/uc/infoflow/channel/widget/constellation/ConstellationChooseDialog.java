/*
 * Shows a dialog for picking one of twelve constellations, with the entry named by the given
 * article preselected. The constructor sets up the title, a fixed-height list backed by
 * ConstellationAdapter, and the cancel and confirm buttons, then fills the list. Row taps go to
 * ItemClickListener, which updates selectedName and selectedIndex and refreshes the adapter so the
 * radio marks move. The confirm handler passes selectedName to chooseListener and sets confirmed,
 * while cancel only clears confirmed; both handlers dismiss the dialog. The package-visible fields
 * are the state these handlers share with the dialog.
 */
package com.uc.infoflow.channel.widget.constellation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.card.constellation.ConstellationData;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.framework.ui.widget.RadioButton;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.dialog.BaseDialogWindow;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.infoflow.R;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

public final class ConstellationChooseDialog extends BaseDialogWindow {
    /**
     * May be null, in which case confirming only closes the dialog; it must be set before the user
     * confirms for the choice to be reported.
     */
    public OnChooseListener chooseListener;
    /**
     * Copy of the name preselected when the list was filled; later taps do not change it.
     */
    private String savedName;
    /**
     * Defaults to 0, so when the article's name matches no entry the first row is preselected.
     */
    int selectedIndex = 0;
    /**
     * Stays null until populateList runs with a non-null article; while it is null, getView leaves
     * the radio states untouched.
     */
    String selectedName;
    /**
     * Written only by the cancel and confirm handlers. A dismissal by touching outside the dialog
     * leaves it unchanged.
     */
    boolean confirmed = false;
    ConstellationAdapter adapter;
    private ListViewEx listView;
    /**
     * Field initialisers run after the superclass constructor, so this holds the window that
     * constructor created.
     */
    private DialogWindow contentDialog = super.dialogWindow;

    public ConstellationChooseDialog(Context context, ChannelArticleBundle article) {
        super(context, (byte) 0);

        contentDialog.setCanceledOnTouchOutside(true);
        contentDialog.setTitleText(ResTools.getUCString(R.string.infoflow_constellation_choose_dialog_title));
        contentDialog.setTitleIcon("infoflow_choose_constellation_icon.png");
        contentDialog.titleParams.bottomMargin = (int) ResTools.getDimen(R.dimen.weather_setting_title_margin_bottom);

        // A fixed height in pixels taken from resources; the list scrolls inside it.
        int heightDp = (int) ResTools.getDimen(R.dimen.weather_select_city_dialog_settingview_height);

        listView = new ListViewEx(mContext);
        adapter = new ConstellationAdapter();
        listView.setAdapter(adapter);
        // A zero cache hint and a transparent selector draw no row highlight, so the selection is
        // shown only by the radio buttons.
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        listView.setFadingEdgeLength(50);
        listView.setFocusable(true);
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(new ItemClickListener(this));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightDp);
        layoutParams.setMargins(0, 0, 0, 0);
        // The list fills the width at a fixed height from resources.
        contentDialog.createContentArea(Gravity.CENTER, (ViewGroup.LayoutParams) layoutParams).addContent(listView);

        // The button bar must be created before the two findViewById lookups below, which expect
        // both buttons to exist.
        contentDialog.addButtonBar()
                     .arrangeButtons();

        ((Button) super.dialogWindow.findViewById(DialogWindow.ID_BUTTON_CANCEL))
                .setOnClickListener(new CancelClickListener(this));

        ((Button) super.dialogWindow.findViewById(DialogWindow.ID_BUTTON_CONFIRM))
                .setOnClickListener(new ConfirmClickListener(this));
        // Runs last because it needs both the adapter and the list view.
        populateList(article);
    }

    /**
     * Builds entries from indexes 0 to 11 of ConstellationData.names and dateRanges, so both
     * arrays need at least twelve elements. For example, an article name equal to names[4] gives
     * selectedIndex 4 and selectedName names[4], and the list scrolls to row 4. A null article
     * leaves the list empty and selectedName null.
     */
    private void populateList(ChannelArticleBundle article) {
        if (article != null) {
            ArrayList<ConstellationItem> items = new ArrayList<ConstellationItem>();
            for (int i = 0; i < 12; i++) {
                // If several names match, the last match wins.
                if (StringUtils.equals(article.getName(), ConstellationData.names[i])) {
                    selectedIndex = i;
                }
                ConstellationItem item = new ConstellationItem(ConstellationData.names[i], ConstellationData.dateRanges[i]);
                items.add(item);
            }
            // Falls back to row 0 when nothing matched.
            selectedName = items.get(selectedIndex).name;
            savedName = selectedName;
            adapter.items = items;
            adapter.notifyDataSetChanged();
            // Scrolls so the preselected row is visible when the dialog opens.
            listView.smoothScrollToPosition(selectedIndex);
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
    }

    public static interface OnChooseListener {
        void onChoose(String selectedName);
    }

    public static final class ConstellationItem {
        public String dateRange;
        public String name;

        public ConstellationItem(String name, String dateRange) {
            this.name = name;
            this.dateRange = dateRange;
        }
    }

    /**
     * Its items are replaced wholesale by populateList. Row ids equal positions.
     */
    final class ConstellationAdapter extends BaseAdapter {
        ArrayList<ConstellationItem> items = new ArrayList<ConstellationItem>();
        public ConstellationAdapter() {
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Builds each row once, with the name at the left, the date to its right and a radio
         * button at the far right, then reuses it through the ViewHolder stored in the view's tag.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                // 创建列表项
                holder = new ViewHolder();

                RelativeLayout rl = new RelativeLayout(mContext);
                convertView = rl;

                TextView constellationName = new TextView(mContext);
                TextView dateRange = new TextView(mContext);

                // The name view needs an id so the date view can be placed RIGHT_OF it.
                constellationName.setId(Utilities.generateID());
                constellationName.setTextColor(ResTools.getColor("default_gray50"));
                // The unit matches the pixel value returned by getDimen.
                constellationName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.dialog_item_text_size));
                RelativeLayout.LayoutParams constellationNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                constellationNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                constellationNameParams.addRule(RelativeLayout.ALIGN_LEFT);
                constellationNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
                constellationNameParams.leftMargin = (int) ResTools.getDimen(R.dimen.novel_pay_margin_16);
                rl.addView(constellationName, constellationNameParams);

                dateRange.setTextColor(ResTools.getColor("default_gray50"));
                dateRange.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.dialog_item_text_size));
                RelativeLayout.LayoutParams dateRangeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dateRangeParams.addRule(RelativeLayout.RIGHT_OF, constellationName.getId());
                dateRangeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                dateRangeParams.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_constellation_line_margin);
                rl.addView(dateRange, dateRangeParams);

                // The radio cannot take focus or clicks, so taps fall through to the list's item
                // click listener, and its checked state is set only from selectedName.
                RadioButton radio = contentDialog.createRadioButton("", Utilities.generateID());
                radio.setBackgroundDrawable(null);
                radio.setFocusable(false);
                radio.setClickable(false);
                radio.setFocusableInTouchMode(false);
                RelativeLayout.LayoutParams radioParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                radioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                radioParams.addRule(RelativeLayout.CENTER_VERTICAL);
                radioParams.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_constellation_line_margin);
                rl.addView(radio, radioParams);

                // A row placed directly in a list needs AbsListView layout params.
                rl.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // 保持各控件引用
                holder.nameText = constellationName;
                holder.dateText = dateRange;
                holder.checkBox = radio;

                // 将Holder存储到convertView中
                convertView.setTag(holder);
            } else {
                // convertView已经创建，从tag中取出Holder中即可
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置值
            holder.nameText.setText(items.get(position).name);
            holder.dateText.setText(items.get(position).dateRange);
            // Every row is set either checked or unchecked, so a recycled row never keeps the mark
            // from its earlier position. The match is by name, so identical names would all be
            // checked.
            if (selectedName != null) {
                // 恢复状态
                holder.checkBox.setChecked(selectedName.equals(items.get(position).name));
            }
            return convertView;
        }

        final class ViewHolder {
            RadioButton checkBox;
            TextView nameText;
            TextView dateText;
        }
    }
}
