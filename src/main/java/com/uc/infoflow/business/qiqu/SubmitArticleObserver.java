/*
 * Handles the network result of submitting an article from the post panel of QiquPostController,
 * and does nothing if that panel is gone. A true result shows the success view, sends action 458,
 * clears the controller's image URL and shows a success toast whose form depends on the submit
 * type. A false result shows the failure toast. Both results reload the login panel's post list
 * when there is one, and show the footer again.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.framework.ui.widget.toast.TopBottomToastBuilder;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

import java.util.List;

final class SubmitArticleObserver implements Observer {
    final QiquPostController controller;

    SubmitArticleObserver(QiquPostController qiquPostController) {
        this.controller = qiquPostController;
    }

    @Override
    public final void onSuccess(Object result, List list) {
        if (this.controller.postPanel != null) {
            SubmitPanel submitPanel = this.controller.postPanel;
            // result must be a Boolean: any other type throws ClassCastException, and null throws
            // NullPointerException.
            boolean succ = ((Boolean) result).booleanValue();
            if (succ) {
                submitPanel.statusText.setText("");
                // The panel switches from input and progress to the success view.
                submitPanel.progressView.setVisibility(View.GONE);
                submitPanel.inputView.setVisibility(View.GONE);
                submitPanel.successView.setVisibility(View.VISIBLE);
                // Source type 5 marks this network-success path; SubmitStateClickListener sends
                // the same action 458 with source type 6.
                Params param = Params.obtain();
                param.put(ParamKeys.sourceType, Integer.valueOf(5));
                submitPanel.uiObserver.handleAction(458, param, null);
                param.recycle();
            } else {
                ToastManager.getInstance().showToast(ResTools.getUCString(R.string.qiqu_submit_article_failed_toast), 0);
            }
            if (succ) {
                // Cleared only on success, so after a failure the chosen image is still there for
                // another try.
                this.controller.imageUrl = null;
                // Submit type 1 gets a short styled toast lasting 1500 ms. Any other type gets a
                // top-bottom toast lasting 3000 ms, whose clicks go to the controller's
                // toastCallback.
                if (this.controller.postPanel.submitType == 1) {
                    ToastManager.getInstance().showStyledToast((byte) 5, ResTools.getUCString(R.string.qiqu_submit_article_succ_toast), 1500, ResTools.getColor("default_grayblue"));
                } else {
                    ToastManager.getInstance().showTopBottomToast(TopBottomToastBuilder.build(this.controller.mContext, ResTools.getColor("default_grayblue"), ResTools.getUCString(R.string.qiqu_submission_succ_jump_hint_toast), ResTools.getUCString(R.string.qiqu_submit_article_succ_toast), this.controller.toastCallback), 3000);
                }
            }
            // Success or failure, the user's post list starts again from page 1 with its loaded
            // posts dropped, so it reads back what is stored now.
            if (this.controller.loginPanel != null) {
                CommentPanel commentPanel = this.controller.loginPanel;
                commentPanel.pageIndex = 1;
                CommentManager commentManager = commentPanel.postList;
                commentManager.items = null;
                commentPanel.requestPosts(false);
            }
            // The footer is shown again after every result, whether the submit succeeded or
            // failed.
            submitPanel.footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors show the failure toast and bring back the panel footer, as a failed result does.
     */
    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
        if (this.controller.postPanel != null) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.qiqu_submit_article_failed_toast), 0);
            this.controller.postPanel.footerView.setVisibility(View.VISIBLE);
        }
    }
}
