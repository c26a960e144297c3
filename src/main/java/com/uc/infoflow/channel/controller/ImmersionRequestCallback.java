package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.articlemodel.InfoflowVideoImmersionArticleModel;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ImmersionRequestCallback implements InfoflowVideoImmersionArticleModel.ImmersionNetRequestCallBack {
    final ImmersionHandler controller;

    ImmersionRequestCallback(ImmersionHandler controller) {
        this.controller = controller;
    }

    @Override
    public final void onCallback(String requestTag, long articleId, boolean success, int responseCode, int resultCount) {
        // Results arriving after the window was released are dropped. Only resultCount (the
        // load's result: 0 stored, 1 empty, 2 failed) is forwarded; the tag, id, success flag and
        // response code are ignored.
        if (controller.videoWindow != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.KEY_LOAD_RESULT, resultCount);
            controller.videoWindow.processCommand(17, params, null);
            // Recycled once processCommand returns, so the window must not keep these params.
            params.recycle();
        }
    }
}
