/*
 * Builds the article section of one account's homepage: a title, a frame whose lazily created
 * children (loading view, article container, empty text) are switched by visibility, and a 44dp
 * feedback row at the bottom. When the data list reports a refresh, onListUpdated gathers the
 * account's messages of display types 0 to 2 and shows either the empty layout or the first two
 * articles. Tapping an article sends its id, row index, URL and a fixed source value to the
 * IUiObserver through handleAction. state records which layout is on screen, and the feedback
 * row's label text changes with it.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.widget.AbstractFeedbackWrapperView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.bean.MsgGroup;
import com.uc.infoflow.business.wemedia.bean.WeMediaMessage;
import com.uc.infoflow.business.wemedia.homepage.cache.LoadNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.view.LoadingView;
import com.uc.infoflow.business.wemedia.homepage.view.State;
import com.uc.infoflow.business.wemedia.model.IDataList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ArticleListView extends LinearLayout implements View.OnClickListener {
    /**
     * Starts as STATE_ORIGINAL and is changed only by showEmptyState and showCompleteState; it is
     * package-visible, so other classes in the package can read it.
     */
    State state;
    /**
     * Null until getArticleContainer first runs, which is why showEmptyState checks it before
     * hiding it.
     */
    private LinearLayout articleContainer;
    private LoadingView loadingView;
    private TextView emptyText;
    private TextView titleView;
    AbstractFeedbackWrapperView feedbackView;
    /**
     * Stacks the loading view, article container and empty text on top of each other, so only
     * their visibility decides which one is seen.
     */
    private FrameLayout contentFrame;
    /**
     * One loader shared by every article row that showArticles builds, used to fill each row's
     * image.
     */
    private final com.uc.infoflow.business.wemedia.util.WeMediaHelper imageLoader;
    /**
     * Passed as the extra argument to every IDataList call, so only this account's pages are read.
     */
    private String accountId;
    private IUiObserver observer;

    public ArticleListView(Context context, String aid, IUiObserver uiObs) {
        super(context);
        state = State.STATE_ORIGINAL;
        imageLoader = new com.uc.infoflow.business.wemedia.util.WeMediaHelper();
        observer = uiObs;
        accountId = aid;
        setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(getContext());
        titleView.setText(ResTools.getUCString(R.string.wemedia_personal_article_title));
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setPadding((int)Utilities.convertDipToPixels(getContext(), 15F), 0, 0, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utilities.convertDipToPixels(getContext(), 15F));
        addView(titleView, createWrapParams());

        contentFrame = new FrameLayout(getContext());
        addView(contentFrame, createWrapParams());

        // The feedback row is given a reference to this view when it is built.
        feedbackView = new MoreFeedbackView(this, getContext());
        feedbackView.setId(3);

        AbstractFeedbackWrapperView wrapperView = feedbackView;
        // Row height: 44dp converted to pixels for the current screen density.
        int i = (int)Utilities.convertDipToPixels(getContext(), 44F);

        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i);
        addView(wrapperView, layoutparams);
        // 20dp of top padding above the title.
        setPadding(0, (int)Utilities.convertDipToPixels(getContext(), 20F), 0, 0);
        // Runs once here so the title gets its color; emptyText is still null at this point, so
        // its colors are set later in getEmptyText.
        onThemeChange();
    }

    /**
     * Walks every page for this account and keeps only messages whose type is 0, 1 or 2. Each item
     * must be an MsgGroup. With a count of 0, the result is an empty list.
     */
    final List collectArticles(IDataList dataList) {
        List articles = new ArrayList();
        // Example: pages holding messages of types [0, 3] and [2, -1] give two messages, of types
        // 0 and 2, in page order.
        int count = dataList.getCount(new Object[] { accountId });

        for(int i = 0; i < count; i++){

            MsgGroup articleListData = (MsgGroup)dataList.getItem(i, new Object[] { accountId });
            Iterator iterator = articleListData.msgs.iterator();
            while(iterator.hasNext()) {
                WeMediaMessage article = (WeMediaMessage)iterator.next();
                if(article.displayType < 0 || article.displayType > 2)
                    continue;
                articles.add(article);
            }
        }

        return articles;
    }

    final void onListUpdated(IDataList dataList, LoadNotifyItem loadNotifyItem) {
        // Only refresh notifications rebuild the section; any other notification leaves the
        // current layout as it is.
        if(loadNotifyItem.refresh) {

            List articles = collectArticles(dataList);
            if(articles.isEmpty()) {
                showEmptyState();
            } else {
                // showCompleteState must run first: it creates articleContainer, which
                // showArticles uses without a null check.
                showCompleteState();
                showArticles(articles);
            }
        }
    }


    final void showArticles(List articles) {
        // Removes rows from an earlier refresh so repeated calls do not stack them.
        articleContainer.removeAllViews();
        int i = 0;

        for (Iterator iterator = articles.iterator(); iterator.hasNext();) {
            WeMediaMessage weMediaMessage = (WeMediaMessage) iterator.next();
            // At most two rows are shown: with five articles the loop adds row 0, a HomeCardView,
            // row 1, then stops.
            if (i >= 2)
                break;
            if (i > 0)
                articleContainer.addView(new com.uc.infoflow.business.wemedia.homepage.view.item.HomeCardView(getContext()), createWrapParams());

            LinearLayout linearLayout = articleContainer;
            com.uc.infoflow.business.wemedia.homepage.view.item.ArticleItemView articleItemView = new com.uc.infoflow.business.wemedia.homepage.view.item.ArticleItemView(getContext());

            articleItemView.setTitle(weMediaMessage.title);

            // The image is requested at the size the row reports for its own image view.
            imageLoader.displayImage(weMediaMessage.imageUrl, articleItemView.imageView, articleItemView.getImageSize());
            articleItemView.setClickable(true);
            // The tag carries the message to onClick, and the id is the row position (0 or 1),
            // which onClick sends as KEY_ITEM_INDEX.
            articleItemView.setTag(weMediaMessage);
            articleItemView.setId(i);
            articleItemView.setOnClickListener(this);

            linearLayout.addView(articleItemView, createWrapParams());
            i++;
        }
    }

    /**
     * Full width with height wrapping the content; used for the title, the frame and each article
     * row.
     */
    private static LinearLayout.LayoutParams createWrapParams() {
        return new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Full width and 170dp tall, as FrameLayout params because the loading view and empty text are
     * children of contentFrame.
     */
    private ViewGroup.LayoutParams createFixedHeightParams() {
        int i = (int)Utilities.convertDipToPixels(getContext(), 170F);
        return new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, i);
    }

    final void showEmptyState() {
        // getEmptyText creates the text on first use, while the article container is hidden only
        // if it already exists.
        getEmptyText().setVisibility(View.VISIBLE);
        if (articleContainer != null)
            articleContainer.setVisibility(View.GONE);
        // Records the state, then sets the feedback row's label to the error string; the row's
        // content is cast to MoreLabelView, so it must be of that type.
        state = State.STATE_EMPTY;
        ((MoreLabelView)feedbackView.getContent())
                .setText(ResTools.getUCString(R.string.wemedia_personal_error_article_more));
    }

    final void showCompleteState() {
        getArticleContainer().setVisibility(View.VISIBLE);
        if (emptyText != null)
            emptyText.setVisibility(View.GONE);
        // Same order as the empty case, but with the normal label text.
        state = State.STATE_COMPLETE;
        ((MoreLabelView)feedbackView.getContent())
                .setText(ResTools.getUCString(R.string.wemedia_article_more));
    }

    final void hideLoading() {
        // getLoadingView creates the view if it is missing, so calling this first just adds a
        // hidden, stopped loading view.
        getLoadingView().setVisibility(View.GONE);
        getLoadingView().stopLoading();
    }

    final LoadingView getLoadingView() {
        if(loadingView == null) {
            loadingView = new LoadingView(getContext());
            // Created once and placed in contentFrame at the fixed 170dp height.
            contentFrame.addView(loadingView, createFixedHeightParams());
        }
        return loadingView;
    }

    final View getArticleContainer() {
        if (articleContainer == null) {
            articleContainer = new LinearLayout(getContext());
            articleContainer.setOrientation(LinearLayout.VERTICAL);
            contentFrame.addView(articleContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return articleContainer;
    }

    final TextView getEmptyText() {
        if (emptyText == null) {
            emptyText = new TextView(getContext());
            // 17dp text size, converted to pixels.
            float f = Utilities.convertDipToPixels(getContext(), 17F);
            emptyText.setText(ResTools.getUCString(R.string.wemedia_personal_article_empty_title));
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
            contentFrame.addView(emptyText, createFixedHeightParams());
            // Colors are set here because onThemeChange skips emptyText while it is still null.
            applyEmptyColors();
        }
        return emptyText;
    }

    private void applyEmptyColors() {
        emptyText.setTextColor(ResTools.getColor("default_gray50"));
        emptyText.setBackgroundColor(ResTools.getColor("default_white"));
    }

    public final void onThemeChange() {
        // Each view is null-checked because this runs from the constructor and on later theme
        // changes, possibly before the lazy views exist.
        if(emptyText != null)
            applyEmptyColors();
        if(feedbackView != null)
            feedbackView.getContent();
        if(titleView != null)
            titleView.setTextColor(ResTools.getColor("default_gray50"));
    }

    @Override
    public final void onClick(View view) {
        // Only article rows react; clicks on any other view are ignored.
        if(view instanceof com.uc.infoflow.business.wemedia.homepage.view.item.ArticleItemView) {
            WeMediaMessage weMediaMessage = (WeMediaMessage)view.getTag();
            // The Params object is recycled right after handleAction returns, so the observer
            // should not hold on to it beyond that call.
            Params params = com.uc.infoflow.base.params.Params.obtain();
            params.put(com.uc.infoflow.business.wemedia.base.WeMediaIds.KEY_ARTICLE_ID, weMediaMessage.objectId);
            params.put(com.uc.infoflow.business.wemedia.base.WeMediaIds.KEY_ITEM_INDEX, view.getId());
            params.put(com.uc.infoflow.business.wemedia.base.WeMediaIds.KEY_SOURCE, 75);
            // Action 14 opens the article at KEY_URL.
            params.put(com.uc.infoflow.business.wemedia.base.WeMediaIds.KEY_URL, weMediaMessage.url);
            observer.handleAction(14, params, null);
            params.recycle();
        }
    }
}
