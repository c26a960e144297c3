/*
 * Footer for the video topic list. It shows a centered row with a 1 dp line on each side of an
 * end-of-list text, and below it a rounded "more videos" button. The button's click goes to an
 * ActionClickListener that receives this view. Colors are set once from theme resources in the
 * constructor, and nothing here restyles them afterwards.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class VideoFooterView extends LinearLayout {
    private LinearLayout container;
    /**
     * Package-visible field taken from the constructor and not used elsewhere in this class.
     */
    IUiObserver observer;
    private TextView endText;
    private ImageView leftLine;
    private TextView moreButton;
    private ImageView rightLine;

    public VideoFooterView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        setOrientation(LinearLayout.VERTICAL);
        this.container = new LinearLayout(getContext());
        // Centers the row horizontally in this vertical layout.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = ResTools.dpToPxI(20.0f);
        addView(this.container, layoutParams);
        this.leftLine = new ImageView(getContext());
        // Each line is 100 x 1 dp. Both lines have a 5 dp left margin, so the row reads line,
        // text, 5 dp gap, line, with a 5 dp gap also before the first line.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ResTools.dpToPxI(100.0f), ResTools.dpToPxI(1.0f));
        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.leftMargin = ResTools.dpToPxI(5.0f);
        this.container.addView(this.leftLine, layoutParams2);
        this.endText = new TextView(getContext());
        // The size is converted from dp first.
        this.endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        this.endText.setText(ResTools.getUCString(R.string.media_special_footer_the_end));
        this.endText.setGravity(Gravity.CENTER);
        this.container.addView(this.endText);
        this.rightLine = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ResTools.dpToPxI(100.0f), ResTools.dpToPxI(1.0f));
        layoutParams3.gravity = Gravity.CENTER;
        layoutParams3.leftMargin = ResTools.dpToPxI(5.0f);
        this.container.addView(this.rightLine, layoutParams3);
        this.moreButton = new TextView(getContext());
        this.moreButton.setText(ResTools.getUCString(R.string.media_special_footer_more_video));
        this.moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(15.0f));
        this.moreButton.setGravity(Gravity.CENTER);
        // The button is 258 x 41 dp, with 22 dp above it and 50 dp below, centered in the vertical
        // layout.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ResTools.dpToPxI(258.0f), ResTools.dpToPxI(41.0f));
        layoutParams4.topMargin = ResTools.dpToPxI(22.0f);
        layoutParams4.bottomMargin = ResTools.dpToPxI(50.0f);
        layoutParams4.gravity = Gravity.CENTER;
        addView(this.moreButton, layoutParams4);
        this.moreButton.setOnClickListener(new ActionClickListener(this));
        this.leftLine.setBackgroundColor(ResTools.getColor("media_special_desc_color"));
        this.rightLine.setBackgroundColor(ResTools.getColor("media_special_desc_color"));
        this.endText.setTextColor(ResTools.getColor("media_special_desc_color"));
        this.moreButton.setTextColor(ResTools.getColor("media_special_desc_color"));
        // Rounded rectangle background with 12 dp corners, built from the
        // media_special_footer_color and default_grayblue colors.
        this.moreButton.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeBackgroundDrawable(ResTools.getColor("media_special_footer_color"), ResTools.getColor("default_grayblue"), ResTools.dpToPxI(12.0f)));
    }
}
