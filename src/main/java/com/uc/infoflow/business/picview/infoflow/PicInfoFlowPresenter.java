/*
 * Controls the picture gallery of the article feed: it opens picture articles from messages,
 * builds deduplicated picture lists and pushes either a tabbed picture window or a GalleryWindow
 * onto the window stack, capping how many gallery windows stay open. Opening a gallery also sends
 * comment-count, related-article and we-media requests, and related results are kept in dataCache.
 * Favorites toggle through FavoriteModel, and a logged-out toggle waits in pendingArticle until an
 * account notification arrives. Sharing is posted to a background thread as ShareArticleTask, and
 * the static shareArticle builds the share message.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.articlemodel.RelatedArticleResponseListener;
import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.request.RelatedArticlesRequest;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.system.SystemUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.WindowAnimatorType;
import com.uc.framework.core.CoreEnv;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.picview.PicViewWindow;
import com.uc.infoflow.business.share.ShareStatsTracker;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.infoflow.webcontent.bizcustom.WebContentHelper;
import com.uc.model.KeyValueStore;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 图文浏览信息流主控制类
 */
public final class PicInfoFlowPresenter extends PicViewWindowBase implements GalleryWindowCallback {

    /**
     * Maps each image in the article's extra info to a PicItem of its description and URL, then
     * passes them through a LinkedHashSet. Repeats are dropped by PicItem's equals and hashCode,
     * and each first occurrence keeps its place, so images A, B, A give A, B. An empty image list
     * gives an empty list. The images list is read without a null check, so openArticle tests it
     * first.
     */
    private static List buildPicList(final Article article) {
        List<ArticleImage> imgs = article.getExtraInfo().images;
        List<PicItem> picItems = new ArrayList<PicItem>(imgs.size());
        for (ArticleImage img : imgs) {
            picItems.add(PicItem.create(img.description, img.url));
        }

        // 去除重复图片，并保持原有顺序
        List<PicItem> picsNoRepeat = new ArrayList<PicItem>(new LinkedHashSet(picItems));
        return picsNoRepeat;
    }

    /**
     * 最多保留的图集窗口数
     */
    private int maxWindowCount = 3;

    /**
     * recommendMap holds related-article results under keys of the form channelId|articleId, so
     * reopening the same article in the same channel reuses them instead of sending another
     * request.
     */
    GalleryDataCache dataCache = new GalleryDataCache();

    /**
     * Article whose favorite toggle was asked for while logged out; notify applies the toggle
     * after a matching account status and then clears it.
     */
    private Article pendingArticle;

    public PicInfoFlowPresenter(CoreEnv env, INotify notify) {
        super(env, notify);
    }

    /**
     * Shows a toast for 3000 ms, only the first time KeyValueStore sees the given key. The toast
     * holds the tip text, a thin divider and a clickable check label whose clicks go to
     * FavoriteCheckClickListener.
     */
    void showFavoriteAddedTip() {
        if (KeyValueStore.isFirstUse("716395fe014b3519ff01d10c9d8a6495")) {
            Theme theme = ResourceManager.getInstance().theme;
            String tipText = Theme.getString(R.string.favorite_add_tips);
            String checkText = Theme.getString(R.string.favorite_check);
            Context context = this.mContext;
            FavoriteCheckClickListener clickListener = new FavoriteCheckClickListener(this);

            LinearLayout container = new LinearLayout(context);
            int horizontalMargin = (int) Theme.getDimen(R.dimen.clickable_toast_horizontal_margin);
            container.setPadding(horizontalMargin, 0, horizontalMargin, 0);

            LinearLayout content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            content.setOrientation(LinearLayout.HORIZONTAL);
            Theme.getDimen(R.dimen.clickable_toast_height);

            TextView tipView = new TextView(context);
            // Weight 1 lets the tip text take whatever width the divider and the check label
            // leave, and middle ellipsizing keeps it on one line when it does not fit.
            LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
            tipParams.leftMargin = (int) Theme.getDimen(R.dimen.clickable_toast_margin);
            tipParams.rightMargin = (int) Theme.getDimen(R.dimen.clickable_toast_left_gap);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.clickable_toast_text_size));
            tipView.setTextColor(theme.getColor("default_white"));
            tipView.setText(tipText);
            int padding = (int) Theme.getDimen(R.dimen.clickable_toast_padding);
            tipView.setPadding(0, padding, 0, padding);
            tipView.setSingleLine(true);
            tipView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            tipView.setGravity(Gravity.CENTER_VERTICAL);
            content.addView(tipView, tipParams);

