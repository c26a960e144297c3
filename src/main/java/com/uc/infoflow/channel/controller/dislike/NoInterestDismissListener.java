/*
 * Reacts to the not-interested panel closing. On a confirmed close, the panel's selected items go
 * as action 338 to the popup's observer. After any close, the popup window is dismissed and a
 * statistic is reported with the confirmed flag, the selection count and the source type.
 */
package com.uc.infoflow.channel.controller.dislike;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.widget.nointerest.InfoFlowNoInterestLayer;
import com.uc.infoflow.channel.widget.nointerest.NoInterestPanel;

import java.util.List;

final class NoInterestDismissListener implements InfoFlowNoInterestLayer.InfoFlowNoInterestLayerListener {
    final NoInterestPopup handler;
    final NoInterestPanel layer;

    NoInterestDismissListener(NoInterestPopup handler, NoInterestPanel layer) {
        this.handler = handler;
        this.layer = layer;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onDismiss(boolean confirmed) {
        // Read before branching, so the report and the statistic use the same selection.
        List selectedItems = this.layer.getSelectedItems();
        if (confirmed) {
            // Params come from a pool and go back to it right after handleAction returns.
            Params params = Params.obtain();
            params.put(ParamKeys.DISLIKE_ITEMS, selectedItems);
            this.handler.observer.handleAction(338, params, null);
            params.recycle();
        }
        if (this.handler.popupWindow != null) {
            this.handler.popupWindow.dismiss();
        }
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.statNoInterestDismiss(confirmed, selectedItems.size(), this.handler.sourceType);
    }
}
