/*
 * Shows an Article's dislike reasons in a DislikeDialog holding a NoInterestPanel whose observer
 * is this handler. A picked reason list arrives as action 101 with DISLIKE_REASONS, and every
 * other action is forwarded to uiObserver. reportDislike then stops video playback, schedules
 * DislikeRemoveTask 300 ms later and logs the choice. A set listener hears onShow when the dialog
 * opens and onDismiss through the dialog's cancel and dismiss listeners. The static helpers let
 * other classes in the package send the not-interested request and reach the base reportDislike
 * that this class overrides.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.request.ArticleNotInRequest;
import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.nointerest.NoInterestPanel;
import com.uc.util.base.thread.ThreadManager;

import java.util.Collections;
import java.util.List;

public final class DialogDislikeHandler extends AbsDislikeHandler {
    private BaseDialog dialog;
    /**
     * Set once and never cleared here, so a handler shows its dialog at most once.
     */
    private boolean shown;
    /**
     * Cleared on show and set by action 101 even when no reason list came; DialogDismissListener
     * passes it as confirmed.
     */
    boolean itemChosen;

    /**
     * Sends nothing for a null article or a null or empty reason list; cardId stays 0 unless the
     * article is a BaseArticle.
     */
    static void submitDislikeRequest(ChannelArticle article, List reasons) {
        if (article != null) {
            int cardId = 0;
            if (article instanceof BaseArticle) {
                cardId = ((BaseArticle) article).getCardBean().cardId;
            }
            if (reasons != null && reasons.size() > 0) {
                ArticleNotInRequest request = ArticleNotInRequest.create(article.getId(), article.getSourceName(), reasons, cardId);
                RequestQueue.getInstance().submit(request);
            }
        }
    }

    static void callSuperReportDislike(DialogDislikeHandler handler, List reasons) {
        handler.superReportDislike(reasons);
    }

    public DialogDislikeHandler(DislikeParams params) {
        super(params);
    }

    @Override
    public final void show() {
        if (!this.shown) {
            if (this.anchorView != null) {
                ChannelArticle article = this.itemInfo.article;
                // A null article gives null and a non-Article gives an empty list, so only an
                // Article with reasons, plus a non-null anchor, opens the dialog.
                List reasons = article == null ? null : !(article instanceof Article) ? Collections.emptyList() : ((Article) article).getDislikeInfo().reasons;
                if (reasons != null) {
                    if (reasons.size() != 0) {
                        // No view is passed, and both flags that NoInterestPopup fills with
                        // fullyVisible and animate are false.
                        NoInterestPanel panel = new NoInterestPanel(this.mContext, this, null, reasons, false, false);
                        this.dialog = new DislikeDialog(this, this.mContext);
                        this.dialog.addContent(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        this.dialog.setOnCancelListener(new DialogCancelListener(this));
                        this.dialog.setOnDismissListener(new DialogDismissListener(this));
                        this.dialog.show();
                        this.shown = true;
                        this.itemChosen = false;
                        if (this.listener != null) {
                            this.listener.onShow();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean handled;
        switch (actionId) {
            case 101:
                List list = (List) params.get(ParamKeys.DISLIKE_REASONS);
                if (list != null) {
                    reportDislike(list);
                }
                this.itemChosen = true;
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled ? true : this.uiObserver.handleAction(actionId, params, result);
    }

    @Override
    protected final void reportDislike(List reasons) {
        MediaPlayerManager.getInstance().stopVideo(2);
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DislikeRemoveTask(this, reasons), 300);
        InfoFlowStatReporter.getInstance();
        // A null list is logged as zero reasons.
        int i = reasons == null ? 0 : reasons.size();
        InfoFlowStatReporter.reportDislikeDialog(true, i, this.sourceType);
    }

    private void superReportDislike(List reasons) {
        super.reportDislike(reasons);
    }
}
