/*
 * Fills a channel list with placeholder content: empty cards, a guide list made of a guide card,
 * an optional ChannelArticleList entry and empty cards, or, under the video theme, one centred
 * logo. The constructor builds articleItems and guideItems and shows the articles through an
 * ArticleAdapter. onNetError switches the adapter to the guide list, and setLoading2 starts or
 * stops the spinner on empty cards. Each theme change replaces the adapter: applyVideoTheme
 * installs an UnloginAdapter, and applyNormalTheme installs a new ArticleAdapter that keeps
 * whichever list the old one showed.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.uc.application.infoflow.model.bean.channelarticles.CardArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleList;
import com.uc.application.infoflow.model.bean.channelarticles.TitledArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.card.CardFactory;
import com.uc.infoflow.channel.widget.generalcard.EmptyCard;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public final class InfoFlowGuideListView extends InfoFlowListView {
    /**
     * Ten empty CardArticle items made in the constructor; this is the list showArticles puts on
     * screen.
     */
    private List articleItems;
    /**
     * Guide card, optional ChannelArticleList and ten empty cards, built by fillGuideList and
     * shown by onNetError.
     */
    private List guideItems;
    /**
     * This class's own theme flag, read by onThemeChanged; the parent keeps a separate private
     * flag that the overridden apply methods also set, so the two stay equal.
     */
    private boolean videoTheme;
    /**
     * Current adapter; it is replaced on every theme change, so setData and setLoading only reach
     * the one currently installed.
     */
    private ContentAdapter adapter;
    private final IUiObserver observer;

    /**
     * Gives the outer list data and loading hooks it can call without knowing which adapter is
     * installed.
     */
    private abstract class ContentAdapter extends BaseAdapter {
        public abstract void setData(List list);

        public abstract void setLoading(boolean loading);
    }

    /**
     * Shows a list of ChannelArticle items as cards made by CardFactory, using one recycled view
     * type per card type.
     */
    private final class ArticleAdapter extends ContentAdapter {
        private List articles;
        private boolean loading = false;

        public ArticleAdapter() {
        }

        @Override
        public final void setData(List channelArticles) {
            this.articles = channelArticles;
        }

        private ChannelArticle getArticle(int position) {
            // Returns null for a null list or an out-of-range position; every element must be a
            // ChannelArticle, or the cast throws.
            return (this.articles == null || position < 0 || position >= this.articles.size()) ? null : (ChannelArticle) this.articles.get(position);
        }

        @Override
        public final void setLoading(boolean bLoading) {
            this.loading = bLoading;
        }

        @Override
        public final int getCount() {
            return this.articles == null ? 0 : this.articles.size();
        }

        @Override
        public final Object getItem(int position) {
            return getArticle(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final int getItemViewType(int position) {
            ChannelArticle channelArticle = getArticle(position);
            // Out-of-range rows fall back to type 0; as ListView requires, every card type must
            // stay below getViewTypeCount.
            return channelArticle == null ? 0 : channelArticle.getCardType();
        }

        @Override
        public final int getViewTypeCount() {
            return CardType.getTypeCount();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            AbstractInfoFlowCard newView;
            // ListView hands back a convertView only of the same view type, so a recycled view is
            // already the right card class; every view made here is an AbstractInfoFlowCard.
            int cardType = getItemViewType(position);
            if (convertView == null) {
                // New cards use the application context and the outer list's observer.
                newView = CardFactory.createCard(cardType, SystemContextHolder.AppContext.getContext(), InfoFlowGuideListView.this.observer);
            } else {
                newView = (AbstractInfoFlowCard) convertView;
            }
            if (newView instanceof EmptyCard) {
                if (this.loading) {
                    EmptyCard emptyCard = (EmptyCard) newView;
                    // isLoading keeps each getView from restarting the spinner. The spinner
                    // turns 0 to 360 degrees around its centre, repeating forever, once every 800
                    // ms.
                    if (!emptyCard.isLoading) {
                        RotateAnimation ra = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                        ra.setInterpolator(new LinearInterpolator());
                        ra.setRepeatMode(1);
                        ra.setRepeatCount(-1);
                        ra.setDuration(800);
                        emptyCard.loadingImage.setVisibility(View.VISIBLE);
                        emptyCard.loadingImage.startAnimation(ra);
                        emptyCard.isLoading = true;
                    }
                } else {
                    // When not loading, the spinner is stopped and hidden so that a recycled
                    // EmptyCard does not keep turning.
                    EmptyCard emptyCard = (EmptyCard) newView;
                    emptyCard.loadingImage.clearAnimation();
                    emptyCard.loadingImage.setVisibility(View.GONE);
                    emptyCard.isLoading = false;
                }
            }
            ChannelArticle article = getArticle(position);
            // A card that fails to bind is reported through processFatalException and still
            // returned, so the row keeps a view.
            try {
                newView.bind(position, article);
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
            return newView;
        }
    }

    /**
     * Video-theme adapter: one row holding the unlogin logo, with no data and no loading state, so
     * both hooks do nothing.
     */
    private final class UnloginAdapter extends ContentAdapter {
        @Override
        public final void setData(List channelArticles) {
        }

        @Override
        public final void setLoading(boolean bLoading) {
        }

        @Override
        public final int getCount() {
            return 1;
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View newView = convertView;
            if (newView == null) {
                ImageView imgView = new ImageView(SystemContextHolder.AppContext.getContext());
                newView = imgView;
                // The view is sized once, when first made, to the outer list's measured width and
                // its measured height less two title-bar heights; for example, a height of 1920 px
                // with a 144 px title bar gives 1632 px. A recycled view keeps that size.
                imgView.setLayoutParams(new AbsListView.LayoutParams(getMeasuredWidth(), getMeasuredHeight() - (ResTools.getDimenInt(R.dimen.titlebar_height) * 2)));
                imgView.setImageDrawable(ResTools.getDrawable("infoflow_unlogin_logo.png"));
                imgView.setScaleType(ImageView.ScaleType.CENTER);
            }
            return newView;
        }
    }

    public InfoFlowGuideListView(Context context, IUiObserver observer) {
        super(context, observer);
        this.observer = observer;
        // The guide list has no load-more footer; with the footer removed, setLoadState ignores
        // every change, so loadState stays at the IDEL the parent constructor set.
        removeFooter();
        // The parent constructor's onThemeChanged has already run this class's applyNormalTheme
        // before articleItems existed, installing an ArticleAdapter with null data; that adapter
        // is replaced below.
        if (this.articleItems == null) {
            this.articleItems = new ArrayList();
        }
        if (this.articleItems.isEmpty()) {
            for (int i = 0; i < 10; i++) {
                CardArticle articleData = new CardArticle();
                this.articleItems.add(articleData);
            }
        }
        // guideItems is built now so that onNetError can later clear and refill it.
        fillGuideList();
        this.adapter = new ArticleAdapter();
        setAdapter(this.adapter);
        showArticles();
        // A transparent selector, so a tapped row draws no press highlight.
        setSelector(new ColorDrawable(0));
    }

    /**
     * True while the list shows the result of a first-level (pull) refresh; a second-level refresh
     * clears it.
     */
    boolean firstLevelRefresh;
    /**
     * True while the list's left edge is at the screen's left edge, that is, its tab is the one
     * shown.
     */
    boolean atLeftEdge;

    public final void setFirstLevelRefresh(boolean firstLevel) {
        this.firstLevelRefresh = firstLevel;
    }

    public final void setAtLeftEdge(boolean atLeftEdge) {
        this.atLeftEdge = atLeftEdge;
    }

    public final void setLoading2(boolean loading) {
        // Rebinding the visible rows makes each EmptyCard's getView start or stop its spinner;
        // under UnloginAdapter the flag is dropped.
        this.adapter.setLoading(loading);
        this.adapter.notifyDataSetChanged();
    }

    public final void onNetError() {
        // Clearing first is needed because fillGuideList returns early on a non-empty list; the
        // rebuild also queries QUERY_GUIDE_LIST_ENABLED again.
        this.guideItems.clear();
        fillGuideList();
        this.adapter.setData(this.guideItems);
        this.adapter.notifyDataSetChanged();
    }

    public final void showArticles() {
        this.adapter.setData(this.articleItems);
        this.adapter.notifyDataSetChanged();
    }

    private void fillGuideList() {
        // Creates guideItems if needed and fills it only when it is empty: a guide card, then a
        // ChannelArticleList if the guide list is enabled, then ten empty cards, giving 11 or 12
        // items.
        if (this.guideItems == null) {
            this.guideItems = new ArrayList();
        } else if (this.guideItems.size() > 0) {
            return;
        }
        TitledArticle guideData = new TitledArticle();
        guideData.extraDesc = "infoflow_userguide_1.png";
        guideData.mTitle = ResTools.getUCString(R.string.infoflow_user_guide_card_title);
        guideData.extraUrl = ResTools.getUCString(R.string.infoflow_feature_name);
        this.guideItems.add(guideData);
        boolean b = false;
        // Any failure, including a null reply whose unboxing throws NullPointerException, leaves b
        // false and drops the optional entry.
        try {
            b = (Boolean) MessageSender.getInstance().sendMessageSync(MsgIds.QUERY_GUIDE_LIST_ENABLED);
        } catch (Exception e) {
        }
        if (b) {
            ChannelArticleList articleList = new ChannelArticleList();
            this.guideItems.add(articleList);
            // The stat is reported only when the list is on screen at that moment.
            if (isShown()) {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportOfflineGuide(4);
            }
        }
        for (int i = 0; i < 10; i++) {
            this.guideItems.add(new CardArticle());
        }
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // super.onThemeChanged has already dispatched to the overrides below using the parent's
        // flag; this repeats the choice using this class's flag, which the apply methods keep
        // equal to the parent's.
        if (this.videoTheme) {
            applyVideoTheme();
        } else {
            applyNormalTheme();
        }
    }

    @Override
    public final void applyVideoTheme() {
        super.applyVideoTheme();
        // Each theme switch installs a new adapter that starts with loading off.
        this.adapter = new UnloginAdapter();
        setAdapter(this.adapter);
        this.videoTheme = true;
    }

    @Override
    public final void applyNormalTheme() {
        super.applyNormalTheme();
        // Keeps whatever list the old ArticleAdapter showed, either the placeholders or the guide
        // list; coming from UnloginAdapter, it falls back to articleItems, which is still null
        // during the parent constructor.
        List data = this.adapter instanceof ArticleAdapter ? ((ArticleAdapter) this.adapter).articles : this.articleItems;
        this.adapter = new ArticleAdapter();
        // setAdapter also resets the parent's layout-animation tracking.
        setAdapter(this.adapter);
        this.adapter.setData(data);
        this.adapter.notifyDataSetChanged();
        this.videoTheme = false;
    }
}
