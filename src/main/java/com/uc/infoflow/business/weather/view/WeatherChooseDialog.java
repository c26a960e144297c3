/*
 * Shows a dialog with a single-choice list of option texts, or a centred progress spinner while
 * the options load. The inner container builds both layouts and stores them, with the list view
 * and adapter, in the dialog's fields. A new dialog shows the spinner until showList is called.
 * setOptions gives the adapter a list and a selected text, and each option is drawn as a radio
 * button that is checked when it equals that text. Cancelling reports a null choice to
 * chooseListener, and the list height follows the screen orientation.
 */
package com.uc.infoflow.business.weather.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.Utilities;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.RadioButton;
import com.uc.framework.ui.widget.dialog.BaseDialogWindow;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.infoflow.R;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;

public final class WeatherChooseDialog extends BaseDialogWindow {
    private ListView listView;
    /**
     * Package-private so ChooseCancelListener can reach it; the constructor installs a
     * ChooseCallback, and setChooseListener replaces it.
     */
    OnChooseListener chooseListener;
    private RelativeLayout listLayout;
    private RelativeLayout loadingLayout;
    private OptionListContainer listContainer;
    private WeatherOptionAdapter adapter;
    /**
     * Compared by equals with each option to set the radio buttons; setOptions changes it only for
     * a non-null selection, so passing null keeps the previous one.
     */
    private String selectedOption;
    private Theme theme = ThemeManager.getInstance().currentTheme;
    /**
     * Field initialisers run after the base constructor, so this holds whatever dialogWindow the
     * base constructor left.
     */
    private DialogWindow dialog = super.dialogWindow;

