/*
 * Item-view config that creates HomepageTextView cells and copies TextData.mText into their text
 * view, with no other styling.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.TextData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomepageTextView;

final class HomepageTextConfig extends AbsGridViewBuilder.ItemViewConfig {
    private final Context context;

    HomepageTextConfig(Context context) {
        this.context = context;
    }

    @Override
    public final View createView() {
        return new HomepageTextView(this.context);
    }

    /**
     * Both arguments are cast without checks, so a mismatched data or view type throws
     * ClassCastException. A null mText is passed straight to setText, and the position i is
     * ignored.
     */
    @Override
    public final void updateItemView(int i, Object obj, View view) {
        TextData textData = (TextData) obj;
        HomepageTextView homepageTextView = (HomepageTextView) view;
        String text = textData.mText;
        homepageTextView.textView.setText(text);
    }

    @Override
    public final Class getDataClass() {
        return TextData.class;
    }

    @Override
    public final Class getViewClass() {
        return HomepageTextView.class;
    }
}
