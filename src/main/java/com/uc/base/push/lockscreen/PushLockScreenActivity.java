/*
 * A full-screen activity whose views are all built in code. onCreate reads a LockScreenData from
 * the intent extras and finishes at once when there is none. onNewIntent replaces the data and
 * rebuilds the whole screen when a newer intent carries usable data. ClockTicker is created once,
 * run on each resume and removed on pause, so the clock only updates while the screen is shown.
 * mClosed limits close reports to one per activity: reason 1 for back or the close button, 2 for
 * opening the message, 3 for leaving by home.
 */
package com.uc.base.push.lockscreen;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.imageloader.ImageLoaderWrapper;
import com.uc.base.push.PushUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.util.base.string.StringUtils;

/**
 * The lock-screen push: shown over the keyguard while the screen is off. The poster (or, for style
 * "9", the icon) is already in the image cache. A clock and date sit at the top, the message card
 * at the bottom over a slanted dark mask; tapping the card opens the message once the keyguard is
 * gone (through UnLockActivity), the close button or back just leaves.
 */
public class PushLockScreenActivity extends Activity {
    /**
     * onResume and onPause take the ticker off this handler, and onDestroy empties it, so nothing
     * posted here runs after the activity is gone.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by createClock, and replaced with new views each time the content is rebuilt.
     */
    TextView monthView;
    TextView dayView;
    TextView hourView;
    TextView minuteView;
    private LockScreenData mData;
    /**
     * The wallpaper bitmap, kept once read so later builds reuse it.
     */
    private Bitmap mFallbackBitmap;
    private ClockTicker mClockTicker;
    /**
     * Set by the first close report, so back, close, open and home together report at most once.
     */
    private boolean mClosed;

