/*
 * Builds its children once in the constructor, top to bottom, and then calls onThemeChanged to
 * colour them. Subclasses supply getContentContainer, which the ThreeImageBottomBar reaches
 * through this view. Callers fill the card with setImageUrls and through the package-private
 * title, subtitle and bottom bar fields, and call onThemeChanged again to recolour every child.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.BottomBarView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

/**
 * Vertical card made of a title of up to two lines, a row of three equal-width images, a subtitle
 * that starts hidden, and a bottom bar.
 */
public abstract class ThreeImageContentView extends LinearLayout {
    /**
     * Created as a ThreeImageBottomBar but held as a BottomBarView.
     */
    BottomBarView bottomBar;
    private LinearLayout imageRow;
    private NetImageWrapper firstImage;
    private NetImageWrapper secondImage;
    NetImageWrapper thirdImage;
    TextView subtitleView;
    /**
     * Package-private, unlike the first two images.
     */
    CardTitleView titleView;
    /**
     * Picks the title colour in onThemeChanged and takes effect only on the next call.
     */
    boolean darkTheme;

    public ThreeImageContentView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        int marginH = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        // Equal to marginH; it pads the title and subtitle and sets the bottom bar's side margins.
        int paddingH = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        // Top padding uses the 12 dimension and bottom padding the 10 dimension; there is no side
        // padding, since the children add their own.
        setPadding(0, paddingH, 0, (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_10));

        titleView = new CardTitleView(context);
        titleView.setPadding(paddingH, 0, paddingH, 0);
        titleView.setMaxLines(2);
        titleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_title_line_spacing), 1.0F);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(titleView, lp);


        imageRow = new LinearLayout(context);
        imageRow.setOrientation(LinearLayout.HORIZONTAL);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = marginH;
        lp.leftMargin = marginH;
        // Gap between the title and the image row.
        lp.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        addView(imageRow, lp);

        // This shared item image width drives every image's height and decode size.
        int imgWidth = ChannelUtils.getItemImageWidth();
        int imgHeight;
        // High-resolution screens use a 4:3 image: a width of 120 gives a height of 90. Other
        // screens use about 5/6, so 120 gives 99.
        if (ChannelUtils.isHighResScreen()) {
            // Integer truncation applies: a width of 121 gives 121 / 4 × 3 = 90.75, so 90.
            imgHeight = (int) ((imgWidth * 1.0f / 4.0f) * 3.0f);
        } else {
            // A width of 121 gives 100.83, truncated to 100.
            imgHeight = (int) (0.8333333F * imgWidth);
        }
        firstImage = new NetImageWrapper(context);
        // The decode size stays at the item image width even though the row's weight decides the
        // width shown on screen.
        firstImage.setImageSize(imgWidth, imgHeight);
        // All three images have weight 1 and so share the row width equally. imgParams is reused,
        // so the first and second images both get the right-hand gap.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight, 1);
        // The spacing between images comes only from this right margin, so three images have two
        // gaps.
        imgParams.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_three_image_item_margin);
        imageRow.addView(firstImage, imgParams);
        secondImage = new NetImageWrapper(context);
        secondImage.setImageSize(imgWidth, imgHeight);
        imageRow.addView(secondImage, imgParams);
        thirdImage = new NetImageWrapper(context);
        thirdImage.setImageSize(imgWidth, imgHeight);
        // The last image gets its own params with no right margin, so the row ends flush with its
        // margin.
        LinearLayout.LayoutParams lastImgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight, 1);
        imageRow.addView(thirdImage, lastImgParams);

        subtitleView = new TextView(context);
        // Starts hidden; code outside this class has to make it visible.
        subtitleView.setVisibility(GONE);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Only a left pad, so the subtitle lines up with the title's left edge but can run to the
        // card's right edge.
        subtitleView.setPadding(paddingH, 0, 0, 0);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_size));
        subtitleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_line_spacing), 1.0F);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap between the image row and the subtitle; it adds space only while the subtitle is
        // visible, because a GONE view is skipped in layout.
        lp.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_single_image_item_margin);
        addView(subtitleView, lp);


        // Passes this card so the bar can reach getContentContainer.
        bottomBar = new ThreeImageBottomBar(this, context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = paddingH;
        lp.leftMargin = paddingH;
        // The bottom bar uses paddingH as side margins, so it lines up with the title text.
        lp.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_three_image_padding_top);
        addView(bottomBar, lp);

        // Runs after every child exists, because it touches all of them.
        onThemeChanged();
    }

    protected abstract ViewParent getContentContainer();

    /**
     * Sets the three images in order, left to right.
     */
    public final void setImageUrls(String firstUrl, String secondUrl, String thirdUrl) {
        firstImage.setImageUrl(firstUrl);
        secondImage.setImageUrl(secondUrl);
        thirdImage.setImageUrl(thirdUrl);
    }

    public final void onThemeChanged() {
        // darkTheme is false during construction, so the first call always uses the light title
        // colour.
        titleView.setTextColor(ResTools.getColor(darkTheme ? "default_gray75" : "default_grayblue"));
        subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        // Passes the theme change on to the bottom bar and all three images.
        bottomBar.onThemeChanged();
        firstImage.onThemeChange();
        secondImage.onThemeChange();
        thirdImage.onThemeChange();
    }
}
