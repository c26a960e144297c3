/*
 * A BottomBarView that always reports its owning VideoWidget as its parent through getParentView,
 * whatever view it is attached to.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.BottomBarView;

final class VideoParentView extends BottomBarView {
    final VideoWidget videoWidget;

    VideoParentView(VideoWidget videoWidget, Context context) {
        super(context);
        this.videoWidget = videoWidget;
    }

    // 重写getParentView()方法，返回videoWidget实例。
    @Override
    protected final ViewParent getParentView() {
        return this.videoWidget;
    }
}
