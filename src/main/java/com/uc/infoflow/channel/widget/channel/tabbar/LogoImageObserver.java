/*
 * Reacts to the entrance logo image loading. For a non-null drawable it notifies the view,
 * schedules its dismissal and adds one to a stored count; a null drawable does nothing.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import android.graphics.drawable.Drawable;

import com.uc.infoflow.channel.widget.base.netimage.INetImageObserver;
import com.uc.model.KeyValueStore;

final class LogoImageObserver implements INetImageObserver {
    final ActivityEntranceView entranceView;

    LogoImageObserver(ActivityEntranceView activityEntranceView) {
        this.entranceView = activityEntranceView;
    }

    @Override
    public final void onDrawableChange(Drawable drawable) {
        if (drawable != null) {
            ActivityEntranceView.onImageShown(this.entranceView);
            this.entranceView.scheduleDismiss();
            // The count reads as 0 when the key is absent, so the first load stores 1.
            KeyValueStore.setIntValue("C6566FB6B2AA2408B5723AB257E09F72", KeyValueStore.getIntValue("C6566FB6B2AA2408B5723AB257E09F72", 0) + 1);
        }
    }
}
