/*
 * Toggles a follow page's followed flag on click, redraws its follow state and reports the new
 * state with the owner's album to the owner's UI observer as action 414 with action type 2.
 */
package com.uc.infoflow.business.audios.albumwindow;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * 专辑点击事件接受器
 */
final class HeaderClickListener implements View.OnClickListener {

    final AlbumWindowHeaderCarousel.FollowPage header;

    HeaderClickListener(AlbumWindowHeaderCarousel.FollowPage header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.followed = !header.followed;
        header.setFollowState(header.followed);
        Params clickParams = Params.obtain();
        clickParams.put(ParamKeys.STATE, header.followed);
        clickParams.put(ParamKeys.ALBUM, header.owner.album);
        clickParams.put(ParamKeys.ACTION_TYPE, 2);
        header.owner.uiObserver.handleAction(414, clickParams, null);
        // Recycled only after handleAction returns, because the observer receives this same pooled
        // Params instance.
        clickParams.recycle();
    }
}
