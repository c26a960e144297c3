/*
 * Pager listener that reacts only to a finished tab change. It puts the new and previous tab
 * indices into pooled Params, hands them to the result view as action 4, then recycles them. The
 * other callbacks do nothing. onTabSlideOut returns false, so it never handles a slide-out.
 */
package com.uc.infoflow.business.audios.search;

import com.uc.framework.ui.widget.TabPagerListener;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Tells the result view (action 4) when its pager settled on another tab, so the tab bar follows
 * and the tab's results are shown or searched for.
 */
final class TabChangeListener implements TabPagerListener {
    final AudioSearchResultView view;

    TabChangeListener(AudioSearchResultView view) {
        this.view = view;
    }

    @Override
    public final void onBeginDragged() {
    }

    @Override
    public final void onTabChangeStart(int tabIndex, int previousIndex) {
    }

    @Override
    public final void onTabChanged(int tabIndex, int previousIndex) {
        Params params = Params.obtain();
        params.put(ParamKeys.TAB_INDEX, Integer.valueOf(tabIndex));
        params.put(ParamKeys.TAB_PREV_INDEX, Integer.valueOf(previousIndex));
        this.view.handleAction(4, params, null);
        // Recycled right after the call, so the view must not keep these Params beyond
        // handleAction.
        params.recycle();
    }

    @Override
    public final void onTabSliding(int scrollX, int pageWidth) {
    }

    @Override
    public final boolean onTabSlideOut() {
        return false;
    }
}
