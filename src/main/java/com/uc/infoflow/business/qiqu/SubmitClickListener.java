/*
 * Validates the submit panel's title, which must be 6 to 160 characters inclusive, and shows a
 * hint toast otherwise. It then sends action 450 with the title, adds the type to the same Params
 * (4 when the panel's image is visible, else 3) and sends action 458, so 458 receives both the
 * title and the type. The Params are recycled only after both calls.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class SubmitClickListener implements View.OnClickListener {
    final SubmitPanel panel;

    SubmitClickListener(SubmitPanel submitPanel) {
        this.panel = submitPanel;
    }

    @Override
    public final void onClick(View v) {
        String title = this.panel.titleInput.getText().toString();
        // For example, a 5-character title is rejected, while a 6- or 160-character title passes.
        if (title.length() < 6 || title.length() > 160) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.qiqu_submit_article_title_num_hint), 0);
            return;
        }
        Params params = Params.obtain();
        params.put(ParamKeys.KEY_CONTENT, title);
        this.panel.uiObserver.handleAction(450, params, null);
        int type = 3;
        if (this.panel.imageView != null && this.panel.imageView.getVisibility() == View.VISIBLE) {
            type = 4;
        }
        params.put(ParamKeys.TYPE, Integer.valueOf(type));
        this.panel.uiObserver.handleAction(458, params, null);
        params.recycle();
    }
}
