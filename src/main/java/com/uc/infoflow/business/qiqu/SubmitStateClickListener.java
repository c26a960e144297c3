/*
 * On click, switches the submit panel from its input and progress views to its success view. It
 * then sends action 458 with source type 6 through the panel's observer, in a pooled Params object
 * that is recycled afterwards.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class SubmitStateClickListener implements View.OnClickListener {
    final SubmitPanel panel;

    SubmitStateClickListener(SubmitPanel submitPanel) {
        this.panel = submitPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.progressView.setVisibility(View.GONE);
        this.panel.inputView.setVisibility(View.GONE);
        this.panel.successView.setVisibility(View.VISIBLE);
        Params param = Params.obtain();
        param.put(ParamKeys.sourceType, Integer.valueOf(6));
        this.panel.uiObserver.handleAction(458, param, null);
        param.recycle();
    }
}
