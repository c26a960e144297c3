/*
 * Base class for we-media windows. It keeps the context, the UI observer, the window stack, the
 * panel manager and the dialog manager given to its constructor. It also supplies default window
 * callbacks. The go-back click, the exit event and the release of the back key each pop the top
 * window from the FrameworkWindow stack. The message callbacks do nothing, so a subclass overrides
 * the ones it needs.
 */
package com.uc.infoflow.business.wemedia.base;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.PanelManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;

public abstract class WeMediaWindow implements IDefaultWindowCallBacks, IUiObserver 
{
    /**
     * Set once in the constructor and shared with subclasses. windowManager is the stack that
     * every back action pops.
     */
    public final Context mContext;
    public final IUiObserver uiObserver;
    public final FrameworkWindow windowManager;
    public final PanelManager windowHelper;
    public final DialogManager dialogManager;
    
    public WeMediaWindow(Context context, IUiObserver iObserver, FrameworkWindow popupManager, PanelManager windowHelper, DialogManager dialogManager)
    {
        this.mContext = context;
        this.uiObserver = iObserver;
        this.windowManager = popupManager;
        this.windowHelper = windowHelper;
        this.dialogManager = dialogManager;
    }
    
    @Override // com.uc.framework.IDefaultWindowCallBacks
    public void onGoBackClicked() 
    {
        this.onWindowExitEvent(true);
    }

	@Override // com.uc.framework.IDefaultWindowCallBacks
	public void onWindowExitEvent(boolean withAnimation) 
	{
		this.windowManager.popWindow(withAnimation);
	}
	
	@Override // com.uc.framework.IDefaultWindowCallBacks
	public void onMenuItemClick(MenuItemView item) 
	{
		
	}
	
	@Override // com.uc.framework.IDefaultWindowCallBacks
	public void onWindowStateChange(AbstractWindow window, byte event) 
	{
		
	}

	@Override // com.uc.framework.IDefaultWindowCallBacks
	public boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent keyEvent) 
	{
		// Only the release of the back key is consumed and returns true. The key-down and every
		// other key return false and are left unhandled here.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) 
		{
            windowManager.popWindow(true);
            return true;
        }
        return false;
	}

	@Override // com.uc.framework.IDefaultWindowCallBacks
	public View onGetViewBehind(View view) 
	{
		// Only an AbstractWindow has a window behind it on the stack. Any other view, and null,
		// gives null.
		if (view instanceof AbstractWindow) 
		{
            return windowManager.getWindowBehind((AbstractWindow) view);
        }
        return null;
	}
	
	@Override // com.uc.infoflow.base.params.IUiObserver
	public ArrayList messages()
	{
		// Defaults for subclasses that don't listen to messages: no message list, a null sync
		// result and an ignored async message.
		return null;
	}
	
	@Override // com.uc.infoflow.base.params.IUiObserver
	public Object handleMessageSync(Message message)
	{
		return null;
	}
	
	@Override // com.uc.infoflow.base.params.IUiObserver
	public void handleMessage(Message message)
	{
		
	}
}
