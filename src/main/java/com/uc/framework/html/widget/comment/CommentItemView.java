/*
 * Builds one comment row in code: a header with a round avatar, a hot badge, a nickname and a like
 * counter, then the comment text, an optional sticker image, and a footer with the time and a
 * reply label. The constructor builds the view tree once and applies colors, and bindComment fills
 * the row from an ArticleItem and can be called again to reuse the row for another comment. Colors
 * come from onThemeChanged, which runs at construction, on each attach, and on every THEME_CHANGED
 * notification received while attached. The like icon and count color follow CommentModel's liked
 * state for comment.id.
 */
package com.uc.framework.html.widget.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.html.EmojiHelper;
import com.uc.framework.html.model.ArticleItem;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.chatinput.ChatImageView;
import com.uc.framework.ui.widget.chatinput.StickerParser;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.comment.CommentModel;
import com.uc.infoflow.channel.widget.base.netimage.INetImageViewManager;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements INotify so NotificationCenter can deliver theme changes, and registration is tied to
 * window attachment.
 */
public final class CommentItemView extends LinearLayout implements INotify {
    IUiObserver observer;
    /** 头像 */
    private NetImageWrapper avatarView;
    /** 点赞容器 */
    private LinearLayout upContainer;
    /** 点赞数 */
    TextView upCountText;
    /** 点赞的icon */
    ImageView upIcon;
    /** 昵称 */
    private TextView nickNameText;
    /** 评论内容 */
    private TextView contentText;
    /** 图片容器 */
    private FrameLayout imageFrame;
    /** 评论图片 */
    ChatImageView inlineImage;
    /** 首行容器 */
    private LinearLayout countLayout;
    /** 尾行容器 */
    private LinearLayout footerLayout;
    /** 评论日期 */
    private TextView timeText;
    /** 回复数 */
    private TextView replyText;
    /** 当前评论数据 */
    ArticleItem comment;
    /** 当前评论是否点赞 */
    boolean liked;
    /** 个性化高亮设置 */
    private boolean highlightEnabled = true;
    /**
     * Copied from comment.isLiked in bindComment and combined with highlightEnabled to pick a
     * yellow or gray nickname; onThemeChanged reads it so the same choice survives a theme switch.
     */
    private boolean highlighted;
    private ImageView hotIcon;

    /**
     * Gives year.month.day with zero-padded month and day, used only for comments older than an
     * hour and not from today.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Adds four stacked children to this vertical layout: the header, the content text, the image
     * frame and the footer. They are created once and reused across bindComment calls.
     */
    public CommentItemView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        setOrientation(VERTICAL);
        setClipChildren(false);

        int marginLeft = ResTools.getDimenInt(R.dimen.comment_margin_left);

        RelativeLayout headerLayout = new RelativeLayout(getContext());
        // Needed together with the hot badge's -10dp bottom margin, which pushes the badge past
        // the bottom edge of this 36dp header.
        headerLayout.setClipChildren(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ResTools.dpToPxI(36));
        lp.topMargin = ResTools.dpToPxI(10);
        addView(headerLayout, lp);

