/*
 * Lays out one humorous card's body as a vertical stack: a header (HumorousCardHeader wrapping a
 * HumorousCardTitle), a padded container for the card's media, a vote/comment/share bar
 * (HumorousItemView) and a hot-comment box (HumorousLikeView). bindArticle fills these from an
 * Article: it merges vote counts with the cached user role and sets visibility from moderation
 * status and comments. onThemeChange re-applies colours and drawables to the header, bar and
 * comment box. At construction the view registers itself with the shared CommentModel. On
 * NotifyEntry changes it refreshes the shown comment, using the id saved during bindArticle.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.comment.CommentInfo;
import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.html.EmojiHelper;
import com.uc.framework.html.model.ArticleItem;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.ui.widget.chatinput.StickerParser;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.comment.CommentModel;
import com.uc.infoflow.business.qiqu.model.QiquArticle;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.channel.util.TimeFormatter;
import com.uc.infoflow.channel.widget.base.netimage.INetImageViewManager;
import com.uc.infoflow.channel.widget.model.NotifyEntry;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public final class HumorousCardContent extends LinearLayout implements DataObserver, IHumorousCardConfig {

    /**
     * Header view; its titleBar field is the HumorousCardTitle whose subviews this class fills and
     * themes.
     */
    HumorousCardHeader titleView;
    /**
     * Receives UI actions. The same observer is passed to the bottom bar and the comment box.
     */
    IUiObserver observer;
    private FrameLayout contentContainer;
    private HumorousItemView bottomBar;
    private HumorousLikeView commentView;
    /**
     * Id of the first comment from the last bind that had comments; onDataChanged looks it up in
     * CommentModel.
     */
    private String currentCommentId;

    public HumorousCardContent(Context context, IUiObserver iUiObserver) {
        super(context);
        observer = iUiObserver;
        setOrientation(LinearLayout.VERTICAL);

        titleView = new HumorousCardHeader(context);
        // Clicks on the header go to a ToggleAutoPlayClickListener bound to this view.
        titleView.setOnClickListener(new ToggleAutoPlayClickListener(this));
        addView(titleView);

        contentContainer = new FrameLayout(context);
        // Side padding only, the same as setBottomBarVisible(true) applies.
        contentContainer.setPadding((int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding), 0, (int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding), 0);
        addView(contentContainer);

        bottomBar = new HumorousItemView(context, observer);
        LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_height));
        bParams.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_left_margin);
        bParams.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_right_margin);
        addView(bottomBar, bParams);

        commentView = new HumorousLikeView(context, observer);
        LinearLayout.LayoutParams commentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentParams.leftMargin = ResTools.dpToPxI(15);
        commentParams.rightMargin = ResTools.dpToPxI(15);
        commentParams.bottomMargin = ResTools.dpToPxI(15);
        addView(commentView, commentParams);
        // Bottom padding equals the divider height that HumorousCard places at its bottom edge,
        // leaving room for that divider.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), ResTools.getDimenInt(R.dimen.infoflow_item_humorous_btm_divider_height));
        // Runs after every child exists, because onThemeChange touches the header, bar and comment
        // box.
        onThemeChange();

        CommentModel instance = CommentModel.InstanceHolder.getInstance();
        // Registration lets onDataChanged receive comment updates for this view.
        instance.addObserver(this);
    }

    public final void addContent(View view) {
        contentContainer.addView(view);
    }

    public final void onThemeChange() {
        StateColorDrawable stateColorDrawable = new StateColorDrawable();
        stateColorDrawable.addState(new int[]{16842919}, new ColorDrawable(ResTools.getColor("default_gray10")));
        // The empty state set is added last as the transparent fallback; the other state shows
        // default_gray10.
        stateColorDrawable.addState(new int[0], new ColorDrawable(0));
        titleView.setBackgroundDrawable(stateColorDrawable);
        HumorousCardTitle headerView = titleView.titleBar;
        // The theme colour is OR'd with the title's colorFlags before use.
        headerView.opMarkText.setTextColor(ResTools.getColor("default_grayblue") | headerView.colorFlags);
        headerView.nameView.setTextColor(ResTools.getColor(headerView.nameColorKey));
        ShapeDrawable circleDrawable = CustomizedUiUtils.getCircleDrawable(ResTools.getColor("default_gray10"), ResTools.getDimenInt(R.dimen.infoflow_item_humorous_titlebar_img_size));
        headerView.avatarImage.onThemeChange(new INetImageViewManager.ThemeConfig(circleDrawable));
        // Restores the bundled avatar only when bindArticle found no avatar URL, so a loaded
        // network avatar is not overwritten.
        if (!headerView.hasAvatar) {
            headerView.avatarView.setImageDrawable(ResTools.getDrawable("xiaojian_avatar.png"));
        }
        headerView.updateTimeView.setTextColor(ResTools.getColor("default_gray50"));
        // Colour depends on the highlighted flag stored by bindArticle.
        titleView.contentText.setTextColor(ResTools.getColor(titleView.highlighted ? "default_gray50" : "default_grayblue"));
        bottomBar.onThemeChange();
        commentView.contentText.setTextColor(ResTools.getColor("default_gray75"));
        commentView.titleText.setTextColor(ResTools.getColor("default_gray50"));
        Drawable drawable = ResTools.getDrawable("hot_comment.png");
        commentView.titleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        commentView.titleText.setCompoundDrawablePadding(ResTools.dpToPxI(6.0F));
        commentView.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(4.0F), ResTools.getColor("default_background_gray")));
        // Lets the comment box re-apply its own like-state appearance for the new theme.
        commentView.refreshLikeState();
    }

    /**
     * Left maps to the support count, and right to the unsupport count.
     */
    public final void setLeftCount(int count) {
        bottomBar.setSupportCount(count);
    }

    public final void setRightCount(int count) {
        bottomBar.setUnsupportCount(count);
    }

    private void setLeftAction(boolean supported) {
        bottomBar.setSupported(supported);
    }

    private void setRightAction(boolean unsupported) {
        bottomBar.setUnsupported(unsupported);
    }

    /**
     * With the bar hidden, the media container gains bottom padding equal to its side padding, so
     * the media does not run into the comment box.
     */
    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomBar.setVisibility(View.VISIBLE);
            contentContainer.setPadding((int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding), 0, (int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding), 0);
        } else {
            bottomBar.setVisibility(View.GONE);
            contentContainer.setPadding((int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding), 0, (int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding), (int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding));
        }
    }

    /**
     * The bar's comment arrow and the comment box are always shown or hidden together.
     */
    private void setCommentVisible(boolean visible) {
        if (visible) {
            bottomBar.commentArrow.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.VISIBLE);
        } else {
            bottomBar.commentArrow.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
        }
    }

    /**
     * The article's base and content info are read without null checks, so both must be present.
     */
    public final void bindArticle(Article article) {
        String status = null;
        String reason = null;
        String iconUrl = article.getBaseInfo().avatarUrl;
        HumorousCardTitle headerView = titleView.titleBar;
        // A non-empty avatar URL is loaded through the wrapper; otherwise the bundled drawable is
        // set directly. hasAvatar records which case applied for onThemeChange.
        if (StringUtils.isNotEmpty(iconUrl)) {
            headerView.avatarImage.setImageUrl(iconUrl);
            headerView.hasAvatar = true;
        } else {
            headerView.avatarView.setImageDrawable(ResTools.getDrawableSmart("xiaojian_avatar.png"));
            headerView.hasAvatar = false;
        }

        String nickname = article.getBaseInfo().nickname;
        // An empty nickname falls back to a default name string.
        titleView.titleBar.nameView.setText(StringUtils.isNotEmpty(nickname) ? nickname : ResTools.getUCString(R.string.qiqu_xiaojian_name));

        String opMarkIcon = article.getBaseInfo().opMarkIcon;
        String opMarkText = article.getBaseInfo().opMarkText;
        titleView.titleBar.opMarkText.setText(opMarkText);
        long pubTime = article.getGrabTime();
        String time = TimeFormatter.formatRelativeTime(pubTime);
        titleView.titleBar.updateTimeView.setText(time);

        // Only QiquArticle carries a status. For other articles the status stays null, and the
        // final else branch hides the badge.
        if (article instanceof QiquArticle) {
            status = ((QiquArticle) article).status;
            reason = ((QiquArticle) article).coverUrl;
        }
        String statusText = ResTools.getUCString(R.string.qiqu_pending);
        headerView.rejectReasonView.setVisibility(View.GONE);
        headerView.statusView.setVisibility(View.VISIBLE);
        String statusColor;
        // Comparisons ignore case, so "Banned" also takes this branch and shows the reject reason
        // in gray. An unknown or null status hides the badge but keeps the yellow background
        // colour.
        if (StringUtils.equalsIgnoreCase("banned", status)) {
            statusText = ResTools.getUCString(R.string.qiqu_banned);
            headerView.rejectReasonView.setText(reason);
            headerView.rejectReasonView.setVisibility(View.VISIBLE);
            statusColor = "default_gray50";
        } else if (StringUtils.equalsIgnoreCase("approved", status)) {
            statusColor = "constant_green";
            statusText = ResTools.getUCString(R.string.qiqu_approved);
        } else if (StringUtils.equalsIgnoreCase("pending", status)) {
            statusColor = "constant_yellow";
            statusText = ResTools.getUCString(R.string.qiqu_pending);
        } else {
            headerView.statusView.setVisibility(View.GONE);
            statusColor = "constant_yellow";
        }
        headerView.statusView.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(10.0F), ResTools.getColor(statusColor)));
        headerView.statusView.setText(statusText);

        // The vote bar is hidden for banned or pending items. It is shown for approved items and
        // for any other or missing status.
        if (StringUtils.equalsIgnoreCase("banned", status) || StringUtils.equalsIgnoreCase("pending", status)) {
            setBottomBarVisible(false);
        } else {
            setBottomBarVisible(true);
        }

        int commentCount = article.getContentInfo().commentCount;
        // A negative comment count is shown as 0.
        bottomBar.commentButton.setCount(commentCount < 0 ? 0 : commentCount);

        String snapshot;
        // The summary is preferred; the title is used only when the summary is empty. If both are
        // empty, the text line is hidden.
        if (StringUtils.isNotEmpty(article.getContentInfo().summary)) {
            snapshot = article.getContentInfo().summary;
        } else {
            snapshot = article.getBaseInfo().title;
        }

        boolean highlighted = article.isHighlighted();
        titleView.highlighted = highlighted;
        if (StringUtils.isEmpty(snapshot)) {
            titleView.contentText.setVisibility(View.GONE);
        } else {
            titleView.contentText.setVisibility(View.VISIBLE);
            titleView.contentText.setText(snapshot);
            titleView.contentText.setTextColor(ResTools.getColor(titleView.highlighted ? "default_gray75" : "default_grayblue"));
        }

        // Looks up the locally cached role entry for this article id. When present, it supplies
        // the user's vote and possibly newer counts.
        RoleItem channelArticleBatch = UserRoleCache.getInstance().getUserRole(2, article.getId());

        int supportCount = 0;
        int unsupportCount = 0;

        if (article.getContentInfo().voteInfo != null) {
            supportCount = article.getContentInfo().voteInfo.supportCount;
            unsupportCount = article.getContentInfo().voteInfo.unsupportCount;
        }

        // Each count is the larger of the server and cached values; for example, server support 10
        // and cached 12 shows 12. A voteStatus of 1 marks support, and any other value marks
        // unsupport. Without a cache entry, neither side is marked.
        if (channelArticleBatch != null) {
            int status2 = channelArticleBatch.voteStatus;
            int sCount = Math.max(supportCount, channelArticleBatch.supportCount);
            int unsCount = Math.max(unsupportCount, channelArticleBatch.unsupportCount);
            setLeftCount(sCount);
            setRightCount(unsCount);

            if (status2 == 1) {
                setLeftAction(true);
                setRightAction(false);
            } else {
                setLeftAction(false);
                setRightAction(true);
            }
        } else {
            setLeftCount(supportCount);
            setRightCount(unsupportCount);
            setLeftAction(false);
            setRightAction(false);
        }

        bottomBar.moreIcon.setVisibility(View.VISIBLE);
        // Each bind installs a new ShareClickListener holding this article, so the listener never
        // refers to an earlier article.
        bottomBar.moreIcon.setOnClickListener(new ShareClickListener(bottomBar, article));

        List list = article.getContentInfo().comments;
        // Only the first comment in the list is displayed.
        if (list != null && list.size() > 0) {
            setCommentVisible(true);
            String userId = ((CommentInfo) list.get(0)).userId;
            String userName = ((CommentInfo) list.get(0)).userName;
            commentView.titleText.setText(userName);

            String content = ((CommentInfo) list.get(0)).content;
            if (!StringUtils.isEmpty(content)) {
                // Html.fromHtml turns the HTML into plain text before the sticker id is extracted
                // from it.
                String text = Html.fromHtml(content).toString();
                String stickerId = StickerParser.extractStickerId(text);
                if (StringUtils.isNotEmpty(stickerId)) {
                    // drop the trailing sticker tag together with its two enclosing characters
                    if (text.length() >= stickerId.length() + 2) {
                        // For example, a 10-character text with a 4-character id keeps the first 4
                        // characters. The length check keeps the end index from going negative.
                        text = text.substring(0, text.length() - stickerId.length() - 2);
                    }
                    commentView.stickerImage.setVisibility(View.VISIBLE);
                    // The sticker URL is a stored prefix followed by the sticker id.
                    commentView.stickerImage.setImageUrl(KeyValueStore.getStringValue("0372E230B06A452D63479BD165FC075A") + stickerId);
                } else {
                    commentView.stickerImage.setVisibility(View.GONE);
                }
                // The emoji helper writes the final text into the comment view, with emoji
                // rendered.
                EmojiHelper.getInstance().setEmojiText(text, commentView.contentText);
            }
            // The id is saved so onDataChanged can re-find this comment later.
            currentCommentId = ((CommentInfo) list.get(0)).id;
            CommentModel instance = CommentModel.InstanceHolder.getInstance();
            ArticleItem findComment = instance.findComment(((CommentInfo) list.get(0)).id);
            // CommentModel's own item is preferred, so changes recorded there show up. Otherwise a
            // new ArticleItem is built from the raw comment.
            commentView.setComment(findComment == null ? new ArticleItem((CommentInfo) list.get(0)) : findComment);
        } else {
            setCommentVisible(false);
        }
    }

    @Override
    public final void enableComment(boolean enable) {
        setCommentVisible(enable);
        // INVISIBLE rather than GONE keeps the comment button's space in the bar.
        bottomBar.commentButton.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void enableFavorite(boolean enable) {
        bottomBar.setMoreIconVisible(enable);
    }

    @Override
    public final void enableShare(boolean enable) {
        bottomBar.setMoreIconVisible(enable);
    }

    @Override
    public final void enableUpdateTime(boolean enable) {
        // INVISIBLE keeps the time line's space, so the name column does not shift.
        titleView.titleBar.updateTimeView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onDataChanged(NotifyItem notifyItem) {
        // Only NotifyEntry notifications are handled. If the saved comment id is not found in
        // CommentModel, the shown comment is left unchanged.
        if (notifyItem instanceof NotifyEntry) {
            CommentModel instance = CommentModel.InstanceHolder.getInstance();
            ArticleItem findItem = instance.findComment(currentCommentId);
            if (findItem != null && commentView != null) {
                commentView.setComment(findItem);
            }
        }
    }
}
