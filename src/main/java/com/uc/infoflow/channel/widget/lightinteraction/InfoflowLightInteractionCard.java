/*
 * Renders a light-interaction article card: bind fills a LightInteractionWidget with the title, a
 * width-scaled cover image, a share action, and either the user's cached pick from UserRoleCache
 * or the article's own aggregate score. initContent must run before bind, because bind writes into
 * the widget it creates. Touch handling decides once per gesture whether a drag is horizontal,
 * which the card keeps, or vertical, which it releases to the parent. determineTouchEventPriority
 * claims touches that land near the picker. Action 22 is tagged with source info, the card and its
 * list index before it reaches the observer; other actions are forwarded unchanged.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.StatGate;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.device.HardwareUtil;

/**
 * 轻互动卡片
 */
public final class InfoflowLightInteractionCard extends AbstractInfoFlowCard implements TabPager.ScrollableChildView {

    /**
     * Per-gesture direction decision, reset to INIT on every ACTION_DOWN and changed at most once
     * per gesture by ACTION_MOVE.
     */
    enum TouchState {
        INIT,             // 尚未判断出方向
        INTERCEPT,     // 已判断为水平滚动惯性拖拽,交由card处理
        PASSED               // 已判断为垂直惯性拖拽,交由父view处理
    }

    private LightInteractionWidget widget;
    /**
     * Platform touch slop in pixels, scaled for the device density and read once in the
     * constructor.
     */
    private int touchSlop;
    private static final int hitSlopPx = ResTools.dpToPxI(60.0F); // 判断轻互动区域列表是否处于可焦点状态,顶部和底部偏移量

    private float downX;
    private float downY;
    /**
     * Stays null until the first ACTION_DOWN, so events arriving before any down go straight to
     * the default dispatch.
     */
    private TouchState touchState;
    /**
     * The article's extra info, sent along with a click as its source info.
     */
    private String cardExtraInfo;

    public InfoflowLightInteractionCard(Context context) {
        super(context);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final void initContent(Context context) {

        this.widget = new LightInteractionWidget(getContext());
        final FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(this.widget, containerParams);
        // Makes this card the widget's callback, so the widget can call back into the card.
        this.widget.mCallback = this;
    }

    @Override
    public final void bind(int itemIndex, ChannelArticle channelArticle) {
        // Only Article instances whose data type is LIGHT_INTERACTION pass; anything else throws
        // instead of binding.
        boolean valid = channelArticle != null && channelArticle instanceof Article && CardType.LIGHT_INTERACTION == channelArticle.getDataType();
        if (!valid) {
            throw new RuntimeException("Invalid card data. DataType:" + channelArticle.getDataType() + " CardType:" + CardType.LIGHT_INTERACTION);
        } else {
            cardExtraInfo = ((Article) channelArticle).getBasicInfo().extraInfo;

            // A non-null role means this user has already answered, which decides below between
            // showing their result and leaving the picker open.
            RoleItem userRole = UserRoleCache.getInstance().getUserRole(5, channelArticle.getId()); // 获取用户选择的选项信息

            final Article article = (Article) channelArticle;
            widget.shareUrl = article.getUrl();
            widget.mLinkText = article.getBasicInfo().title;
            ImageInfo imageInfo = Article.getImage(article.getContentInfo());
            int screenWidth = HardwareUtil.screenWidth;
            int imageHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_small_image_height);
            int maxImageHeight = (int) (HardwareUtil.screenHeight * 2.0F / 3.0F);
            if (imageInfo != null && imageInfo.width > 0 && imageInfo.height > 0) {
                // Scales the height to the screen width, capped at two thirds of the screen
                // height. For example, a 600x400 image on a 1080x1920 screen gives 400*1080/600 =
                // 720, under the 1280 cap. Without a usable size, the small-image dimension is
                // kept.
                imageHeight = Math.min((int) ((float) (imageInfo.height * screenWidth) / imageInfo.width), maxImageHeight);
            }
            widget.mCoverImage.setImageSize(screenWidth, imageHeight);
            widget.mCoverImage.setImageUrl(imageInfo == null ? "" : imageInfo.url);
            widget.mImageParam.width = FrameLayout.LayoutParams.MATCH_PARENT;
            widget.mImageParam.height = imageHeight;
            widget.mImageContainer.setLayoutParams(widget.mImageParam);
            widget.mTitleView.setText(article.getBasicInfo().title);
            widget.highlighted = article.isRead();
            widget.mTitleView.setTextColor(ResTools.getColor(widget.highlighted ? "default_gray75" : "default_grayblue"));
            widget.contentId = article.getId();
            ImageView iconButton = widget.shareIcon;
            ImageView coverImageView = widget.mCoverImage.getImageView();
            iconButton.setOnClickListener(new ShareClickListener(widget, article, coverImageView));

            if (null != userRole) {
                // Already answered: the picker is locked and the user's option is shown. The count
                // takes the larger of the article's figure and the cached one, so it never drops
                // below what the user last saw.
                widget.mPicker.clickable = false;
                widget.score = userRole.selectedOption;
                widget.totalScore = (int) userRole.averageScore;
                widget.participantCount = Math.max(article.getContentInfo().participantCount, userRole.participantCount);
                widget.mCountView.setText(String.format(ResTools.getUCString(R.string.infoflow_light_interaction_participation_num),
                        Integer.valueOf(widget.participantCount)));
                widget.showResult(true);
            } else {
                // Not answered yet: the server's average and count are used, and the picker keeps
                // its clickable state.
                widget.totalScore = article.getContentInfo().averageScore;
                widget.participantCount = article.getContentInfo().participantCount;
                widget.mCountView.setText(String.format(ResTools.getUCString(R.string.infoflow_light_interaction_participation_num),
                        Integer.valueOf(widget.participantCount)));
                widget.showResult(false);
            }
            widget.mPicker.statId = widget.contentId;

            // 统计上报
            if (StatGate.shouldStat(article.getId())) {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportInteractionShow(article.getId());
            }
        }
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        widget.onThemeChange();
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.LIGHT_INTERACTION;
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent event) {
        final Rect rect = new Rect();
        // The picker's on-screen rect is stretched by hitSlopPx above and below. For example, a
        // picker spanning y 500 to 700 with a 180 px slop claims raw touches from 320 to 880.
        this.widget.mPicker.getGlobalVisibleRect(rect);
        rect.set(rect.left, rect.top - hitSlopPx, rect.right, rect.bottom + hitSlopPx);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // There is no break here on purpose: the down event falls into the MOVE branch,
                // where dx and dy are both 0, so the state stays INIT.
                touchState = TouchState.INIT; // 一直会走到下面的状态

            case MotionEvent.ACTION_MOVE:
                if (touchState == TouchState.INIT) {
                    final float dx = ev.getX() - downX;
                    final float dy = ev.getY() - downY;
                    // While dy is exactly 0 no decision is made, so a purely horizontal move
                    // leaves the state INIT until some vertical change appears.
                    if (dy != 0) {
                        final float slope = Math.abs(dx / dy);
                        // A slope above 1 means mostly horizontal, and that must also exceed the
                        // slop. For example, dx=30 and dy=10 give a slope of 3, which becomes
                        // INTERCEPT when touchSlop is 16; dx=5 and dy=20 become PASSED.
                        if (slope > 1 && Math.abs(dx) > touchSlop) {
                            touchState = TouchState.INTERCEPT;
                        } else if (Math.abs(dy) > touchSlop) {
                            touchState = TouchState.PASSED;
                        }
                    }
                }
                break;

            default:
                break;

        }

