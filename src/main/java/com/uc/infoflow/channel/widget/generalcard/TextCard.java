/*
 * A text-only feed card. initContent creates one TextCardContentView, padded and vertically
 * centered, and bind fills its title, subtitle and bottom bar from an Article whose data type is
 * TEXT. The title color follows the article's highlighted flag, and the subtitle row is shown only
 * when the subtitle is non-empty. bind also gives the bottom bar item and action click listeners
 * built by the base card. Theme, appear and disappear events are passed on to the content view and
 * its bottom bar.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

public final class TextCard extends AbstractInfoFlowCard {
    private AbstractTitleCardView contentView;

    public TextCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        int leftPadding = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        int bottomPadding = (int) ResTools.getDimen(R.dimen.infoflow_textcard_margin_vertical);
        int rightPadding = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        contentView = new TextCardContentView(this, context);
        // Top and bottom share the vertical text-card margin; left and right both use the 12 text
        // margin.
        contentView.setPadding(leftPadding, bottomPadding, rightPadding, bottomPadding);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(contentView, layoutParams);
    }

    @Override
    public final void bind(int position, ChannelArticle article) {
        // bind needs initContent to have run and the article to be an Article of type TEXT;
        // anything else throws.
        if (contentView == null ||
                !(article != null &&
                        article instanceof Article && article.getDataType() == CardType.TEXT)) {
            throw new RuntimeException("Invalid card data or widget is null. DataType:" + article.getDataType() + " CardType:" + CardType.TEXT);
        }
        Article article1 = (Article) article;

		AbstractTitleCardView titleCardView = contentView;
		String title = article1.getBaseInfo().title;
		String subTitle = article1.getBaseInfo().subTitle;
		boolean highlighted = article1.isHighlighted();
		// Caps the title width at the window width minus the item padding on both sides; for
		// example, a 1080 px window with 24 px padding gives 1032 px.
		int maxWidth = HardwareUtil.windowWidth - ResTools.getDimenInt(R.dimen.infoflow_item_padding) * 2;
		titleCardView.titleView.setMaxWidth(maxWidth);
		titleCardView.titleView.setText(title);
		titleCardView.subtitleText = subTitle;
		titleCardView.subtitleView.setText(titleCardView.subtitleText);
		titleCardView.highlighted = highlighted;
		// Highlighted titles use default_gray75 and all others default_grayblue, so the color is
		// reset on every bind of a reused card.
		titleCardView.titleView.setTextColor(ResTools.getColor(titleCardView.highlighted? "default_gray75": "default_grayblue"));
		// A null or empty subtitle hides the subtitle row, even though its text was just set
		// above.
		titleCardView.setSubtitleVisible(!StringUtils.isEmpty(titleCardView.subtitleText));

        AbstractTitleCardView summaryView = contentView;
        ArticleSummary summary = ArticleSummary.fromArticle(article1);
        summaryView.bottomBar.bindSummary(summary);
        AbstractTitleCardView cardView = contentView;
        // Built from the raw ChannelArticle and assigned only when the content view has a bottom
        // bar; the same applies to the action listener below.
        View.OnClickListener clickListener = createItemClickListener(article);
		if (cardView.bottomBar != null) {
			cardView.bottomBar.itemClickListener = clickListener;
		}

        AbstractTitleCardView cardView3 = contentView;
        View.OnClickListener listener2 = createActionClickListener(article);
        if (cardView3.bottomBar != null) {
            cardView3.bottomBar.actionClickListener = listener2;
        }
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.TEXT;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
		if (contentView != null) {
			contentView.onThemeChanged();
		}
    }

	@Override
	public final void onAppear() {
		if (contentView != null) {
			AbstractTitleCardView contentView = this.contentView;
			if (contentView.bottomBar != null) {
				contentView.bottomBar.onAppear();
			}
		}
	}

	@Override
	public final void onDisappear() {
		if (contentView != null) {
			AbstractTitleCardView contentView = this.contentView;
			if (contentView.bottomBar != null) {
				contentView.bottomBar.onDisappear();
			}
		}
	}
}
