/*
 * Title bar for we-media pages: a round avatar stacked over a bold title in the centred content
 * layout, plus a follow button on the right. The business config's bizType picks the state mode,
 * and mode 1 hides both the content and the follow button. The bar observes the we-media list
 * cache from construction; subscribe notifications for currentAuthorId switch the button label
 * between follow and homepage. A tap on the button sets followClicked, and a later matching
 * subscribed notification then sends action 355 to uiObserver.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.controller.SubscribeNotifyItem;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.util.base.string.StringUtils;

public class WeMediaTitleBar extends WebTitleBar implements DataObserver {
    /**
     * Holds 10041, the same literal createAvatarAndTitle gives the avatar view.
     */
    private final int avatarViewId;
    protected CircleImageView avatarView;
    /**
     * Compared with each subscribe notification's message; while it is empty, notifications only
     * clear followClicked.
     */
    String currentAuthorId;
    protected WeMediaHelper dataModel;
    protected FrameLayout followButton;
    /**
     * True from a follow button tap until the next subscribe notification with a non-empty
     * currentAuthorId, or any subscribe notification while that id is empty.
     */
    private boolean followClicked;
    protected TextView followText;
    protected TextView titleText;
    private final int titleViewId;

    public WeMediaTitleBar(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
        this.avatarViewId = 10041;
        this.titleViewId = 10042;
        this.dataModel = new WeMediaHelper();
        // The bar registers itself as an observer of the shared list cache, so onDataChanged can
        // fire once construction completes.
        WeMediaModels.SingletonHolder.getInstance().getListCache().addObserver(this);
    }

    @Override // com.uc.infoflow.webcontent.webwindow.WebTitleBar
    protected void createViews() {
        // The super call runs first; avatarView must exist by the end of this method, since
        // nothing here creates it and the last line calls it.
        super.createViews();
        this.followButton = new FrameLayout(getContext());
        this.followButton.setId(1005);
        this.followButton.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("default_grayblue"), 255, ResTools.dpToPxI(1.0f)));
        this.followButton.setOnClickListener(this);
        // The button stays hidden until setFollowText shows it.
        this.followButton.setVisibility(View.GONE);
        this.followText = new TextView(getContext());
        this.followText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_titlebar_follow_textsize));
        this.followText.setText(ResTools.getUCString(R.string.infoflow_titlebar_follow));
        this.followText.setTextColor(ResTools.getColor("default_grayblue"));
        this.avatarView.setVisibility(View.GONE);
    }

    protected final void layoutFollowButton() {
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // followText is centred inside the button, and the four margins act as the button's inner
        // spacing.
        buttonParams.gravity = Gravity.CENTER;
        buttonParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_followbutton_leftmargin);
        buttonParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_followbutton_rightmargin);
        buttonParams.topMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_followbutton_topmargin);
        buttonParams.bottomMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_followbutton_bottommargin);
        this.followButton.addView(this.followText, buttonParams);
    }

    @Override // com.uc.infoflow.webcontent.webwindow.WebTitleBar
    protected final void layoutViews() {
        super.layoutViews();
        // Kept apart from layoutViews, which is final, so subclasses can place the follow button
        // differently.
        layoutTitleBar();
    }

    protected void layoutTitleBar() {
        // The button height is fixed from infoflow_titlebar_follow_height; its width follows the
        // text.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResTools.getDimenInt(R.dimen.infoflow_titlebar_follow_height));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_right_margin);
        addView(this.followButton, buttonParams);
        // The text goes into the button after the button is added to the bar.
        layoutFollowButton();
    }

    @Override // com.uc.infoflow.webcontent.webwindow.WebTitleBar
    protected final void applyStateMode(int mode) {
        super.applyStateMode(mode);
        // Mode 1 hides the content and the follow button and returns early.
        if (mode == 1) {
            this.contentLayout.setVisibility(View.GONE);
            this.followButton.setVisibility(View.GONE);
            return;
        }
        // Other modes show the content and hide extraView but leave the follow button as it was;
        // only setFollowText makes it visible.
        this.contentLayout.setVisibility(View.VISIBLE);
        this.extraView.setVisibility(View.GONE);
    }

    public final void setAvatarUrl(String avatarUrl) {
        // The image loads only while the avatar has no drawable, so after the first one loads,
        // later URLs are ignored.
        if (this.avatarView != null && StringUtils.isNotEmpty(avatarUrl) && this.avatarView.getDrawable() == null) {
            this.dataModel.displayImage(avatarUrl, this.avatarView, ResTools.getDimenInt(R.dimen.infoflow_titlebar_icon_width));
        }
    }

    public final void setTitle(String title) {
        if (this.titleText != null) {
            this.titleText.setText(title);
        }
    }

    public final void setFollowText(String target) {
        // Does nothing while stateMode is 1; followButton is not null-checked, but createViews
        // creates it together with followText.
        if (this.followText != null && this.stateMode != 1) {
            this.followButton.setVisibility(View.VISIBLE);
            this.followText.setText(target);
        }
    }

    @Override
    public final void onBizConfigChanged(BizCustomConfig webViewInfoFlowData) {
        // A null config leaves the current mode unchanged.
        if (webViewInfoFlowData != null) {
            // "iflow_wm" maps to mode 2, "iflow_video_hide" to mode 0, and any other bizType,
            // including null, to mode 1.
            if ("iflow_wm".equals(webViewInfoFlowData.bizType)) {
                applyStateMode(2);
            } else if ("iflow_video_hide".equals(webViewInfoFlowData.bizType)) {
                applyStateMode(0);
            } else {
                applyStateMode(1);
            }
        }
    }

    @Override // com.uc.infoflow.webcontent.webwindow.WebTitleBar
    protected final void createAvatarAndTitle() {
        this.avatarView = new CircleImageView(getContext());
        this.avatarView.setId(10041);
        this.titleText = new TextView(getContext());
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_commen_textsize_16));
        // Style 1 is Typeface.BOLD.
        this.titleText.setTypeface(Typeface.defaultFromStyle(1));
        this.titleText.setId(10042);
    }

    @Override // com.uc.infoflow.webcontent.webwindow.WebTitleBar
    protected void layoutAvatarAndTitle() {
        // The avatar is stacked over the title; the block is centred in the bar at full height.
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.contentLayout.setLayoutParams(layoutParams);
        // The avatar has a fixed size of infoflow_titlebar_icon_width by
        // infoflow_titlebar_icon_height; the title below it wraps its text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_titlebar_icon_width), ResTools.getDimenInt(R.dimen.infoflow_titlebar_icon_height));
        params.topMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_icon_topmargin);
        params.gravity = Gravity.CENTER;
        this.contentLayout.addView(this.avatarView, params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = ResTools.getDimenInt(R.dimen.infoflow_wemedia_simple_titlebar_title_topmargin);
        params2.gravity = Gravity.CENTER;
        this.contentLayout.addView(this.titleText, params2);
    }

    @Override // com.uc.infoflow.webcontent.webwindow.WebTitleBar
    public void onThemeChange() {
        super.onThemeChange();
        if (this.avatarView != null) {
            // The avatar's current drawable is passed back in so ResTools can reapply it for the
            // new theme.
            ResTools.setImageViewDrawable(this.avatarView, this.avatarView.getDrawable());
        }
        if (this.followButton != null) {
            // The border is rebuilt because its colour is fixed when the drawable is made.
            this.followButton.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("default_grayblue"), 255, ResTools.dpToPxI(1.0f)));
        }
        if (this.followText != null) {
            this.followText.setTextColor(ResTools.getColor("default_grayblue"));
        }
        if (this.titleText != null) {
            this.titleText.setTextColor(ResTools.getColor("default_grayblue"));
        }
        if (this.backIcon != null) {
            int themeColor = ResTools.getColor("default_grayblue");
            Drawable drawable = this.backIcon.getDrawable();
            if (drawable != null) {
                // SRC_ATOP keeps the icon's shape and paints its pixels in the theme colour.
                drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            }
            // Setting the same drawable again makes the tinted icon appear.
            this.backIcon.setImageDrawable(drawable);
        }
    }

    @Override // com.uc.infoflow.webcontent.webwindow.WebTitleBar, android.view.View.OnClickListener
    public void onClick(View v) {
        // WebTitleBar handles the click first; this method adds only the follow button case.
        super.onClick(v);
        if (this.listener != null) {
            switch (v.getId()) {
                // 1005 is the follow button's id from createViews.
                case 1005:
                    this.followClicked = true;
                    // followClicked is set before the listener call, so the subscribe notification
                    // it leads to can see it.
                    this.listener.itemOnClick(1000, 100005, null);
                    return;
                default:
                    return;
            }
        }
    }

    @Override // com.uc.infoflow.business.wemedia.model.DataObserver
    public void onDataChanged(NotifyItem notifyItem) {
        // Notifications of other types are ignored.
        if (notifyItem instanceof SubscribeNotifyItem) {
            if (StringUtils.isEmpty(this.currentAuthorId)) {
                this.followClicked = false;
            } else {
                // Example: currentAuthorId "a1" and a tap, then a subscribed notification with
                // message "a1" gives the homepage label and action 355; a notification for "b2"
                // leaves the label alone.
                if (this.currentAuthorId.equals(notifyItem.message)) {
                    if (((SubscribeNotifyItem) notifyItem).subscribed) {
                        setFollowText(ResTools.getUCString(R.string.infoflow_titlebar_homepage));
                        if (this.followClicked && this.uiObserver != null) {
                            this.uiObserver.handleAction(355, null, null);
                        }
                    } else {
                        setFollowText(ResTools.getUCString(R.string.infoflow_titlebar_follow));
                    }
                }
                // Cleared after any subscribe notification while the author id is non-empty,
                // matching or not, so action 355 fires at most once per tap.
                this.followClicked = false;
            }
        }
    }
}
