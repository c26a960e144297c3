/*
 * Lays out the catalog title bar: a back item on the left, the title text to its right, and a
 * right-aligned container for extra items. Clicks on items the owner routes here arrive in
 * onClick, which clears the item's red tip and forwards the item to listener. Back clicks go
 * through TitleBarBackListener. theme holds the theme that was current at construction.
 */
package com.uc.infoflow.business.novel.catalog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

import java.util.ArrayList;

public final class NovelTitleBar extends RelativeLayout implements View.OnClickListener {
    TextView titleText;
    CatalogItemView backButton;

    /**
     * Filled by the owner; NovelCatalogWindow casts it to ArrayList<CatalogItemView> when it
     * applies the theme.
     */
    ArrayList items = new ArrayList();
    LinearLayout rightContainer;

    public NovelTitleBar(Context context) {
        super(context);
        theme = ThemeManager.getInstance().currentTheme;
        backButton = new CatalogItemView(getContext(), 100001);
        backButton.setId(100001);
        backButton.setOnClickListener(new TitleBarBackListener(this));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(backButton, params);

        titleText = new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.novel_titlebar_text_size));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        // Anchored right of id 100001, so the title follows the back item and moves to the left
        // edge when that item is GONE.
        params.addRule(RIGHT_OF, 100001);
        addView(titleText, params);

        rightContainer = new LinearLayout(getContext());
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        addView(rightContainer, params);
    }


    INovelTitleItemListener listener;

    public interface INovelTitleItemListener {
        void onNovelTitleBack();

        void onNovelTitleBarItemClick(CatalogItemView item);
    }

    /**
     * When hidden, the back item is GONE and the title gets the common left padding in its place;
     * when shown, the padding is zero.
     */
    public final void setBackVisible(boolean visible) {
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
            titleText.setPadding(0, 0, 0, 0);
        } else {
            backButton.setVisibility(View.GONE);
            titleText.setPadding((int) Theme.getDimen(R.dimen.novel_common_padding), 0, 0, 0);
        }
    }

    @Override
    public final void onClick(View view) {
        // With no listener the click does nothing, not even clearing the red tip. The cast
        // requires every view routed here to be a CatalogItemView.
        if (listener != null) {
            CatalogItemView item = (CatalogItemView) view;
            item.markRedTipRead();
            listener.onNovelTitleBarItemClick(item);
        }
    }

    Theme theme;

}
