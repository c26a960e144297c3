/*
 * Shows a row of banner images in which the current picture sits centred at 95 % of the screen
 * width, with slivers of its neighbours visible at each side, and lets the user swipe or
 * auto-advance through it in a loop. setData creates the ImageView children, twice as many when
 * there are three or fewer URLs, and starts loading each URL. onLayout then places five children
 * around currentPosition through layoutItems. During a drag the touch handler scrolls the view
 * directly. On release it either snaps back or animates one item width forward or back;
 * shiftPosition updates currentPosition first, and a LayoutRunnable fires when the animation ends
 * so the next layout resets the scroll to 0 and re-places children around the new position.
 * updateItemTransform shrinks and dims the side images at rest and eases them back as a drag
 * progresses.
 */
package com.uc.infoflow.channel.widget.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 摘要: GalleryView View的布局代码
 */
public final class GalleryView extends ViewGroup {
    /**
     * Device width taken on each re-layout. It is static, so every GalleryView instance shares it.
     */
    public static int mWidth;
    /**
     * Created when the class loads and bound to that thread's looper; used only to delay a
     * LayoutRunnable until a scroll animation ends.
     */
    private static Handler handler = new Handler();
    /**
     * Put on every child when the theme type is 1 and removed for any other theme.
     */
    private static ColorFilter grayFilter = new LightingColorFilter(-7829368, 0);
    /**
     * itemCount is the child count taken at the last re-layout. setData requests images only while
     * loadState is 0, and resets it to 0 whenever it rebuilds the children.
     */
    int itemCount, loadState;
    /**
     * needsLayout makes onLayout re-place children even when the bounds did not change. isCircular
     * changes how positions are reduced in getStatPosition and getCurrentIndex.
     */
    boolean needsLayout, isCircular = false;
    List imageUrls;
    Map imageCache;
    private Scroller scroller;
    /**
     * 计算用户触屏滑动的速度
     */
    private VelocityTracker velocityTracker;
    private IUiObserver observer;
    /**
     * Both option sets decode as RGB_565 and cache in memory and on disk. The Alt set also passes
     * an extra to the downloader and is chosen in setData when the loader's enabledFlag is set.
     */
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions imageOptionsAlt;
    /**
     * Finger X of the previous event, shared by the intercept and touch handlers so that a drag
     * picked up by one continues in the other.
     */
    private float lastX;
    /**
     * Horizontal travel in pixels that an intercepted move must exceed before it counts as a drag.
     */
    private int touchSlop;
    /**
     * 记录当前是否处于拖动状态
     */
    private int scrollState = 0;
    /**
     * 记录单个子view的宽度
     */
    private int itemWidth;
    /**
     * Child indexes of the five laid-out slots, from far left to far right. Slot 2 is the centred
     * one and equals currentPosition after layout.
     */
    private int[] visibleIndexes;
    /**
     * 记录当前页的index
     */
    private int currentPosition;
    /**
     * Total finger travel of the current drag, positive when the finger moves left (the content
     * scrolls left). It is zeroed on release and drives the drag transforms.
     */
    private float dragOffset;
    /**
     * Half of mWidth, matching the 2:1 child shape.
     */
    private int mHeight;

    /**
     * GalleryView
     * @param context 上下文
     * @param observer 当View中有事件时通知外部处理逻辑
     */
    public GalleryView(Context context, IUiObserver observer) {
        super(context);
        // Provisional width used before the first layout; onLayout recomputes it with the same 95
        // % rule.
        itemWidth = (int) (0.95 * HardwareUtil.getDeviceWidth());
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();
        DisplayImageOptions.Builder altBuilder = new DisplayImageOptions.Builder();
        altBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        altBuilder.cacheInMemory(true);
        altBuilder.cacheOnDisk(true);
        altBuilder.extraForDownloader(com.nostra13.universalimageloader.core.download.NetworkDenied.EXTRA);
        imageOptionsAlt = altBuilder.build();
        imageCache = new ConcurrentHashMap();
        loadState = 0;
        this.observer = observer;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * An empty list is ignored. Children are rebuilt only when the needed count changes: 2 URLs
     * need 4 children and 5 URLs need 5. Each URL is requested once with a listener that receives
     * its index, isCircular is cleared before the requests, and a layout task is posted to the UI
     * thread on every non-empty call.
     */
    public final void setData(List list) {
        int i = 0;
        if (list.size() > 0) {
            imageUrls = list;
            int size;
            // 图片较少时创建两倍数量的子view以便循环滚动
            if (imageUrls.size() <= 3) {
                size = imageUrls.size() * 2;
            } else {
                size = imageUrls.size();
            }
            if (getChildCount() != size) {
                if (getChildCount() > 0) {
                    removeAllViews();
                }
                // Child size: 95 % of the screen width and half that tall, so 1080 px gives 1026 ×
                // 513.
                int deviceWidth = (int) (HardwareUtil.getDeviceWidth() * 0.95);
                int height = deviceWidth / 2;
                while (i < size) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    addView(imageView, deviceWidth, height);
                    i++;
                }
                loadState = 0;
            }
            if (loadState == 0) {
                // Images are requested at full device width by half of it, slightly larger than a
                // child's slot.
                ImageSize imageSize = new ImageSize(HardwareUtil.getDeviceWidth(), HardwareUtil.getDeviceWidth() / 2);
                DisplayImageOptions options = InfoFlowImageLoader.getInstance().enabledFlag ? imageOptionsAlt : imageOptions;
                isCircular = false;
                for (int index = 0; index < imageUrls.size(); index++) {
                    // Only the real URLs are requested, not the duplicate children.
                    InfoFlowImageLoader.getInstance().loadImage((String) imageUrls.get(index), imageSize, options, new BannerImageListener(this, index), 1);
                }
            }
            ThreadManager.post(ThreadManager.THREAD_UI, new CarouselLayoutRunnable(this));
        }
    }

