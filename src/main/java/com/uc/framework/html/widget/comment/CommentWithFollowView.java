/*
 * Stacks a CommentItemView above a vertical container that holds one follow-up reply slot
 * (nickname, text and sticker image), an expand label and a bottom spacer. A gray vertical line is
 * drawn down the container's left side to join the two parts. initViews builds everything, with
 * every container child hidden, and keeps the reply views in parallel lists indexed together.
 * onMeasure works out how far above the container's bottom the line must stop, and dispatchDraw
 * uses that value after the children are drawn. Colors follow THEME_CHANGED while the view is
 * attached.
 */
package com.uc.framework.html.widget.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.chatinput.ChatImageView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;
import java.util.List;

public final class CommentWithFollowView extends RelativeLayout implements INotify {
    IUiObserver observer;

    CommentItemView commentItem;
    /** 关联评论 */
    List followNickNames = new ArrayList(1);
    List followContents = new ArrayList(1);
    /**
     * Holds Boolean values that onThemeChanged reads to pick the follow nickname color; initViews
     * fills it with false.
     */
    List followLiked = new ArrayList(1);
    List followImages = new ArrayList(1);
    TextView moreFollowText;// 展开全部
    /** 容器 */
    private LinearLayout followContainer;
    /**
     * 关联到展开全部的留白
     */
    View bottomSpacer;

    /**
     * The sum of the expand label's top and bottom margins, computed in initViews; onMeasure adds
     * the label's measured height to it.
     */
    private int moreFollowHeight;

    private int lineLeft;
    private Paint linePaint;
    private int lineWidth;
    private int lineBottomOffset;// 中断的线的偏移,正值向上,负值向下

    public CommentWithFollowView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        initViews(observer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
        onThemeChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        NotificationCenter.getInstance().unregister(this, NotificationIds.THEME_CHANGED);
        super.onDetachedFromWindow();
    }

    private void initViews(IUiObserver observer) {
        setClipChildren(false);

        int marginLeft = ResTools.getDimenInt(R.dimen.comment_margin_left);

        // 上下两个主体
        commentItem = new CommentItemView(getContext(), observer);
        // Id 1001 is the anchor for the follow container's BELOW rule.
        commentItem.setId(1001);
        addView(commentItem, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        followContainer = new LinearLayout(getContext());
        followContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams relaParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relaParams.rightMargin = marginLeft;
        relaParams.addRule(RelativeLayout.BELOW, 1001);
        addView(followContainer, relaParams);

        // 关联
        int followMarginLeft = ResTools.getDimenInt(R.dimen.comment_follow_margin_left);
        for (int i = 0; i < 1; i++) {
            // 昵称
            TextView followNickName = new TextView(getContext());
            followNickName.setSingleLine();
            followNickName.setEllipsize(TruncateAt.END);
            followNickName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResTools.getDimenInt(R.dimen.comment_follow_nickname_text_size));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ResTools.getDimenInt(R.dimen.comment_follow_nickname_margin_bottom);
            layoutParams.leftMargin = followMarginLeft;
            followContainer.addView(followNickName, layoutParams);
            followNickNames.add(followNickName);
            followNickName.setVisibility(GONE);

            // 评论
            TextView followContent = new TextView(getContext());
            followContent.setLineSpacing(0, 1.2f);
            followContent.setEllipsize(TruncateAt.END);
            followContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResTools.getDimenInt(R.dimen.comment_follow_content_text_size));
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams5.leftMargin = followMarginLeft;
            followContainer.addView(followContent, layoutParams5);
            followContents.add(followContent);
            followContent.setVisibility(GONE);

            followLiked.add(new Boolean(false));

            // 图片
            ChatImageView followImage = new ChatImageView(getContext());
            followImage.initDefaultStyle();
            followImage.setVisibility(GONE);
            // Each image gets its own long-click listener, built with both this view and that
            // image.
            followImage.setImageLongClickListener(new CommentLongClickListener(this,
                    followImage));
            LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp7.leftMargin = followMarginLeft;
            followContainer.addView(followImage, lp7);
            followImages.add(followImage);
        }

