/*
 * Builds a shareable score image on click. It puts the article's picture, the titles and the score
 * texts into a ShareBigImageScoreView, then renders that view to a bitmap. The bitmap goes to the
 * widget's share routine, or a failure toast appears if no bitmap comes back.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.share.ShareBigImageScoreView;

final class ShareClickListener implements View.OnClickListener {
    final Article article;
    final ImageView imageView;
    final LightInteractionWidget widget;

    ShareClickListener(LightInteractionWidget lightInteractionWidget, Article article, ImageView imageView) {
        this.widget = lightInteractionWidget;
        this.article = article;
        this.imageView = imageView;
    }

    public final void onClick(View v) {
        // Without an article the click does nothing, not even the stat report.
        if (this.article != null) {
            ImageInfo imageInfo = Article.toImageInfo(this.article.getImageData());
            ShareBigImageScoreView shareBigImageScoreView = new ShareBigImageScoreView(this.widget.getContext());
            shareBigImageScoreView.setContent(LightInteractionWidget.getImageBitmap(this.imageView), imageInfo.width, imageInfo.height, ResTools.getUCString(R.string.share_big_image_title_score), ResTools.getUCString(R.string.share_big_image_title_score_attitude));
            // A widget score of 0 falls back to the picker's selectedValue; for example, score 0
            // with the picker on "70" shares 70. The same value feeds both the summary and the
            // level text.
            int scoreValue = (this.widget.score == 0 ? this.widget.mPicker.selectedValue : this.widget.score);
            shareBigImageScoreView.setScoreInfo(scoreValue, this.widget.mLinkText, LightInteractionWidget.getSummarizeText(scoreValue), LightInteractionWidget.getScoreLevelText(scoreValue));
            Bitmap createViewBitmap = ChannelUtils.createViewBitmap(shareBigImageScoreView);
            if (createViewBitmap != null) {
                LightInteractionWidget.shareBitmap(this.widget, createViewBitmap);
            } else {
                ToastManager.getInstance().showToast((byte) 5, ResTools.getUCString(R.string.share_big_image_share_fail), 1000, ResTools.getColor("default_dark"));
            }
            InfoFlowStatReporter.getInstance();
            // Reported after both success and failure, with code 3 and the widget's contentId.
            InfoFlowStatReporter.reportInteractionOp(3, this.widget.contentId);
        }
    }
}
