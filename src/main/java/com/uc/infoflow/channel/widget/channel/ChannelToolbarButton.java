/*
 * Toolbar item created with the fixed id 30083 and the given icon name and text. Its icon
 * drawables are looked up through ResTools.getDrawableSmart.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;

final class ChannelToolbarButton extends ToolBarItem
{
	final ChannelToolBar host;
	
	ChannelToolbarButton(ChannelToolBar toolBar, Context context, String iconName, String text)
	{
		super(context, 30083, iconName, text);
		this.host = toolBar;
	}

	@Override
	protected final Drawable getDrawable(String name)
	{
		return ResTools.getDrawableSmart(name);
	}
}
