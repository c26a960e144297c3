/*
 * Shows a configurable activity image over the logo and shakes it to draw attention. applyConfig
 * reads the "top_activity_entrance" JSON, either passed in or fetched from UcParamService. It then
 * checks the activity id, the new-install rule, the time window and the show count, and starts
 * loading the image. The image replaces the logo and hasActivity turns true only when onImageShown
 * runs. onClick, playEntranceAnimation, scheduleDismiss and notify all depend on hasActivity.
 * onClick and playEntranceAnimation share one stored timestamp, so a click moves the start of the
 * gap-limited shake's wait to the next day.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.NotificationIds;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动入口显示类
 */
public final class ActivityEntranceView extends DotIndicatorView implements View.OnClickListener, INotify
{
    public NetImageWrapper activityImage;
    private UcParamService.IUcParamChangeListener paramListener;
    public ImageView logoView;
    public boolean enabled;
    private IUiObserver uiObserver;
    private int logoSize;
    /**
     * Becomes true only in onImageShown and false when the config rules hide the activity; it
     * gates clicks, shakes and scheduleDismiss.
     */
    boolean hasActivity;
    /**
     * Set by scheduleDismiss and never cleared in this class, so the dismiss runnable is posted at
     * most once and later ENTRANCE_ANIMATION notices shake instead.
     */
    private boolean animationScheduled;
    private String targetUrl;
    private String imageUrl;
    /**
     * Highest allowed show count from config; a configured 0 is treated as 10000.
     */
    private int showCount;
    /**
     * A value of 1 limits the activity to installs whose new-install flag is stored as true.
     */
    private int applyForNew;

    public ActivityEntranceView(Context context, IUiObserver iWebObserver)
    {
        super(context);
        enabled = true;
        paramListener = new UcParamListener(this);
        uiObserver = iWebObserver;
        // Reads the stored param right away; applyConfig does nothing if activityImage is still
        // null at this point.
        applyConfig(null);
        NotificationCenter.getInstance().register(this, NotificationIds.VISIBILITY_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.ENTRANCE_ANIMATION);
        // Listens on the same param key that applyConfig reads, so updates to that param go to
        // paramListener.
        UcParamService.getInstance().addListener("top_activity_entrance", paramListener);
    }

    @Override
	public final void initPaintAndSize()
    {
        super.initPaintAndSize();
        setOrientation(LinearLayout.HORIZONTAL);
        logoSize = ResTools.getDimenInt(R.dimen.channel_scrolltab_logo_deer_width);
        // Logo and activity image share one FrameLayout, so the image sits over the logo's place
        // and the two swap by visibility.
        FrameLayout fl1 = new FrameLayout(getContext());
        LinearLayout.LayoutParams laytopParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        laytopParams.gravity = Gravity.CENTER_VERTICAL;
        addView(fl1, laytopParams);
        logoView = new ImageView(getContext());
        FrameLayout.LayoutParams laylogoParams = new FrameLayout.LayoutParams(logoSize, ResTools.getDimenInt(R.dimen.channel_scrolltab_logo_deer_height));
        laylogoParams.gravity = Gravity.CENTER_VERTICAL;
        laylogoParams.rightMargin = ResTools.getDimenInt(R.dimen.channel_scrolltab_logo_deer_margin_left);
        fl1.addView(logoView, laylogoParams);
        logoView.setOnClickListener(this);
        activityImage = new NetImageWrapper(getContext());
        activityImage.setPadding(ResTools.dpToPxI(4.0f), ResTools.dpToPxI(8.0f), ResTools.dpToPxI(4.0f), ResTools.dpToPxI(8.0f));
        // The box is logoSize+8dp wide and logoSize+16dp high, and the 4dp/8dp padding shrinks it
        // back to a logoSize square, matching setImageSize in applyConfig.
        FrameLayout.LayoutParams layacpmyParams = new FrameLayout.LayoutParams(logoSize + ResTools.dpToPxI(8.0f), logoSize + ResTools.dpToPxI(8.0f) * 2);
        layacpmyParams.gravity = Gravity.CENTER;
        // Stays hidden until onImageShown swaps it with the logo.
        activityImage.setVisibility(View.GONE);
        fl1.addView(activityImage, layacpmyParams);
        activityImage.setOnClickListener(this);
    }

