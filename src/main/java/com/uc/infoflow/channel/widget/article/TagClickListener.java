/*
 * Handles a tap on one tag chip: it sends the tag text as the LINK param with action 560 to the
 * container's observer and recycles the params. It then reports a tag statistic of kind 2 carrying
 * the fromRecommend flag given at construction.
 */
package com.uc.infoflow.channel.widget.article;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class TagClickListener implements View.OnClickListener {
    final TagContainerView owner;
    final String tag;
    final boolean fromRecommend;

    TagClickListener(TagContainerView owner, String tag, boolean fromRecommend) {
        this.owner = owner;
        this.tag = tag;
        this.fromRecommend = fromRecommend;
    }

    @Override
    public final void onClick(View view) {
        Params actionParams = Params.obtain();
        actionParams.put(ParamKeys.LINK, this.tag);
        this.owner.uiObserver.handleAction(560, actionParams, null);
        actionParams.recycle();
        InfoFlowStatReporter.getInstance().reportShortCardTag(this.tag, 2, this.fromRecommend);
    }
}
