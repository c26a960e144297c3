/*
 * Maps each VideoSource.Quality ordinal to a fixed case number: normal 1, high 2, superHigh 3. The
 * array is sized from values(), so any other constant keeps 0.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;

// VideoSource.Quality 的序号映射表
public final class QualitySwitchMap {
    public static final int[] $SwitchMap$com$uc$infoflow$business$media$mediaplayer$model$VideoSource$Quality = new int[VideoSource.Quality.values().length];

    static {
        // If a constant is missing at runtime, the access throws NoSuchFieldError. It is swallowed
        // here, so that slot keeps 0 and the rest of the table is still filled.
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$model$VideoSource$Quality[VideoSource.Quality.normal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$model$VideoSource$Quality[VideoSource.Quality.high.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$infoflow$business$media$mediaplayer$model$VideoSource$Quality[VideoSource.Quality.superHigh.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
