/*
 * A bottom-anchored dialog that lists sleep-timer choices: a title row, then one
 * CountDownOptionView per choice. Each row stores an int value and shows its check mark only when
 * that value equals the one passed to setSelectedOption. The constructor builds the rows, selects
 * 0 and sets up the window with dimming, a push-pop animation and full-width, wrap-height layout.
 * Each row's click is handled by a PlayItemClickListener that gets both the row and the dialog.
 */
package com.uc.infoflow.business.audios.playing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;
import java.util.List;

public final class CountDownDialog extends Dialog {
    /**
     * Rows in the same order as they appear on screen; setSelectedOption walks this list.
     */
    private List countDownItems = new ArrayList();
    private LinearLayout optionContainer;
    private TextView titleView;
    IUiObserver uiObserver;

    public CountDownDialog(Context context, IUiObserver uiObserver) {
        super(context, R.style.FullHeightTransparentDialog);
        // A tap outside the options panel closes the dialog.
        setCanceledOnTouchOutside(true);
        this.uiObserver = uiObserver;
        this.optionContainer = new LinearLayout(getContext());
        this.optionContainer.setOrientation(LinearLayout.VERTICAL);
        setContentView(this.optionContainer);
        // The title uses the application context rather than the dialog's context.
        this.titleView = new TextView(SystemContextHolder.AppContext.getContext());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.ximalaya_playing_header_textsize));
        this.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.titleView.setText(ResTools.getUCString(R.string.audio_count_down_title));
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.ximalaya_playing_header_height));
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        this.optionContainer.addView(this.titleView, layoutParams);
        // The call order sets the row order. Each value read as seconds matches its minute label
        // (10 min is 600, 120 min is 7200), 0 is the none row and -2 is the current-item row.
        addOption(ResTools.getUCString(R.string.audio_count_down_none), 0);
        addOption(ResTools.getUCString(R.string.audio_count_down_10_min), 600);
        addOption(ResTools.getUCString(R.string.audio_count_down_20_min), 1200);
        addOption(ResTools.getUCString(R.string.audio_count_down_30_min), 1800);
        addOption(ResTools.getUCString(R.string.audio_count_down_60_min), 3600);
        addOption(ResTools.getUCString(R.string.audio_count_down_90_min), 5400);
        addOption(ResTools.getUCString(R.string.audio_count_down_120_min), 7200);
        addOption(ResTools.getUCString(R.string.audio_count_down_current), -2);
        // The none row (value 0) starts checked.
        setSelectedOption(0);
        this.optionContainer.setBackgroundColor(ResTools.getColor("default_white"));
        this.optionContainer.setPadding(ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), 0, ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), 0);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.dialog_pushpop;
        // Dims what lies behind the dialog to half strength.
        lp.dimAmount = 0.5f;
        // FLAG_DIM_BEHIND makes dimAmount take effect.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setAttributes(lp);
        // Full width, wrap height, anchored to the bottom.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    private void addOption(String label, int optionMinutes) {
        CountDownOptionView optionView = new CountDownOptionView(getContext());
        optionView.labelView.setText(label);
        optionView.optionMinutes = optionMinutes;
        // Each row is a fixed 50dp high and stretches across the width.
        this.optionContainer.addView(optionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(50.0f)));
        this.countDownItems.add(optionView);
    }

    /**
     * Compares values for exact equality. For example, 1200 checks only the 20-minute row. A value
     * that matches no row, such as 900, leaves every check mark hidden.
     */
    public final void setSelectedOption(int optionMinutes) {
        if (this.countDownItems != null) {
            for (CountDownOptionView optionView : (List<CountDownOptionView>) this.countDownItems) {
                boolean selected = optionView.optionMinutes == optionMinutes;
                // INVISIBLE rather than GONE keeps the row layout unchanged.
                optionView.checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * A non-static inner class, so its click listener can be given the enclosing dialog. The label
     * sits at the left and the check mark at the right, both centred vertically.
     */
    final class CountDownOptionView extends FrameLayout {
        ImageView checkView;
        /**
         * This field initializer runs after super(context), so getContext already returns the
         * row's context.
         */
        TextView labelView = new TextView(getContext());
        int optionMinutes;

        public CountDownOptionView(Context context) {
            super(context);
            this.labelView.setTextColor(ResTools.getColor("default_grayblue"));
            this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.common_text_size_14));
            FrameLayout.LayoutParams labelViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelViewParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            addView(this.labelView, labelViewParams);
            this.checkView = new ImageView(getContext());
            // The day or night drawable is picked once, when the row is built.
            Drawable drawable = ResTools.isDayMode() ? ResTools.getDrawable("check.png") : ResTools.getDrawable("check_wt.png");
            this.checkView.setImageDrawable(drawable);
            FrameLayout.LayoutParams checkViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkViewParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            addView(this.checkView, checkViewParams);
            setOnClickListener(new PlayItemClickListener(this, CountDownDialog.this));
        }
    }
}
