/*
 * Animates the switch between an InfoFlowWebWindow and the InfoFlowPicViewTab, in either
 * direction. If the page's cached image exists and its recorded rect has a width, the current
 * picture tab zooms and slides between the thumbnail's spot and full size. Meanwhile the
 * background fades and the title bar slides. Otherwise the whole window only fades its alpha.
 * createFloatAnimator swaps the start and end values for exit, so one set of values serves both
 * directions. When the fade ends, OnEnterAnimationEndListener calls notifyAnimationEnd, which
 * posts PicViewDelayedHideTask on the UI thread.
 */
package com.uc.infoflow.business.picview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.WindowAnimation;
import com.uc.framework.ui.anim.interpolator.AnimInterpolator;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.picview.infoflow.InfoFlowPicViewTab;
import com.uc.infoflow.webcontent.WebViewGetHttpCacheHelper;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.util.BitmapUtils;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.IOException;
import java.io.InputStream;

public final class PicViewEnterAnimator extends WindowAnimation {
    /**
     * True for entering. It decides whether each value pair in createFloatAnimator and the
     * background fade runs forwards or in reverse.
     */
    private boolean isEnterAnimation;
    /**
     * The pager clip rect, built on first use and reused afterwards.
     */
    Rect clipBounds;

    public PicViewEnterAnimator(boolean isEnter) {
        isEnterAnimation = isEnter;
    }

    @Override
    public final void startAnimation() {
        // 判断是用哪种动画
        // 先判断，是透过窗口渐现，还是放大图片从小图渐现
        InfoFlowPicViewTab.TabEntry entry = ((InfoFlowPicViewTab) toWindow).lastEntry;
        boolean needShowThroughAnimation = false;
        TabPager tabPager = ((InfoFlowPicViewTab) toWindow).picPager;
        if (tabPager.getCurrentTabView() instanceof PicViewPictureTab) {
            final PicViewPictureTab tab = (PicViewPictureTab) tabPager.getCurrentTabView();
            if (isEnterAnimation) {
                // On enter, the cached image must be shown in the tab first so that the zoom has
                // something to scale.
                needShowThroughAnimation = loadBitmapIntoTab(entry, tab);
                needShowThroughAnimation = needShowThroughAnimation && entry.rect.width() != 0;// 如果宽度为0的话，说明没有上次的小图，改为透过动画
            } else {
                WebViewGetHttpCacheHelper.getInstance();
                // On exit, the code only checks that the cache stream exists; nothing is loaded
                // into the tab.
                boolean hasCache = WebViewGetHttpCacheHelper.getHttpCacheStream(entry.url) != null;
                needShowThroughAnimation = hasCache && entry.rect.width() != 0;
            }
            if (needShowThroughAnimation) {
                // 计算中间过程
                float destWidth = entry.rect.width() * HardwareUtil.density;
                float label_hpos = entry.rect.top + entry.rect.height() / 2;// 图片在app内容视图中的相对位置
                int viewTotalHeight = Utilities.getWindowContentHeight(SystemContextHolder.getContext());

                // Example: with a content height of 1800, rect top 100, rect height 200 and
                // density 3, label_hpos is 200. startMovePos is 900 - 600 = 300, so startMoveY is
                // -300.
                float startMovePos = (viewTotalHeight / 2 - label_hpos * HardwareUtil.density);// 动画开始移动的位置
                // Example: a rect 120 dp wide at density 3 is 360 px; on a 1080 px screen the
                // start scale is 1/3.
                float startScaleX = destWidth / HardwareUtil.screenWidth;
                float endX = 1f;
                float startScaleY = startScaleX;
                float endY = 1f;
                float startMoveY = -startMovePos;
                float endMoveY = 0f;

                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator moveAnimator = createFloatAnimator(tab, "TranslationY", startMoveY, endMoveY);
                moveAnimator.setInterpolator(new AnimInterpolator());
                moveAnimator.setDuration(400);
                // Only the move animator carries an end listener. All five animators run together
                // for 400 ms.
                moveAnimator.addListener(new HideAnimationListener(this));

                ObjectAnimator scaleXAnimator = createFloatAnimator(tab, "scaleX", startScaleX, endX);
                scaleXAnimator.setInterpolator(new AnimInterpolator());
                scaleXAnimator.setDuration(400);

                ObjectAnimator scaleYAnimator = createFloatAnimator(tab, "scaleY", startScaleY, endY);
                scaleYAnimator.setInterpolator(new AnimInterpolator());
                scaleYAnimator.setDuration(400);

                // 背景渐变
                ValueAnimator backgroundAnimator;
                // This animator does not go through createFloatAnimator, so its direction is
                // chosen here.
                if (isEnterAnimation) {
                    backgroundAnimator = ValueAnimator.ofFloat(0f, 1f);
                } else {
                    backgroundAnimator = ValueAnimator.ofFloat(1f, 0f);
                }
                backgroundAnimator.addUpdateListener(new BackgroundFadeListener(this, (InfoFlowPicViewTab) toWindow));
                backgroundAnimator.setDuration(400);

                // The title bar slides in from one bar height above on enter, and back up on exit.
                ObjectAnimator titlebarAnimator = createFloatAnimator(((InfoFlowPicViewTab) toWindow).titleBarView, "TranslationY", -ResTools.getDimenInt(R.dimen.titlebar_height), 0);
                titlebarAnimator.setDuration(400);

                animatorSet.playTogether(moveAnimator, backgroundAnimator, scaleXAnimator, scaleYAnimator, titlebarAnimator);
                animatorSet.start();
                // Clipping starts with the zoom so that the scaled tab draws only between the
                // title bar and the toolbar.
                setClipEnabled(true);
            } else {
                // 普通的透明度渐变动画
                ObjectAnimator alphaAnimator = createFloatAnimator(toWindow, "alpha", 0f, 1f);
                alphaAnimator.setDuration(400);
                alphaAnimator.addListener(new OnEnterAnimationEndListener(this));
                alphaAnimator.start();
            }
        }
    }

