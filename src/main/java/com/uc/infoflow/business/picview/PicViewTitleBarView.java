/*
 * Title bar of the picture viewer, with a back button on the left, a more button on the right and
 * a centered PicViewInfoBar. Clicks on all three reach onClick and are routed to the callback by
 * view id. setMode chooses which parts are visible. As a DataObserver it follows subscription and
 * front-page notices for mediaId and switches the info bar subtitle between homepage and follow
 * text. A click with id 2 sets followPending, so that the next matching subscription notice also
 * reports onFollowSuccess.
 */
package com.uc.infoflow.business.picview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.ScrimUtil;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.controller.SubscribeNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.cache.FrontPageNotifyItem;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.base.string.StringUtils;

public final class PicViewTitleBarView extends FrameLayout implements View.OnClickListener, DataObserver {
    public PicViewInfoBar followView;
    public ImageView moreButton;
    public String mediaId;
    private PicViewerTitltebar.IPicViewerTitleBarCallback callback;
    private ImageView backButton;
    /**
     * Must equal the id given to backButton, because onClick tells the back click apart by this
     * value.
     */
    private final int returnButtonId = 1001;
    /**
     * Starts at 0, which no case handles, so every view stays as the constructor left it until
     * setMode is called with 1, 2 or 3.
     */
    private int mode = 0;
    private boolean followPending;

    public PicViewTitleBarView(Context context, PicViewerTitltebar.IPicViewerTitleBarCallback callback) {
        super(context);
        this.callback = callback;
        followView = new PicViewInfoBar(context, callback);
        followView.setClickListener(this);
        backButton = new ImageView(getContext());
        backButton.setId(1001);
        backButton.setOnClickListener(this);
        moreButton = new ImageView(getContext());
        // The id 1 is what onTitleBarItemClick receives for this button.
        moreButton.setId(1);
        moreButton.setOnClickListener(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width), ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_height));
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin);
        addView(backButton, lp);
        lp = new FrameLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width), ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_height));
        lp.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_right_margin);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(moreButton, lp);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(followView, layoutParams);
        onThemeChange();
    }

    public final void setMode(int mode) {
        // Repeated calls are ignored. For example, calling setMode(2) twice runs resetTitle only
        // once.
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        switch (mode) {
            case 1:
                followView.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                followView.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                followView.resetTitle();
                break;
            case 3:
                followView.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                // Only mode 3 touches the back button, so once it is hidden here, no other mode
                // shows it again.
                backButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public final void onThemeChange() {
        followView.onThemeChange();
        moreButton.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_menu_more_wt.png"));
        backButton.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "constant_white"));
        // A scrim of 75% black that fades out from the top edge.
        setBackgroundDrawable(ScrimUtil.makeCubicGradientScrimDrawable(ResTools.getColor("constant_black75"), 10, Gravity.TOP));
    }

    @Override
    public final void onClick(View v) {
        // Without a callback every click is dropped.
        if (callback != null) {
            if (v.getId() == returnButtonId) {
                callback.onReturnBtnClick(v);
            } else {
                if (v.getId() == 2) {
                    // This marks a follow request that is still waiting for its subscription
                    // notice.
                    followPending = true;
                }
                callback.onTitleBarItemClick(v.getId(), v);
            }
        }
    }

    @Override
    public final void onDataChanged(NotifyItem notify) {
        if (notify instanceof SubscribeNotifyItem) {
            // Without a media id no notice can match, so the pending follow is simply dropped.
            if (StringUtils.isEmpty(mediaId)) {
                // 无mediaId，不需要事件
                followPending = false;
                return;
            }
            if (mediaId.equals(notify.message)) {
                boolean subscribed = ((SubscribeNotifyItem) notify).subscribed;
                if (subscribed) {
                    updateFollowText(true);
                    if (followPending) {
                        callback.onFollowSuccess();
                    }
                } else {
                    updateFollowText(false);
                }
            }
            // Any subscription notice clears the pending flag, even one for another media id. So a
            // follow is reported only if the first notice after the click matches.
            followPending = false;
        } else if (notify instanceof FrontPageNotifyItem) {
            // The media info is fetched synchronously. Media that are subscribed or default both
            // show the homepage text.
            WeMediaInfo item = (WeMediaInfo) MessageSender.getInstance().sendMessageSync(MsgIds.reservedId478, mediaId);
            if (item != null && mediaId.equals(notify.message)) {
                if (item.isSubscribed() || item.isDefault()) {
                    updateFollowText(true);
                } else {
                    updateFollowText(false);
                }
            }
        }
    }

    private void updateFollowText(boolean subscribed) {
        String followStr;
        if (subscribed) {
            followStr = ResTools.getUCString(R.string.infoflow_titlebar_homepage);
        } else {
            followStr = ResTools.getUCString(R.string.infoflow_titlebar_follow);
        }
        // Spaces are removed from the resource string before it is shown.
        followView.setSubtitle(followStr.replace(" ", ""));
    }
}
