/*
 * Shows a dialog with two radio buttons and three spinners for province, city and district, and
 * reports the result to an IUiObserver through numbered actions. showChoices records which spinner
 * is active, hides this dialog and opens a WeatherChooseDialog filled with options asked of the
 * observer. The pick comes back through onChoose, which reshows this dialog, writes it into the
 * shared CitySetting and clears the levels below it. loadCities refetches the district list
 * whenever province or city changes. Cancel sends a null setting through submitSetting.
 */
package com.uc.infoflow.business.weather.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.uc.base.util.temp.Utilities;
import com.uc.framework.core.INotify;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.RadioButton;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.dialog.BaseDialogWindow;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;

public final class WeatherCityDialog extends BaseDialogWindow implements INotify, OnChooseListener {
    private DialogWindow dialogFrame;
    private final Theme theme = ThemeManager.getInstance().currentTheme;
    /**
     * Spinner whose option list is open; onChoose and loadCities read its spinnerType to decide
     * which level a result belongs to.
     */
    CitySpinner activeSpinner;
    public CitySetting setting;
    WeatherChooseDialog listDialog;
    IUiObserver observer;
    private CitySettingView settingView;
    /**
     * Districts from the last loadCities call; null when province or city was missing or the
     * observer returned nothing.
     */
    ArrayList cityList;

    // Hides this dialog and opens the option list for the given spinner
    static void showChoices(WeatherCityDialog dialog, CitySpinner spinner) {
        // The active spinner must be set before the list opens, since onChoose reads it when the
        // pick returns.
        dialog.activeSpinner = spinner;
        // A new option dialog is made on each call, so the old listDialog reference is replaced.
        dialog.listDialog = new WeatherChooseDialog(dialog.mContext);
        dialog.listDialog.chooseListener = dialog;
        dialog.listDialog.show();
        dialog.dismiss();
        int type = dialog.activeSpinner.spinnerType;
        // Types match the spinners built in CitySettingView: 1 province, 2 city, 3 district.
        if (type == 1) {
            dialog.listDialog.showLoading();
            Params outParams = Params.obtain();
            // Action 283 takes no input; the options come back in outParams under KEY_DATA.
            dialog.observer.handleAction(283, null, outParams);
            ArrayList options = (ArrayList) outParams.get(ParamKeys.KEY_DATA);
            // On null options the list keeps its loading state.
            if (options != null) {
                dialog.listDialog.setOptions(options, dialog.activeSpinner.textView.getText());
                dialog.listDialog.showList();
            }
            outParams.recycle();
        } else if (type == 2) {
            Params outParams = Params.obtain();
            Params inParams = Params.obtain();
            // City options depend on the current primary city, so it is passed as input to action
            // 282.
            inParams.put(ParamKeys.KEY_DATA, dialog.setting.primaryCity);
            dialog.observer.handleAction(282, inParams, outParams);
            ArrayList options = (ArrayList) outParams.get(ParamKeys.KEY_DATA);
            if (options != null) {
                dialog.listDialog.setOptions(options, dialog.activeSpinner.textView.getText());
                dialog.listDialog.showList();
            }
            outParams.recycle();
            inParams.recycle();
        } else if (type == 3) {
            dialog.listDialog.showLoading();
            // Districts come from the cache filled by loadCities; if it is still null, the list
            // stays loading until loadCities fills it while this spinner is active.
            if (dialog.cityList != null) {
                dialog.listDialog.setOptions(dialog.cityList, dialog.activeSpinner.textView.getText());
                dialog.listDialog.showList();
            }
        }
    }

    // Hands the chosen setting (or null) to the observer
    static void submitSetting(WeatherCityDialog dialog, CitySetting setting) {
        // A null setting is also sent as-is; the cancel listener relies on this.
        Params params = Params.obtain();
        params.put(ParamKeys.KEY_DATA, setting);
        dialog.observer.handleAction(285, params, null);
    }

    // Falls back to the last loaded district when none is chosen
    static void fillDefaultDistrict(WeatherCityDialog dialog) {
        // Example: with cityList [A, B, C] and no district chosen, tertiaryCity becomes C; an
        // empty or null list leaves it null.
        if (dialog.setting.tertiaryCity == null && dialog.cityList != null && dialog.cityList.size() > 0) {
            dialog.setting.tertiaryCity = (String) dialog.cityList.get(dialog.cityList.size() - 1);
        }
    }