    /**
     * Must be built before setOptions, showLoading or showList run, since it creates the list
     * view, adapter and both layouts they use.
     */
    final class OptionListContainer extends LinearLayout {
        public OptionListContainer(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            // Fixed list height, also used as the portrait height in onOrientationChanged.
            int dimen = (int) Theme.getDimen(R.dimen.weather_setting_listview_height);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WeatherChooseDialog.this.listView = new ListView(WeatherChooseDialog.this.mContext);
            WeatherChooseDialog.this.adapter = new WeatherOptionAdapter();
            WeatherChooseDialog.this.listView.setAdapter(WeatherChooseDialog.this.adapter);
            WeatherChooseDialog.this.listView.setCacheColorHint(0);
            WeatherChooseDialog.this.listView.setDividerHeight(0);
            WeatherChooseDialog.this.listView.setFadingEdgeLength(50);
            Utilities.setScrollbarVerticalThumbDrawable(WeatherChooseDialog.this.listView, WeatherChooseDialog.this.theme.getDrawable("scrollbar_thumb.9.png"));
            Utilities.setEdgeEffectDrawable(WeatherChooseDialog.this.listView, WeatherChooseDialog.this.theme.getDrawable("overscroll_edge.png"), WeatherChooseDialog.this.theme.getDrawable("overscroll_glow.png"));
            WeatherChooseDialog.this.listLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimen);
            WeatherChooseDialog.this.listLayout.addView(WeatherChooseDialog.this.listView, layoutParams2);
            // Hidden at first while the spinner layout is shown, so a new dialog shows loading
            // until showList.
            WeatherChooseDialog.this.listLayout.setVisibility(View.GONE);
            addView(WeatherChooseDialog.this.listLayout);
            WeatherChooseDialog.this.loadingLayout = new RelativeLayout(WeatherChooseDialog.this.mContext);
            ProgressBar progressBar = new ProgressBar(WeatherChooseDialog.this.mContext);
            layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            WeatherChooseDialog.this.loadingLayout.addView(progressBar, layoutParams2);
            addView(WeatherChooseDialog.this.loadingLayout, layoutParams);
        }
    }

    final class WeatherOptionAdapter extends BaseAdapter {
        final WeatherChooseDialog chooseDialog = WeatherChooseDialog.this;
        /**
         * setOptions assigns the caller's list itself, not a copy, so later changes to that list
         * show after the next notifyDataSetChanged.
         */
        ArrayList options = new ArrayList();

        final class OptionViewHolder {
            RadioButton radioButton;

            OptionViewHolder() {
            }
        }

        public WeatherOptionAdapter() {
        }

        @Override
        public final int getCount() {
            return this.options.size();
        }

        @Override
        public final Object getItem(int i) {
            return this.options.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // Item IDs are just list positions.
            return (long) i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            OptionViewHolder optionViewHolder;
            // A row is built only when there is no view to recycle; its holder is kept in the tag,
            // so a recycled row skips the lookup.
            if (view == null) {
                OptionViewHolder optionViewHolder2 = new OptionViewHolder();
                LinearLayout linearLayout = new LinearLayout(WeatherChooseDialog.this.mContext);
                // Created with empty text and a fresh ID; the option text is set on every bind
                // below.
                RadioButton radioButton = WeatherChooseDialog.this.dialog.createRadioButton("", Utilities.generateID());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int dimen = (int) Theme.getDimen(R.dimen.weather_setting_radio_button_padding_top);
                int dimen2 = (int) Theme.getDimen(R.dimen.weather_setting_radio_button_padding_left);
                radioButton.setPadding(dimen2, dimen, dimen2, dimen);
                linearLayout.addView(radioButton, layoutParams);
                radioButton.setOnClickListener(new ChoiceClickListener(this));
                optionViewHolder2.radioButton = radioButton;
                linearLayout.setTag(optionViewHolder2);
                view = linearLayout;
                optionViewHolder = optionViewHolder2;
            } else {
                optionViewHolder = (OptionViewHolder) view.getTag();
            }
            // Options must be CharSequence values, or this cast throws ClassCastException.
            optionViewHolder.radioButton.setText((CharSequence) this.options.get(i));
            // With no selection, setChecked is not called, and a recycled row keeps the checked
            // state it had.
            if (WeatherChooseDialog.this.selectedOption != null) {
                if (WeatherChooseDialog.this.selectedOption.equals(this.options.get(i))) {
                    optionViewHolder.radioButton.setChecked(true);
                } else {
                    optionViewHolder.radioButton.setChecked(false);
                }
            }
            return view;
        }
    }

    public WeatherChooseDialog(Context context) {
        super(context, (byte) 0);
        this.dialog.setTitleText(Theme.getString(R.string.weather_choosing_title));
        this.dialog.setTitleIcon("dialog_title_select_icon.png");
        this.dialog.titleLayoutParams.bottomMargin = (int) Theme.getDimen(R.dimen.weather_setting_title_margin_bottom);
        this.listContainer = new OptionListContainer(this.mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        // onOrientationChanged reads the container's layout params as LinearLayout params, so it
        // runs only after the container is added here.
        this.dialog.addRow(17, (ViewGroup.LayoutParams) layoutParams).addContent(this.listContainer);
        onOrientationChanged(Utilities.getScreenOrientation());
        // The positive button must exist before the following lookup by its ID.
        this.dialog.getButtonBar().addPositiveButton();
        ((Button) super.dialogWindow.findViewById(DialogWindow.ID_BUTTON_POSITIVE)).setOnClickListener(new com.uc.infoflow.business.weather.view.HostClickListener(this));
        this.dialog.setOnCancelListener(new ChooseCancelListener(this));
        // Default listener; setChooseListener can replace it later.
        setChooseListener(new ChooseCallback(this));
    }

    /**
     * For example, options "A" and "B" with selected "B" check only B's button.
     */
    public final void setOptions(ArrayList options, CharSequence selected) {
        if (selected != null) {
            this.selectedOption = selected.toString();
        }
        this.adapter.options = options;
        // Tells the list to rebind, which reruns getView for the visible rows.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * showLoading and showList keep exactly one of the two layouts visible.
     */
    public final void showLoading() {
        this.listLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    public final void showList() {
        this.listLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
    }

    public final void onOrientationChanged(int i) {
        // Orientation 2 is landscape: the list fills the window height left by title and buttons.
        if (i == 2) {
            int dimen = (int) Theme.getDimen(R.dimen.dialog_title_height);
            int dimen2 = (int) Theme.getDimen(R.dimen.weather_dialog_button_row_height);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.listContainer.getLayoutParams();
            // For example, a window height of 1080 with a 96 title and a 120 button row gives the
            // list 864.
            layoutParams.height = HardwareUtil.windowHeight - dimen - dimen2;
            this.listContainer.setLayoutParams(layoutParams);
            return;
        }
        // Any other orientation value goes back to the fixed list height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.listContainer.getLayoutParams();
        layoutParams.height = (int) Theme.getDimen(R.dimen.weather_setting_listview_height);
        this.listContainer.setLayoutParams(layoutParams);
    }

    public final void setChooseListener(OnChooseListener listener) {
        this.chooseListener = listener;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
    }
}
