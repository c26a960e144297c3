/*
 * On click, sends action 449 to the tip's observer with the nav item's URL, id and text. The
 * Params come from a pool and are recycled once the call returns, so observers must not keep them.
 */
package com.uc.infoflow.channel.widget.channel;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.qiqu.config.NavConfig;

final class TipActionClickListener implements android.view.View.OnClickListener
{
	final NavConfig.NavItem item;
	final XiaoJianBottomTip tip;

	TipActionClickListener(XiaoJianBottomTip bottomTip, NavConfig.NavItem navItem)
	{
		tip = bottomTip;
		item = navItem;
	}

	@Override
	public final void onClick(View view)
	{
		Params param = Params.obtain();
		param.put(ParamKeys.URL, item.mUrl);
		param.put(ParamKeys.ID, item.id);
		param.put(ParamKeys.TEXT, item.mText);
		tip.observer.handleAction(449, param, null);
		param.recycle();
	}
}