    /**
     * One clickable row showing a place name, a hidden progress bar and a right-aligned arrow.
     */
    public final class CitySpinner extends RelativeLayout {
        private ProgressBar progressBar;
        int spinnerType;
        TextView textView;
        private ImageView arrowView;

        /**
         * spinnerType selects which level showChoices and onChoose treat this spinner as.
         */
        public CitySpinner(Context context, int spinnerType) {
            super(context);
            this.spinnerType = spinnerType;
            LinearLayout innerLayout = new LinearLayout(WeatherCityDialog.this.mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(innerLayout, params);
            setBackgroundDrawable(theme.getDrawable("location_spinner.xml"));
            textView = new TextView(context);
            // getDimen already returns a pixel size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.weather_spinner_textsize));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) Theme.getDimen(R.dimen.weather_spinner_text_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) Theme.getDimen(R.dimen.weather_spinner_text_padding);
            innerLayout.addView(textView, lp);

            progressBar = new ProgressBar(WeatherCityDialog.this.mContext);
            progressBar.setVisibility(View.GONE);
            lp = new LinearLayout.LayoutParams((int) Theme.getDimen(R.dimen.weather_setting_spinner_progressbar_height), (int) Theme.getDimen(R.dimen.weather_setting_spinner_progressbar_height));
            // The progress bar sits twice the text padding away from the text.
            lp.leftMargin = (int) Theme.getDimen(R.dimen.weather_spinner_text_padding) * 2;
            innerLayout.addView(progressBar, lp);

            arrowView = new ImageView(context);
            arrowView.setImageDrawable(theme.getDrawable("location_spinner_arrow.png"));
            arrowView.setPadding(0, (int) Theme.getDimen(R.dimen.weather_spinner_arrow_padding), 0, 0);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = (int) Theme.getDimen(R.dimen.weather_spinner_arrow_margin);
            addView(arrowView, params);

            setOnClickListener(new ListScrollListener(this, WeatherCityDialog.this));
            setBackgroundDrawable(theme.getDrawable("location_spinner.xml"));
            textView.setTextColor(Theme.getColorStateList("location_spinner_text_color.xml"));
        }

        public final void setText(String text) {
            textView.setText(text);
        }

        /**
         * Selected state is always set to the opposite of clickable, on both the row and its text,
         * so a disabled spinner is drawn in its selected state.
         */
        public final void setInteractive(boolean inter) {
            setClickable(inter);
            setSelected(!inter);
            textView.setSelected(!inter);
        }

        public final void showPlaceholder() {
            textView.setText("----");
        }
    }

    /**
     * Scrollable body: radio group, row of three spinners, then a divider.
     */
    public final class CitySettingView extends ScrollView {
        protected CitySpinner citySpinner;
        protected CitySpinner districtSpinner;
        protected CitySpinner provinceSpinner;

