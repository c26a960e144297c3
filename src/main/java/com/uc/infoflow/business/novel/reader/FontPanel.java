/*
 * Builds a vertical panel of three rows (a brightness SeekBar with a follow-system CheckBox, two
 * "A" buttons for a smaller and a bigger font, and eight colour circles) and turns each touch into
 * a call on INovelReaderUICallback. Brightness is read from and written back to
 * NovelReaderConfig's ReaderDisplaySettings for the current ThemeManager theme type, so each theme
 * type keeps its own value. The circles get their drawables only in onThemeChange, which must run
 * before they show any colour; it also re-reads the font limits and the brightness.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.ThemeManager;

/**
 * The reader's font panel in the tool layer: brightness (a value, or following the system), the
 * font size one step smaller or bigger, and the page colours of NovelReaderResources.
 */
public final class FontPanel extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * The seek bar runs from 0 to 255; a stored brightness below 0 is shown at the midpoint, 255 /
     * 2 = 127.
     */
    private static final int MAX_BRIGHTNESS = 255;
    /**
     * Number of colour circles; circle i carries i as its tag, which is both the position passed
     * to onChangeThemeType and the index into NovelReaderResources.backgroundColorNames.
     */
    private static final int THEME_COUNT = 8;
    private final INovelReaderUICallback callback;
    private final SeekBar brightnessBar;
    private final CheckBox followSystemBox;
    private final TextView smallerButton;
    private final TextView biggerButton;
    private final LinearLayout themeRow;
    // Set while the stored brightness is shown, so showing it does not save it again.
    private boolean loading = false;

    public FontPanel(Context context, INovelReaderUICallback callback) {
        super(context);
        this.callback = callback;
        setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at a density of 2 this is 32 px, giving 32 px side padding and 16 px
        // top and bottom padding; the circles use twice it (64 px) and a quarter of it (8 px) on
        // each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);

        LinearLayout brightnessRow = new LinearLayout(context);
        brightnessRow.setGravity(Gravity.CENTER_VERTICAL);
        this.brightnessBar = new SeekBar(context);
        this.brightnessBar.setMax(MAX_BRIGHTNESS);
        this.brightnessBar.setOnSeekBarChangeListener(this);
        // Width 0 with weight 1 lets the bar take all the width the check box leaves.
        brightnessRow.addView(this.brightnessBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        this.followSystemBox = new CheckBox(context);
        this.followSystemBox.setOnCheckedChangeListener(this);
        brightnessRow.addView(this.followSystemBox);
        addView(brightnessRow);

        LinearLayout fontRow = new LinearLayout(context);
        fontRow.setGravity(Gravity.CENTER);
        this.smallerButton = createFontButton(context, 14);
        this.biggerButton = createFontButton(context, 22);
        // Equal weights split the row in half, one button per half.
        fontRow.addView(this.smallerButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        fontRow.addView(this.biggerButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(fontRow);

        this.themeRow = new LinearLayout(context);
        this.themeRow.setGravity(Gravity.CENTER);
        int size = padding * 2;
        for (int i = 0; i < THEME_COUNT; i++) {
            View themeView = new View(context);
            themeView.setTag(Integer.valueOf(i));
            themeView.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = padding / 4;
            params.rightMargin = padding / 4;
            this.themeRow.addView(themeView, params);
        }
        addView(this.themeRow);
        // A tap on the panel's background closes it.
        setOnTouchListener(new ReaderPanelTouchListener(this));
        // The stored brightness is shown at once, so the bar is right even before onThemeChange
        // runs.
        loadBrightness();
    }

    private TextView createFontButton(Context context, int textSizeDp) {
        TextView button = new TextView(context);
        button.setText("A");
        button.setTextSize(textSizeDp);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        return button;
    }

    private void loadBrightness() {
        ReaderDisplaySettings settings = NovelReaderConfig.getSettings();
        int themeType = ThemeManager.getInstance().theme.themeType;
        // A stored value under 0 means none has been set; the bar then shows 127.
        int value = settings.getValueFor(themeType);
        // setProgress here does not come from the user, so onProgressChanged ignores it; only
        // setChecked needs the flag.
        this.loading = true;
        this.brightnessBar.setProgress(value < 0 ? MAX_BRIGHTNESS / 2 : value);
        // The box means "follow the system", the inverse of the stored enabled flag.
        this.followSystemBox.setChecked(!settings.isEnabledFor(themeType));
        this.loading = false;
    }

    private void updateFontButtons() {
        // Each button is disabled at its limit, as reported through the callback.
        this.smallerButton.setEnabled(!this.callback.isSmallestFont());
        this.biggerButton.setEnabled(!this.callback.isBigestFont());
    }

    /**
     * The settings of the current theme (day or night) take the new brightness.
     */
    private void applyBrightness() {
        ReaderDisplaySettings settings = NovelReaderConfig.getSettings();
        int themeType = ThemeManager.getInstance().theme.themeType;
        boolean enabled = !this.followSystemBox.isChecked();
        int value = this.brightnessBar.getProgress();
        // A themeType of 1 writes the day pair and any other value writes the night pair;
        // currentValue is set either way, so the value takes effect now.
        if (themeType == 1) {
            settings.dayValue = value;
            settings.dayEnabled = enabled;
        } else {
            settings.nightValue = value;
            settings.nightEnabled = enabled;
        }
        settings.currentValue = value;
        this.callback.onChangeBrightness(settings);
    }

    public final void hidePanel() {
        setVisibility(View.GONE);
    }

    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("novel_reader_tool_bar_bg_color"));
        int textColor = ResTools.getColor("default_grayblue");
        this.smallerButton.setTextColor(textColor);
        this.biggerButton.setTextColor(textColor);
        // One circle per child, coloured by the name at the same index, so backgroundColorNames
        // needs at least THEME_COUNT entries; the drawables are rebuilt on every theme change.
        for (int i = 0; i < this.themeRow.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ResTools.getColor(NovelReaderResources.backgroundColorNames[i]));
            circle.setStroke(1, Color.GRAY);
            this.themeRow.getChildAt(i).setBackgroundDrawable(circle);
        }
        updateFontButtons();
        // Reloading picks the brightness pair of the theme now in force.
        loadBrightness();
    }

    @Override
    public final void onClick(View view) {
        if (view == this.smallerButton) {
            // The limits are asked again after the size change is handed on, so a button greys out
            // once its end is reached.
            this.callback.onChangeFontSize(false);
            updateFontButtons();
        } else if (view == this.biggerButton) {
            this.callback.onChangeFontSize(true);
            updateFontButtons();
        } else if (view.getTag() instanceof Integer) {
            this.callback.onChangeThemeType(((Integer) view.getTag()).intValue());
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code, as in loadBrightness, come with fromUser false and are not saved.
        if (fromUser) {
            // A drag while following the system first unticks the box; the box's listener then
            // saves the bar's value, so one move calls applyBrightness only once.
            if (this.followSystemBox.isChecked()) {
                this.followSystemBox.setChecked(false);
            } else {
                applyBrightness();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!this.loading) {
            applyBrightness();
        }
    }
}
