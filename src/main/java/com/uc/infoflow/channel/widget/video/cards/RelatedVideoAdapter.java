/*
 * RecyclerView adapter for a row of related videos backed by a list of ArticleSubItem entries.
 * Each view holder wraps a VideoItemView in a FrameLayout and keeps a direct reference to it.
 * Binding fills the cover image and title. Depending on whether the item has images, binding also
 * shows or hides the play icon and duration badge and sets the video flag. The items list starts
 * empty and is package-visible for others to fill; getItemCount follows its size.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.lite.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.base.system.SystemContextHolder;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;
import java.util.List;

public final class RelatedVideoAdapter extends RecyclerView.Adapter {
    private IUiObserver observer;
    /**
     * Raw list cast to ArticleSubItem when read; only AlbumChannelItem entries are ever bound.
     */
    List items;

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup viewGroup) {
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        VideoItemView videoItemView = new VideoItemView(SystemContextHolder.getContext(), this.observer);
        frameLayout.addView(videoItemView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        VideoItemHolder videoItemHolder = new VideoItemHolder(frameLayout);
        // Stored on the holder so onBindViewHolder can reach the item view without searching the
        // hierarchy.
        videoItemHolder.itemView = videoItemView;
        return videoItemHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoItemHolder videoItemHolder = (VideoItemHolder) viewHolder;
        // Out-of-range positions leave the holder's views as they were.
        if (i >= 0 && i < getItemCount()) {
            VideoItemView videoItemView = videoItemHolder.itemView;
            ArticleSubItem articleSubItem = (ArticleSubItem) this.items.get(i);
            // Null entries and entries that are not AlbumChannelItem are skipped entirely, so a
            // recycled view keeps whatever it showed before.
            if (articleSubItem != null && (articleSubItem instanceof AlbumChannelItem)) {
                videoItemView.article = articleSubItem;
                // The cover comes from Article.getCoverImage; its url is used without a null check
                // on the returned info.
                ImageInfo imageInfo = Article.getCoverImage((AlbumChannelItem) articleSubItem);
                videoItemView.coverImage.setImageUrl(imageInfo.url);
                videoItemView.titleView.setText(articleSubItem.title);
                // With no images the item is treated as not a video: the play icon
                // and duration are hidden.
                if (((AlbumChannelItem) articleSubItem).images == null || ((AlbumChannelItem) articleSubItem).images.size() == 0) {
                    videoItemView.playIcon.setVisibility(View.GONE);
                    videoItemView.durationView.setVisibility(View.GONE);
                    videoItemView.mIsVideo = false;
                    return;
                }
                // Only the first image supplies the duration. VISIBLE is set again
                // because a recycled view may have hidden these.
                ArticleImage articleImage = (ArticleImage) ((AlbumChannelItem) articleSubItem).images.get(0);
                videoItemView.durationView.setVisibility(View.VISIBLE);
                videoItemView.durationView.setDuration(articleImage.length);
                videoItemView.playIcon.setVisibility(View.VISIBLE);
                videoItemView.mIsVideo = true;
            }
        }
    }

    public RelatedVideoAdapter(IUiObserver observer) {
        this.observer = observer;
        // Starts empty, so getItemCount returns 0 until the list is filled.
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final class VideoItemHolder extends RecyclerView.ViewHolder {
        VideoItemView itemView;

        public VideoItemHolder(View view) {
            super(view);
        }
    }
}
