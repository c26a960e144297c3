/*
 * A title-and-bottom bar built with the constructor value 2. Its parent view is looked up through
 * the owning BaseGeneralCard's getContentContainer on every call, not cached at construction.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.TitleAndBottomBar;

final class ParentedTitleBar extends TitleAndBottomBar {
    final BaseGeneralCard owner;

    ParentedTitleBar(BaseGeneralCard basegeneralcard, Context context) {
        super(context, 2);
        owner = basegeneralcard;
    }

    @Override
    public final ViewParent getParentView() {
        return owner.getContentContainer();
    }
}
