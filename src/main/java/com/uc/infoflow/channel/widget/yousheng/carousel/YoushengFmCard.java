/*
 * Feed card that hosts one YoushengFmView across its full width and binds item-list articles of
 * the FM card type to it. It also reapplies theme colours and drawables to the view's texts and
 * carousel slots, and empties the carousel list on unbind. initContent creates the view, so it
 * must run before bind, onThemeChanged or unbind, which all dereference fmView.
 */
package com.uc.infoflow.channel.widget.yousheng.carousel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

/**
 * 有声FM卡片.<br>
 */
public final class YoushengFmCard extends AbstractInfoFlowCard {

    private YoushengFmView fmView;

    public YoushengFmCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        fmView = new YoushengFmView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(fmView, lp);
        // The card becomes the view's observer, so actions the view raises, such as 415 on a click
        // while its audio is playing, are handled by the card.
        fmView.uiObserver = this;
    }

    @Override
    public final void bind(int position, ChannelArticle data) {
        // Any data that is not an ItemListArticle of the YOUSHENG_FM type is rejected with a
        // RuntimeException rather than bound.
        boolean dataValid = data != null && (data instanceof ItemListArticle) && (CardType.YOUSHENG_FM == data.getCardType());
        if (dataValid) {
            // The enabled flag comes from the header info, which must be non-null, and it is set
            // before the view binds the data.
            enabled = ((ItemListArticle) data).getHeaderInfo().enabled;
            fmView.bindData((ItemListArticle) data);
        } else {
            throw new RuntimeException("Invalid card data. DataType:" + data.getCardType() + " CardType:" + CardType.YOUSHENG_FM);
        }
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        YoushengFmView vw = fmView;
        vw.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        vw.subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        
        CarouselView fp = vw.fmPanel;
        // The theme's placeholder drawable goes to the carousel first, then each of the three
        // slots refreshes its own theme.
        fp.placeholderDrawable = ResTools.getDrawable("xmly_morning_audios_sunrise.png");
        fp.backSlot.onThemeChange();
        fp.middleSlot.onThemeChange();
        fp.frontSlot.onThemeChange();
    }

    @Override
    public final void unbind() {
    	// Only the carousel list is cleared; the next bindData refills it when the article has
    	// sub-items.
    	fmView.fmPanel.audioList.clear();
    }

    @Override
    public final int getCardType() {
        return CardType.YOUSHENG_FM;
    }
}
