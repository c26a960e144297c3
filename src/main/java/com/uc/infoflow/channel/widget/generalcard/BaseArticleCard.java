/*
 * Base for article cards that stack their content in a vertical LinearLayout, created on demand
 * inside the card frame, with optional rows appended beneath it: a tag list, an action-bar summary
 * row and a user-guide row. Subclasses add views through addCardView or addContentView, which
 * insert them above the tag list. bind refreshes a download button from the article's download
 * URL, reading task state from the InfoFlowDownloader singleton and registering or removing the
 * button's listener there. It then shows or hides the tag, summary and guide rows. The guide row
 * is considered only when no summary row is shown. Each row view is created once and afterwards
 * only toggled between VISIBLE and GONE.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ActionBar;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.download.DownloadStatusUtils;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.CardActionBarView;
import com.uc.infoflow.channel.widget.base.DownloadClickListener;
import com.uc.infoflow.channel.widget.base.InfoFlowCardDownloadWidget;
import com.uc.infoflow.channel.widget.base.UserGuideBarView;
import com.uc.infoflow.channel.widget.base.UserGuideClickListener;
import com.uc.infoflow.channel.widget.article.TagContainerView;
import com.uc.model.KeyValueStore;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;

public abstract class BaseArticleCard extends AbstractInfoFlowCard {
    private LinearLayout contentLayout;
    protected CardActionBarView summaryView;
    private UserGuideBarView userGuideView;

    protected TagContainerView tagList;
    protected InfoFlowCardDownloadWidget downloadWidget;

    public BaseArticleCard(Context context) {
        super(context);
    }

    /**
     * Creates contentLayout on first use as a full-width child of the card frame. Every method
     * that adds to it calls this first, so the add order decides where it sits.
     */
    private void ensureContentLayout() {
        if (contentLayout == null) {
            contentLayout = new LinearLayout(getContext());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(contentLayout, fLayoutParams);
        }
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        // Each child is created on demand in bind or by a subclass, so a theme change before the
        // first bind only touches the views that already exist.
        if (this.downloadWidget != null) {
            this.downloadWidget.onThemeChange();
        }
        if (this.tagList != null) {
            this.tagList.onThemeChange();
        }
        if (this.userGuideView != null) {
            this.userGuideView.onThemeChanged();
        }
        if (this.summaryView != null) {
            this.summaryView.onThemeChanged();
        }
    }

    /**
     * A null view is ignored; otherwise the given params replace any the view had before it is
     * placed like addContentView.
     */
    public final void addCardView(View view, ViewGroup.LayoutParams params) {
        if (view != null) {
            view.setLayoutParams(params);
            addContentView(view);
        }
    }

    public final void addContentView(View view) {
        if (view != null) {
            // Views without params get MATCH_PARENT width and WRAP_CONTENT height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ensureContentLayout();
            // Content views are kept above the tag list
            int index = tagList != null ? contentLayout.indexOfChild(tagList) : contentLayout.getChildCount();
            // If the children are [title, image, tagList], index is 2 and the new view lands
            // between image and tagList. Without a tag list it is appended, which also keeps it
            // after any summary or guide row added earlier.
            contentLayout.addView(view, index);
        }
    }

    @Override
    public void bind(int position, ChannelArticle article) {
        // Data that is not an Article leaves every view exactly as the previous bind left it.
        if (!(article instanceof Article)) {
            return;
        }
        Article baseArticle = (Article) article;
        // hasDownloadInfo inspects the card's stored cardData, not the article argument passed
        // here.
        boolean showDownload = hasDownloadInfo();
        if (this.downloadWidget == null) {
            this.downloadWidget = new InfoFlowCardDownloadWidget(getContext());
        }
        if (showDownload) {
            InfoFlowDownloader downloader = InfoFlowDownloader.getInstance();
            DownloadTask task = downloader.findTask(baseArticle.getCardBean().downloadUrl);
            if (task != null) {
                // For an existing task, the converted state is written into the downloader's
                // status map under the task's origin URL.
                downloader.mTaskStatusMap.put(task.info.originUrl, DownloadStatusUtils.convertState(task.info.taskState));
            }
            this.downloadWidget.setVisibility(VISIBLE);
        } else {
            this.downloadWidget.setVisibility(GONE);
        }
        InfoFlowCardDownloadWidget widget = this.downloadWidget;
        // URL and app name are overwritten on every bind, so a card that is bound again does not
        // keep the previous article's values.
        widget.downloadUrl = baseArticle.getCardBean().downloadUrl;
        widget.appName = baseArticle.getCardBean().downloadAppName;
        if (widget.clickListener == null) {
            // The click listener is built once per widget and reused on later binds.
            widget.clickListener = new DownloadClickListener(widget, this);
        }
        widget.setOnClickListener(widget.clickListener);
        if (showDownload) {
            // The widget's listener is registered only while the article has download info.
            // Otherwise it is removed by index, and only if the downloader currently holds it.
            InfoFlowDownloader.getInstance().addListener(widget.getDownloadListener());
        } else {
            InfoFlowDownloader downloader = InfoFlowDownloader.getInstance();
            InfoFlowDownloadListener listener = widget.getDownloadListener();
            if (listener != null) {
                int index = downloader.indexOfListener(listener);
                if (index >= 0) {
                    downloader.mListeners.remove(index);
                }
            }
        }
        // packageName is assigned inside the condition from KeyValueStore, keyed by the download
        // URL. With a stored name, the text follows this order: installed package gives state text
        // 0; a task in converted state 1005 gives 1 if its file exists and 2 if not; other task
        // states show progress; no task gives 2 with zero progress.
        if (!StringUtils.isEmpty(widget.downloadUrl) && !StringUtils.isEmpty(widget.packageName = KeyValueStore.getStringValue(widget.downloadUrl))) {
            if (ChannelUtils.isPackageInstalled(widget.packageName)) {
                widget.setText(widget.getStateText(0));
            } else {
                DownloadTask task = InfoFlowDownloader.getInstance().findTask(widget.downloadUrl);
                if (task != null) {
                    switch (DownloadStatusUtils.convertState(task.info.taskState)) {
                        case 1005:
                            // The file checked is filePath and fileName joined directly, with no
                            // separator added between them.
                            if (FileUtils.isFileExists(task.info.filePath + task.info.fileName)) {
                                widget.setText(widget.getStateText(1));
                                break;
                            }
                            widget.setText(widget.getStateText(2));
                            break;
                        default:
                            {
                                Pair pair = InfoFlowDownloader.getInstance().getTaskProgress(widget.downloadUrl);
                                if (pair != null) {
                                    widget.updateProgress((Integer) pair.first, (Float) pair.second);
                                }
                                break;
                            }
                    }
                } else {
                    widget.setText(widget.getStateText(2));
                    widget.setProgress(0.0F);
                }
            }
        } else {
            // Without a URL or stored package name, any known progress is shown; otherwise the
            // default text with zero progress.
            Pair pair = InfoFlowDownloader.getInstance().getTaskProgress(widget.downloadUrl);
            if (pair == null) {
                widget.setText(widget.getDefaultText());
                widget.setProgress(0.0F);
            } else {
                widget.updateProgress((Integer) pair.first, (Float) pair.second);
            }
        }
        boolean hasTag = baseArticle != null && baseArticle.getCardBean().tags != null && baseArticle.getCardBean().tags.size() > 0;
        // The tag row is shown only for a non-empty tag list. It is created on first need, or made
        // visible again, and rebound in both cases.
        if (hasTag) {
            if (this.tagList == null) {
                createTagList();
                this.tagList.bindTags(baseArticle, baseArticle.getCardBean().tags, false);
            } else {
                this.tagList.setVisibility(VISIBLE);
                this.tagList.bindTags(baseArticle, baseArticle.getCardBean().tags, false);
            }
            // Refreshing the theme after binding gives a newly created or rebound list the current
            // colours.
            this.tagList.onThemeChange();
        } else if (this.tagList != null) {
            this.tagList.setVisibility(GONE);
        }
        // The summary row needs an action bar, SystemConfig.enabled, barType 2 and at least one of
        // desc or highlightContent non-empty. For example, barType 2 with an empty desc and
        // highlight "x" shows it, but empty desc and highlight hide it.
        boolean isSummaryItem = false;
        ActionBar actionBar = baseArticle.getCardBean().actionBar;
        if (actionBar != null && SystemConfig.enabled) {
            boolean barEmpty;
            if (StringUtils.isEmpty(actionBar.desc) && StringUtils.isEmpty(actionBar.highlightContent)) {
                barEmpty = true;
            } else {
                barEmpty = false;
            }
            if (!barEmpty && actionBar.barType == 2) {
                isSummaryItem = true;
            }
        }
        if (isSummaryItem) {
            if (this.summaryView == null) {
                this.summaryView = new CardActionBarView(getContext(), this);
                // The row is 25dp tall with 6dp top and 12dp side margins, and is appended at the
                // end, so it sits below a tag list that already exists.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(25.0f));
                params.topMargin = ResTools.dpToPxI(6.0f);
                params.leftMargin = ResTools.dpToPxI(12.0f);
                params.rightMargin = ResTools.dpToPxI(12.0f);
                ensureContentLayout();
                contentLayout.addView(this.summaryView, params);
            }
            CardActionBarView actionBarView = this.summaryView;
            if (baseArticle != null) {
                actionBarView.article = baseArticle;
                ActionBar barInfo = baseArticle.getCardBean().actionBar;
                if (barInfo != null) {
                    // Only barType 2 fills the texts; other types leave whatever the view held
                    // from earlier binds, but that case never reaches here because isSummaryItem
                    // requires type 2.
                    switch (barInfo.barType) {
                        case 2:
                            {
                                String highlightContent = barInfo.highlightContent;
                                String desc = barInfo.desc;
                                actionBarView.action = barInfo.action;
                                ActionBar.ActionInfo action = actionBarView.action;
                                actionBarView.highlightView.setText(highlightContent);
                                actionBarView.descView.setText(desc);
                                actionBarView.actionButton.setText(action.actionName);
                                break;
                            }
                        default:
                            break;
                    }
                }
            }
            this.summaryView.setVisibility(VISIBLE);
        } else if (this.summaryView != null) {
            this.summaryView.setVisibility(GONE);
        }
        // isSummaryItem is reused here as the guide-row flag. The guide row is shown when the
        // article has only a recommendation reason and SystemConfig.enabled is set.
        if (!isSummaryItem) {
            if (!baseArticle.hasRecoReasonOnly() || !SystemConfig.enabled) {
                isSummaryItem = false;
            } else {
                isSummaryItem = true;
            }
            if (isSummaryItem) {
                if (this.userGuideView == null) {
                    this.userGuideView = new UserGuideBarView(getContext(), this);
                    // Same 25dp height and margins as the summary row, also appended at the end of
                    // contentLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(25.0f));
                    params.topMargin = ResTools.dpToPxI(6.0f);
                    params.leftMargin = ResTools.dpToPxI(12.0f);
                    params.rightMargin = ResTools.dpToPxI(12.0f);
                    ensureContentLayout();
                    contentLayout.addView(this.userGuideView, params);
                }
                UserGuideBarView guideView = this.userGuideView;
                if (baseArticle.hasRecoReasonOnly()) {
                    guideView.guideTextView.setText(baseArticle.getCardBean().guideText);
                    guideView.target = baseArticle.getCardBean().guideTarget;
                    // The guide view keeps the article's target and update time for its click
                    // handling.
                    guideView.updateTime = baseArticle.getLastUpdateTime();
                    if (guideView.clickListener == null) {
                        guideView.clickListener = new UserGuideClickListener(guideView, baseArticle);
                    }
                    guideView.setOnClickListener(guideView.clickListener);
                    guideView.confirmButton.setText(ResTools.getUCString(R.string.newuser_guide_page2_button_confirm));
                }
                // The theme is reapplied on every bind so the guide row matches current colours
                // even when reused.
                guideView.onThemeChanged();
                this.userGuideView.setVisibility(VISIBLE);
            } else if (this.userGuideView != null) {
                this.userGuideView.setVisibility(GONE);
            }
        } else if (this.userGuideView != null) {
            this.userGuideView.setVisibility(GONE);
        }
    }

    /**
     * Creates the widget on first use and returns that same instance afterwards, so bind and
     * subclasses share one widget whichever runs first.
     */
    public final InfoFlowCardDownloadWidget getDownloadWidget() {
        if (this.downloadWidget == null) {
            this.downloadWidget = new InfoFlowCardDownloadWidget(getContext());
        }
        return this.downloadWidget;
    }

    /**
     * True only when cardData is an Article whose downloadUrl and downloadFileName are both
     * non-empty.
     */
    public final boolean hasDownloadInfo() {
        if (!(this.cardData instanceof Article)) {
            return false;
        }
        Article baseArticle = (Article) this.cardData;
        return StringUtils.isNotEmpty(baseArticle.getCardBean().downloadUrl) && StringUtils.isNotEmpty(baseArticle.getCardBean().downloadFileName);
    }

    protected void createTagList() {
        ensureContentLayout();
        // Only the left padding is checked to decide whether the layout is unpadded.
        boolean noPadding = contentLayout.getPaddingLeft() == 0;
        int verticalPadding = (int) ResTools.getDimen(R.dimen.infoflow_common_dimen_5);
        // Horizontal padding only when the content layout has none of its own
        int tagPadding = noPadding ? verticalPadding : 0;
        this.tagList = new TagContainerView(getContext(), this);
        this.tagList.setPadding(tagPadding, verticalPadding, tagPadding, verticalPadding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Appended at the current end, after which addContentView inserts content above it.
        contentLayout.addView(this.tagList, params);
    }
}
