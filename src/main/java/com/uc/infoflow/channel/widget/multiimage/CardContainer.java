/*
 * Vertical stack of one card, sized to the shared card height, above a TagTextView. Because the
 * constructor is private, create is the only way to build a container, and it picks the card class
 * from cardId. setLabelText then drives the card's corner label.
 */
package com.uc.infoflow.channel.widget.multiimage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

public final class CardContainer extends LinearLayout {

    BaseCardView card;
    TagTextView tagView;

    private CardContainer(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public static CardContainer create(Context context, int cardId) {
        CardContainer container = new CardContainer(context);
        int cardHeight = BaseCardView.getCardHeight();
        Context containerContext = container.getContext();
        // 51 gives a VideoCardView, 50 an ImageCardView, and 52 or any other id a DefaultCardView.
        container.card = cardId == 51 ? new VideoCardView(containerContext)
                : cardId == 52 ? new DefaultCardView(containerContext)
                : cardId == 50 ? new ImageCardView(containerContext)
                : new DefaultCardView(containerContext);
        container.addView(container.card, ViewGroup.LayoutParams.MATCH_PARENT, cardHeight);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_5);
        lp.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_2);
        lp.rightMargin = lp.leftMargin;
        container.tagView = new TagTextView(container.getContext());
        container.addView(container.tagView, lp);
        return container;
    }

    /**
     * Null or empty text hides the label with GONE so it takes no space; any other text is set and
     * shown. A card whose createLabel returned null ignores the call.
     */
    public final void setLabelText(String text) {
        BaseCardView cardView = card;
            if( cardView.labelView != null) {
                if (TextUtils.isEmpty(text)) {
                    cardView.labelView.setVisibility(View.GONE);
                } else {
                    cardView.labelView.setText(text);
                    cardView.labelView.setVisibility(View.VISIBLE);
                }
            }

    }
}
