package com.uc.infoflow.channel.widget.channel;

import android.view.View;

final class TipClickListener implements android.view.View.OnClickListener
{
	final XiaoJianBottomTip tip;

	TipClickListener(XiaoJianBottomTip bottomTip)
	{
		tip = bottomTip;
	}

	@Override
	public final void onClick(View view)
	{
		// A click shows the next tip; once none is left to show, it reopens the tip.
		if (!XiaoJianBottomTip.showNextTipOrFinish(tip))
			tip.setState(XiaoJianBottomTip.State.SHOW);
	}
}
