/*
 * Handles the end of the picture-save fly animation on a shared PicDownloadAnimateLayer. When the
 * animation starts it reports a save statistic. When it ends it lays the layer's mask back over
 * the picture's shown area, removes the flying view and calls the layer's save callback. The
 * layer's root layout, mask, animation view and callback are read when the animation ends, so they
 * must be set by then.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.infoflow.business.picview.PhotoImageView;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.util.base.device.HardwareUtil;

/**
 * 图片保存时动画监听
 */
public final class PicFlyAnimateListener extends AnimatorListenerAdapter {
    final PicDownloadAnimateLayer animateLayer;
    final View                    targetView;

    public PicFlyAnimateListener(PicDownloadAnimateLayer animateLayer, View targetView) {
        this.animateLayer = animateLayer;
        this.targetView = targetView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        InfoFlowStatReporter.getInstance().reportSavePic(0, 1);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The mask is detached first because Android throws IllegalStateException when a view that
        // already has a parent is added again.
        if (animateLayer.maskView.getParent() != null) {
            animateLayer.rootLayout.removeView(animateLayer.maskView);
        }

        // 蒙板覆盖在图片的显示区域上
        if (targetView instanceof PhotoImageView) {
            PhotoImageView imageView = (PhotoImageView) targetView;
            RectF rectF = imageView.getDisplayRect();
            if (rectF != null) {
                RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams((int) rectF.width(), (int) rectF.height());
                // The top margin adds the view's translateY so the mask follows a vertically
                // shifted image; with a null display rect the mask keeps its earlier params.
                lp.topMargin = (int) rectF.top + imageView.translateY;
                lp.leftMargin = (int) rectF.left;
                animateLayer.maskView.setLayoutParams(lp);
            }
        } else {
            animateLayer.maskView.layout(
                0,
                0,
                HardwareUtil.getDeviceWidth(),
                HardwareUtil.getDeviceHeight());
        }
        animateLayer.rootLayout.addView(animateLayer.maskView);

        if (animateLayer.animView.getParent() != null) {
            animateLayer.rootLayout.removeView(animateLayer.animView);
        }

        animateLayer.saveCallback.onPicSave();
    }
}
