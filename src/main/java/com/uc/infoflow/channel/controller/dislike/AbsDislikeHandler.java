/*
 * Base of the dislike handlers: it keeps the values copied from DislikeParams, leaves show and
 * dismiss to subclasses, and supplies the shared removal path. reportDislike first sends action 23
 * with refresh and auto flags when the channel is down to its last article. It then collapses and
 * removes an Article card and deletes any download task for the card's download URL. Removal runs
 * removeWithAnimation, then removeArticle once the animation ends, then removeArticles.
 * removeArticles updates the channel model and database, pauses feed animation and text wrapping
 * for 50 ms, shows a toast and notifies the observer.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.database.ArticleDbManager;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.controller.HeightAnimationFactory;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.model.ArticleParams;
import com.uc.infoflow.channel.widget.generalcard.textwrapper.TextWrapperConfig;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsDislikeHandler implements IUiObserver {
    public abstract void dismiss();

    public abstract void show();

    protected List dislikeItems;
    /**
     * Passed by PopupDislikeHandler as the type argument of NoInterestPopup.showPopup, where a
     * value below 2 lets a card in the lower half of the screen open its panel in place instead of
     * scrolling first.
     */
    protected int displayType;
    protected View anchorView;
    protected Rect anchorRect;

    protected Context mContext;
    protected IUiObserver uiObserver;
    protected List reasons;
    protected int sourceType;
    protected ArticleParams itemInfo;
    protected Listener listener;
    // Items removed together with the disliked one (their views and their ids); null for a single
    // item.
    protected List relatedViews;
    protected List relatedItems;

    /**
     * Only stores references from params, so the lists are shared with the caller. uiObserver and
     * itemInfo must be set in params, since removeArticles and reportDislike dereference them.
     */
    public AbsDislikeHandler(DislikeParams params) {
        mContext = params.mContext;
        anchorRect = params.anchorRect;
        reasons = params.reasons;
        dislikeItems = params.dislikeItems;
        itemInfo = params.itemInfo;
        sourceType = params.sourceType;
        anchorView = params.anchorView;
        uiObserver = params.uiObserver;
        displayType = params.displayType;
        // A group's cards come as its reasons and disliked items: the views and the ids.
        relatedViews = params.reasons;
        relatedItems = params.dislikeItems;
    }

    public final void setListener(Listener l) {
        listener = l;
    }

    public static final class DislikeParams {
        public int mType;
        Context mContext;
        public Rect anchorRect;
        public List reasons;
        public List dislikeItems;
        public ArticleParams itemInfo;
        public IUiObserver uiObserver;
        public int sourceType;
        public View anchorView;
        public int displayType;
        public DislikeParams(Context context) {
            mContext = context;
        }

    }

    public interface Listener {
        void onShow();
        /**
         * In DialogDislikeHandler, confirmed is true only when a reason was picked after the
         * dialog was shown; a cancel reports false.
         */
        void onDismiss(boolean confirmed);
    }

    /**
     * With no view the article is removed at once. Otherwise the view's height collapses over 350
     * ms and RemoveAnimationListener removes the article when the animator ends, so the model
     * changes only after the row has shrunk.
     */
    protected final void removeWithAnimation(View anchorView, String articleId) {
        if (anchorView == null) {
            removeArticle(articleId);
        } else {
            Animator animator = HeightAnimationFactory.createCollapseAnimator(anchorView, 350L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new RemoveAnimationListener(this, articleId));
            animator.start();
        }
    }

    /**
     * A null or empty id does nothing; otherwise the id serves both as the origin id and as the
     * only related id.
     */
    protected final void removeArticle(String articleId) {
        if (!StringUtils.isEmpty(articleId)) {
            List ids = new ArrayList(1);
            ids.add(articleId);
            removeArticles(articleId, ids);
        }
    }

    /**
     * A null or empty list changes nothing: no model change, toast or notification. Only originId
     * leaves the channel model, while every id in relatedIds goes to the database handler.
     */
    protected final void removeArticles(String originId, List relatedIds) {
        if (relatedIds != null) {
            if (relatedIds.size() > 0) {
                InfoFlowChannelArticleModel.getInstance().removeArticleFromChannels(originId);
                ArticleDbManager dbManager = ArticleDbManager.getInstance();
                // message 8 asks the database thread to delete the given articles
                Message message = Message.obtain();
                message.what = 8;
                message.obj = relatedIds;
                dbManager.handler.sendMessage(message);
                // Both switches stay off until ResumeFeedTask sets them back on the UI thread 50
                // ms later; each removal posts its own task.
                ChannelUtils.setAnimEnabled(false);
                TextWrapperConfig.getInstance().enabled = false;
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ResumeFeedTask(this), 50);
                ToastManager.getInstance().showToast(ResTools.getUCString(R.string.infoflow_delete_tips), 0);
                uiObserver.handleAction(25, null, null);
                return;
            }
        }
    }

    protected void reportDislike(List reasons) {
        // Counted before the card is removed, so a count of 1 means the disliked article is the
        // channel's last. The observer then gets action 23 with the channel id and type and both
        // refresh and auto flags set.
        if (1 >= InfoFlowChannelArticleModel.getInstance().getArticleCount(itemInfo.channelId)) {
            Params params = Params.obtain();
            params.put(ParamKeys.CHANNEL_ID, itemInfo.channelId);
            params.put(ParamKeys.SOURCE_TYPE, itemInfo.channelType);
            params.put(ParamKeys.IS_REFRESH, Boolean.valueOf(true));
            params.put(ParamKeys.IS_AUTO, Boolean.valueOf(true));
            uiObserver.handleAction(23, params, null);
            params.recycle();
        }
        // Only Article items are removed or have their download task deleted; other kinds leave
        // the feed unchanged here.
        if (itemInfo.article instanceof Article) {
            removeWithAnimation(anchorView, itemInfo.article.getId());
            BaseArticle article = (Article) itemInfo.article;
            if (article != null && article.getCardBean().downloadUrl != null) {
                DownloadTask task = InfoFlowDownloader.getInstance().findTask(article.getCardBean().downloadUrl);
                if (task != null) {
                    InfoFlowDownloader.getInstance();
                    InfoFlowDownloader.deleteTask(task.info.url);
                }
            }
        }
    }
}
