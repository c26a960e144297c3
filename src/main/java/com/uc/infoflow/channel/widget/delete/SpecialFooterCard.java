/*
 * Draws the footer row that closes a special group in the feed: a thin top divider, a
 * right-aligned enter link made of italic text plus an icon, and a bottom strip. initContent
 * builds these views once and then applies theme colours and the icon through onThemeChanged. bind
 * accepts only a GroupEndItem of card type SPECIAL_FOOTER, sets the link text, and shows or hides
 * the link and top divider together. The bottom strip starts hidden and is driven only by this
 * class's setDividerVisible override, while bind hides the base class divider.
 */
package com.uc.infoflow.channel.widget.delete;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.GroupEndItem;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

public final class SpecialFooterCard extends AbstractInfoFlowCard {
    private LinearLayout enterLayout;
    private ImageView enterIcon;
    private CardTitleView enterTextView;
    private View topDivider;
    private View bottomDivider;

    public SpecialFooterCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.enterTextView.setTextColor(ResTools.getColor("default_grayblue"));
        this.bottomDivider.setBackgroundColor(ResTools.getColor("default_background_gray"));
        this.topDivider.setBackgroundColor(ResTools.getColor("default_gray10"));
        Drawable drawable = ResTools.getDrawable("infoflow_special_footer_enter.png");
        this.enterIcon.setImageDrawable(drawable);
    }

    @Override
    public final void initContent(Context context) {
        this.topDivider = new View(context);
        // The same 12-margin dimension insets the 1 px top divider on both sides and later pads
        // the enter link horizontally.
        int dimenInt = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.TOP);
        layoutParams.leftMargin = dimenInt;
        layoutParams.rightMargin = dimenInt;
        addView(this.topDivider, layoutParams);
        this.enterLayout = new LinearLayout(getContext());
        this.enterLayout.setOrientation(LinearLayout.HORIZONTAL);
        int dimen = (int) ResTools.getDimen(R.dimen.infoflow_common_dimen_8);
        int dimenInt2 = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        this.enterTextView = new CardTitleView(context);
        this.enterTextView.setExtraSize(-1.0f);
        this.enterTextView.setSingleLine();
        // Style 2 is Typeface.ITALIC, applied on top of the view's current typeface so its font
        // family is kept.
        this.enterTextView.setTypeface(this.enterTextView.getTypeface(), 2);
        this.enterTextView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_separator_logo_padding);
        this.enterLayout.addView(this.enterTextView, layoutParams2);
        this.enterIcon = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER;
        this.enterLayout.addView(this.enterIcon, layoutParams3);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        // Padding of 12-margin horizontally and 8 vertically goes on the whole link row, so the
        // area around the text and icon counts as part of it.
        this.enterLayout.setPadding(dimenInt2, dimen, dimenInt2, dimen);
        addView(this.enterLayout, layoutParams4);
        this.bottomDivider = new View(context);
        addView(this.bottomDivider, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_special_foot_height), Gravity.BOTTOM));
        // The bottom strip stays GONE until setDividerVisible(true) is called.
        this.bottomDivider.setVisibility(GONE);
        // Runs last because onThemeChanged dereferences all four views created above.
        onThemeChanged();
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        boolean isValidData = true;
        // Anything other than a GroupEndItem whose card type is SPECIAL_FOOTER falls through to
        // the RuntimeException at the end.
        if (channelArticle == null || !(channelArticle instanceof GroupEndItem) || channelArticle.getCardType() != CardType.SPECIAL_FOOTER) {
            isValidData = false;
        }
        if (isValidData) {
            // Goes to the base implementation on purpose, because this class's override only
            // controls bottomDivider.
            super.setDividerVisible(false);
            GroupEndItem groupEndItem = (GroupEndItem) channelArticle;
            boolean showEnter;
            // The link needs hasLink, a non-empty URL and a URL accepted by isValidUrl. For an ext
            // URI it is also hidden when the parsed channel id is -1 or equals the item's
            // getLastUpdateTime() value. For example, a parsed id of 100 with getLastUpdateTime()
            // returning 100 hides it.
            if (groupEndItem.getCardBean().hasLink && StringUtils.isNotEmpty(groupEndItem.getUrl())) {
                if (DeprecatedUtils.isValidUrl(groupEndItem.getUrl())) {
                    showEnter = true;
                    if (URLUtil.isExtURI(groupEndItem.getUrl())) {
                        long channelId = ChannelUtils.parseChannelFromUrl(groupEndItem.getUrl()).channelId;
                        if (channelId == groupEndItem.getLastUpdateTime() || channelId == -1) {
                            showEnter = false;
                        }
                    }
                } else {
                    showEnter = false;
                }
            } else {
                showEnter = false;
            }
            // With no enterDesc, the default footer string is used. Otherwise enterDesc is used
            // with the foot-end string removed. The space resource is appended in both cases.
            if (StringUtils.isEmpty(groupEndItem.enterDesc)) {
                this.enterTextView.setText(ResTools.getUCString(R.string.infoflow_special_foot) + ResTools.getUCString(R.string.space));
            } else {
                String enterDesc = groupEndItem.enterDesc;
                if (enterDesc.contains(ResTools.getUCString(R.string.infoflow_special_foot_end))) {
                    // String.replace removes every occurrence, so the contains check above only
                    // skips the call when the string is absent.
                    enterDesc = enterDesc.replace(ResTools.getUCString(R.string.infoflow_special_foot_end), "");
                }
                this.enterTextView.setText(enterDesc + ResTools.getUCString(R.string.space));
            }
            // The top divider and the link row always share one visibility, so the divider never
            // shows without the link.
            if (showEnter) {
                this.topDivider.setVisibility(VISIBLE);
                this.enterLayout.setVisibility(VISIBLE);
                return;
            }
            this.topDivider.setVisibility(GONE);
            this.enterLayout.setVisibility(GONE);
            return;
        }
        throw new RuntimeException("Invalid card data. DataType:" + channelArticle.getCardType() + " CardType:" + CardType.SPECIAL_FOOTER);
    }

    /**
     * Nothing is registered during bind, so there is nothing to release.
     */
    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.SPECIAL_FOOTER;
    }

    /**
     * Replaces the base divider handling with the bottom strip; bind has already hidden the base
     * divider via super.
     */
    @Override
    public final void setDividerVisible(boolean visible) {
        this.bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }
}