    /**
     * 当View改变了索引而需要重新布局
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsLayout) {
            itemCount = getChildCount();
            mWidth = HardwareUtil.getDeviceWidth();
            mHeight = mWidth / 2;
            itemWidth = (int) (mWidth * 0.95);
            // Aborting the animation and resetting scrollX to 0 before re-placing the children
            // turns a finished one-item scroll into a fresh arrangement centred on the new
            // currentPosition, so the scroll offset never builds up across pages.
            if (currentPosition >= 0 && currentPosition < itemCount) {
                scroller.abortAnimation();
                setScrollX(0);
                layoutItems();
            }
            // Cleared so that later passes re-place children only on a bounds change or a new
            // request.
            needsLayout = false;
        }
    }

    final void layoutItems() {
        // Starts two item widths left of the centred slot. With mWidth 1080 and itemWidth 1026 the
        // start is -2052 + 27 = -2025, giving slot lefts -2025, -999, 27, 1053 and 2079, so the
        // middle slot spans 27 to 1053. With 4 children and currentPosition 0 the slots hold
        // children 2, 3, 0, 1, 2.
        int left = (-itemWidth * 2) + ((mWidth - itemWidth) / 2);
        visibleIndexes = new int[]{getWrappedIndex(1), getWrappedIndex(2)
                , getWrappedIndex(3), getWrappedIndex(4), getWrappedIndex(5)};
        for (int index : visibleIndexes) {
            ((ImageView) getChildAt(index)).layout(left + 5, 0, (left + itemWidth) - 5, mHeight);
            getChildAt(index).invalidate();
            left += itemWidth;
        }
        // Restores the rest-state scale and alpha and reapplies theme colours after every
        // re-placement.
        updateItemTransform(false);
        onThemeChanged();
    }

    /**
     * While a scroll animation runs, input is ignored but every event is still claimed. A move
     * scrolls by the finger delta. On release, a velocity below -600 px/s or a scroll more than
     * half an item right advances; otherwise a velocity above 600 or a scroll more than half an
     * item left goes back one item; anything else animates back to 0. With itemWidth 1026, a slow
     * drag to scrollX 600 passes 513 and advances.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (scroller.isFinished()) {
            int action;
            float x;
            int xVelocity;
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(motionEvent);
            action = motionEvent.getAction();
            x = motionEvent.getX();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                    dragOffset = 0.0f;
                    velocityTracker.computeCurrentVelocity(1000);
                    xVelocity = (int) velocityTracker.getXVelocity();
                    int fling = (xVelocity >= -600 && getScrollX() <= itemWidth / 2) ? 0 : 1;
                    if (fling != 0) {
                        scrollToNext(false);
                        observer.handleAction(541, null, null);
                    } else {
                        fling = (xVelocity <= 600 && getScrollX() >= (-itemWidth) / 2) ? 0 : 1;
                        if (fling != 0) {
                            if (scroller.isFinished()) {
                                // The variable now holds a distance rather than a velocity:
                                // scrollX -300 with itemWidth 1026 gives -726, ending exactly one
                                // item to the left.
                                xVelocity = (-itemWidth) - getScrollX();
                                // currentPosition changes before the animation, so the reported
                                // position is the new page; the children are re-placed only when
                                // the LayoutRunnable fires.
                                shiftPosition(1);
                                smoothScrollTo(getScrollX(), xVelocity, 1);
                                InfoFlowStatReporter.getInstance();
                                InfoFlowStatReporter.reportCardClick(28, 0, 1, getStatPosition());
                                observer.handleAction(539, null, null);
                            }
                            observer.handleAction(541, null, null);
                        } else if (scroller.isFinished()) {
                            // A snap back uses type 2, which LayoutRunnable ignores, so no
                            // re-layout follows.
                            smoothScrollTo(getScrollX(), -getScrollX(), 2);
                        }
                    }
                    // The tracker is released after each release event, so the next gesture
                    // obtains a fresh one.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    xVelocity = (int) (lastX - x);
                    lastX = x;
                    scrollBy(xVelocity, 0);
                    dragOffset += (float) xVelocity;
                    updateItemTransform(true);
                    break;
            }
        }
        return true;
    }

    /**
     * Children keep the events until a move travels more than touchSlop from the last down; after
     * that every move of the gesture is intercepted without rechecking. A down or any non-move
     * action resets scrollState to 0 and returns false. lastX is not updated on moves here, so the
     * distance is measured from the down.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean intercept = true;
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_MOVE || scrollState == 0) {
            float x = motionEvent.getX();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                default:
                    scrollState = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (((int) Math.abs(lastX - x)) > touchSlop) {
                        scrollState = 1;
                        break;
                    }
                    break;
            }
            if (scrollState == 0) {
                intercept = false;
            }
        }
        return intercept;
    }

    @Override
    public final void computeScroll() {
        // Each frame moves to the scroller's position and applies updateItemTransform with
        // dragging false. Because dragOffset was zeroed on release, this applies the rest-state
        // look.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            updateItemTransform(false);
            postInvalidate();
        }
    }

    /**
     * Used both for a left fling and for auto-play, and skipped while an animation runs. dx brings
     * scrollX to exactly one item width: 400 when scrollX is 626 and itemWidth is 1026. autoPlay
     * only changes the reported stat value.
     */
    public final void scrollToNext(boolean autoPlay) {
        if (scroller.isFinished()) {
            int dx = itemWidth - getScrollX();
            shiftPosition(0);
            smoothScrollTo(getScrollX(), dx, 0);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportCardClick(29, autoPlay ? 1 : 0, 2, getStatPosition());
            observer.handleAction(539, null, null);
        }
    }

