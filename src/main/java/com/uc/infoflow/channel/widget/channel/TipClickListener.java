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
		// A click reopens the tip only while hit testing is off. Otherwise it is ignored.
		if (!tip.isHitTestEnabled())
			tip.setState(XiaoJianBottomTip.State.SHOW);
	}
}
