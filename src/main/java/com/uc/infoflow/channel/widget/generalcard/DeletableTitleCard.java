/*
 * Shows a feed card with a title of up to two lines and a round delete button on its right.
 * initContent builds that row and then calls onThemeChanged. bind accepts only an Article of type
 * DELETABLE_TITLE, applies an optional title color offset parsed from the card's style string,
 * sets the title, and stores the listener that CardClickListener fires when the delete button is
 * tapped. getDeleteButton creates the button on first use, and onAppear and onDisappear toggle its
 * visibility.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.auto.theme.ThemeAwareView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.string.StringUtils;

public final class DeletableTitleCard extends AbstractInfoFlowCard {
    private CardTitleView titleView;
    /**
     * Set by bind from createItemClickListener. CardClickListener reads it and passes it the
     * delete button.
     */
    View.OnClickListener clickListener;
    private ThemeAwareView deleteButton;
    /**
     * Offset added to the default_grayblue color int. bind resets it to 0, and onThemeChanged
     * reuses it so a theme change keeps the offset.
     */
    private int titleColor;

    public DeletableTitleCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // The null checks cover a call to onThemeChanged before initContent has created the views.
        if (this.titleView != null) {
            this.titleView.setTextColor(ResTools.getColor("default_grayblue") + this.titleColor);
        }
        if (this.deleteButton != null) {
            this.deleteButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
        }
    }

    @Override
    public final void initContent(Context context) {
        int padding = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        int padding_vert = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(padding, padding_vert, padding, padding_vert);
        addView(linearLayout);
        this.titleView = new CardTitleView(context);
        this.titleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_title_line_spacing), 1.0f);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setPadding(0, 0, padding, 0);
        // Weight 19 lets the title take the width left after the fixed-size delete button, which
        // pushes the button to the right edge.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 19.0f);
        linearLayout.addView(this.titleView, titleLp);
        View view = getDeleteButton();
        int deleteCircleWidth = ResTools.getDimenInt(R.dimen.infoflow_delete_size);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(deleteCircleWidth, deleteCircleWidth);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        linearLayout.addView(view, lp);
        onThemeChanged();
    }

    final View getDeleteButton() {
        // Created once, so initContent, onAppear, onDisappear and CardClickListener all get the
        // same button. The button receives this card twice: directly and through
        // DeleteButtonDataSource.
        if (this.deleteButton == null) {
            this.deleteButton = new ParentAwareDeleteButton(this, getContext(), new DeleteButtonDataSource(this));
            this.deleteButton.setIconDrawable(ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue"));
            // Drawn at 15% opacity.
            this.deleteButton.setAlpha(0.15f);
            this.deleteButton.setOnClickListener(new CardClickListener(this));
        }
        return this.deleteButton;
    }

    @Override
    public final void bind(int position, ChannelArticle article) {
        boolean validType;
        // bind needs three things: initContent has run, the data is a non-null Article, and its
        // card type is DELETABLE_TITLE. Anything else ends in the RuntimeException below.
        if (this.titleView != null && article != null && (article instanceof Article) && article.getCardType() == CardType.DELETABLE_TITLE) {
            validType = true;
        } else {
            validType = false;
        }
        if (validType) {
            BaseArticle data = (Article) article;
            String styleStr = data.getCardBean().styleInfo;
            // Reset before parsing so a recycled card does not keep the color offset of a previous
            // article.
            this.titleColor = 0;
            this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
            if (!StringUtils.isEmpty(styleStr)) {
                // Style is a list of "key:value" pairs separated by ';'
                String[] kvs = styleStr.split(";");
                for (int i = 0; i < kvs.length; i++) {
                    String[] kv = kvs[i].split(":");
                    // The first title_color entry wins because of the break. For example,
                    // "a:1;title_color:5" gives titleColor 5 and a title color of default_grayblue
                    // plus 5. A value that is not an integer throws NumberFormatException out of
                    // bind.
                    if ("title_color".equals(kv[0])) {
                        this.titleColor = Integer.valueOf(kv[1]).intValue();
                        this.titleView.setTextColor(ResTools.getColor("default_grayblue") + this.titleColor);
                        break;
                    }
                }
            }
            this.titleView.setText(data.getCardBean().title);
            this.clickListener = createItemClickListener(article);
            return;
        }
        throw new RuntimeException("Invalid card data or widget is null. DataType:" + article.getCardType() + " CardType:" + CardType.DELETABLE_TITLE);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.DELETABLE_TITLE;
    }

    @Override
    public final void onAppear() {
        getDeleteButton().setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDisappear() {
        // INVISIBLE keeps the button's space, so the title does not reflow when the card
        // appears again.
        getDeleteButton().setVisibility(View.INVISIBLE);
    }
}