    /**
     * Every picture of a short list (3 or fewer) is loaded and copied onto the second half of the
     * children, so the strip now runs round: it is laid out again in circular mode.
     */
    final void onAllImagesLoaded() {
        isCircular = true;
        needsLayout = true;
        requestLayout();
    }

    /**
     * 1-based page number for stats. In circular mode it folds duplicate children onto the real
     * list: currentPosition 4 with 3 URLs reports 2.
     */
    private int getStatPosition() {
        int position = currentPosition + 1;
        if (isCircular && imageUrls.size() > 0) {
            position = (currentPosition % imageUrls.size()) + 1;
        }
        return position;
    }

    private void smoothScrollTo(int x, int dx, int type) {
        // Takes 700 ms per item width of distance, so 513 px with itemWidth 1026 takes 350 ms. The
        // LayoutRunnable is posted with the same delay, so the re-layout lands as the animation
        // ends.
        int duration = (int) ((700.0f / ((float) itemWidth)) * ((float) Math.abs(dx)));
        scroller.startScroll(x, 0, dx, 0, duration);
        invalidate();
        handler.postDelayed(new LayoutRunnable(this, type), (long) duration);
    }

    /**
     * Maps slot numbers 1 to 5 to child indexes offset by -3 from currentPosition, then wraps into
     * 0..itemCount-1 by repeated adding or subtracting. currentPosition 4, slot 5 and 5 children
     * give 6, which wraps to 1.
     */
    private int getWrappedIndex(int position) {
        int index = (currentPosition + position) - 3;
        while (index < 0) {
            index += itemCount;
        }
        while (index > itemCount - 1) {
            index -= itemCount;
        }
        return index;
    }

