/*
 * Builds a vertical picture card: a two-line title, a network image inside a frame, a subtitle row
 * that starts hidden, and a bottom bar, all inset by the same side margin. The constructor adds
 * the four children in that order and then calls onThemeChanged. That method colors the title from
 * the highlighted flag and passes the theme change on to the bottom bar and the image. The bottom
 * bar receives this card when it is created, and subclasses supply getParentView.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.BottomBarView;
import com.uc.infoflow.channel.widget.base.InfoFlowCardDownloadWidget;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.device.HardwareUtil;

public abstract class AbstractPicCard extends LinearLayout {
    View divider;
    NetImageWrapper imageView;
    FrameLayout.LayoutParams imageParams;
    /**
     * Chooses the title color in onThemeChanged: true gives default_gray75 and false gives
     * default_grayblue. A change shows only on the next onThemeChanged call.
     */
    boolean highlighted;
    LinearLayout subtitleContainer;
    CardTitleView titleView;
    TextView subtitleView;
    BottomBarView bottomBar;
    /** The card's download button once the card has put it into the subtitle row. */
    InfoFlowCardDownloadWidget downloadWidget;
    private FrameLayout imageContainer;

    public AbstractPicCard(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), 0, 0);
        // Side inset shared by the title, the subtitle row and the bottom bar, so their left and
        // right edges line up.
        int sidePadding = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        this.titleView = new CardTitleView(context);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_title_line_spacing), 1.0f);
        this.titleView.setPadding(sidePadding, 0, sidePadding, 0);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(this.titleView, params);
        this.imageContainer = new FrameLayout(context);
        this.imageView = new NetImageWrapper(context);
        int imageHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
        // Image width is the window width minus the inset on both sides. For a 1080 px window and
        // a 36 px inset this gives 1008 px. The params stay in imageParams, the same object
        // attached to the image view.
        this.imageParams = new FrameLayout.LayoutParams(HardwareUtil.windowWidth - (ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2), imageHeight);
        this.imageParams.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_10);
        this.imageParams.gravity = Gravity.CENTER;
        this.imageContainer.addView(this.imageView, this.imageParams);
        addView(this.imageContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.subtitleContainer = new LinearLayout(context);
        // The subtitle row takes no space until something makes it visible.
        this.subtitleContainer.setVisibility(View.GONE);
        this.subtitleContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.subtitleContainer.setPadding(sidePadding, 0, sidePadding, 0);
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_10);
        addView(this.subtitleContainer, params1);
        this.subtitleView = new TextView(context);
        this.subtitleView.setMaxLines(2);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_size));
        this.subtitleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_line_spacing), 1.0f);
        // Zero width with weight 1 lets the subtitle fill whatever the row leaves after its other
        // children, such as the download widget placed in this row.
        LayoutParams params2 = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        this.subtitleContainer.addView(this.subtitleView, params2);
        this.bottomBar = new DelegatingBottomBar(this, context);
        this.bottomBar.setPadding(sidePadding, 0, sidePadding, 0);
        LayoutParams params3 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.bottomMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_10);
        params3.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_10);
        addView(this.bottomBar, params3);
        // Must run last, because onThemeChanged uses the title, subtitle, bottom bar and image.
        // Calling it earlier would hit null fields.
        onThemeChanged();
    }

    /**
     * Reapplies colors from the current theme and can be called again after each theme switch. The
     * subtitle always gets default_gray50.
     */
    public final void onThemeChanged() {
        this.titleView.setTextColor(ResTools.getColor(this.highlighted ? "default_gray75" : "default_grayblue"));
        this.subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        this.bottomBar.onThemeChanged();
        this.imageView.onThemeChange();
    }

    protected abstract ViewParent getParentView();
}