    @Override
	public void setProgress(float progress) {}

    final void applyConfig(String config)
    {
        // Null means read the stored param; a non-null string is used as given.
        if (config == null)
        {
            config = UcParamService.getInstance().getUcParam("top_activity_entrance");
        }
        if (!StringUtils.isEmpty(config))
        {
            JSONObject json = JsonUtils.createJSONObject(config);
            if ((json != null) && (activityImage != null))
            {
                try
                {
                    // Reported before any field is read, so it counts every config that parses as
                    // JSON, even if later reads fail.
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportFixedActivity(0);
                    // getString and getInt throw JSONException on a missing key; the catch below
                    // swallows it and visibility is left unchanged.
                    imageUrl = json.getString("image_url");
                    targetUrl = json.getString("url");
                    showCount = json.getInt("show_count");
                    applyForNew = json.getInt("apply_for_new");
                    int actid = json.getInt("activity_id");
                    // A new activity id resets the stored count to 0, the stored timestamp to now
                    // in seconds, and the new-install flag to false.
                    if (actid != KeyValueStore.getIntValue("86CDBDA2AA4B09E37E501CB045B3669E", 0))
                    {
                        KeyValueStore.setIntValue("86CDBDA2AA4B09E37E501CB045B3669E", actid);
                        KeyValueStore.setIntValue("C6566FB6B2AA2408B5723AB257E09F72", 0);
                        KeyValueStore.setLongValue("F51D856BB1CAC3225697DBC5A7A4AA34", System.currentTimeMillis() / 1000L);
                        KeyValueStore.setBoolean("5318B708E2F35A86257328BF33C9B6F6", false);
                    }
                    // A new install sets the flag again after any reset above.
                    if (PackageInfoListener.isNewInstall(getContext()))
                    {
                        KeyValueStore.setBoolean("5318B708E2F35A86257328BF33C9B6F6", true);
                    }
                    // When applyForNew is 1 and the flag is false, the whole block is skipped and
                    // visibility stays as it was.
                    if ((applyForNew != 1) || (KeyValueStore.getBoolean("5318B708E2F35A86257328BF33C9B6F6", false)))
                    {
                        long curTime = System.currentTimeMillis();
                        SimpleDateFormat sdf = SystemUtil.getSimpleDateFormat("yyyyMMddHHmmss");
                        // Times are parsed as yyyyMMddHHmmss; a missing field gives an empty
                        // string, parse throws ParseException, and nothing changes.
                        long startTime = sdf.parse(json.optString("start_time")).getTime();
                        long endTime = sdf.parse(json.optString("end_time")).getTime();
                        if (showCount == 0)
                        {
                            showCount = 10000;
                        }
                        // Hidden when now is outside the start/end window or the stored count is
                        // above showCount; e.g. showCount 5 hides at a stored 6 and still shows at
                        // a stored 5.
                        if ((curTime > endTime) || (curTime < startTime) || (showCount < KeyValueStore.getIntValue("C6566FB6B2AA2408B5723AB257E09F72", 0)))
                        {
                            activityImage.setVisibility(View.GONE);
                            logoView.setVisibility(View.VISIBLE);
                            hasActivity = false;
                        }
                        else
                        {
                            // With an empty image URL the logo stays; otherwise the image only
                            // becomes visible once onImageShown runs.
                            if (StringUtils.isNotEmpty(imageUrl))
                            {
                                activityImage.setImageSize(logoSize, logoSize);
                                activityImage.setImageUrl(imageUrl);
                                activityImage.setNetImageObserver(new LogoImageObserver(this));
                                InfoFlowStatReporter.getInstance();
                                InfoFlowStatReporter.reportFixedActivity(1);
                            }
                        }
                    }
                }
                catch (JSONException e) {}
                catch (ParseException e) {}
                catch (Exception e) {}
            }
        }
    }

