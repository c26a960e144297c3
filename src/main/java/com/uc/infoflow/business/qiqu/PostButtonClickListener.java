/*
 * On every click, reports the contribution-state statistic and then sends action 456, with no
 * params, to the post view's UI observer.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class PostButtonClickListener implements View.OnClickListener {
    final MyPostMsgView postMsgView;

    PostButtonClickListener(MyPostMsgView myPostMsgView) {
        this.postMsgView = myPostMsgView;
    }

    @Override
    public final void onClick(View v) {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportContributionState(0, 0);
        this.postMsgView.uiObserver.handleAction(456, null, null);
    }
}