        // A tap counts when the gesture lasts less than twice the tap timeout and drifts
        // horizontally less than the slop; vertical drift is not checked.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && (ev.getEventTime() - ev.getDownTime() < ViewConfiguration.getTapTimeout() * 2) && Math.abs(downX - ev.getX()) < touchSlop) {
            performClick();
        }

        if (touchState == TouchState.INTERCEPT) {
            if (getParent() != null) {
                // Stops the parent from stealing the rest of a horizontal drag, so the picker
                // keeps scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return super.dispatchTouchEvent(ev);
        }

        if (touchState == TouchState.PASSED) {
            // Reports the event as unconsumed without passing it to the children, leaving the
            // vertical drag to the parent.
            return false;
        }

        // 未判断出滑动方向,将事件交给系统处理
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }

    @Override
    public final boolean processCommand(int command, Params args, Params returnValue) {
        PickerHorizontalScrollView scrollViewGroup = widget.mPicker;
        boolean result = true;
        switch (command) {
            // args must hold an Integer under ParamKeys.STATE, otherwise the cast or unboxing
            // throws.
            case 3:
                // Only command 3 with window state 3 changes the picker's scroll state. Other states
                // are still reported as handled.
                if (((Integer) args.get(ParamKeys.STATE)).intValue() == 3) {
                    scrollViewGroup.layoutState = 3;
                }
                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params returnValue) {
        boolean handle = false;

        // Action 22 is enriched before forwarding. The index is this view's position among the
        // ListView's attached children, not the adapter position, and it stays 0 when the parent
        // is not a ListView. The call counts as handled whatever the observer returns.
        if (actionId == 22) {
            int index = 0;
            if (this.getParent() instanceof ListView) {
                index = ((ListView) this.getParent()).indexOfChild(this);
            }
            args.put(ParamKeys.SOURCE_INFO, cardExtraInfo);
            args.put(ParamKeys.CARD, this);
            args.put(ParamKeys.INDEX, index);
            this.observer.handleAction(actionId, args, returnValue);
            handle = true;
        }

        if (!handle) {
            // All other actions go to the observer unchanged, and its answer is returned.
            handle = this.observer.handleAction(actionId, args, returnValue);
        }

        return handle;
    }

}