    @Override
    protected void onCreate(Bundle bundle) {
        // The flags go on before super.onCreate and before any content, so the window shows over
        // the keyguard and wakes the screen from the first frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        mData = LockScreenData.fromBundle(getIntent().getExtras());
        // Without usable extras there is nothing to show; the later callbacks then see a null
        // ticker and a null mData.
        if (mData == null) {
            finish();
            return;
        }
        setContentView(createContent());
        // Created after the content, so the clock views already exist; its first update comes from
        // onResume.
        mClockTicker = new ClockTicker(this);
        PushUtils.reportLockScreenShow(mData.msgId, mData.style, "show_msg");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LockScreenData data = LockScreenData.fromBundle(intent.getExtras());
        // An intent without usable data is ignored, and the current message stays on screen.
        if (data != null) {
            // setIntent keeps getIntent in step with the message now shown.
            setIntent(intent);
            mData = data;
            // Rebuilding also creates new clock views in the same fields, and the new show is
            // reported like the first.
            setContentView(createContent());
            PushUtils.reportLockScreenShow(mData.msgId, mData.style, "show_msg");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mClockTicker != null) {
            // Removing first leaves a single pending tick, and run() updates the clock at once
            // instead of waiting for the next tick.
            mHandler.removeCallbacks(mClockTicker);
            mClockTicker.run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mClockTicker != null) {
            mHandler.removeCallbacks(mClockTicker);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes with reason 1, the same as the close button.
        close(1);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Home pressed (or the user unlocked to another app).
        if (!mClosed && mData != null) {
            mClosed = true;
            PushUtils.reportLockScreenClose(mData.msgId, mData.style, 3);
        }
    }

    boolean is24Hour() {
        return DateFormat.is24HourFormat(this);
    }

    /** The picture behind the content while the message's image loads or when it fails: the wallpaper. */
    Bitmap getFallbackBitmap() {
        // Cached after the first success; a wallpaper that is not a BitmapDrawable leaves this
        // null, and the read is tried again on the next call.
        if (mFallbackBitmap == null) {
            try {
                Drawable wallpaper = WallpaperManager.getInstance(this).getDrawable();
                if (wallpaper instanceof BitmapDrawable) {
                    mFallbackBitmap = ((BitmapDrawable) wallpaper).getBitmap();
                }
            } catch (Throwable t) {
                // No wallpaper readable (permission): the loader's defaults apply.
            }
        }
        return mFallbackBitmap;
    }

    private View createContent() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // One loader serves both the poster and the icon of this build.
        ImageLoaderWrapper loader = new ImageLoaderWrapper(new ImageFallbackLoader(this));
        ImageView background = new ImageView(this);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Style "9" never uses the poster as background and falls back to the wallpaper instead.
        String posterUrl = "9".equals(mData.style) ? null : mData.posterUrl;
        if (StringUtils.isNotEmpty(posterUrl)) {
            loader.display(posterUrl, background);
        } else if (getFallbackBitmap() != null) {
            background.setImageBitmap(getFallbackBitmap());
        }
        // FrameLayout draws children in the order added, so the mask lies over the background and
        // under the clock and the card.
        root.addView(new LockScreenMaskView(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(createClock(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        int margin = ResTools.dpToPxI(16.0f);
        bottom.setPadding(margin, margin, margin, margin);
        PushLockScrMsgView card = new PushLockScrMsgView(this);
        card.titleView.setText(mData.title);
        card.contentView.setText(mData.text);
        // The second icon url is used when the first is empty; with neither, the image view is
        // hidden and the text takes its space.
        String iconUrl = StringUtils.isNotEmpty(mData.iconUrl) ? mData.iconUrl : mData.icon2Url;
        if (StringUtils.isNotEmpty(iconUrl)) {
            loader.display(iconUrl, card.imageView);
        } else {
            card.imageView.setVisibility(View.GONE);
        }
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessage();
            }
        });
        bottom.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView closeView = new TextView(this);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        // The size is converted to pixels here and set as COMPLEX_UNIT_PX, so no further scaling
        // is applied.
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(26.0f));
        closeView.setGravity(Gravity.CENTER);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(1);
            }
        });
        // A 44 dp square touch target, centred under the card and 12 dp below it.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(44.0f), ResTools.dpToPxI(44.0f));
        closeParams.gravity = Gravity.CENTER_HORIZONTAL;
        closeParams.topMargin = ResTools.dpToPxI(12.0f);
        bottom.addView(closeView, closeParams);
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private View createClock() {
        LinearLayout clock = new LinearLayout(this);
        clock.setOrientation(LinearLayout.VERTICAL);
        clock.setGravity(Gravity.CENTER_HORIZONTAL);
        clock.setPadding(0, ResTools.dpToPxI(48.0f), 0, 0);
        LinearLayout time = new LinearLayout(this);
        time.setOrientation(LinearLayout.HORIZONTAL);
        hourView = createClockText(56.0f);
        minuteView = createClockText(56.0f);
        time.addView(hourView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        time.addView(createClockText(56.0f, ":"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        time.addView(minuteView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        clock.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout date = new LinearLayout(this);
        date.setOrientation(LinearLayout.HORIZONTAL);
        monthView = createClockText(18.0f);
        dayView = createClockText(18.0f);
        date.addView(monthView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        date.addView(createClockText(18.0f, "/"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        date.addView(dayView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        clock.addView(date, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return clock;
    }

    private TextView createClockText(float sizeDp) {
        return createClockText(sizeDp, null);
    }

    private TextView createClockText(float sizeDp, String text) {
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        // Same pixel conversion as the close button, so every clock digit and separator scales
        // with the density alone.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(sizeDp));
        view.setIncludeFontPadding(false);
        if (text != null) {
            view.setText(text);
        }
        return view;
    }

    /** The message is opened by UnLockActivity once the keyguard is dismissed. */
    private void openMessage() {
        // Reason 2 is reported only if nothing closed before, but the message opens either way.
        if (!mClosed) {
            mClosed = true;
            PushUtils.reportLockScreenClose(mData.msgId, mData.style, 2);
        }
        Intent intent = new Intent(this, UnLockActivity.class);
        // UnLockActivity gets the data's bundle, so it opens the same message once the keyguard is
        // gone.
        intent.putExtras(mData.getBundle());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // This screen finishes right after handing off, so it does not stay behind UnLockActivity.
        finish();
    }

    private void close(int reason) {
        if (!mClosed) {
            mClosed = true;
            // Reports with the given reason at most once; finish runs every time.
            PushUtils.reportLockScreenClose(mData.msgId, mData.style, reason);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including ticks posted after
        // onPause.
        mHandler.removeCallbacksAndMessages(null);
    }
}
