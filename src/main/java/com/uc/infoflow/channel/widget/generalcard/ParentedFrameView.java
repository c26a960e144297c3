/*
 * A picture card view whose getParentView answers with the DownloadImageCard given at
 * construction, whatever its real parent in the view hierarchy is.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

final class ParentedFrameView extends AbstractPicCard {
    final DownloadImageCard parentView;

    ParentedFrameView(DownloadImageCard downloadimagecard, Context context) {
        super(context);
        parentView = downloadimagecard;
    }

    @Override
    protected final ViewParent getParentView() {
        return parentView;
    }
}
