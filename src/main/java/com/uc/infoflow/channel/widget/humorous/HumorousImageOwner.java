/*
 * Responds to a tap on a GIF card's picture. On allowed device models it marks the card expanded
 * and builds a network image wrapper whose callback is the card. It sizes the wrapper to the
 * screen width minus twice the card's horizontal padding, at the first image's aspect ratio, then
 * starts loading the image and shows a loading tip. On other models the card switches layout
 * directly.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.device.HardwareUtil;

final class HumorousImageOwner implements View.OnClickListener {
    final GifCardView cardView;

    HumorousImageOwner(GifCardView gifCardView) {
        this.cardView = gifCardView;
    }

    @Override
    public final void onClick(View view) {
        int horizontalPadding;
        if (DeviceModelFilter.isModelAllowed()) {
            this.cardView.expanded = true;
            CornerBitmapImageView cornerBitmapImageView = new CornerBitmapImageView(this, this.cardView.getContext());
            this.cardView.gifImageWrapper = new NetImageWrapper(this.cardView.getContext(), cornerBitmapImageView, false);
            this.cardView.gifImageWrapper.callback = this.cardView;
            this.cardView.gifImageWrapper.onThemeChange();
            if (!(this.cardView.article == null || Article.getFirstImage(this.cardView.article.getImages()) == null)) {
                ImageInfo imageInfo = Article.getFirstImage(this.cardView.article.getImages());
                // Despite its name, horizontalPadding here holds the image's display width.
                horizontalPadding = HardwareUtil.screenWidth - (this.cardView.horizontalPadding * 2);
                // Height keeps the aspect ratio: a 400×300 image on a 1080-wide screen with
                // padding 30 gets width 1020 and height 300·1020/400 = 765.
                int height = (int) ((((float) (imageInfo.height * horizontalPadding)) * 1.0f) / ((float) imageInfo.width));
                this.cardView.gifImageWrapper.getImageView().setLayoutParams(new FrameLayout.LayoutParams(horizontalPadding, height));
                this.cardView.gifImageWrapper.setImageSize(horizontalPadding, height);
                this.cardView.gifImageWrapper.setImageUrl(imageInfo.url, 2);
                this.cardView.tipsText.setText(ResTools.getUCString(R.string.picview_loading_text));
            }
            // Returning here keeps the fallback below for other models only; without a first
            // image, the card stays expanded with an empty wrapper.
            return;
        }
        // The static picture is swapped in at its full height instead.
        this.cardView.switchToGif();
        this.cardView.updateImageLayout();
    }
}