        public CitySettingView(Context context) {
            super(context);
            // This constructor reads dialogFrame and setting, so the outer constructor must assign
            // both before creating this view.
            LinearLayout root = new LinearLayout(WeatherCityDialog.this.mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            addView(root);

            // radio group
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RadioGroup radioGroup = new RadioGroup(WeatherCityDialog.this.mContext);
            RadioButton locate = dialogFrame.createRadioButton(Theme.getString(R.string.weather_setting_locate_city), Utilities.generateID());
            locate.setOnClickListener(new ExpandClickListener(this, WeatherCityDialog.this));
            RadioButton choice = dialogFrame.createRadioButton(Theme.getString(R.string.weather_setting_choose_city), Utilities.generateID());
            choice.setOnClickListener(new CollapseClickListener(this, WeatherCityDialog.this));
            radioGroup.addView(locate, params);
            radioGroup.addView(choice, params);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.leftMargin = (int) Theme.getDimen(R.dimen.weather_setting_row_margin_left);
            linearLayoutParams.rightMargin = (int) Theme.getDimen(R.dimen.weather_setting_row_margin_right);
            linearLayoutParams.bottomMargin = (int) Theme.getDimen(R.dimen.weather_setting_radio_group_margin_bottom);
            root.addView(radioGroup, linearLayoutParams);

            // spinners
            LinearLayout spinners = new LinearLayout(WeatherCityDialog.this.mContext);
            int dimenW = (int) Theme.getDimen(R.dimen.weather_spinner_width);
            int dimenH = (int) Theme.getDimen(R.dimen.weather_spinner_height);
            // The same layout params, with a right margin, are reused by all three spinners so
            // they share size and spacing.
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(dimenW, dimenH);
            provinceSpinner = new CitySpinner(WeatherCityDialog.this.mContext, 1);
            provinceSpinner.setText(setting.primaryCity);
            layout.setMargins(0, 0, (int) Theme.getDimen(R.dimen.weather_setting_spinner_spacing), 0);
            spinners.addView(provinceSpinner, layout);
            citySpinner = new CitySpinner(WeatherCityDialog.this.mContext, 2);
            citySpinner.setText(setting.secondaryCity);
            spinners.addView(citySpinner, layout);
            this.districtSpinner = new CitySpinner(WeatherCityDialog.this.mContext, 3);
            // A district is shown only when one is stored and location mode is off; otherwise it
            // is cleared to null, which later lets loadCities show the placeholder and
            // fillDefaultDistrict pick a default.
            if (TextUtils.isEmpty(setting.tertiaryCity) || setting.useLocation) {
                districtSpinner.showPlaceholder();
                setting.tertiaryCity = null;
            } else {
                districtSpinner.setText(setting.tertiaryCity);
            }
            spinners.addView(districtSpinner, layout);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) Theme.getDimen(R.dimen.weather_setting_spinner_margin);
            params.rightMargin = (int) Theme.getDimen(R.dimen.weather_setting_spinner_margin);
            root.addView(spinners, params);

            // separator
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) Theme.getDimen(R.dimen.weather_separator_margin_top);
            params.bottomMargin = (int) Theme.getDimen(R.dimen.weather_separator_margin_bottom);
            params.leftMargin = (int) Theme.getDimen(R.dimen.weather_setting_sperator_margin);
            params.rightMargin = (int) Theme.getDimen(R.dimen.weather_setting_sperator_margin);
            root.addView(dialogFrame.createDivider(), params);

            // In location mode the spinners start non-interactive.
            if (setting.useLocation) {
                locate.setChecked(true);
                setSpinnersEnabled(false);
            } else {
                choice.setChecked(true);
            }
        }

        final void setSpinnersEnabled(boolean enabled) {
            provinceSpinner.setInteractive(enabled);
            citySpinner.setInteractive(enabled);
            districtSpinner.setInteractive(enabled);
        }

        public final CitySpinner getProvinceSpinner() {
            return provinceSpinner;
        }

        public final CitySpinner getCitySpinner() {
            return citySpinner;
        }

        public final CitySpinner getDistrictSpinner() {
            return districtSpinner;
        }
    }

    /**
     * Builds the frame, content, buttons and listeners, then loads districts for the stored
     * province and city.
     */
    public WeatherCityDialog(Context context, CitySetting setting, IUiObserver observer) {
        super(context, (byte) 0);
        this.setting = setting;
        this.observer = observer;
        // Must be assigned before CitySettingView is built, since that view uses dialogFrame to
        // make its radio buttons and divider.
        dialogFrame = super.dialogWindow;
        dialogFrame.setTitleText(Theme.getString(R.string.weather_setting_city_dialog_title));
        dialogFrame.setTitleIcon("dialog_title_location_icon.png");
        dialogFrame.titleLayoutParams.bottomMargin = (int) Theme.getDimen(R.dimen.weather_setting_title_margin_bottom);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(0, 0, 0, 0);
        settingView = new CitySettingView(mContext);
        // settingView gets its LinearLayout params here, which applyOrientation casts and edits,
        // so orientation can only be applied after this.
        dialogFrame.addContentArea(17, (ViewGroup.LayoutParams) linearLayoutParams).addContent(settingView);
        applyOrientation(Utilities.getScreenOrientation());
        dialogFrame.setCanceledOnTouchOutside(true);
        dialogFrame.addButtonBar().addConfirmCancelButtons();
        // Confirm is made the frame's default button.
        dialogFrame.defaultButtonId = DialogWindow.ID_BUTTON_CONFIRM;
        ((Button) super.dialogWindow.findViewById(DialogWindow.ID_BUTTON_CONFIRM)).setOnClickListener(new PopupConfirmClickListener(this));
        ((Button) super.dialogWindow.findViewById(DialogWindow.ID_BUTTON_CANCEL)).setOnClickListener(new CancelClickListener(this));
        dialogFrame.setOnCancelListener(new DismissCancelListener(this));
        setCallback(new OrbitView(this));
        // Needs settingView to exist, because loadCities may write the district placeholder.
        loadCities(this.setting.primaryCity, this.setting.secondaryCity);
        onThemeChange();
    }

