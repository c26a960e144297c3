/*
 * A single GIF cell: a media view with a cover image on top and a small play badge in the
 * bottom-right corner. A tap is detected as a touch-up that moved less than the touch slop
 * horizontally. It sends action 552 with the cell's index to the observer, which the container
 * handles by opening the article.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.gif;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.humorous.HumorousMediaView;
import com.uc.infoflow.channel.widget.video.PlayButtonView;

/**
 * 场景推荐动图单元
 */
public final class ScenesGifItem extends HumorousMediaView implements View.OnClickListener {
    /**
     * The static cover. The other classes hide it while the GIF plays and show it again when the
     * GIF is turned off.
     */
    NetImageWrapper imageWrapper;
    private PlayButtonView playButton;
    /**
     * The position within the parent row or grid. It is sent as KEY_INDEX on a tap.
     */
    private int index;
    private float downX;
    /**
     * The system's scaled touch slop. A horizontal move shorter than this counts as a tap, not a
     * swipe.
     */
    private final int touchSlop;

    public ScenesGifItem(Context context, IUiObserver iUiObserver, int index) {
        super(context, iUiObserver);
        this.index = index;
        imageWrapper = new NetImageWrapper(getContext());
        imageWrapper.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageWrapper);
        imageWrapper.setOnClickListener(this);
        playButton = new PlayButtonView(getContext(), ResTools.dpToPxI(10.0f), ResTools.dpToPxF(0.5f));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(15.0f), ResTools.dpToPxI(15.0f), Gravity.CENTER);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.bottomMargin = layoutParams.rightMargin = ResTools.dpToPxI(5.0f);
        addView(playButton, layoutParams);
        setOnClickListener(this);
        touchSlop = ViewConfiguration.get(AppContext.getContext()).getScaledTouchSlop();
    }

    @Override
    public final void setImageSize(int width, int height) {
        super.setImageSize(width, height);
        // The cover gets the same size as the GIF so the two line up when one replaces the other.
        imageWrapper.setImageSize(width, height);
        imageWrapper.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        imageWrapper.onThemeChange();
        playButton.onThemeChanged();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                // 未发生滑动时视为点击
                if (Math.abs(downX - motionEvent.getX()) < touchSlop) {
                    openArticle();
                }
                break;
            default:
                break;
        }
        // The event still goes to super, so the children and the click listeners receive it as
        // usual.
        return super.dispatchTouchEvent(motionEvent);
    }

    private void openArticle() {
        Params params = Params.obtain();
        params.put(ParamKeys.KEY_INDEX, index);
        observer.handleAction(552, params, null);
        params.recycle();
    }

    @Override
    public final void onClick(View view) {
        // The tap is handled on touch-up in dispatchTouchEvent; the listener only makes the item
        // and its image take the touch.
    }
}
