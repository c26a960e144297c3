/*
 * Handles clicks on each bound navigation item. It captures the banner and its index when setItems
 * binds, and on click reports the banner's title and URL, with that index, to the strip's observer
 * as action 100.
 */
package com.uc.infoflow.channel.widget.navigation;

import android.view.View;

import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ItemClickListener implements View.OnClickListener {
    final NavigationStrip owner;

    final BannerInfo item;

    final int position;

    ItemClickListener(NavigationStrip owner, BannerInfo info, int position) {
        this.owner = owner;
        this.item = info;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        IUiObserver uiObserver = owner.observer;
        if (uiObserver != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.TITLE, item.title);
            params.put(ParamKeys.URL, item.url);
            // position is the index among the strip's accepted and displayed items, not within the
            // unfiltered banner list.
            params.put(ParamKeys.POSITION, position);

            uiObserver.handleAction(100, params, null);

            params.recycle();
        }
    }

}
