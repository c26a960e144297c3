/*
 * GifViewManager created for a GifImageView. Its onThemeChanged is empty, so theme changes leave
 * it as it is.
 */
package com.uc.infoflow.channel.widget.multiimage;

import android.content.Context;

import com.uc.infoflow.channel.widget.humorous.GifViewManager;

final class GifManager extends GifViewManager {

        final GifImageView owner;

        GifManager(GifImageView owner, Context context) {
            super(context, null);
            this.owner = owner;
        }

        @Override
        public final void onThemeChanged() {
        }

    }
