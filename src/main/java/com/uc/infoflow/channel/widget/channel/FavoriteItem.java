/*
 * Builds the channel title row as a FrameLayout: the logo and activity entrance on the left, a
 * centred search box, and a 32dp round avatar on the right. Clicks become numbered actions on the
 * IUiObserver: 331 for search with the current hint word, 542 for the avatar, 362 for weather. It
 * registers with NotificationCenter and reacts to account changes by reloading the avatar and to
 * hotword updates by picking a random hotword as the hint. onThemeChanged reloads every child's
 * drawables. updateThemeStyle blends the background toward a video colour, fades the children and
 * reports that alpha as action 545.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ImageUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.business.ParamUtil;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.search.SearchHintView;
import com.uc.infoflow.business.search.hotword.HotwordItem;
import com.uc.infoflow.business.search.hotword.HotwordManager;
import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.business.weather.config.WeatherConfig;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.channel.hint.HintRotator;
import com.uc.infoflow.channel.widget.channel.tabbar.ActivityEntranceView;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.infoflow.main.ChannelTabView;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.Random;

public final class FavoriteItem extends FrameLayout implements View.OnClickListener, INotify, IVideoThemeAdapter
{
    public ChannelTabView userIcon;
    private ImageView weatherIcon;
    /**
     * onThemeChanged sets the weather icon only when both this and weatherIcon are non-null.
     */
    private WeatherData weatherData;
    public ActivityEntranceView channelTab;
    public SearchHintView searchBox;
    /**
     * The hotword shown as the hint, or null when the default hint text shows; onClick sends its
     * word, or an empty string when null.
     */
    private HotwordItem searchHint;
    private int weatherTranslateX;
    /**
     * A HOTWORD_UPDATED notification replaces the hint only while this is 0.
     */
    public int searchHintState;
    public final HintRotator hintRotator = new HintRotator(this);
    private IUiObserver uiObserver;

    public FavoriteItem(Context context, IUiObserver iuiobserver)
    {
        super(context);
        uiObserver = iuiobserver;
        setPadding(ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), 0, ResTools.getDimenInt(R.dimen.infoflow_common_dimen_6), 0);
        channelTab = new ActivityEntranceView(getContext(), uiObserver);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        layoutparams.topMargin = ResTools.dpToPxI(5F);
        addView(channelTab, layoutparams);
        userIcon = new ChannelTabView(getContext(), 101);
        // Only the 32dp round avatar shows, with no text under it.
        userIcon.label.setVisibility(View.GONE);
        userIcon.setId(R.id.brand_title_user_icon);
        layoutparams = new android.widget.FrameLayout.LayoutParams(ResTools.dpToPxI(32F), ResTools.dpToPxI(32F));
        layoutparams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutparams.topMargin = ResTools.dpToPxI(5F);
        layoutparams.rightMargin = ResTools.dpToPxI(6F);
        addView(userIcon, layoutparams);
        userIcon.setOnClickListener(this);
        weatherTranslateX = ResTools.getDimenInt(R.dimen.brand_title_weather_translatex);
        weatherIcon = new ImageView(getContext());
        layoutparams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        weatherIcon.setOnClickListener(this);
        searchBox = new SearchHintView(getContext(), null);
        // This default hint stays until refreshSearchHint runs, on a HOTWORD_UPDATED notification
        // or when called from outside.
        searchBox.setHintText(ResTools.getUCString(R.string.search_hint));
        // The box spans the full width minus its side margins. The 48dp right margin is more
        // than the avatar's 32dp plus its 6dp margin. It is centred.
        layoutparams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.leftMargin = ResTools.dpToPxI(42F);
        layoutparams.rightMargin = ResTools.dpToPxI(48F);
        layoutparams.gravity = Gravity.CENTER;
        layoutparams.topMargin = ResTools.dpToPxI(5F);
        addView(searchBox, layoutparams);
        searchBox.setOnClickListener(this);
        // refreshUserIcon runs twice during construction, once inside onThemeChanged and again on
        // the next line.
        onThemeChanged();
        refreshUserIcon();
        // After these registrations, notify receives account-state and hotword changes for this
        // view.
        NotificationCenter.getInstance().register(this, NotificationIds.ACCOUNT_STATE_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.HOTWORD_UPDATED);
    }

    public final void onThemeChanged()
    {
        refreshUserIcon();
        ActivityEntranceView activityentranceview = channelTab;
        Drawable drawable = ResTools.getDrawable(R.drawable.channel_scrolltab_logo_deer);
        // The deer logo is mapped to the current theme's variant before it is set.
        Drawable themedLogo = ResTools.getCurrentThemeModeDrawable(drawable);
        activityentranceview.logoView.setImageDrawable(themedLogo);
        activityentranceview.activityImage.onThemeChange();
        userIcon.onThemeChange();
        // A grey circle of the same 32dp size sits behind the round avatar image.
        userIcon.setBackgroundDrawable(CustomizedUiUtils.getCircleDrawable(ResTools.getColor("default_background_gray"), ResTools.dpToPxI(32F)));
        if(weatherIcon != null && weatherData != null)
            weatherIcon.setImageDrawable(WeatherConfig.getWeatherIcon(weatherData.weatherType));
        searchBox.onThemeChanged();
        // default_white is the same colour updateThemeStyle starts its blend from.
        setBackgroundColor(ResTools.getColor("default_white"));
    }

    public static int getTitleHeight()
    {
        return ResTools.getDimenInt(R.dimen.infoflow_channel_brand_title_height);
    }

    @Override
    public final void onClick(View view)
    {
        // Views are matched by identity, so a click on any other view does nothing.
        if(view == searchBox)
        {
            // The hint goes under SEARCH_HINT; with no hotword it is an empty string, not the
            // default hint text shown in the box.
            Params params = Params.obtain();
            String hintWord;
            if(searchHint != null)
                hintWord = searchHint.word;
            else
                hintWord = "";
            params.put(ParamKeys.SEARCH_HINT, hintWord);
            uiObserver.handleAction(331, params, null);
            // The pooled Params are recycled right after handleAction returns.
            params.recycle();
        } else
        if(view == userIcon)
        {
            uiObserver.handleAction(542, null, null);
        } else
        if(weatherIcon == view && weatherIcon.getAlpha() >= 0.9)
        {
            Params weatherParams = Params.obtain();
            weatherParams.put(ParamKeys.MESSAGE_ID, MsgIds.OPEN_WEATHER_PAGE);
            uiObserver.handleAction(362, weatherParams, null);
            weatherParams.recycle();
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportWeatherNew();
        }
    }

    @Override
    public final void updateThemeStyle(float themeFactor, float processFactor, int themeChange)
    {
        // themeFactor picks the blend between default_white and the video bottom colour, for
        // example 0 for white and 1 for the video colour.
        int backgroundColor = ResTools.getTemporalColor(ResTools.getColor("default_white"), ResTools.getColor("infoflow_list_video_bottom_bg_color"), themeFactor);
        setBackgroundColor(backgroundColor);
        VideoPlayManager videoplayermanager = VideoPlayManager.VideoPlayerManager.getInstance();
        // The fade reads the manager's themeProgress, not themeFactor. themeFactor only drives the background blend.
        float themeProgress = videoplayermanager.themeProgress;
        // Clamps 1 - themeProgress into [0.5, 1]. Progress 0 gives 1, 0.3 gives 0.7, 0.8 or more
        // gives 0.5, and a negative value still gives at most 1.
        float alpha = Math.min(Math.max(1.0F - themeProgress, 0.5F), 1.0F);
        searchBox.setAlpha(alpha);
        channelTab.setAlpha(alpha);
        userIcon.setAlpha(alpha);
        // The observer receives themeChange and the same alpha as action 545.
        Params params = Params.obtain();
        params.put(ParamKeys.STATE, themeChange);
        params.put(ParamKeys.ALPHA, alpha);
        uiObserver.handleAction(545, params, null);
        params.recycle();
    }

    @Override
    public final void notify(Notification notification)
    {
        if(notification.id == NotificationIds.ACCOUNT_STATE_CHANGED)
        {
            // The data is cast to Bundle without a check. A missing status key reads as 0, which
            // causes no reload.
            int status = ((Bundle) notification.data).getInt("status");
            // account states after which the avatar has to be reloaded
            if(status == 103 || status == 101 || status == 105 || status == 119 || status == 117 || status == 107)
                refreshUserIcon();
        } else
        if(notification.id == NotificationIds.HOTWORD_UPDATED && searchHintState == 0)
            refreshSearchHint();
    }

    private void refreshUserIcon()
    {
        AccountUserInfo accountuserinfo = AccountManager.getInstance().getUser(false);
        // No logged-in user, or a user with no avatar bitmap, shows the unknown-user drawable.
        if(accountuserinfo == null)
        {
            userIcon.icon.mainImage.setImageDrawable(ResTools.getDrawable("account_unknow_user.png"));
        } else
        {
            Bitmap bitmap = accountuserinfo.getAvatar(new Boolean[] {
                new Boolean(false)
            });
            if(bitmap == null)
            {
                userIcon.icon.mainImage.setImageDrawable(ResTools.getDrawable("account_unknow_user.png"));
            } else
            {
                // The avatar is cropped to a 32dp circle to match the icon. If cropping returns
                // null, the previous image stays.
                bitmap = ImageUtil.getCroppedRoundBitmap(bitmap, ResTools.dpToPxI(32F));
                if(bitmap != null)
                {
                    BitmapDrawable bitmapdrawable = new BitmapDrawable(getResources(), bitmap);
                    userIcon.icon.mainImage.setImageDrawable(ResTools.transformDrawable(bitmapdrawable));
                }
            }
        }
    }

    public final void refreshSearchHint()
    {
        HotwordManager hotwordmanager = HotwordManager.getInstance();
        HotwordItem hotworditem;
        // A hotword is used only when enable_search_hotword is non-zero (it defaults to 0, so it
        // is off when unset) and the list is not empty. The pick is uniform; with 5 words,
        // nextInt(5) gives 0 to 4.
        if(ParamUtil.getInt("enable_search_hotword", 0) != 0 && !hotwordmanager.hotwords.isEmpty())
        {
            Random random = new Random();
            hotworditem = (HotwordItem) hotwordmanager.hotwords.get(random.nextInt(hotwordmanager.hotwords.size()));
        } else
        {
            hotworditem = null;
        }
        searchHint = hotworditem;
        // An item with an empty word falls back to the default hint text but stays in searchHint,
        // so a click sends that item's word.
        if(searchHint != null && StringUtils.isNotEmpty(searchHint.word))
        {
            searchBox.setHintText(searchHint.word);
            String hintWord = searchHint.word;
            // The hotword text is sized to fit two fifths of the window width; a 1080px window
            // gives 432px.
            int hintWidth = (int)(((float)HardwareUtil.windowWidth * 2F) / 5F);
            ChannelUtils.fitTextSize(searchBox.hintText, hintWidth, hintWord);
        } else
        {
            searchBox.setHintText(ResTools.getUCString(R.string.search_hint));
            // The unit matches the pixel value getDimenInt returns.
            searchBox.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.search_hint_text_size));
        }
    }

}
