/*
 * Draws a reader page overlay. A full-size content layer holds a header strip at the top, a time
 * label in a bottom strip, and a battery indicator aligned with the header. A centred column above
 * it holds the loading text, sub-text, retry button and more button. Clicks on the two buttons go
 * to the callback with the current callbackTag, the view id and the button text.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.SimpleTextView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class NovelOverlayView extends FrameLayout implements View.OnClickListener {

    public interface IOverlayViewCallback {

        void onButtonClick(int callbackTag, int id, String text);

        String onGetLoaderText();
    }

    public final class OverlayTextView extends TextView {
        public OverlayTextView(Context context) {
            super(context);
        }

        /**
         * An empty or null value changes neither the text nor the visibility, so a hidden view
         * stays hidden and a visible one keeps its old text.
         */
        public final void showTextIfNotEmpty(CharSequence s) {
            if (!TextUtils.isEmpty(s)) {
                setVisibility(View.VISIBLE);
                setText(s);
            }
        }
    }

    IOverlayViewCallback callback;

    OverlayTextView loadingText;
    OverlayTextView loadingSubText;
    OverlayTextView retryButton;
    OverlayTextView moreButton;
    TextView headerText;
    SimpleTextView titleText;
    FrameLayout contentLayout;
    ReaderBatteryView batteryIndicator;

    /**
     * Sent back on every button click. OverlayCallbackAdapter reloads only for tags 2, 6 and 10.
     */
    int callbackTag = 0;
    String selectedText = "";


    public NovelOverlayView(Context context, IOverlayViewCallback cb) {
        super(context);
        callback = cb;
        // Header, bottom strip and battery go into this inner layer. The text column is added to
        // this view afterwards, so it draws above all of them.
        contentLayout = new FrameLayout(getContext());
        addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerText = new TextView(getContext());
        headerText.setGravity(Gravity.CENTER_VERTICAL);
        // The header strip's height equals the page top margin, so the header fills the space
        // above the page text.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            (int) Theme.getDimen(R.dimen.novel_reader_page_margin_top));
        lp.leftMargin = (int) Theme.getDimen(R.dimen.novel_reader_simple_horizon_padding);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(headerText, lp);

        FrameLayout bottomLayout = new FrameLayout(getContext());
        // The bottom strip's height is the page bottom margin, and the strip is pinned to the
        // bottom.
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)Theme.getDimen(R.dimen.novel_reader_page_margin_bottom));
        lp.gravity = Gravity.BOTTOM;
        contentLayout.addView(bottomLayout, lp);

        titleText = new SimpleTextView(getContext());
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) Theme.getDimen(R.dimen.novel_common_padding_12);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        // The time text is set once here. Keeping it current depends on other code calling setText
        // later.
        titleText.setText(AbstractNovelReaderView.getCurrentTimeText());
        titleText.setTextSize(Theme.getDimen(R.dimen.novel_innerreader_decorate_textsize));
        bottomLayout.addView(titleText, lp);
        batteryIndicator = new ReaderBatteryView(getContext());
        // Each dimension is cast to int on its own, and the stroke is counted twice for the two
        // sides. For example, head 2 + body 20 + stroke 1 * 2 gives 24.
        int batteryWidth = (int) Theme.getDimen(R.dimen.novel_battery_head_width)
            + (int) Theme.getDimen(R.dimen.novel_battery_body_width)
            + (int) Theme.getDimen(R.dimen.novel_battery_stroke_width) * 2;
        int batteryHeight = (int)Theme.getDimen(R.dimen.novel_battery_body_height)
            + (int)Theme.getDimen(R.dimen.novel_battery_stroke_width)  * 2;
        lp = new FrameLayout.LayoutParams(batteryWidth, batteryHeight);
        lp.rightMargin = (int) Theme.getDimen(R.dimen.novel_reader_simple_horizon_padding);
        // Centres the battery vertically inside the header strip. For example, a top margin of 40
        // and a height of 12 give a topMargin of (40 - 12) / 2 = 14. A battery taller than the
        // strip would give a negative margin.
        lp.topMargin = ((int)Theme.getDimen(R.dimen.novel_reader_page_margin_top) - lp.height)/2;
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        contentLayout.addView(batteryIndicator, lp);

        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER);
        loadingText = new OverlayTextView(getContext());
        // Sizes are applied as raw pixels through COMPLEX_UNIT_PX, matching the values read with
        // Theme.getDimen.
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.novel_common_text_size_16));
        loadingText.setSingleLine(true);
        loadingText.setText(Theme.getString(R.string.novel_reader_is_current_loading));
        loadingText.setEllipsize(TextUtils.TruncateAt.END);
        // This params object is reused for loadingSubText, so both get the same margins. Changing
        // lp1 before the second addView would affect only the sub-text.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.bottomMargin = (int) Theme.getDimen(R.dimen.novel_common_padding_12);
        lp1.leftMargin = lp1.rightMargin = (int) Theme.getDimen(R.dimen.novel_common_padding);
        textLayout.addView(loadingText, lp1);

        loadingSubText = new OverlayTextView(getContext());
        loadingSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.novel_common_text_size_14));
        textLayout.addView(loadingSubText, lp1);

        retryButton = new OverlayTextView(getContext());
        // Id 101 is the value OverlayCallbackAdapter checks to trigger a chapter reload.
        retryButton.setId(101);
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.novel_common_text_size_14));
        lp1 = new LinearLayout.LayoutParams((int) Theme.getDimen(R.dimen.novel_search_webloading_btn_width),
            (int) Theme.getDimen(R.dimen.novel_search_webloading_btn_height));
        lp1.topMargin = (int) Theme.getDimen(R.dimen.novel_search_webloading_btn_margin_top);
        textLayout.addView(retryButton, lp1);
        retryButton.setOnClickListener(this);

        moreButton = new OverlayTextView(getContext());
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.novel_common_text_size_14));
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setOnClickListener(this);
        // The more button gets id 102. The adapter shown here ignores that id.
        moreButton.setId(102);
        lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = (int) Theme.getDimen(R.dimen.novel_search_webloading_btn_margin_top);
        textLayout.addView(moreButton, lp1);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(textLayout, lp);
        // Called at the end so a new overlay starts with only the header and decorations showing.
        resetViewState();
    }

    /**
     * Hides the four text items with GONE, so they take no space in the centred column until shown
     * again.
     */
    final void resetViewState() {
        headerText.setVisibility(VISIBLE);
        loadingText.setVisibility(GONE);
        loadingSubText.setVisibility(GONE);
        retryButton.setVisibility(GONE);
        moreButton.setVisibility(GONE);
    }

    @Override
    public final void onClick(View view) {
        // With no callback set, clicks are dropped.
        if (view == null || callback == null) {
            return;
        }

        // Only the retry and more buttons send their current text. Any other view that calls this
        // listener sends an empty string.
        String buttonText = "";
        if (view == retryButton) {
            buttonText = retryButton.getText().toString();
        } else if (view == moreButton) {
            buttonText = moreButton.getText().toString();
        }

        callback.onButtonClick(callbackTag, view.getId(), buttonText);
    }
}
