/*
 * Bottom toolbar of the reader. It stacks a centered title row above a row of previous-chapter
 * button, seek bar and next-chapter button. Button clicks and seek bar changes go to the reader UI
 * callback, and after each one the buttons swap between enabled and disabled icons depending on
 * where the seek bar progress sits between 0 and maxProgress.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.SeekBarView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;

/**
 * 阅读器底部的toolbar
 */
public final class ChapterNavBar extends LinearLayout implements View.OnClickListener {
    private ImageView nextButton;
    private ImageView prevButton;
    TextView titleView;
    SeekBarView seekBar;
    INovelReaderUICallback uiCallback;
    private int state = 0;
    Theme theme;
    private RelativeLayout seekRow;

    public ChapterNavBar(Context context, INovelReaderUICallback novelReaderUICallback) {
        super(context);
        this.uiCallback = novelReaderUICallback;
        this.theme = ThemeManager.getInstance().theme;
        setOrientation(LinearLayout.VERTICAL);

        this.titleView = new TextView(getContext());
        this.titleView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, (int) Theme
            .getDimen(R.dimen.infoflow_common_dimen_50));
        param.gravity = Gravity.CENTER;
        addView(titleView, param);

        seekRow = new RelativeLayout(getContext());
        addView(seekRow, new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT, (int) Theme
            .getDimen(R.dimen.infoflow_common_dimen_50)));

        prevButton = new ImageView(getContext());
        // The id must be set, because the seek bar's RIGHT_OF rule below refers to it; the next
        // button's id likewise serves LEFT_OF.
        prevButton.setId(R.id.novel_chapter_navbar_prv);
        prevButton.setOnClickListener(this);

        RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relParam.addRule(RelativeLayout.CENTER_VERTICAL);
        seekRow.addView(prevButton, relParam);

        nextButton = new ImageView(getContext());
        nextButton.setOnClickListener(this);
        nextButton.setId(R.id.novel_chapter_navbar_next);

        relParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParam.addRule(RelativeLayout.CENTER_VERTICAL);
        seekRow.addView(nextButton, relParam);

        seekBar = new SeekBarView(getContext());
        // The range starts empty at 0..0 until a caller sets maxProgress for the chapter count.
        seekBar.maxProgress = 0;
        seekBar.minProgress = 0;
        seekBar.showProgressText = false;
        seekBar.barHeight = (int) Theme.getDimen(R.dimen.novel_reader_seekbar_height);
        reset();

        // Assigned after reset(), so the initial setProgress(0) cannot reach ChapterSeekListener.
        seekBar.changeListener = new ChapterSeekListener(this);

        // Touch handling goes through SeekBarTouchListener, while progress changes go through
        // ChapterSeekListener.
        seekBar.setOnTouchListener(new SeekBarTouchListener(this));

        if (seekBar.getParent() != null) {
            seekRow.removeView(seekBar);
        }
        RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        // Placed between the two buttons so the bar stretches across the remaining width.
        seekParams.addRule(RelativeLayout.RIGHT_OF, R.id.novel_chapter_navbar_prv);
        seekParams.addRule(RelativeLayout.LEFT_OF, R.id.novel_chapter_navbar_next);
        seekParams.addRule(RelativeLayout.CENTER_VERTICAL);
        seekParams.leftMargin = (int) Theme.getDimen(R.dimen.novel_reader_toolbar_seekbar_padding);
        seekParams.rightMargin = (int) Theme.getDimen(R.dimen.novel_reader_toolbar_seekbar_padding);
        Drawable knobDrawable = theme.getDrawable("novel_brightness_knob.png");
        // The row height comes from the knob image's intrinsic height plus 20 pixels.
        seekParams.height = knobDrawable.getIntrinsicHeight() + 20;

        seekRow.addView(seekBar, seekParams);
    }

    public final void reset(){
        // Guarded because it is called from the constructor; it puts the bar back to an empty 0..0
        // range.
        if (seekBar != null) {
            seekBar.maxProgress = 0;
            seekBar.setProgress(0);
        }
    }

    final void updateButtonIcons() {
        int buttonPadding = (int) Theme.getDimen(R.dimen.novel_reader_toolbar_chapter_btn_padding);
        // The checks run in order, so an empty range with progress 0 and max 0 takes the first
        // branch: previous disabled, next enabled. Progress 5 of max 5 disables only next, and
        // anything strictly between enables both.
        if (seekBar.getProgress() <= 0) {
            prevButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(theme
                .getDrawable("novel_reader_last_chapter_disable.png")));
            nextButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(theme
                .getDrawable("novel_reader_next_chapter.png")));
        } else if (seekBar.getProgress() >= seekBar.maxProgress) {
            prevButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(theme
                .getDrawable("novel_reader_last_chapter.png")));
            nextButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(theme
                .getDrawable("novel_reader_next_chapter_disable.png")));
        } else {
            prevButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(theme
                .getDrawable("novel_reader_last_chapter.png")));
            nextButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(theme
                .getDrawable("novel_reader_next_chapter.png")));
        }
        // Padding is reapplied on every refresh because setImageDrawable does not set it.
        prevButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        nextButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
    }

    // 小说阅读器工具条上前进后退按钮触发
    public final void onClick(View view) {
        // Icons are refreshed after the callback so they reflect the seek bar's state once the
        // callback returns; other views are ignored.
        if (view == prevButton) {
            uiCallback.onPreChapterButtonClick();
            updateButtonIcons();
        } else if (view == nextButton) {
            uiCallback.onNextChapterButtonClick();
            updateButtonIcons();
        }
    }
}