    @Override
	public void onClick(View v)
    {
        // Only the activity image reacts; logo clicks, and clicks before the image was shown, do
        // nothing.
        if ((hasActivity) && (StringUtils.isNotEmpty(targetUrl)) && (v == activityImage))
        {
            Params params = Params.obtain();
            params.put(ParamKeys.URL, targetUrl);
            params.put(ParamKeys.POSITION, -1);
            params.put(ParamKeys.ACTIVITY_FLAG, true);
            uiObserver.handleAction(6, params, null);
            // params is recycled as soon as handleAction returns.
            params.recycle();
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC+8"));
            calendar.setTime(date);
            // Calendar fields 6, 10, 12, 13 and 14 are DAY_OF_YEAR, HOUR, MINUTE, SECOND and
            // MILLISECOND: the time moves one day ahead and is set to hour 0, minute 0, second 1,
            // millisecond 0.
            calendar.set(6, calendar.get(6) + 1);
            calendar.set(10, 0);
            calendar.set(13, 1);
            calendar.set(12, 0);
            calendar.set(14, 0);
            // Saved as the last play time in seconds, so playEntranceAnimation counts its gap from
            // this point.
            KeyValueStore.setLongValue("F51D856BB1CAC3225697DBC5A7A4AA34", calendar.getTimeInMillis() / 1000L);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportFixedActivity(3);
        }
    }


    public final void playEntranceAnimation()
    {
        boolean shouldplay = false;
        long lastplaytime = KeyValueStore.getLongValue("F51D856BB1CAC3225697DBC5A7A4AA34", 0L);
        long curtime = System.currentTimeMillis() / 1000L;
        // A gap of 0 or less means the gap-limited shake never plays.
        int gaptime = ParamUtil.getIntParam("top_activity_entrance_gap");
        // The gap is compared in seconds as gaptime*60*3; e.g. a gap of 10 needs more than 1800
        // seconds since the stored time.
        if ((gaptime > 0) && (curtime - lastplaytime > gaptime * 60 * 3))
        {
            shouldplay = true;
            // The timestamp is updated once the gap has passed, even when hasActivity is false.
            KeyValueStore.setLongValue("F51D856BB1CAC3225697DBC5A7A4AA34", curtime);
        }
        if ((shouldplay) && (hasActivity))
        {
            ObjectAnimator objectanimator = ChannelUtils.createShakeAnimator(activityImage);
            // Repeat count 3 runs the shake four times, after a 1.5 second delay.
            objectanimator.setRepeatCount(3);
            objectanimator.setStartDelay(1500L);
            objectanimator.start();
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportFixedActivity(2);
        }
    }

    /**
     * The activity image has loaded: it takes the logo's place and the activity counts as shown.
     */
    static void onImageShown(ActivityEntranceView view) {
        view.activityImage.setVisibility(View.VISIBLE);
        view.logoView.setVisibility(View.GONE);
        view.hasActivity = true;
    }

    public final void scheduleDismiss()
    {
        if (hasActivity)
        {
            if (!animationScheduled)
            {
                animationScheduled = true;
                // LogoAnimationRunnable runs on the view's message queue after 5 seconds.
                postDelayed(new LogoAnimationRunnable(this), 5000L);
            }
        }
    }

    @Override
	public void notify(Notification notification)
    {
        if (notification.id == NotificationIds.VISIBILITY_CHANGED)
        {
            // The payload is cast to Boolean; only true leads to the gap-limited shake.
            if ((Boolean)notification.payload)
            {
                playEntranceAnimation();
            }
        }
        else if ((notification.id == NotificationIds.ENTRANCE_ANIMATION) && (hasActivity))
        {
            // The first notice schedules the dismiss runnable; later ones shake at once with no
            // gap check, and report the same code as playEntranceAnimation.
            if (!animationScheduled)
            {
                scheduleDismiss();
            }
            else
            {
                ObjectAnimator objectanimator = ChannelUtils.createShakeAnimator(activityImage);
                objectanimator.setStartDelay(1500L);
                objectanimator.setRepeatCount(3);
                objectanimator.start();
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportFixedActivity(2);
            }
        }
    }
}