        // 头像
        CircleImageView circleImageView = new CircleImageView(getContext());
        circleImageView.setBorderWidth(0);
        avatarView = new NetImageWrapper(getContext(), circleImageView, false);// 头像
        // Id 1 is the anchor for the hot badge's ALIGN_LEFT and ALIGN_BOTTOM rules and for the
        // nickname column's RIGHT_OF rule, so it must stay unique within headerLayout.
        avatarView.setId(1);
        avatarView.setShowBackgroundDrawable(true);
        int avatorWidth = ResTools.getDimenInt(R.dimen.comment_user_icon_size);
        avatarView.setImageSize(avatorWidth, avatorWidth);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatorWidth,
                avatorWidth);
        layoutParams.leftMargin = marginLeft;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        headerLayout.addView(avatarView, layoutParams);

        // 热评角标
        hotIcon = new ImageView(getContext());
        RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp3.addRule(RelativeLayout.ALIGN_LEFT, 1);
        rlp3.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
        // The negative margin moves the badge 10dp below the avatar's bottom edge while it stays
        // aligned to the avatar's left edge.
        rlp3.bottomMargin = -ResTools.dpToPxI(10);
        headerLayout.addView(hotIcon, rlp3);

        // 首行
        countLayout = new LinearLayout(getContext());// 点赞+回复容器
        // Id 2 lets the nickname column sit LEFT_OF this right-aligned like and reply group.
        countLayout.setId(2);
        countLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        countLayout.setOrientation(LinearLayout.HORIZONTAL);// 点赞+回复容器 横向排布
        countLayout.setPadding(0, 0, 0, ResTools.dpToPxI(2));// 微调:向上移动2dp
        RelativeLayout.LayoutParams theFirstRlp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        theFirstRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        theFirstRlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        theFirstRlp.rightMargin = marginLeft;
        headerLayout.addView(countLayout, theFirstRlp);

        // 点赞容器
        upContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = ResTools.dpToPxI(3);
        countLayout.addView(upContainer, lp1);

        upCountText = new TextView(getContext());// 点赞数
        upCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResTools.getDimenInt(R.dimen.comment_up_count_text_size));
        upCountText.setEllipsize(TruncateAt.END);
        upCountText.setSingleLine();

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        upContainer.addView(upCountText, lp2);

        upIcon = new ImageView(getContext());// 点赞icon
        int upImageSize = ResTools.getDimenInt(R.dimen.comment_up_image_size);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(upImageSize,
                upImageSize);
        layoutParams3.leftMargin = ResTools.dpToPxI(4);
        upContainer.addView(upIcon, layoutParams3);

        // A tap anywhere in the container, on the count or on the icon, goes to LikeClickListener,
        // which is given this row.
        upContainer.setOnClickListener(new LikeClickListener(this));

        // 点赞和回复之间
        LinearLayout upReplySP = new LinearLayout(getContext());// 点赞+回复的视觉间隔
        upReplySP.setOrientation(LinearLayout.HORIZONTAL);
        upReplySP.setGravity(RelativeLayout.CENTER_VERTICAL);

        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp5.leftMargin = ResTools.dpToPxI(8);
        countLayout.addView(upReplySP, lp5);

        LinearLayout nickNameColumn = new LinearLayout(getContext());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 设置给左右两边提供居中的空间
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, 1);
        layoutParams2.addRule(RelativeLayout.LEFT_OF, 2);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams2.leftMargin = layoutParams2.rightMargin = ResTools
                .getDimenInt(R.dimen.comment_nick_name_margin_left);
        nickNameColumn.setOrientation(LinearLayout.VERTICAL);
        headerLayout.addView(nickNameColumn, layoutParams2);

        nickNameText = new TextView(getContext());// 昵称
        nickNameText.setEllipsize(TruncateAt.END);
        nickNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResTools.getDimenInt(R.dimen.comment_nick_name_text_size));
        nickNameText.setSingleLine();
        nickNameColumn.addView(nickNameText, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // 评论
        contentText = new TextView(getContext());// 评论内容
        contentText.setEllipsize(TruncateAt.END);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResTools.getDimenInt(R.dimen.comment_content_text_size));
        contentText.setLineSpacing(0, 1.3f);

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.leftMargin = ResTools.getDimenInt(R.dimen.comment_content_margin_left);
        layoutParams4.rightMargin = marginLeft;
        addView(contentText, layoutParams4);

        imageFrame = new FrameLayout(getContext());// 图片容器

        inlineImage = new ChatImageView(getContext());// 评论图片
        inlineImage.initDefaultStyle();
        // Starts hidden; bindComment shows it only when the content yields a sticker id.
        imageFrame.setVisibility(GONE);
        inlineImage.setImageLongClickListener(new InlineImageLongClickListener(this));
        imageFrame.addView(inlineImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Uses the same 63dp indent as the footer below.
        layoutParams6.leftMargin = ResTools.dpToPxI(63);
        addView(imageFrame, layoutParams6);

        // 尾行
        footerLayout = new LinearLayout(getContext());// 尾行容器
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams5.leftMargin = ResTools.dpToPxI(63);
        layoutParams5.topMargin = ResTools.dpToPxI(8);
        layoutParams5.bottomMargin = ResTools.dpToPxI(12);
        addView(footerLayout, layoutParams5);

        timeText = new TextView(getContext());// 评论时间
        timeText.setEllipsize(TruncateAt.END);
        timeText.setSingleLine();
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResTools.getDimenInt(R.dimen.comment_time_text_size));

        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        footerLayout.addView(timeText, lp6);
        replyText = new TextView(getContext());// 只用来显示回复或者回复数量
        replyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11));
        replyText.setEllipsize(TruncateAt.END);
        replyText.setSingleLine();
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp4.leftMargin = ResTools.dpToPxI(8);
        footerLayout.addView(replyText, lp4);

        // Colors are applied once here. comment is still null, so the like state resolves to
        // "not liked".
        onThemeChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        // Colors are re-applied on attach because THEME_CHANGED is only received while registered,
        // so a theme change made while the row was detached would otherwise be missed.
        super.onAttachedToWindow();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
        onThemeChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the register call in onAttachedToWindow, so each attach adds one registration
        // and each detach removes it.
        NotificationCenter.getInstance().unregister(this, NotificationIds.THEME_CHANGED);
        super.onDetachedFromWindow();
    }

    /**
     * The user liked the comment shown; a second tap only tells them so.
     */
    static void markLiked(CommentItemView view) {
        // Only flips the flag and leaves the icon and the count color as they are.
        view.liked = true;
    }

    /**
     * Expects a non-null article. Every part of the row is set or hidden here, so a reused row
     * shows nothing left over from its previous comment.
     */
    public final void bindComment(ArticleItem article) {
        comment = article;
        // Cleared first so a reused row does not keep the previous comment's like state; the
        // CommentModel check below sets it again.
        liked = false;

        // A null or empty authorIcon falls back to a fixed default avatar image.
        if (TextUtils.isEmpty(comment.authorIcon)) {
            avatarView.setImageUrl("https://image.cdn.example/s/uae/g/0q/product/anonymous1.png");
        } else {
            avatarView.setImageUrl(comment.authorIcon);
        }
        // The nickname text comes from comment.authorId and goes through EmojiHelper, which sets
        // it on nickNameText.
        EmojiHelper.getInstance().setEmojiText(comment.authorId,
                nickNameText);// 昵称

        String imageHtml = StickerParser.extractStickerId(comment.content);
        String contentHtml = comment.content;// 正文
        if (StringUtils.isNotEmpty(imageHtml)) {
            // Drops the last imageHtml.length() + 2 characters of the content. For example, a
            // 20-character content with a 5-character sticker id keeps its first 13 characters,
            // and content shorter than that total is left whole.
            if (contentHtml != null && contentHtml.length() >= imageHtml.length() + 2) {
                contentHtml = contentHtml.substring(0, contentHtml.length() - imageHtml.length() - 2);// 去掉图片的html标签
            }
            // The image URL is a prefix read from KeyValueStore followed by the sticker id.
            String url = KeyValueStore.getStringValue("0372E230B06A452D63479BD165FC075A") + imageHtml;
            imageFrame.setVisibility(VISIBLE);
            inlineImage.setImageUrl(url);
        } else {
            imageFrame.setVisibility(GONE);
        }

        // When only a sticker was posted, the stripped text is empty and the text view is hidden,
        // so the image stands alone.
        if (StringUtils.isEmpty(contentHtml)) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
        }
        EmojiHelper.getInstance().setEmojiText(contentHtml, contentText);

        // 回复数
        if (comment.layout <= 0) {
            replyText.setText(ResTools.getUCString(R.string.comment_reply));
        } else {
            replyText.setText(String.format(ResTools.getUCString(R.string.comment_reply_count),
                    String.valueOf(comment.layout)));
        }

        // "赞"
        upCountText.setTextColor(ResTools.getColor("default_gray25"));// 点赞数默认颜色
        // Gray icon and count are set as defaults first, and the liked branch below overrides
        // both.
        Drawable likeIconDrawable = CustomizedUiUtils.getDyeDrawable("qiqu_like_32.png", "default_gray50");
        if (likeIconDrawable != null) {
            ResTools.setImageViewDrawable(upIcon, likeIconDrawable);
        }

        // 点赞数及点赞状态
        int likeCount = comment.style;
        if (CommentModel.InstanceHolder.getInstance().isCommentLiked(comment.id)) {
            liked = true;// 是否点赞过
            likeIconDrawable = CustomizedUiUtils.getDyeDrawable(
                    "qiqu_like_32.png", "constant_yellow");
            if (likeIconDrawable != null) {
                ResTools.setImageViewDrawable(upIcon, likeIconDrawable);
            }
            upCountText.setVisibility(VISIBLE);
            upCountText.setTextColor(ResTools.getColor("constant_yellow"));
            likeCount = CommentModel.InstanceHolder.getInstance().getCommentUpCount(comment.id);
        }

        // 数量
        if (likeCount <= 0) {
            upCountText.setVisibility(GONE);// 没有赞不显示数量
        } else {
            upCountText.setVisibility(VISIBLE);// 有赞加上数量
            upCountText.setText(String.valueOf(likeCount));
        }

        // "1时之前"
        if (comment.time == 0) {
            timeText.setVisibility(INVISIBLE);// 没有则不显示
        } else {
            long timeNow = System.currentTimeMillis();
            timeText.setVisibility(VISIBLE);// 有则显示
            // Ages under an hour are shown in minutes: 90 s gives 1 and the "N minutes ago"
            // string, and 30 s gives 0 and the under-one-minute string. A future timestamp gives a
            // negative difference and also lands on the under-one-minute string. Older times show
            // "today" on the current local day and the formatted date otherwise.
            if (timeNow - comment.time < 60 * 60 * 1000) {// 60分钟约束
                int minute = (int) ((timeNow - comment.time) / (60 * 1000));// <60min显示N分钟前
                if (minute <= 0) {// <1分钟显示"小于1分钟前"
                    timeText.setText(ResTools.getUCString(R.string.comment_time_inner_one_minute));
                } else {
                    timeText.setText(
                            String.format(ResTools.getUCString(R.string.comment_time_before), minute));
                }
            } else if (DateUtils.isToday(comment.time)) {
                timeText.setText(ResTools.getUCString(R.string.comment_today));
            } else {
                timeText.setText(dateFormat.format(new Date(comment.time)));
            }
        }

        // 热评
        if (comment.viewType == 2) {
            hotIcon.setVisibility(VISIBLE);
        } else {
            hotIcon.setVisibility(GONE);
        }

        // 个性化高亮判断
        highlighted = comment.isLiked;
        if (highlighted && highlightEnabled) {
            nickNameText.setTextColor(ResTools.getColor("constant_yellow"));
        } else {
            nickNameText.setTextColor(ResTools.getColor("default_gray50"));
        }
    }

    /**
     * Recolors every themed part. The like state is read from CommentModel rather than from the
     * liked field, so a like recorded there shows after the next theme change or attach, even
     * without a rebind.
     */
    private void onThemeChanged() {
        ShapeDrawable shaddowDrawable = CustomizedUiUtils.getCircleDrawable(
                ResTools.getColor("default_gray10"), ResTools.getDimenInt(R.dimen.comment_user_icon_size));
        avatarView.onThemeChange(new INetImageViewManager.ThemeConfig(shaddowDrawable));

        // "赞"
        boolean liked = comment != null && CommentModel.InstanceHolder.getInstance().isCommentLiked(comment.id);
        Drawable likeIconDrawable = CustomizedUiUtils.getDyeDrawable("qiqu_like_32.png",
                liked ? "constant_yellow" : "default_gray50");
        if (likeIconDrawable != null) {
            ResTools.setImageViewDrawable(upIcon, likeIconDrawable);
            ResTools.setImageViewDrawable(hotIcon, ResTools.getDrawable("hot_comment.png"));
        }
        upCountText.setTextColor(ResTools.getColor(
                liked ? "constant_yellow" : "default_gray25"));

        // 回复数
        replyText.setTextColor(ResTools.getColor("default_gray25"));

        // 评论
        contentText.setTextColor(ResTools.getColor("default_grayblue"));
        timeText.setTextColor(ResTools.getColor("default_gray25"));

        if (highlighted && highlightEnabled) {
            nickNameText.setTextColor(ResTools.getColor("constant_yellow"));
        } else {
            nickNameText.setTextColor(ResTools.getColor("default_gray50"));
        }
    }

    @Override
    public final void notify(Notification2 notification) {
        // Only THEME_CHANGED is handled, and any other id delivered here is ignored.
        if (notification.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }
}
