/*
 * Toggles the item's like state on click, shows a toast only when it turns on, updates the widget
 * and reports action 405 on like or 391 on unlike, carrying the article, extra and source ids
 * given at construction.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class LikeClickListener implements View.OnClickListener {
    final String contentId;

    final String extraId;

    final String sourceId;

    final ImmersionItemView owner;

    LikeClickListener(ImmersionItemView itemView, String cid, String eid, String sid) {
        owner = itemView;
        contentId = cid;
        extraId = eid;
        sourceId = sid;
    }

    @Override
    public final void onClick(View v) {
        // The state flips first, so the toast, the widget and the action code all follow the new
        // value.
        owner.loveState = !owner.loveState;
        if (owner.loveState) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.infoflow_like_article), 0);
        }

        owner.widget.setLoveState(owner.loveState);

        Params params = Params.obtain();
        params.put(ParamKeys.ARTICLE_ID, contentId);
        params.put(ParamKeys.EXTRA_ID, extraId);
        params.put(ParamKeys.FOLLOW_SOURCE, sourceId);
        owner.handleAction(owner.loveState ? 405 : 391, params, null);
        params.recycle();
    }
}
