/*
 * Builds a single-row card of tappable subchannel words, with an optional delete button.
 * initContent must run before bind: it creates the row and its container, reads the text size,
 * per-word spacing and usable width, then applies theme styling. Each bind rebuilds the container
 * from the article's subItems, adds the delete button when the article allows it, keeps only as
 * many words as calculateVisibleCount says fit, and restyles them through onThemeChanged. Each
 * word view carries its own WordClickListener with its url, its index and the article's last
 * update time.
 */
package com.uc.infoflow.channel.widget.subchannel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.auto.theme.ThemedView;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class SubchannelCard extends AbstractInfoFlowCard {
    /**
     * Usable row width in pixels: the device width minus three item paddings, set once in
     * initContent.
     */
    private int maxWidth;
    private RelativeLayout wordContainer;
    /**
     * Word views created by the latest bind, kept so onThemeChanged can restyle them; each bind
     * clears it.
     */
    private ArrayList wordViews;
    /**
     * Pixel width assumed for one full-width character when estimating how wide a word is.
     */
    private int textSize;
    /**
     * Extra pixels each word adds beyond its text: its right margin plus left and right padding.
     */
    private int wordSpacing;
    /**
     * Created on the first bind that allows deletion, then reused by later binds.
     */
    private ThemedView deleteButton;
    /**
     * Horizontal row holding the word views; each bind re-adds it to wordContainer.
     */
    private LinearLayout wordRow;

    public SubchannelCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        this.wordRow = new LinearLayout(context);
        this.wordRow.setOrientation(LinearLayout.HORIZONTAL);
        this.wordContainer = new RelativeLayout(context);
        // The row sits at the container's left edge and is centred vertically, leaving the right
        // side free for the delete button.
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.wordRow.setLayoutParams(rowParams);
        // The container spans the card width, inset by one item padding on each side.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int verticalPadding = (int) ResTools.getDimen(R.dimen.infoflow_subchannel_card_top_margin);
        // The same dimen is added twice in getCardHeight, so the card height leaves room for this
        // top and bottom padding.
        this.wordRow.setPadding(0, verticalPadding, 0, verticalPadding);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        int itemPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);

        layoutParams.leftMargin = itemPadding;
        layoutParams.rightMargin = itemPadding;
        // Only the container is attached here; wordRow is added to it on each bind.
        this.addView(wordContainer, layoutParams);
        this.textSize = (int) ResTools.getDimen(R.dimen.commen_textsize_13dp);
        // For example, a margin of 6 and a padding of 8 make each word cost 6 + 2 * 8 = 22 extra
        // pixels.
        this.wordSpacing = (int) ResTools.getDimen(R.dimen.infoflow_subchannel_word_right_margin) + (int) ResTools.getDimen(R.dimen.infoflow_subchannel_word_padding) * 2;
        this.maxWidth = HardwareUtil.getDeviceWidth() - itemPadding * 3;
        this.wordViews = new ArrayList();
        // At this point wordViews is empty and deleteButton is null, so this call only runs the
        // superclass theme handling.
        this.onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // Guards against a call that arrives before initContent has created the list.
        if (this.wordViews != null) {
            Iterator iter = this.wordViews.iterator();
            while (iter.hasNext()) {
                SubchannelWordView subchannelWordView = (SubchannelWordView)iter.next();
                if (subchannelWordView != null) {
                    subchannelWordView.setTextColor(ResTools.getColor("default_grayblue"));
                    int textBgColor = ResTools.getColor("default_gray50");
                    // Rounded-rectangle chip background built from theme colors and the subchannel
                    // corner radius.
                    subchannelWordView.setBackgroundDrawable(CustomizedUiUtils.getRoundCornerRectDrawable(textBgColor, Theme.getColor(0), ResTools.getColor("default_gray10"), ((int)ResTools.getDimen(R.dimen.infoflow_subchannel_round_radius))));
                    int wordPadding = (int) ResTools.getDimen(R.dimen.infoflow_subchannel_word_padding);
                    subchannelWordView.setPadding(wordPadding, 0, wordPadding, 0);
                }
            }

            if (this.deleteButton != null) {
                this.deleteButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
            }
        }
    }

    @Override
    public final void bind(int position, ChannelArticle item) {
        // Items that are not an Article are ignored, so the card keeps its previous content.
        if (item instanceof Article) {
            this.setCardData(item);
            long lastUpdateTime = item.getLastUpdateTime();
            BaseArticle contentEntry = (Article) item;
            List entries = contentEntry.getCardBean().subItems;
            // Clearing the container and re-adding the row also removes the previous bind's delete
            // button; it is added back below only if this item allows it.
            this.wordContainer.removeAllViews();
            this.wordContainer.addView(this.wordRow);
            this.wordRow.removeAllViews();
            // Clearing keeps onThemeChanged from touching views of the previous bind.
            this.wordViews.clear();
            // The button is shown only when the item is deletable and deletion is not disabled.
            if (!contentEntry.getCardBean().deleteDisabled && contentEntry.getCardBean().deletable) {
                RelativeLayout wordContainer = this.wordContainer;
                // The button is created once and kept across binds; its click listener is set on
                // each bind, so it holds this bind's card data.
                if (this.deleteButton == null) {
                    this.deleteButton = new InfoflowCardDeleteButton(this.getContext(), new CardDeleteDataSource(this));
                    this.deleteButton.setIconDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
                    this.deleteButton.setAlpha(0.15f);
                    int[] deleteIconSize = ChannelUtils.getDeleteIconSize();
                    RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(deleteIconSize[0], deleteIconSize[1]);
                    ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ll.addRule(RelativeLayout.CENTER_VERTICAL);
                    this.deleteButton.setLayoutParams(ll);
                }
                this.deleteButton.setOnClickListener(this.createItemClickListener(this.getCardData()));
                wordContainer.addView(this.deleteButton);
            }

            // The fit estimate takes only the deletable flag, so the icon width is reserved even
            // when deleteDisabled keeps the button hidden.
            int visibleCount = this.calculateVisibleCount(entries, contentEntry.getCardBean().deletable);
            // Words with empty titles are skipped but still count toward visibleCount, and i
            // remains the word's index in entries.
            for(int i = 0; i< visibleCount; ++i) {
                String title = ((BannerInfo) entries.get(i)).title;
                if(!StringUtils.isEmpty(title)) {
                    SubchannelWordView view = new SubchannelWordView(this.getContext(), i, lastUpdateTime, title, ((BannerInfo) entries.get(i)).url);
                    this.wordRow.addView(view);
                    this.wordViews.add(view);
                }
            }

            // Styles the word views just created, which were built without colors, background or
            // padding.
            this.onThemeChanged();
            this.enabled = false;
        }
    }

    /**
     * Nothing is released here; the next bind rebuilds every view.
     */
    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.SUB_CHANNEL_CARD;
    }

    // Counts how many words fit on one row; digits and Latin letters take half a character width.
    private int calculateVisibleCount(List entries, boolean deletable) {
        int deleteWidth = 0;
        // When the card is deletable, the delete icon width counts against the row from the start.
        if(deletable) {
            deleteWidth = ChannelUtils.getDeleteIconSize()[0];
        }

        int spacing;
        float wordLength;
        spacing = deleteWidth;
        // Accumulates pixel widths word by word, starting from the delete icon width.
        for (int i = 0; i < entries.size(); i++) {
            wordLength = 0;
            String title = ((BannerInfo) entries.get(i)).title;
            if (StringUtils.isEmpty(title)) {
                wordLength = 0;
            } else {
                for (int j = 0; j < title.length(); j++) {
                    String word = title.substring(j, j + 1);
                    // Each character is tested on its own: a single digit or ASCII letter counts
                    // 0.5, and anything else, including spaces and punctuation, counts 1.
                    if (Pattern.matches("[0-9]*", word) || Pattern.matches("[a-zA-Z]", word)) {
                        wordLength = (float) (wordLength + 0.5);
                    } else {
                        wordLength += 1;
                    }
                }
            }
            // Rounding is done per word: the title "ab1" gives 1.5, which rounds to 2; with a
            // textSize of 39 and a wordSpacing of 22 it adds 2 * 39 + 22 = 100 pixels.
            spacing += Math.round(wordLength) * this.textSize + this.wordSpacing;
            if (spacing >= this.maxWidth) {
                // Returns the index, so the word that reaches maxWidth is excluded: if the third
                // word crosses the limit, 2 words are shown. Landing exactly on maxWidth also
                // excludes that word.
                return i;
            }
        }
        // Every word fits; for an empty list this returns 0.
        return entries.size();
    }

    @Override
    public final int getCardHeight() {
        // Word height plus the row's top and bottom padding set in initContent.
        return (int) (ResTools.getDimen(R.dimen.infoflow_subchannel_word_height) + ResTools.getDimen(R.dimen.infoflow_subchannel_card_top_margin) + ResTools.getDimen(R.dimen.infoflow_subchannel_card_top_margin));
    }

    /**
     * One word chip; its text size and height come from the dimens that calculateVisibleCount and
     * getCardHeight use, and its colors and padding come later from onThemeChanged.
     */
    final class SubchannelWordView extends TextView {
        public SubchannelWordView(Context context, int wordIndex, long cardId, String word, String url) {
            super(context);
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.commen_textsize_13dp));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)ResTools.getDimen(R.dimen.infoflow_subchannel_word_height));
            layoutParams.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_subchannel_word_right_margin);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            this.setLayoutParams(layoutParams);
            this.setGravity(Gravity.CENTER_VERTICAL);
            this.setText(word);
            // cardId holds the article's last update time passed from bind; the listener sends it
            // on as the article id.
            this.setOnClickListener(new WordClickListener(this, SubchannelCard.this, url, wordIndex, cardId));
        }
    }
}
