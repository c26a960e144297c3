/*
 * Calls scrollToItem with a fixed index when run. A run does nothing if the picker already rests
 * on that item.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

final class ScrollToItemRunnable implements Runnable {
    final PickerHorizontalScrollView picker;
    final int position;

    ScrollToItemRunnable(PickerHorizontalScrollView pickerHorizontalScrollView, int position) {
        this.picker = pickerHorizontalScrollView;
        this.position = position;
    }

    public final void run() {
        this.picker.scrollToItem(this.position);
    }
}
