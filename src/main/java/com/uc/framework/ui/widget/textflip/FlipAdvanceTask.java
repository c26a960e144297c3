/*
 * A Runnable posted by FlipEndListener that asks the owning TextFlipView to advance the slot whose
 * animation finished.
 */
package com.uc.framework.ui.widget.textflip;

final class FlipAdvanceTask
    implements Runnable
{
	
	
	final FlipEndListener listener;

    FlipAdvanceTask(FlipEndListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.owner.advance(listener.index);
    }
}
