/*
 * Base for the humorous-channel cards, which share a bottom bar of favorite, comment, share and
 * update-time controls. The enable methods and the divider padding pass straight to that bar and
 * do nothing while it is null, so a subclass must assign bottomBar before they take effect.
 * handleAction tags action 362 with a source value and reports WeChat or QQ shares as click stats,
 * then hands the action up to the parent card.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MsgIds;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

public abstract class BaseHumorousCard extends AbstractInfoFlowCard implements IHumorousCardConfig {
    protected HumorousCardContent bottomBar;
    /**
     * Whether the card shows media under its text; text-only cards clear it.
     */
    protected boolean hasImage = true;

    public BaseHumorousCard(Context context) {
        super(context);
    }

    @Override
    public void enableFavorite(boolean enabled) {
        if (this.bottomBar != null) {
            this.bottomBar.enableFavorite(enabled);
        }
    }

    @Override
    public void enableComment(boolean enabled) {
        if (this.bottomBar != null) {
            this.bottomBar.enableComment(enabled);
        }
    }

    @Override
    public void enableShare(boolean enabled) {
        if (this.bottomBar != null) {
            this.bottomBar.enableShare(enabled);
        }
    }

    @Override
    public void enableUpdateTime(boolean enabled) {
        if (this.bottomBar != null) {
            this.bottomBar.enableUpdateTime(enabled);
        }
    }

    @Override
    public boolean handleAction(int actionId, Params params, Params result) {
        switch (actionId) {
            case 362:
                // The source value 3 is added before the share check, so every 362 action carries
                // it, including one with no share target.
                params.put(ParamKeys.KEY_SOURCE, Integer.valueOf(3));
                if (params.get(ParamKeys.KEY_ACTION_ID) instanceof Integer) {
                    int shareActionId = ((Integer) params.get(ParamKeys.KEY_ACTION_ID)).intValue();
                    if (shareActionId == MsgIds.SHARE_TO_WECHAT_FRIEND || shareActionId == MsgIds.SHARE_TO_WECHAT_TIMELINE) {
                        // WeChat friend and timeline shares are both reported with click type 4,
                        // QQ with type 5, and any other target reports nothing.
                        InfoFlowStatReporter.getInstance().reportClick(this.cardData.getChannelId(), this.cardData, 4, true);
                    } else if (shareActionId == MsgIds.SHARE_TO_QQ) {
                        InfoFlowStatReporter.getInstance().reportClick(this.cardData.getChannelId(), this.cardData, 5, true);
                    }
                }
                break;
        }
        // Every action id, 362 included, still reaches the parent handler.
        return super.handleAction(actionId, params, result);
    }

    @Override
    public final void setDividerVisible(boolean visible) {
        super.setDividerVisible(visible);
        if (this.bottomBar != null) {
            // The bottom padding reserves room for the divider only while it is visible; when
            // hidden, the padding drops to zero.
            this.bottomBar.setPadding(0, 0, 0, visible ? ResTools.getDimenInt(R.dimen.infoflow_item_humorous_btm_divider_height) : 0);
        }
    }

    public final void expandContent() {
        if (this.bottomBar != null) {
            HumorousCardHeader humorousCardHeader = this.bottomBar.titleView;
            // Lifting the line limit shows the full text; a header without content text is left
            // unchanged.
            if (humorousCardHeader.contentText != null) {
                humorousCardHeader.contentText.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }
}
