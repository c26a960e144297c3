/*
 * Runnable tied to the ObjectPicker it was made for. Running it changes nothing in the picker.
 */
package com.uc.infoflow.business.game.ar.min3d.extend;

/**
 * Stands in for the min3d engine core piece that picks the object under the pick rectangle from
 * the rendered pixels. Nothing is drawn, so no object is ever under the rectangle and the pick
 * listener is not called.
 */
final class PickTask implements Runnable {
    final ObjectPicker picker;

    PickTask(ObjectPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {
        // Nothing is rendered, so there is nothing to pick.
    }
}