    public final void applyOrientation(int orientation) {
        // For orientation 2 the body height is capped to fit between title and button rows.
        // Example: windowHeight 720, title 96 and button row 120 give 504, then the smaller of
        // that and the settingview height dimension is used.
        if (orientation == 2) {
            int titleHeight = (int) Theme.getDimen(R.dimen.dialog_title_height);
            int buttonHeight = (int) Theme.getDimen(R.dimen.weather_dialog_button_row_height);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) settingView.getLayoutParams();
            lp.height = Math.min(HardwareUtil.windowHeight - titleHeight - buttonHeight, (int) Theme.getDimen(R.dimen.weather_select_city_dialog_settingview_height));
            settingView.setLayoutParams(lp);
        } else {
            // Any other value lets the body size to its content.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) settingView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            settingView.setLayoutParams(lp);
        }
    }

    @Override
    public final void onChoose(View view) {
        show();
        listDialog.dismiss();
        if (view != null) {
            // The option view is cast to RadioButton and its label taken as the chosen name.
            String selected = ((RadioButton) view).getText().toString();
            int type = activeSpinner.spinnerType;
            // Changing a higher level clears the levels below it, so a stale district never stays
            // paired with a new city.
            if (type == 1) {
                setting.primaryCity = selected;
                settingView.getProvinceSpinner().setText(selected);
                Params outParams = Params.obtain();
                Params inParams = Params.obtain();
                inParams.put(ParamKeys.KEY_DATA, setting.primaryCity);
                // Action 281 receives the new primary city; the value it returns becomes the
                // secondary city and is shown on the city spinner.
                observer.handleAction(281, inParams, outParams);
                selected = (String) outParams.get(ParamKeys.KEY_DATA);
                settingView.getCitySpinner().setText(selected);
                setting.secondaryCity = selected;
                // Clearing the district before loadCities makes it show the placeholder.
                setting.tertiaryCity = null;
                loadCities(setting.primaryCity, setting.secondaryCity);
            } else if (type == 2) {
                setting.secondaryCity = selected;
                settingView.getCitySpinner().setText(selected);
                setting.tertiaryCity = null;
                loadCities(setting.primaryCity, setting.secondaryCity);
            } else if (type == 3) {
                setting.tertiaryCity = selected;
                settingView.getDistrictSpinner().setText(selected);
            }
        }
    }

    /**
     * Clears the cached districts, then asks the observer for new ones with action 284, passing
     * the province as data and the city as extra.
     */
    public final void loadCities(String province, String city) {
        cityList = null;
        if (setting.tertiaryCity == null) {
            // A district already stored is kept on screen; only an empty one gets the placeholder.
            settingView.getDistrictSpinner().showPlaceholder();
        }
        // With either argument null, no request is made and cityList stays null.
        if (province != null && city != null) {
            Params outParams = Params.obtain();
            Params inParams = Params.obtain();
            inParams.put(ParamKeys.KEY_DATA, province);
            inParams.put(ParamKeys.KEY_EXTRA, city);
            observer.handleAction(284, inParams, outParams);
            ArrayList districts = (ArrayList) outParams.get(ParamKeys.KEY_DATA);
            // An empty result is treated like a missing one, so cityList stays null.
            if (districts != null && !districts.isEmpty()) {
                cityList = districts;
                // If the district list is open and waiting, it is filled now with the new
                // districts.
                if (listDialog != null && activeSpinner != null && activeSpinner.spinnerType == 3) {
                    listDialog.setOptions(districts, activeSpinner.textView.getText());
                    listDialog.showList();
                }
            }
        }
    }
}
