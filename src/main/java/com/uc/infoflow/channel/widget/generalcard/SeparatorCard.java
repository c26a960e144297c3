/*
 * A separator card for the info-flow list, showing one centred bold-italic text line with an icon
 * to its right on a themed background. initContent builds the text view, and onThemeChanged picks
 * the colours from darkMode. bind checks the data, hides the divider and registers the card as a
 * theme adapter with VideoPlayManager. updateThemeStyle then blends the same light and dark colour
 * pairs by a theme factor.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;

//分割 View
public final class SeparatorCard extends AbstractInfoFlowCard implements IVideoThemeAdapter {
    private TextView separatorText;
    private boolean darkMode;

    public SeparatorCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // Each colour has a light value and a darkMode value, and the same pairs are the end
        // points mixed in updateThemeStyle.
        int textColor = ResTools.getColor(darkMode ? "constant_white50" : "default_grayblue");
        separatorText.setTextColor(textColor);

        Drawable drawable = ResTools.getDrawable("last_read_refresh.png");
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // intrinsic size here. A null drawable just clears the right-hand slot.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        separatorText.setCompoundDrawables(null, null, drawable, null);

        if (darkMode) {
            setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
        } else {
            setBackgroundColor(ResTools.getColor("default_white"));
        }
    }

    @Override
    public final void initContent(Context context) {
        darkMode = false;
        // Zero is fully transparent until onThemeChanged sets a real background.
        setBackgroundColor(0);
        separatorText = new TextView(context);
        // The dimension is already in pixels, so the PX unit keeps it from being scaled a second
        // time.
        separatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_separator_text_size));
        separatorText.setGravity(Gravity.CENTER);
        separatorText.setText(ResTools.getUCString(R.string.infoflow_separator_tips1));
        separatorText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        separatorText.setCompoundDrawablePadding(ResTools.getDimenInt(R.dimen.infoflow_item_separator_logo_padding));
        // The height is fixed from resources, while the width wraps the text and icon, centred in
        // the card.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) ResTools.getDimen(R.dimen.infoflow_item_separator_height));
        fl.gravity = Gravity.CENTER;
        addView(separatorText, fl);
    }

    @Override
    public final void bind(int position, ChannelArticle article) {
        // A null article, or one of any card type other than SEPARATOR, ends in a
        // RuntimeException.
        if ((article != null && CardType.SEPARATOR == article.getCardType() ? 1 : 0) == 0) {
            throw new RuntimeException("Invalid card data. DataType:" + article.getCardType()
                    + " CardType:" + CardType.SEPARATOR);
        }
        if (observer != null) {
            // When an observer is present, it gets action 329 with no extra data each time the
            // card is bound.
            observer.handleAction(329, null, null);
        }
        setDividerVisible(false);
        // Right after registering, the manager's current themeProgress is applied, so the card
        // starts in the present theme state.
        VideoPlayManager.getInstance().addThemeAdapter(this);
        VideoPlayManager.getInstance().applyThemeProgress(VideoPlayManager.getInstance().themeProgress);
    }

    @Override
    public final int getCardType() {
        return CardType.SEPARATOR;
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final void updateThemeStyle(float themeFactor, float previousValue, int type) {
        // Each colour mixes its light value and its dark value by themeFactor through
        // ResTools.getTemporalColor.
        int textColor = ResTools.getTemporalColor(ResTools.getColor("default_grayblue"),
                ResTools.getColor("constant_white50"), themeFactor);
        separatorText.setTextColor(textColor);
        int color = ResTools.getTemporalColor(ResTools.getColor("default_white"),
                ResTools.getColor("infoflow_item_video_bg_color"), themeFactor);
        setBackgroundColor(color);
    }
}
