/*
 * Root view of the fullscreen layer; it starts or stops the layer's repeating task as the view
 * itself is shown or hidden.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;
import com.uc.infoflow.business.media.mediaplayer.player.controls.FullscreenTopBar;

final class FullScreenContainer extends FrameLayout {
    final FullScreenLayer mOwner;

    public FullScreenContainer(FullScreenLayer owner, Context context) {
        super(context);
        this.mOwner = owner;
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // mOwner.mContainer is this view, so changes on ancestors are ignored. Turning VISIBLE (0)
        // cancels the pending task and reposts it after 60000 ms, so only one copy stays queued,
        // and copies in the current title. Any other visibility only cancels the task. The handler
        // and task are assigned at the end of the layer's constructor.
        if (changedView == this.mOwner.mContainer) {
            if (visibility == 0) {
                this.mOwner.mHandler.removeCallbacks(this.mOwner.mAutoHideTask);
                this.mOwner.mHandler.postDelayed(this.mOwner.mAutoHideTask, 60000);
                FullscreenTopBar topBarView = this.mOwner.mTopBar;
                String title = PlayerCallBackData.getInstance().mTitle;
                topBarView.titleView.setText(title);
                return;
            }
            this.mOwner.mHandler.removeCallbacks(this.mOwner.mAutoHideTask);
        }
    }
}
