/*
 * A bottom bar that always reports the owning video card as its parent view to its base class,
 * whatever its actual view parent is.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.BottomBarView;

final class WrappedContainer extends BottomBarView
{
    final VideoCard owner;
    
    WrappedContainer(final VideoCard owner, final Context context) {
        super(context);
        this.owner = owner;
    }
    
    @Override
    protected final ViewParent getParentView() {
        return this.owner;
    }
}
