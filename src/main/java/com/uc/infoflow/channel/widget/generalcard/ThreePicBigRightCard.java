/*
 * Three-picture card variant with the large image on the right, so the base layout right-aligns it
 * and the card reports THREE_PIC_BIG_RIGHT.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;

public final class ThreePicBigRightCard extends AbstractThreePicCard {
    public ThreePicBigRightCard(Context context) {
        super(context);
    }

    @Override
    protected final boolean isBigImageLeft() {
        return false;
    }

}