    /**
     * Returns true only when the cached bytes were read and handed to the tab. A null byte array
     * or an IOException gives false and leaves the tab as it was. The stream is closed in every
     * case.
     */
    private static boolean loadBitmapIntoTab(InfoFlowPicViewTab.TabEntry entry, PicViewPictureTab tab) {
        WebViewGetHttpCacheHelper.getInstance();
        InputStream is = WebViewGetHttpCacheHelper.getHttpCacheStream(entry.url);
        try {
            byte[] datas = IoUtils.toByteArray(is);
            if (datas == null) {
                return false;
            }

            Bitmap bitmap = BitmapUtils.createBitmap(datas);
            tab.setVisibility(View.VISIBLE);
            tab.showImage(new PicViewImageItem(bitmap, entry.url));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.safeClose(is);
        }
    }

    /**
     * Entering animates from the first value to the second, and exiting plays the same pair
     * backwards. Callers therefore pass the values as they are when entering.
     */
    private ObjectAnimator createFloatAnimator(Object object, String propertyName, float visibleValue, float hiddenValue) {
        if (isEnterAnimation) {
            return ObjectAnimator.ofFloat(object, propertyName, visibleValue, hiddenValue);
        } else {
            return ObjectAnimator.ofFloat(object, propertyName, hiddenValue, visibleValue);
        }
    }

    @Override
    public final boolean isReady() {
        // startAnimation casts toWindow to InfoFlowPicViewTab without a check, so it depends on
        // this guard.
        return (toWindow instanceof InfoFlowPicViewTab) && (fromWindow instanceof InfoFlowWebWindow);
    }

    @Override
    public final void notifyAnimationEnd() {
        super.notifyAnimationEnd();
        // Posting the task defers the hide until after the base end handling has returned.
        ThreadManager.post(ThreadManager.THREAD_UI, new PicViewDelayedHideTask(this));
    }

    void setClipEnabled(boolean clipEnabled) {
        // View.setClipBounds exists only from API 18.
        if (Build.VERSION.SDK_INT >= 18 && (toWindow instanceof InfoFlowPicViewTab)) {
            TabPager tabPager = ((InfoFlowPicViewTab) toWindow).picPager;
            if (tabPager != null) {
                Rect rect = null;
                if (clipEnabled) {
                    if (clipBounds == null) {
                        // init
                        clipBounds = new Rect(0, ResTools.getDimenInt(R.dimen.titlebar_height), HardwareUtil.windowWidth, Utilities.getWindowContentHeight(SystemContextHolder.getContext()) - ResTools.getDimenInt(R.dimen.toolbar_height));
                    }
                    rect = clipBounds;
                }
                // A null rect removes the clipping when clipEnabled is false.
                tabPager.setClipBounds(rect);
            }
        }
    }
}
