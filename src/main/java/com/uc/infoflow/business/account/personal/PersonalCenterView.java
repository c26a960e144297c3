/*
 * Builds the personal center screen. A header frame with a gradient background, record counters, a
 * red packet entry and a back button sits above a vertical list of setting rows separated by
 * dividers. The constructor decides once which optional rows exist, using params, channel flags
 * and the night mode flag, and gives each row the shared ui observer and an action id.
 * setUserInfoView swaps the header between the logged-in user info view and a lazily built login
 * prompt, and moves the header's icon-change registration to the new view. Rows and dividers that
 * take a skin are collected in skinCallbacks so onThemeChange can repaint them all, and notify
 * reveals the comment row when its notification arrives.
 */
package com.uc.infoflow.business.account.personal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.system.SystemInfo;
import com.uc.base.system.SystemUtils;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.GradientDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;
import com.uc.infoflow.business.account.AccountUserIconView;
import com.uc.infoflow.business.account.AccountUserInfoView;
import com.uc.infoflow.business.setting.BadgeSettingItem;
import com.uc.infoflow.business.setting.CountRowLayout;
import com.uc.infoflow.business.setting.DividerFactory;
import com.uc.infoflow.business.setting.ImageTextSettingItem;
import com.uc.infoflow.business.setting.ItemGroup;
import com.uc.infoflow.business.setting.IconBadgeView;
import com.uc.infoflow.business.setting.ObservableSettingItem;
import com.uc.infoflow.business.setting.RedPacketEntryView;
import com.uc.infoflow.business.setting.SwitchSettingItem;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PersonalCenterView extends PersonalBaseView implements INotify {
    /**
     * Login prompt text, created on the first setUserInfoView(null) call and reused after that; it
     * stays null until then.
     */
    TextView loginText;
    AccountUserInfoView userInfoView;
    /**
     * Placeholder avatar shown beside loginText. It is built in the same branch, so the two are
     * either both null or both set.
     */
    private ImageView loginIcon;
    /**
     * Registered with the param service for the gift page key near the end of the constructor.
     */
    private UcParamService.IUcParamChangeListener paramChangeListener = new ParamChangeListener(this);
    /**
     * Every entry must implement ISkinCallback, because onThemeChange walks this raw list as
     * ISkinCallback and anything else would throw ClassCastException. It holds the top divider,
     * every divider and each row that implements the interface.
     */
    private List skinCallbacks = new ArrayList();
    /**
     * Vertical list of setting rows; rows appear in the order that addSettingItem and
     * createDivider are called.
     */
    private LinearLayout contentLayout = new LinearLayout(getContext());
    private SwitchSettingItem channelSwitch;
    /**
     * qiquSwitch and postMessageItem exist only when the enable_qiqu_special param is 1; otherwise
     * they stay null.
     */
    private ImageTextSettingItem qiquSwitch;
    private BadgeSettingItem postMessageItem;
    private BadgeSettingItem commentMessageItem;
    /**
     * Kept so that notify can reveal it together with commentMessageItem.
     */
    private View commentDivider;
    private ObservableSettingItem giftItem;
    /**
     * Shown and hidden together with giftItem by updateGiftVisibility.
     */
    private View giftDivider;
    /**
     * Null unless a free-flow state was on when the view was built.
     */
    private BadgeSettingItem freeFlowItem;
    public ItemGroup menuView;
    BadgeSettingItem feedbackItem;
    CountRowLayout recordView;
    RedPacketEntryView redPacketView;
    /**
     * The follow badge and the signature row of other layouts; this one builds neither, so they
     * stay null and their updates are skipped.
     */
    IconBadgeView followIconBadge;
    ObservableSettingItem signatureItem;

    private Button backButton;

    public PersonalCenterView(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams menuViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResTools.dpToPxI(90.0F));
        menuViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        menuView = new ItemGroup(getContext(), uiObserver);
        // Night mode is read once, here. It picks the label and icon of the fourth menu entry,
        // offering the mode the user is not in: with night mode on, the entry gets the day-mode
        // label and the user_icon_fine icon.
        boolean isNightMode = KeyValueStore.getBoolean("IsNightMode", false);
        menuView.populate(new String[]{ResTools.getUCString(R.string.my_message), ResTools.getUCString(R.string.user_role), ResTools.getUCString(R.string.offline_content), isNightMode ? ResTools.getUCString(R.string.day_mode_setting_item) : ResTools.getUCString(R.string.night_mode_setting_item)}, new Drawable[]{ResTools.getXxhdpiDrawable("infoflow_toolbar_comment.png"), ResTools.getDrawable("interest_analyze.png"), ResTools.getXxhdpiDrawable("offline_content_icon.png"), isNightMode ? ResTools.getXxhdpiDrawable("user_icon_fine.png") : ResTools.getXxhdpiDrawable("user_icon_fine_night.png")}, new int[]{0, -1, -1, -1});
        addSettingItem(menuView, menuViewParams);
        // The action ids are listed in the same order as the four labels populated above.
        menuView.bindClicks(new int[]{361, 465, 376, 298});
        // The top divider goes right under the menu and is registered for theme changes like every
        // other divider.
        skinCallbacks.add(DividerFactory.createTopDivider(getContext(), contentLayout));
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.setting_item_linear_height));
        channelSwitch = new SwitchSettingItem(getContext(), uiObserver, ResTools.getUCString(R.string.video_channel_setting_switch));
        channelSwitch.setActionId(567);
        // The initial state comes from the channel default preference and is read only at
        // construction.
        channelSwitch.setChecked(ChannelUtils.isDefaultPrefOn());
        addSettingItem(channelSwitch, childParams);
        createDivider();

        // A missing param reads as 0, so the qiqu switch and post message rows are skipped unless
        // the param is set to 1.
        if (ParamUtil.getIntParam("enable_qiqu_special", 0) == 1) {
            qiquSwitch = new ImageTextSettingItem(getContext(), uiObserver, ResTools.getUCString(R.string.qiqu_switch_gate));
            qiquSwitch.setSubtitle(ResTools.getUCString(R.string.qiqu_switch_right_text));
            qiquSwitch.icon.setImageUrl("http://cdn.example/img/channel_icon.png");
            QiquManager.getInstance();
            qiquSwitch.setChecked(QiquManager.isQiquEnabled());
            qiquSwitch.setActionId(531);
            addSettingItem(qiquSwitch, childParams);
            createDivider();
            postMessageItem = new BadgeSettingItem(getContext(), uiObserver, ResTools.getUCString(R.string.my_post_message));
            postMessageItem.setActionId(453);
            addSettingItem(postMessageItem, childParams);
            createDivider();
        }

        // The comment row is always built so that notify can show it later; when comments are
        // disabled, the row and its divider start out GONE.
        commentMessageItem = new BadgeSettingItem(getContext(), uiObserver, ResTools.getUCString(R.string.my_comment_message));
        commentMessageItem.setActionId(517);
        addSettingItem(commentMessageItem, childParams);
        commentDivider = createDivider();
        if (!SystemInfo.SystemConfig.commentEnabled) {
            commentMessageItem.setVisibility(View.GONE);
            commentDivider.setVisibility(View.GONE);
        }

        giftItem = new ObservableSettingItem(getContext(), uiObserver, ResTools.getUCString(R.string.setting_my_gift));
        giftItem.setActionId(364);
        addSettingItem(giftItem, childParams);
        giftDivider = createDivider();
        // Hides the gift row and its divider when the lottery page param is empty. The same key
        // gets paramChangeListener near the end of the constructor.
        updateGiftVisibility(ParamUtil.getParam("info_lottery_mylottery_pgurl"));

        // The free-flow row appears if either channel state is on at construction.
        if (ChannelUtils.isFreeFlowFlagOn() || ChannelUtils.isUnionFreeState()) {
            freeFlowItem = new BadgeSettingItem(getContext(), uiObserver, ResTools.getUCString(R.string.free_flow_setting_item));
            freeFlowItem.setActionId(443);
            addSettingItem(freeFlowItem, childParams);
            createDivider();
        }
        feedbackItem = new BadgeSettingItem(getContext(), uiObserver, ResTools.getUCString(R.string.feedback_setting_item));
        feedbackItem.setActionId(270);
        addSettingItem(feedbackItem, childParams);
        createDivider();
        ObservableSettingItem setting = new ObservableSettingItem(getContext(), uiObserver, ResTools.getUCString(R.string.setting));
        setting.setActionId(257);
        addSettingItem(setting, childParams);
        createDivider();

        // The header is 200dp tall minus the header offset, and contentLayout uses the same value
        // as its top margin so the list starts where the header ends. For example, at 3px per dp
        // with a 48px offset, both come to 552px.
        int height = ResTools.dpToPxI(200.0F) - SystemUtils.getHeaderOffset();
        contentFrame = new GradientBackgroundView(getContext());
        FrameLayout.LayoutParams contentFrameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        addView(contentFrame, contentFrameParams);
        // The counter row sits bottom-left, 104dp from the edge, to the right of the login icon or
        // user info view, which are placed 24dp in.
        recordView = new CountRowLayout(getContext(), uiObserver);
        LayoutParams recordViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recordViewParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        recordViewParams.bottomMargin = ResTools.dpToPxI(24.0F);
        recordViewParams.leftMargin = ResTools.dpToPxI(104.0F);
        recordView.bindItems(new String[]{ResTools.getUCString(R.string.favo_setting_item), ResTools.getUCString(R.string.news_record)}, new int[]{0, 0});
        recordView.setClickListeners(new int[]{337, 380});
        contentFrame.addView(recordView, recordViewParams);
        redPacketView = new RedPacketEntryView(getContext(), uiObserver);
        String campaignUrl = ParamUtil.getParam("usercenter_redpackets_campaign_url");
        // The red packet entry is hidden when its campaign URL param is empty or "0"; this check
        // runs only here.
        if (StringUtils.isEmpty(campaignUrl) || StringUtils.equals(campaignUrl, "0")) {
            redPacketView.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams redPacketViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        redPacketViewParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // The top margin adds 8dp to the header offset, so the entry sits below that offset.
        redPacketViewParams.topMargin = SystemUtils.getHeaderOffset() + ResTools.dpToPxI(8.0F);
        redPacketViewParams.rightMargin = ResTools.dpToPxI(10.0F);
        contentFrame.addView(redPacketView, redPacketViewParams);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayoutParams.topMargin = ResTools.dpToPxI(200.0F) - SystemUtils.getHeaderOffset();
        addView(contentLayout, contentLayoutParams);
        // Runs before backButton is created, so its null check skips the button; the button gets
        // the same drawable when it is built just below.
        onThemeChange();
        // Listens for changes to the gift page param and registers for the comment-entry
        // notification that notify handles.
        UcParamService.getInstance().addListener("info_lottery_mylottery_pgurl", paramChangeListener);
        NotificationCenter.getInstance().register(this, NotificationIds.SHOW_COMMENT_ENTRY);
        backButton = new Button(getContext());
        backButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
        FrameLayout.LayoutParams backButtonParams = new FrameLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width), ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width));
        int padding = ResTools.dpToPxI(5.0F);
        // The top margin clears the status bar only when it is immersive, then adds 5dp. With a
        // 72px status bar at 3px per dp this gives 87px; without immersion it gives 15px.
        backButtonParams.topMargin = (SystemUtils.isStatusBarImmersive() ? SystemUtil.getStatusBarHeight(getContext()) : 0) + padding;
        backButtonParams.gravity = Gravity.TOP | Gravity.LEFT;
        backButtonParams.leftMargin = ResTools.dpToPxI(6.0F);
        contentFrame.addView(backButton, backButtonParams);
        backButton.setOnClickListener(new WindowCloseClickListener(this));
    }

    /**
     * Shows either the logged-in header or the login prompt. A null argument keeps the old
     * userInfoView reference but hides that view; a non-null argument replaces it.
     */
    public final void setUserInfoView(AccountUserInfoView accountUserInfoView) {
        // First removes the header from the previous icon view's listener list, so a replaced or
        // hidden view no longer holds it.
        if (userInfoView != null) {
            AccountUserInfoView current = userInfoView;
            // The cast holds because the constructor always sets contentFrame to a
            // GradientBackgroundView, which implements IOnUserIconChanged.
            AccountUserIconView.IOnUserIconChanged iOnUserIconChanged = (AccountUserIconView.IOnUserIconChanged)contentFrame;
            if (current.userIconView != null) {
                AccountUserIconView iconView = current.userIconView;
                if (iOnUserIconChanged != null) {
                    iconView.iconChangeListeners.remove(iOnUserIconChanged);
                }
            }
        }

        // Login prompt path: the text and placeholder icon are built once, and later calls only
        // toggle their visibility.
        if (accountUserInfoView == null) {
            if (loginText != null && loginIcon != null) {
                loginText.setVisibility(View.VISIBLE);
                loginIcon.setVisibility(View.VISIBLE);
            } else {
                loginText = new TextView(getContext());
                loginText.setText(ResTools.getUCString(R.string.personal_center_login));
                loginText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.personal_center_login_text_size));
                loginText.setGravity(Gravity.CENTER);
                // A click on the text resets the login stat source and sends action 271 to the ui
                // observer. The icon's touch listener fades the icon in when a touch is released
                // outside its bounds.
                loginText.setOnTouchListener(new LoginTextTouchListener(this));
                loginText.setOnClickListener(new OwnerClickListener(this));
                loginText.setTextColor(ResTools.getColor("default_grayblue"));
                loginIcon = new ImageView(getContext());
                loginIcon.setImageDrawable(ResTools.getDrawable("account_unknow_user.png"));
                loginIcon.setOnClickListener(new AccountActionClickListener(this));
                loginIcon.setOnTouchListener(new OutsideTouchListener(this));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ResTools.getDimenInt(R.dimen.unlogin_user_view_size), ResTools.getDimenInt(R.dimen.unlogin_user_view_size));
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                params.bottomMargin = ResTools.dpToPxI(24.0F);
                params.leftMargin = ResTools.dpToPxI(24.0F);
                contentFrame.addView(loginIcon, params);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.gravity = Gravity.LEFT | Gravity.BOTTOM;
                // The text sits 124dp in and 70dp up, beside the icon, which is 24dp in.
                params2.bottomMargin = ResTools.dpToPxI(70.0F);
                params2.leftMargin = ResTools.dpToPxI(124.0F);
                contentFrame.addView(loginText, params2);
            }
            // Hides any user info view, shows the prompt and zeroes the first counter.
            setLoginVisible(false);
            return;
        }
        // The old view is made visible again and detached from its parent before the new one takes
        // its place. Passing the current view a second time just detaches it here and re-adds it
        // below.
        if (userInfoView != null) {
            userInfoView.setVisibility(View.VISIBLE);
            ViewGroup currentView = userInfoView;
            if (currentView.getParent() instanceof ViewGroup) {
                ((ViewGroup)currentView.getParent()).removeView(currentView);
            }
        }

        userInfoView = accountUserInfoView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.bottomMargin = ResTools.dpToPxI(24.0F);
        params.leftMargin = ResTools.dpToPxI(24.0F);
        contentFrame.addView(userInfoView, params);
        setLoginVisible(true);
        AccountUserInfoView current = userInfoView;
        // Registers the header once per icon view. If an avatar bitmap already exists it is pushed
        // at once, or null is pushed when the default avatar is showing.
        AccountUserIconView.IOnUserIconChanged iOnUserIconChanged = (AccountUserIconView.IOnUserIconChanged)contentFrame;
        if (current.userIconView != null) {
            AccountUserIconView iconView = current.userIconView;
            if (iOnUserIconChanged != null && !iconView.iconChangeListeners.contains(iOnUserIconChanged)) {
                iconView.iconChangeListeners.add(iOnUserIconChanged);
                if (iconView.avatarBitmap != null) {
                    iOnUserIconChanged.onUserIconChanged(!iconView.defaultAvatar && iconView.avatarBitmap != null ? iconView.avatarBitmap : null);
                }
            }
        }
    }

    /**
     * true shows the user info view and hides the login prompt; false does the reverse and also
     * resets the first record counter to 0.
     */
    private void setLoginVisible(boolean visible) {
        if (visible) {
            if (loginText != null) {
                loginText.setVisibility(View.GONE);
            }
            if (loginIcon != null) {
                loginIcon.setVisibility(View.GONE);
            }
            if (userInfoView != null) {
                userInfoView.setVisibility(View.VISIBLE);
            }
        } else {
            if (userInfoView != null) {
                userInfoView.setVisibility(View.GONE);
            }

            if (loginText != null) {
                loginText.setVisibility(View.VISIBLE);
            }
            if (loginIcon != null) {
                loginIcon.setVisibility(View.VISIBLE);
            }
            updateRecordCount(0);
        }
    }

    public final void updateRecordCount(int count) {
        if (recordView != null) {
            recordView.setCount2(0, count);
        }
    }

    /**
     * A null or empty URL hides both the gift row and its divider, and any other value shows both,
     * so the two always change together.
     */
    final void updateGiftVisibility(String giftUrl) {
        if (StringUtils.isEmpty(giftUrl)) {
            giftItem.setVisibility(View.GONE);
            giftDivider.setVisibility(View.GONE);
        } else {
            giftItem.setVisibility(View.VISIBLE);
            giftDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the view to the vertical list and, if it reacts to skins, registers it so
     * onThemeChange repaints it.
     */
    private void addSettingItem(View view, ViewGroup.LayoutParams params) {
        contentLayout.addView(view, params);
        if (view instanceof ISkinCallback) {
            skinCallbacks.add((ISkinCallback) view);
        }
    }

    /**
     * Appends a divider after the last row and registers the factory object for theme changes. It
     * returns the divider's view so callers can hide it along with the row above.
     */
    private View createDivider() {
        DividerFactory dividerView = DividerFactory.createDivider(getContext(), contentLayout);
        skinCallbacks.add(dividerView);
        return dividerView.divider;
    }

    /**
     * Header frame in which a full-size ImageView draws a top-to-bottom translucent white gradient
     * over the frame's own background. That background is a photo in the default theme and is
     * cleared in theme type 1.
     */
    private final class GradientBackgroundView extends FrameLayout implements AccountUserIconView.IOnUserIconChanged {
        private Paint fillPaint;
        private ImageView backgroundView;
        private Paint mPaint = new Paint();

        public GradientBackgroundView(Context context) {
            super(context);
            mPaint.setAntiAlias(true);
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            backgroundView = new ImageView(getContext());
            addView(backgroundView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Runs once backgroundView exists so the first gradient is applied; later calls come
            // from the outer onThemeChange.
            onThemeChanged();
        }

        public final void onUserIconChanged(Bitmap bitmap) {
        }

        public final void onThemeChanged() {
            int color1 = ResTools.getAlphaColor(ResTools.getColor("default_white"), 0.7F);
            int color2 = ResTools.getAlphaColor(ResTools.getColor("default_white"), 0.95F);
            // Both branches end with the same white gradient, alpha 0.7 down to 0.95; only the
            // frame background differs.
            switch (ThemeManager.getInstance().currentTheme.type) {
                case 1:
                    setBackgroundDrawable(null);
                    color1 = ResTools.getAlphaColor(ResTools.getColor("default_white"), 0.7F);
                    color2 = ResTools.getAlphaColor(ResTools.getColor("default_white"), 0.95F);
                    break;
                case 0:
                default:
                    setBackgroundDrawable(ResTools.getDrawable("user_center_bg.jpg"));
                    break;
            }
            int[] colors = new int[]{color1, color2};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientDrawable.setGradientType(0);
            if (backgroundView != null) {
                backgroundView.setImageDrawable(gradientDrawable);
            }
        }
    }

    /**
     * Repaints everything the constructor themed: the rows and dividers in skinCallbacks, the user
     * info view, the login text and icon, the header gradient, the back button and the white page
     * background. Each view is null-checked because the constructor calls this before the login
     * views and back button exist.
     */
    public final void onThemeChange() {
        super.onThemeChange();
        if (topButton != null) {
            topButton.setBackgroundDrawable(ResTools.getDrawable("scan_barcode_black.png"));
        }
        if (bottomButton != null) {
            bottomButton.setBackgroundDrawable(ResTools.getDrawableSmart("infoflow_setting.png"));
        }
        Iterator<ISkinCallback> iterator = skinCallbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onThemeChange();
        }
        if (userInfoView != null) {
            userInfoView.onThemeChanged();
        }
        if (loginText != null) {
            loginText.setTextColor(ResTools.getColor("default_grayblue"));
        }
        if (contentFrame != null) {
            ((GradientBackgroundView)contentFrame).onThemeChanged();
        }
        setBackgroundColor(ResTools.getColor("default_white"));
        if (loginIcon != null) {
            loginIcon.setImageDrawable(ResTools.getDrawable("account_unknow_user.png"));
        }
        if (backButton != null) {
            backButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
        }
    }

    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean z = WebView.getCoreType() == 2 || StringUtils.equals("1", ParamUtil.getParam("content_offline_switch"));
    }

    /**
     * Only reveals the comment row and its divider; they are hidden only in the constructor, when
     * comments are disabled.
     */
    public final void notify(Notification2 notification) {
        if (notification.id == NotificationIds.SHOW_COMMENT_ENTRY && commentMessageItem != null) {
            commentDivider.setVisibility(View.VISIBLE);
            commentMessageItem.setVisibility(View.VISIBLE);
        }
    }
}