        moreFollowText = new TextView(getContext());
        moreFollowText.setSingleLine();
        moreFollowText.setEllipsize(TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreFollowText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResTools.getDimenInt(R.dimen.comment_follow_more_follow_text_size));
        layoutParams.topMargin = ResTools.getDimenInt(R.dimen.comment_more_follow_margin_top);
        layoutParams.bottomMargin = ResTools.getDimenInt(R.dimen.comment_more_follow_margin_bottom);
        layoutParams.leftMargin = followMarginLeft;
        moreFollowHeight = layoutParams.topMargin + layoutParams.bottomMargin;
        followContainer.addView(moreFollowText, layoutParams);
        moreFollowText.setVisibility(GONE);

        bottomSpacer = new View(getContext());
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ResTools.getDimenInt(R.dimen.comment_content_margin_bottom));
        followContainer.addView(bottomSpacer, lp6);
        bottomSpacer.setVisibility(GONE);

        // -----线相关
        linePaint = new Paint();
        lineWidth = ResTools.dpToPxI(3);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        // Uses the same dimension as the comment text's left margin in CommentItemView.
        lineLeft = ResTools.getDimenInt(R.dimen.comment_content_margin_left);

        // Runs last because onThemeChanged reads linePaint and every list entry, and both must
        // already exist.
        onThemeChanged();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs after super so the label and the spacer carry measured heights. For example, label
        // margins of 8 + 8 px and a label height of 30 px give an offset of 46, so the line stops
        // 46 px above the container's bottom. When both are visible, the label wins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (moreFollowText.getVisibility() == VISIBLE) {
            lineBottomOffset = moreFollowHeight + moreFollowText.getMeasuredHeight();
        } else if (bottomSpacer.getVisibility() == VISIBLE) {
            lineBottomOffset = bottomSpacer.getMeasuredHeight();
        } else {
            lineBottomOffset = 0;
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children so it sits on top of them. The translate adds half
        // the stroke to lineLeft because the stroke is centered on its path, so a 6 px stroke
        // shifts 3 px more and its left edge lands at lineLeft. The line runs from the container's
        // top to its bottom, minus lineBottomOffset only when the label or the spacer is visible.
        super.dispatchDraw(canvas);
        // --------上下连接的线
        canvas.save();
        canvas.translate(lineLeft + lineWidth / 2, 0);
        canvas.drawLine(followContainer.getX(), followContainer.getY(),
                followContainer.getX(),
                followContainer.getY() + followContainer.getMeasuredHeight()
                        - (moreFollowText.getVisibility() == VISIBLE
                                || bottomSpacer.getVisibility() == VISIBLE ? lineBottomOffset : 0),
                linePaint);
        // Pairs with save() so the translate does not affect anything drawn later on this canvas.
        canvas.restore();
    }

    private void onThemeChanged() {
        linePaint.setColor(ResTools.getColor("default_gray10"));

        for (int i = 0; i < 1; i++) {
            ((TextView) followContents.get(i)).setTextColor(ResTools.getColor("default_grayblue"));
            // Unboxes the stored Boolean: a liked follow nickname is yellow, and otherwise it is
            // gray.
            boolean liked = (boolean) followLiked.get(i);
            if (liked) {
                ((TextView) followNickNames.get(i)).setTextColor(ResTools.getColor("constant_yellow"));
            } else {
                ((TextView) followNickNames.get(i)).setTextColor(ResTools.getColor("default_gray50"));
            }
        }
        moreFollowText.setTextColor(ResTools.getColor("default_gray50"));
        invalidate();// 上下连接的线的灰色刷新
    }

    @Override
    public final void notify(Notification2 notification) {
        // Only THEME_CHANGED is handled here.
        if (notification.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }
}