            View divider = new View(context);
            int dividerWidth = (int) Theme.getDimen(R.dimen.clickable_toast_divider_width);
            int dividerHeight = (int) Theme.getDimen(R.dimen.clickable_toast_divider_height);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
            divider.setBackgroundColor(theme.getColor("default_gray25"));
            content.addView(divider, dividerParams);

            TextView checkView = new TextView(context);
            int toastHeight = (int) Theme.getDimen(R.dimen.clickable_toast_height);
            LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, toastHeight);
            checkParams.leftMargin = (int) Theme.getDimen(R.dimen.clickable_toast_left_gap);
            checkParams.rightMargin = (int) Theme.getDimen(R.dimen.clickable_toast_margin);
            int color = theme.getColor("constant_yellow");
            // The pressed color is the theme yellow at alpha 128, about half opacity.
            int pressedColor = Color.argb(128, Color.red(color), Color.green(color), Color.blue(color));
            // ColorStateList uses the first state set that matches, in order, so pressed and
            // focused get the faded color while enabled and disabled both keep the full color.
            checkView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed},
                    {android.R.attr.state_focused}, {android.R.attr.state_enabled}, {-android.R.attr.state_enabled}},
                    new int[]{pressedColor, pressedColor, color, color}));
            checkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.clickable_toast_text_size));
            checkView.setText(checkText);
            checkView.setGravity(Gravity.CENTER_VERTICAL);
            checkView.setClickable(true);
            checkView.setSingleLine(true);
            checkView.setOnClickListener(clickListener);
            content.addView(checkView, checkParams);

            content.setBackgroundDrawable(theme.getDrawable("prompt_tip_bg.9.png"));
            container.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ToastManager.getInstance().showView(container, 3000);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        // Handles three message ids: opening a picture article, updating a comment count on the
        // gallery window, and passing article data to the current PicViewWindow; other ids are
        // ignored.
        int msgId = msg.what;
        if (msgId == MsgIds.OPEN_PIC_ARTICLE) {
            if (msg.obj instanceof Article) {
                Article article = (Article) msg.obj;
                // 打开图集
                int articleItemIndex = msg.arg2;
                int picTypeCode = msg.arg1;
                Rect itemViewScreenRect = null;
                Bundle data = msg.getData();
                if (data != null) {
                    article.channelId = data.getLong("channelId");
                    itemViewScreenRect = (Rect) data.getParcelable("rect");
                }
                openArticle(article, articleItemIndex, picTypeCode, itemViewScreenRect);
            }
        } else if (msgId == MsgIds.UPDATE_COMMENT_COUNT) {
            // obj is the author id and arg1 the count; nothing happens when no gallery window is
            // open.
            String wmAuthorId = (String) msg.obj;
            int follow = msg.arg1;
            GalleryWindow galleryWindow = getPicViewWindow();
            if (galleryWindow != null) {
                galleryWindow.updateCommentCount(wmAuthorId, follow);
            }
        } else if (msgId == MsgIds.PIC_ARTICLE_DATA) {
            if (msg.obj instanceof Article) {
                Article article = (Article) msg.obj;
                if (article != null) {
                    List picItems = buildPicList(article);

                    // The data is delivered only if the top window is a PicViewWindow; otherwise
                    // it is dropped.
                    AbstractWindow wm = windowStack.getCurrentWindow();
                    if (wm instanceof PicViewWindow) {
                        PicViewWindow picViewWindow = (PicViewWindow) wm;
                        picViewWindow.onArticleData(picItems, article);
                    }
                }
            }
        }
    }

    /**
     * Opens a picture article only when it has at least one image. Sources 4, 1 and 6 get an
     * InfoFlowPicViewTab. Every other source gets a GalleryWindow, set up with its title, toolbar,
     * comment count, favorite state and related articles. Sources 0 and 3 also send
     * ARTICLE_OPENED.
     */
    private void openArticle(Article article, int articleItemIndex, int openFrom, Rect itemViewScreenRect) {
        List<ArticleImage> imgs = article.getExtraInfo().images;
        if (imgs != null && imgs.size() != 0) {
            List<PicItem> picItems = buildPicList(article);
            List<GalleryWindow> htmlWindows = getAllPicViewWindows();
            // Trims gallery windows before the new one is pushed: each window from position
            // maxWindowCount - 1 onward in the returned list is removed and detached. With the
            // default of 3 and three open windows, the one at position 2 is removed, and the new
            // window brings the count back to 3.
            if (htmlWindows.size() >= this.maxWindowCount) {
                for (int i = this.maxWindowCount - 1; i < htmlWindows.size(); i++) {
                    GalleryWindow galleryWindow = htmlWindows.get(i);
                    windowStack.removeWindow(galleryWindow, false);
                    galleryWindow.onDetach();
                }
            }

            if (openFrom == 4 || openFrom == 1 || openFrom == 6) {
                InfoFlowPicViewTab galleryImgWindow = new InfoFlowPicViewTab(mContext, dispatcher, this, this);
                galleryImgWindow.article = article;
                galleryImgWindow.picTypeCode = openFrom;
                galleryImgWindow.picDataList = new PicDataList(galleryImgWindow.getContext(), galleryImgWindow, null);
                galleryImgWindow.picDataList.setItems(picItems);
                // The adapter is attached only when the pager exists; the item list is set on the
                // data list either way.
                if (galleryImgWindow.picPager != null) {
                    galleryImgWindow.picPager.setAdapter(galleryImgWindow.picDataList);
                }
                galleryImgWindow.setFullscreenMode(false);
                galleryImgWindow.showBars();

                galleryImgWindow.updateTitleBar(0);
                galleryImgWindow.selectTab(articleItemIndex);
                // The enter animation from the tapped item is set up only when there is a screen
                // rect and the index falls inside the picture list. For example, index 5 of a
                // 3-picture list skips it, and the window is pushed without that animator.
                if (itemViewScreenRect != null && articleItemIndex >= 0 && articleItemIndex < picItems.size()) {
                    InfoFlowPicViewTab.TabEntry startShareOption = new InfoFlowPicViewTab.TabEntry();
                    startShareOption.url = picItems.get(articleItemIndex).getUrl();
                    startShareOption.rect = itemViewScreenRect;
                    startShareOption.index = articleItemIndex;
                    galleryImgWindow.lastEntry = startShareOption;

                    galleryImgWindow.setContentAnimator(WindowAnimatorType.PIC_VIEW_ENTER);
                }
                windowStack.pushWindow(galleryImgWindow, true);

                InfoFlowStatReporter.getInstance().startArticleRead(1);
            } else {
                GalleryWindow galleryWindow = new GalleryWindow(mContext, dispatcher, this, this, this);
                // For channel 10013 the flag is true only with more than one picture, so a
                // single-picture article there gets onShowFullscreen; every other channel gets
                // onHideFullscreen.
                boolean fullscreenMode = article.channelId == 10013 ? picItems.size() > 1 : true;
                galleryWindow.currentIndex = 0;
                galleryWindow.indexChanged = false;
                galleryWindow.article = article;
                galleryWindow.picTypeCode = openFrom;
                galleryWindow.picDataList = new PicDataList(galleryWindow.getContext(), galleryWindow, galleryWindow.itemListener);
                galleryWindow.picDataList.setItems(picItems);
                if (galleryWindow.picPager != null) {
                    galleryWindow.picPager.setAdapter(galleryWindow.picDataList);
                }
                galleryWindow.refreshTab(0);
                // With a we-media article id, the comment count already carried by the article is
                // shown at once, and REQUEST_COMMENT_COUNT is also sent below with the article id.
                if (!TextUtils.isEmpty(galleryWindow.article.getExtraInfo().wmArticleId)) {
                    galleryWindow.updateCommentCount(galleryWindow.article.getId(), galleryWindow.article.getExtraInfo().commentCount);
                }

                // An article without an id gets the title bar attached with true, and its bottom
                // toolbar and more button are hidden when present.
                if (TextUtils.isEmpty(galleryWindow.article.getId())) {
                    galleryWindow.attachTitleBar(true);
                    if (galleryWindow.bottomToolbar != null) {
                        galleryWindow.bottomToolbar.setVisibility(View.GONE);
                    }

                    if (galleryWindow.titleBarView != null) {
                        galleryWindow.titleBarView.moreButton.setVisibility(View.GONE);
                    }
                } else {
                    galleryWindow.attachTitleBar(false);
                }

                if (fullscreenMode) {
                    galleryWindow.onHideFullscreen(false);
                } else {
                    galleryWindow.onShowFullscreen(false);
                }

                // Summary-title cards prefer the summary and fall back to the title; other cards
                // set a title only when it is non-empty.
                if (article.getItemType() == CardType.TYPE_SUMMARY_TITLE) {
                    galleryWindow.setTitle(StringUtils.isNotEmpty(article.getExtraInfo().summary) ? article.getExtraInfo().summary : article.getBaseInfo().title);
                } else if (!TextUtils.isEmpty(article.getBaseInfo().title)) {
                    galleryWindow.setTitle(article.getBaseInfo().title);
                }
                galleryWindow.selectTab(articleItemIndex);

                // Source 0 uses the general window transition; the other sources reaching this
                // branch are pushed without a set animator.
                if (openFrom == 0) {
                    galleryWindow.setContentAnimator(WindowAnimatorType.WINDOW_TRANSITION);
                }
                windowStack.pushWindow(galleryWindow, true);

                if (article != null) {
                    FavoriteModel.getInstance();
                    // The favorite state comes from FavoriteModel's static isFavorited and is
                    // applied to the toolbar after the window is pushed.
                    galleryWindow.setToolbarEnabled(FavoriteModel.isFavorited(article.getId()), false);
                }
                InfoFlowStatReporter.getInstance().startArticleRead(1);
                if (!TextUtils.isEmpty(article.getExtraInfo().wmArticleId)) {
                    String articleId = article.getId();
                    Message msg = new Message();
                    msg.obj = articleId;
                    msg.what = MsgIds.REQUEST_COMMENT_COUNT;
                    msgDispatcher.sendMessageDelayed(msg, 0L);
                }
                // The cache key joins channel and article id, so channel 100 and article a1 give
                // 100|a1. A cached PicViewState goes straight to the data list of the window
                // returned by getPicViewWindow. Otherwise a request for 6 related articles of that
                // channel is queued, and its callback is given the same key.
                if (openFrom != 4) {
                    //相关推荐
                    String articleId = article.getId();
                    long catId = article.channelId;
                    String curKey = catId + "|" + articleId;
                    if (dataCache.recommendMap.containsKey(curKey)) {
                        GalleryWindow cur = getPicViewWindow();
                        if (cur != null) {
                            cur.picDataList.setRecommendInfo((PicViewState) dataCache.recommendMap.get(curKey));
                        }
                    } else {
                        RecommendCacheCallback callback = new RecommendCacheCallback(this, curKey);
                        InfoFlowChannelArticleModel model = InfoFlowChannelArticleModel.getInstance();
                        RecommendRequestCallback requestCallback = new RecommendRequestCallback(articleId, callback);
                        ApiParams params = new ApiParams();
                        params.appendParam("cid=", catId);
                        params.appendParam("count=", 6);
                        params.appendParam("content_cnt=", 6);
                        RelatedArticleResponseListener listener = new RelatedArticleResponseListener(model, requestCallback);
                        RelatedArticlesRequest request = RelatedArticlesRequest.create(articleId, params, listener);
                        RequestQueue.getInstance().enqueue(request);
                    }
                }

                // When the article has a we-media account, FETCH_WEMEDIA_INFO is sent with its id.
                if (article.getExtraInfo().hasWeMedia) {
                    msgDispatcher.sendMessage(MsgIds.FETCH_WEMEDIA_INFO, 0, 0, article.getExtraInfo().wmId);
                }
            }

            // Sources 0 and 3 (3 is what onItemClick passes for a related article) report the
            // opened article through a message.
            if ((openFrom == 0 || openFrom == 3) && article != null) {
                Message msg = Message.obtain();
                msg.obj = article;
                msg.what = MsgIds.ARTICLE_OPENED;
                msgDispatcher.sendMessageDelayed(msg, 0L);
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        // Answers synchronous queries: whether a gallery window is open, as a Boolean, and that
        // window's article. Any other id returns null, and so does the article query when no
        // gallery window is open.
        Object ret = null;
        if (msg.what == MsgIds.IS_GALLERY_SHOWING) {
            GalleryWindow galleryWindow = getPicViewWindow();
            ret = (galleryWindow != null);
        } else if (msg.what == MsgIds.GET_GALLERY_ARTICLE) {
            GalleryWindow galleryWindow = getPicViewWindow();
            if (galleryWindow != null) {
                ret = galleryWindow.article;
            }
        }

        return ret;
    }

    /**
     * Looks the favorite up by the article URL and leaves the rest to FavoriteDeleteCallback.
     */
    private void removeFavorite(Article article) {
        if (article != null) {
            FavoriteModel.getInstance().findByUrl(article.getUrl(), new FavoriteDeleteCallback(this));
        }
    }

    @Override
    public final void notify(Notification2 event) {
        // The base class handles every notification first; only then is a pending favorite toggle
        // applied.
        super.notify(event);

        if (event.id == NotificationIds.ACCOUNT_STATE_CHANGED) {
            Bundle bundle = (Bundle) event.extra;
            if (bundle != null) {
                int status = bundle.getInt("status");
                // A login state change with no pending article, or with a status other than 101 or
                // 105, changes nothing, and pendingArticle stays as it is.
                if (pendingArticle == null) {
                    return;
                }
                if (status != 101 && status != 105) {
                    return;
                }
                // The favorites are refreshed from the cloud before isFavorited picks remove or
                // add. pendingArticle is then cleared, so the toggle runs once per login.
                FavoriteModel.getInstance().refreshFromCloud();
                Article article = pendingArticle;
                FavoriteModel.getInstance();
                if (FavoriteModel.isFavorited(article.getId())) {
                    removeFavorite(article);
                } else {
                    addFavorite(article);
                }
                pendingArticle = null;
            }
        }
    }

    /**
     * Builds a favorite entry from the article's URL, title, source, thumbnail, summary, images as
     * JSON, channel, comment id, comment count and publish time, with the first image as the
     * cover. Without a URL or a title it shows a toast instead of syncing. Otherwise
     * FavoriteModel.syncItem stores the entry and AddFavoriteCallback receives the result.
     */
    private void addFavorite(Article article) {
        if (article != null) {
            FavoriteItem favorite = FavoriteItem.create(1, 5, article.getUrl(), article.getBaseInfo().title, article.getExtraInfo().source, article.getExtraInfo().thumbnailUrl, article.getExtraInfo().summary);
            favorite.setArticleId(article.getId());
            String imagesJson = ArticleImage.toJson(article.getExtraInfo().images);
            favorite.data.imageList = imagesJson;
            long channelId = article.channelId;
            favorite.data.article.channelId = channelId;
            String wmArticleId = article.getExtraInfo().wmArticleId;
            favorite.data.article.commentId = wmArticleId;
            int commentCount = article.getExtraInfo().commentCount;
            favorite.data.article.commentCount = commentCount;
            favorite.data.setTimestamp(article.getExtraInfo().publishTime);
            favorite.setArticleId(article.getId());
            favorite.setType(5);

            List<ArticleImage> imgs = article.getExtraInfo().images;
            if (imgs != null && imgs.size() > 0) {
                favorite.data.setCoverUrl(imgs.get(0).url);
            }
            // The original URL falls back to the article URL when create left it empty.
            if (StringUtils.isEmpty(favorite.getOriginalUrl())) {
                favorite.setOriginalUrl(article.getUrl());
            }

            if (StringUtils.isEmpty(favorite.getUrl()) || StringUtils.isEmpty(favorite.getTitle())) {
                Theme theme = ResourceManager.getInstance().theme;
                showToast(Theme.getString(R.string.temporarily_unable_add_bookmark), 1500);
            } else {
                FavoriteModel.getInstance().syncItem(favorite, new AddFavoriteCallback(this));
            }
        }
    }

    final void showToast(final String text, final int duration) {
        // The view comes from createClickableToastView and is shown for 1500 ms.
        ToastManager.getInstance().showView(createClickableToastView(text), 1500);
    }

    /**
     * Returns a single-line text view, sized and colored from the theme and ellipsized in the
     * middle, on the prompt tip background.
     */
    private View createClickableToastView(final String text) {
        Context context = this.mContext;

        Theme theme = ResourceManager.getInstance().theme;
        final int prompt_tip_height = (int) Theme.getDimen(R.dimen.clickable_toast_height);

        TextView view = new TextView(context);
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.clickable_toast_text_size));
        view.setTextColor(theme.getColor("default_white"));
        view.setText(text);
        int padding = (int) Theme.getDimen(R.dimen.clickable_toast_padding);
        view.setPadding(0, padding, 0, padding);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        view.setGravity(Gravity.CENTER_VERTICAL);

        Drawable bkg = theme.getDrawable("prompt_tip_bg.9.png");
        view.setBackgroundDrawable(bkg);

        return view;
    }

    @Override
    public final void onCommentBtnClick(Article article, boolean makeComment) {
        if (article != null) {
            String wmArticleId = article.getExtraInfo().wmArticleId;
            String follow = String.valueOf(article.getExtraInfo().commentCount);
            if (!StringUtils.isEmpty(wmArticleId)) {
                UrlRequest urlRequest = new UrlRequest();
                urlRequest.openInNewWindow = true;
                urlRequest.url = WebContentHelper.buildCommentUrl(wmArticleId, makeComment, follow);
                Message msg = new Message();
                msg.obj = urlRequest;
                msg.what = MsgIds.OPEN_URL;
                msgDispatcher.sendMessage(msg);
            }
        }
    }

    @Override
    public final void onShareTargetClick(Params params) {
        PicItem currentPicItem = (PicItem) params.get(ParamKeys.KEY_PRIMARY_VALUE);
        String windowName = (String) params.get(ParamKeys.KEY_SECONDARY_VALUE);
        Bitmap picBitmap = (Bitmap) params.get(ParamKeys.KEY_BITMAP);
        final Article argArticle = (Article) params.get(ParamKeys.KEY_EXTRA);
        if (argArticle == null || StringUtils.isEmpty(argArticle.getUrl())) {
            return;
        }

        // The task is only posted here, so the statistics below are recorded without waiting for
        // it to run.
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new ShareArticleTask(this, windowName, argArticle, currentPicItem, picBitmap));

        ShareStatsTracker.getInstance().recordShareStart(1, windowName, 0);
        ArticleStatManager.getInstance().reportShare(argArticle);
    }

    /**
     * The picture window's share targets (actions 307 to 312 and 527) carry the picture, the
     * platform, the bitmap and the article.
     */
    @Override
    public final void onActionParams(Params params) {
        onShareTargetClick(params);
    }

    @Override
    public final void onShareBtnClick(Article article, PicItem picItem, Bitmap picBitmap) {
        if (article == null || StringUtils.isEmpty(article.getUrl())) {
            return;
        }
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new ShareArticleTask(this, null, article, picItem, picBitmap));

        InfoFlowStatReporter.getInstance().reportFunction(1, 3);
        ArticleStatManager.getInstance().reportShare(article);
    }

    /**
     * Builds share params from the article title and URL, the picture's description and the
     * picture saved as a temp file. With no platform it sends MSG_START_SHARE; with a platform it
     * sends MSG_SHARE_TO_PLATFORM, with the built intent stored on the platform info. The article,
     * its base info and currentPicItem are read without checks, so they must be non-null.
     */
    static void shareArticle(final Article article, final PicItem currentPicItem, final Bitmap picBitmap, SharePlatformInfo shareAction) {
        ShareParams shareItem = ShareParams.create();
        shareItem.mTitle = article.getBaseInfo().title;
        shareItem.mimeType = "image/*";
        String url = article.getUrl();
        // URLs that contain the marker parameter get pagetype=share and btifl=channel appended;
        // any other URL is shared unchanged.
        if (!StringUtils.isEmpty(url) && url.contains("zzd_from=uc")) {
            url = URLUtil.addParamsToUrl(url, "pagetype", "share");
            url = URLUtil.addParamsToUrl(url, "btifl", "channel");
        }
        shareItem.url = url;
        shareItem.mContent = currentPicItem.getDescription();

        // 将图片保存为文件，分享时传递文件路径
        String picPath = SystemUtil.saveBitmapToTemp(picBitmap);

        // The image path is set only if saving returned a path and the file exists there;
        // otherwise the share goes out without an image path.
        if (!StringUtils.isEmpty(picPath)) {
            File picCopy = new File(picPath);
            if (picCopy.exists()) {
                shareItem.imagePath = picCopy.getAbsolutePath();
            }
        }

        shareItem.sourceType = 1;
        shareItem.shareType = 1;

        Message msg = Message.obtain();
        if (shareAction == null) {
            msg.what = MsgIds.MSG_START_SHARE;
            msg.obj = shareItem.build();
        } else {
            // For a chosen platform, its id becomes the target and the built params travel inside
            // the platform info instead of being the message object.
            shareItem.targetId = shareAction.id;
            shareAction.intent = shareItem.build();
            msg.what = MsgIds.MSG_SHARE_TO_PLATFORM;
            msg.obj = shareAction;
        }
        msg.arg1 = 1;
        MessageSender.getInstance().sendMessage(msg);
    }

    @Override
    public final void onRecommendTabShown(PicViewState cur) {
        List<String> articleIds = new ArrayList<String>();
        for (Article ar : (List<Article>) cur.tabItems) {
            articleIds.add(ar.getId());
        }
        InfoFlowChannelArticleModel.getInstance().requestArticleBatch(articleIds);
    }

    @Override
    public final void onItemClick(Article article) {
        // A related article opens at its first picture with source 3 and no screen rect, so it
        // gets a GalleryWindow with no transition animator, and ARTICLE_OPENED is sent.
        openArticle(article, 0, 3, null);
        ClickStats.reportClick(5, 1);
        InfoFlowStatReporter.getInstance().reportPicRelate();
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte windowState) {
        if (windowState == 7) {
            int isRemove = !InfoFlowStatReporter.getInstance().isInfoflowWindow(windowStack.getCurrentWindow()) ? 1 : 0;
            if (getAllPicViewWindows().size() == 0 && isRemove != 0) {
                InfoFlowStatReporter.getInstance().reportArticleRead();
                ArticleStatManager.getInstance().finishReading();
            }
        }
    }

    @Override
    public final boolean handleAction(final int actionId, Params args, Params ret) {
        boolean handle = true;
        if (actionId == 343) {
            Article article = (Article) args.get(ParamKeys.ITEM);
            if (article != null) {
                if (!AccountManager.getInstance().hasLogin()) {
                    InfoFlowStatReporter.getInstance().reportLoginAppear(1);

                    LoginStatReporter holder = LoginStatReporter.LoginStatHolder.getInstance();
                    holder.mFrom = 3;

                    // Login is shown through a message, and the login source stat is set before
                    // it; notify finishes the toggle once the account state changes.
                    msgDispatcher.sendEmptyMessageDelayed(MsgIds.SHOW_LOGIN, 0L);

                    pendingArticle = article;
                    LoginStatReporter.LoginStatHolder.getInstance().statLoginFrom("2");
                } else {
                    // 已收藏则取消收藏，否则添加收藏
                    FavoriteModel.getInstance();
                    if (FavoriteModel.isFavorited(article.getId())) {
                        removeFavorite(article);
                    } else {
                        addFavorite(article);
                    }
                }
            }
        } else if (actionId == 355) {
            Article article = (Article) args.get(ParamKeys.ITEM);

            msgDispatcher.sendMessage(MsgIds.OPEN_OR_FOLLOW_WEMEDIA_SECONDARY, 0, 0, buildWeMediaParams(article, true));
        } else if (actionId == 314) {
            Article article = (Article) args.get(ParamKeys.ITEM);
            // The subscription is queried synchronously by we-media name. A null answer counts as
            // not subscribed, which gives view type 0 and operate stat 0.
            WeMediaInfo model = (WeMediaInfo) msgDispatcher.sendMessageSync(MsgIds.GET_WEMEDIA_SUBSCRIPTION, article.getExtraInfo().wmName);
            boolean showWeMedia = model != null && model.isSubscribed();
            msgDispatcher.sendMessage(MsgIds.OPEN_OR_FOLLOW_WEMEDIA_SECONDARY, 0, 0, buildWeMediaParams(article, showWeMedia));
            InfoFlowStatReporter.getInstance().reportOperate(showWeMedia ? "1" : "0");
        } else {
            if (actionId == 559) {
                Article article = (Article) args.get(ParamKeys.ITEM);
                msgDispatcher.sendMessage(MsgIds.OPEN_WEMEDIA_SUBSCRIBE, 0, 0, buildWeMediaParams(article, true));
                InfoFlowStatReporter.getInstance().reportOperate("1");
            }
            handle = super.handleAction(actionId, args, ret);
        }
        return handle;
    }

    /**
     * The flag sets viewType to 1 or 0 and sets verified to the same value.
     */
    private static UserInfo buildWeMediaParams(Article article, boolean viewType) {
        UserInfo params = new UserInfo();
        params.name = article.getExtraInfo().wmName;
        params.signature = article.getExtraInfo().wmSignature;
        params.avatarUrl = article.getExtraInfo().wmAvatarUrl;
        params.viewType = viewType ? 1 : 0;
        params.verified = viewType;
        return params;
    }
}
