/*
 * Click handler for one countdown option: it sends action 479 to the dialog's observer with the
 * option's optionMinutes under COUNTDOWN_OPTION.
 */
package com.uc.infoflow.business.audios.playing;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class PlayItemClickListener implements View.OnClickListener {
    final CountDownDialog.CountDownOptionView holder;
    final CountDownDialog panel;

    PlayItemClickListener(CountDownDialog.CountDownOptionView countDownOptionView, CountDownDialog countDownDialog) {
        this.holder = countDownOptionView;
        this.panel = countDownDialog;
    }

    @Override
    public final void onClick(View v) {
        Params create = Params.obtain();
        create.put(ParamKeys.COUNTDOWN_OPTION, this.holder.optionMinutes);
        this.panel.uiObserver.handleAction(479, create, null);
        // The Params object is recycled right after handleAction returns.
        create.recycle();
    }
}
