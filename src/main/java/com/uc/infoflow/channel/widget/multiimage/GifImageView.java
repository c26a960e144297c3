/*
 * HumorousMediaView used as the cover of a VideoCardView. It overrides createGifManager so that
 * its gif playback goes through a GifManager bound to this view.
 */
package com.uc.infoflow.channel.widget.multiimage;

import android.content.Context;

import com.uc.infoflow.channel.widget.humorous.GifViewManager;
import com.uc.infoflow.channel.widget.humorous.HumorousMediaView;

final class GifImageView extends HumorousMediaView {

        final VideoCardView owner;

        GifImageView(VideoCardView owner, Context context) {
            super(context, null);
            this.owner = owner;
        }

        @Override
        public final GifViewManager createGifManager() {
            return new GifManager(this, getContext());
        }

    }
