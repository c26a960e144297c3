/*
 * Shows one full-height video card per item. It keeps the parent's constructor but swaps in an
 * EmptyRefProxy. It uses a single view type, so every recycled view is a VideoCardWidget, and it
 * binds without the parent's divider and spacing logic.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.proxy.EmptyRefProxy;
import com.uc.base.system.app.AppContext;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.video.immerse.VideoCardWidget;
import com.uc.util.base.device.HardwareUtil;

public final class VideoListAdapter extends InfoFlowAdapter {
    public VideoListAdapter(IUiObserver iUiObserver, long refId, String tag, int from) {
        super(iUiObserver, refId, tag, from);
        // Replaces whatever proxy the parent constructor chose, so getCount and getItem read from
        // this one.
        this.proxy = new EmptyRefProxy();
    }

    public final int getItemViewType(int position) {
        return 0;
    }

    public final int getViewTypeCount() {
        return 1;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        if (view == null) {
            VideoCardWidget newCard = new VideoCardWidget(AppContext.getContext(), this.observer);
            itemView = newCard;
            // New cards take the parent's measured height, or the device height when there is no
            // parent, so each card fills the list.
            int deviceHeight = HardwareUtil.getDeviceHeight();
            if (viewGroup != null) {
                deviceHeight = viewGroup.getMeasuredHeight();
            }
            newCard.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, deviceHeight));
        } else {
            itemView = view;
        }
        Article article = (Article) this.proxy.getArticle(i);
        VideoCardWidget videoCard = (VideoCardWidget) itemView;
        videoCard.setCardData(article);
        videoCard.bind(i, article);
        return itemView;
    }

    /**
     * Does nothing, unlike the parent, which passes the id to its proxy.
     */
    public final void removeById(long id) {
    }
}