    /**
     * At rest (not dragging, drag under 1 % of an item), the centred child gets full alpha and the
     * other slots get 90 % of mHeight in vertical scale and 0.8 alpha. During a drag past 1 %, min
     * is the drag as a fraction of an item, capped at 1, and a slot changes only once the drag
     * carries it into range. The current child then shrinks to 1 - 0.14 × min, and a side child
     * grows from 0.9 towards 1 in both scale and alpha. A 513 px drag of a 1026 px item gives min
     * 0.5, so the centre scales to 0.93 and a side child to 0.95.
     */
    private void updateItemTransform(boolean dragging) {
        if (visibleIndexes != null) {
            for (int i = 0; i < visibleIndexes.length; i++) {
                if (visibleIndexes[i] < getChildCount() && (getChildAt(visibleIndexes[i]) instanceof ImageView)) {
                    ImageView imageView = (ImageView) getChildAt(visibleIndexes[i]);
                    float min = Math.min(Math.abs(dragOffset / ((float) itemWidth)), 1.0f);
                    float f;
                    if (!dragging && ((double) min) < 0.01d) {
                        if (visibleIndexes[i] == currentPosition) {
                            if (imageView.getWidth() != 0) {
                                imageView.setScaleY(mHeight / imageView.getHeight());
                            }
                            imageView.setAlpha(1.0f);
                        } else {
                            if (imageView.getHeight() != 0) {
                                imageView.setScaleY(mHeight * 0.9f / imageView.getHeight());
                            }
                            imageView.setAlpha(0.8f);
                        }
                    }
                    if (dragging && ((double) min) > 0.01d) {
                        boolean inRange;
                        int deviceWidth = HardwareUtil.getDeviceWidth();
                        // With deviceWidth 1080 and itemWidth 1026 the side margin is 27. Slot 0
                        // reacts below -1053, slot 1 at or below 27, slot 2 within ±1053, slot 3
                        // at or above -27, and slot 4 above 1053.
                        switch (i) {
                            case 0:
                                if (dragOffset >= ((float) ((deviceWidth - itemWidth) / 2)) - ((float) mWidth)) {
                                    inRange = false;
                                    break;
                                } else {
                                    inRange = true;
                                    break;
                                }
                            case 1:
                                if (dragOffset <= ((float) ((deviceWidth - itemWidth) / 2))) {
                                    inRange = true;
                                    break;
                                } else {
                                    inRange = false;
                                    break;
                                }
                            case 2:
                                if (dragOffset <= ((float) ((deviceWidth / 2) + (itemWidth / 2))) && dragOffset >= ((float) ((-deviceWidth) / 2)) - ((float) (itemWidth / 2))) {
                                    inRange = true;
                                    break;
                                } else {
                                    inRange = false;
                                    break;
                                }
                            case 3:
                                if (dragOffset >= ((float) (-((deviceWidth - itemWidth) / 2)))) {
                                    inRange = true;
                                    break;
                                } else {
                                    inRange = false;
                                    break;
                                }
                            case 4:
                                if (dragOffset <= ((float) (mWidth - ((deviceWidth - itemWidth) / 2)))) {
                                    inRange = false;
                                    break;
                                } else {
                                    inRange = true;
                                    break;
                                }
                            default:
                                inRange = false;
                                break;
                        }
                        if (inRange) {
                            if (visibleIndexes[i] == currentPosition) {
                                imageView.setScaleY(1.0f - (0.140000004f * min));
                            } else {
                                f = (0.1f * min) + 0.9f;
                                imageView.setScaleY(f);
                                imageView.setAlpha(f);
                            }
                        }
                    }
                }
            }
        }
    }

    private void shiftPosition(int direction) {
        // Direction 0 moves forward and 1 moves back, wrapping at both ends: forward from 4 with 5
        // items gives 0, and back from 0 gives 4.
        if (direction == 0 && ++currentPosition >= itemCount) {
            currentPosition = 0;
        } else if (direction == 1 && --currentPosition < 0) {
            currentPosition = itemCount - 1;
        }
        // The modulo also reduces a position left over from a larger child count; it is skipped
        // when itemCount is 0.
        if (itemCount != 0) {
            currentPosition %= itemCount;
        }
    }

    public final int getCurrentIndex() {
        // In circular mode the child list holds the real list twice, so the index is taken modulo
        // half the children: child 4 of 6 gives 1.
        return (!isCircular || itemCount == 0) ? currentPosition : currentPosition % (itemCount / 2);
    }

    /**
     * 当前View的theme改变
     */
    public final void onThemeChanged() {
        int i = 0;
        // Theme type 1 puts the shared filter on each child and any other type clears it. Both
        // paths then give the children the default_gray50 background. Only the first itemCount
        // children are covered, the count taken at the last re-layout.
        switch (ThemeManager.getInstance().theme.themeType) {
            case 1:
                for (int index = 0; index < itemCount; index++) {
                    if (getChildAt(index) instanceof ImageView) {
                        ((ImageView) getChildAt(index)).setColorFilter(grayFilter);
                    }
                }
                break;
            default:
                for (int index = 0; index < itemCount; index++) {
                    if (getChildAt(index) instanceof ImageView) {
                        ((ImageView) getChildAt(index)).setColorFilter(null);
                    }
                }
                break;
        }
        while (i < itemCount) {
            if (getChildAt(i) instanceof ImageView) {
                ((ImageView) getChildAt(i)).setBackgroundColor(ResTools.getColor("default_gray50"));
            }
            i++;
        }
    }
}
