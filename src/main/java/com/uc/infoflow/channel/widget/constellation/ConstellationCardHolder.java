/*
 * Builds the card's view tree once in the constructor and exposes each piece as a package-private
 * field for the card to fill and theme. Children stack vertically: a head row, two star rows from
 * createStarRow, the multi-line text, a one-pixel divider and a right-aligned more row. Every text
 * comes from createText, so each is single-line and end-ellipsized unless changed afterwards.
 * Sizes come from the three dimension resources read at the start of the constructor.
 */
package com.uc.infoflow.channel.widget.constellation;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

/**
 * The views of the constellation card, laid over its background image: a head row with the sign's
 * icon, name, date range and the change button; a row per star rating; the text; and, under a
 * divider, the "more" link. The card fills and themes them.
 */
final class ConstellationCardHolder extends LinearLayout {
    /**
     * Square frame twice the icon size, with the icon image centred in it.
     */
    FrameLayout iconBackground;
    NetImageWrapper iconImage;
    TextView nameText;
    TextView dateText;
    LinearLayout changeButton;
    ImageView changeIcon;
    TextView labelText;
    TextView firstStarsLabel;
    ImageView firstDotImage;
    StarRatingView firstStars;
    TextView secondStarsLabel;
    ImageView secondDotImage;
    StarRatingView secondStars;
    TextView contentText;
    View divider;
    LinearLayout moreContainer;
    TextView moreText;
    ImageView moreIcon;

    ConstellationCardHolder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
        int lineMargin = (int) ResTools.getDimen(R.dimen.infoflow_constellation_line_margin);
        int iconSize = (int) ResTools.getDimen(R.dimen.infoflow_constellation_icon_size);
        // No bottom padding, because the more row adds its own vertical padding at the bottom.
        setPadding(padding, padding, padding, 0);

        LinearLayout headRow = new LinearLayout(context);
        headRow.setOrientation(HORIZONTAL);
        headRow.setGravity(Gravity.CENTER_VERTICAL);
        iconBackground = new FrameLayout(context);
        iconImage = new NetImageWrapper(context);
        iconImage.setImageSize(iconSize, iconSize);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER);
        iconBackground.addView(iconImage, iconParams);
        // With a 40 px icon size the frame is 80 × 80 px, while the image inside stays 40 × 40 px.
        headRow.addView(iconBackground, new LayoutParams(iconSize * 2, iconSize * 2));
        LinearLayout nameColumn = new LinearLayout(context);
        nameColumn.setOrientation(VERTICAL);
        nameText = createText(context, R.dimen.infoflow_channel_title_font_size);
        nameColumn.addView(nameText);
        dateText = createText(context, R.dimen.infoflow_item_title_subtitle_size);
        nameColumn.addView(dateText);
        // Zero width with weight 1 takes all the width left over, which pushes the change button
        // to the row's right end.
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        nameParams.leftMargin = lineMargin;
        headRow.addView(nameColumn, nameParams);
        changeButton = new LinearLayout(context);
        changeButton.setOrientation(HORIZONTAL);
        changeButton.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding is a full line margin and vertical padding half of it: a 16 px margin
        // gives 16 px at the sides and 8 px at top and bottom.
        changeButton.setPadding(lineMargin, lineMargin / 2, lineMargin, lineMargin / 2);
        changeIcon = new ImageView(context);
        // The change and more icons are half the icon size, so an icon size of 40 gives 20 × 20
        // px.
        changeButton.addView(changeIcon, new LayoutParams(iconSize / 2, iconSize / 2));
        labelText = createText(context, R.dimen.infoflow_item_title_subtitle_size);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = lineMargin / 2;
        changeButton.addView(labelText, labelParams);
        headRow.addView(changeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(headRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        firstStarsLabel = createText(context, R.dimen.infoflow_item_title_subtitle_size);
        firstDotImage = new ImageView(context);
        firstStars = new StarRatingView(context);
        // Each star row gets its own dot, label and stars, created here so the holder keeps
        // references to them.
        addView(createStarRow(context, firstDotImage, firstStarsLabel, firstStars, lineMargin));
        secondStarsLabel = createText(context, R.dimen.infoflow_item_title_subtitle_size);
        secondDotImage = new ImageView(context);
        secondStars = new StarRatingView(context);
        addView(createStarRow(context, secondDotImage, secondStarsLabel, secondStars, lineMargin));

        contentText = createText(context, R.dimen.infoflow_item_title_subtitle_size);
        // createText makes every text single-line, so the content text has to undo that to wrap.
        contentText.setSingleLine(false);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = lineMargin;
        contentParams.bottomMargin = lineMargin;
        addView(contentText, contentParams);

        divider = new View(context);
        // A height of 1 is in pixels, so the line stays one pixel thin on any density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        moreContainer = new LinearLayout(context);
        moreContainer.setOrientation(HORIZONTAL);
        moreContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        moreContainer.setPadding(0, lineMargin, 0, lineMargin);
        moreText = createText(context, R.dimen.infoflow_item_title_subtitle_size);
        moreContainer.addView(moreText);
        moreIcon = new ImageView(context);
        moreContainer.addView(moreIcon, new LayoutParams(iconSize / 2, iconSize / 2));
        addView(moreContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createText(Context context, int sizeId) {
        TextView text = new TextView(context);
        // Applied as raw pixels, so the system font-scale setting does not change it.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(sizeId));
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        return text;
    }

    /**
     * One rating row: a dot, the rating's label and its five stars.
     */
    private static LinearLayout createStarRow(Context context, ImageView dot, TextView label, StarRatingView stars, int lineMargin) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Top padding only, which spaces each rating row one line margin below whatever is above
        // it.
        row.setPadding(0, lineMargin, 0, 0);
        // The dot keeps its drawable's own size, since nothing sets a size for it here.
        row.addView(dot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = lineMargin / 2;
        row.addView(label, labelParams);
        // The stars are set up before the view joins the row.
        stars.initStars();
        row.addView(stars, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }
}
