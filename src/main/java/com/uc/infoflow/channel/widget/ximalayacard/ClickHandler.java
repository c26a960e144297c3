/*
 * Handles a click on the grid card's "more" control. It sends action 387 with empty params to the
 * owner's observer, then reports the click to AudioStats.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

import android.view.View;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.stats.AudioStats;

final class ClickHandler implements View.OnClickListener
{
    final XimalayaGridCardWidget owner;

    ClickHandler(XimalayaGridCardWidget ximalayaGridCardWidget)
    {
        owner = ximalayaGridCardWidget;
    }

    @Override
    public final void onClick(View view)
    {
        Params params = Params.obtain();
        // owner.observer is used without a null check, so it must be set before the click.
        owner.observer.handleAction(387, params, null);
        params.recycle();
        AudioStats.getInstance();
        AudioStats.reportCardMoreClick();
    }
}
