/*
 * Window that polls the notify feed. resetAndRefresh clears checkingUpdate, fetches at once, and
 * then schedules the next check. scheduleCheck fetches only when the stored time of the last fetch
 * is older than the interval, and it always queues message 1 on PollHandler again. Handling that
 * message calls scheduleCheck again, so polling loops for as long as the handler runs. Replies
 * reach FeedObserver, which updates subscribed, and that flag picks the interval setting for the
 * next round.
 */
package com.uc.infoflow.business.wemedia.controller;

import android.content.Context;
import android.os.Looper;

import com.uc.framework.FrameworkWindow;
import com.uc.framework.NovelHandler;
import com.uc.framework.PanelManager;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.base.system.config.SystemConfig;
import com.uc.business.ParamUtil;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaWindow;
import com.uc.infoflow.business.wemedia.config.WeMediaRequestBuilder;
import com.uc.infoflow.business.wemedia.model.WeMediaDataSource;
import com.uc.model.KeyValueStore;

public final class WeMediaPage extends WeMediaWindow 
{
	boolean subscribed;
	boolean checkingUpdate;
	NovelHandler handler;
	
	private final WeMediaDataSource model;
    private Observer notifyObserver;
	
	public WeMediaPage(Context context, IUiObserver observer, FrameworkWindow frameworkWindow, PanelManager windowHelper, DialogManager dialogManager) 
	{
		super(context, observer, frameworkWindow, windowHelper, dialogManager);
		// Starts as subscribed, so the first interval uses the subscribed setting until a reply
		// says otherwise.
		this.subscribed = true;
		this.checkingUpdate = false;
		this.handler = new PollHandler(this, "WeMediaHandler", Looper.getMainLooper());
		this.notifyObserver = new FeedObserver(this);
		this.model = new WeMediaDataSource();
	}
	
    @Override // com.uc.infoflow.base.params.IUiObserver
    public final boolean handleAction(int type, final Params params, final Params params2) 
    {
        // Handles no action: every type returns false.
        return false;
    }
    
	final void resetAndRefresh()
	{
        this.checkingUpdate = false;
        fetchNotifications();
        scheduleCheck();
	}

    final void scheduleCheck() 
    {
        long lastCheckTime = KeyValueStore.getLongValue("6782D5414D068E1D48CE602B1E63EC8C");
        // configured interval in minutes, never less than 15 minutes
        long checkDuration = Math.max(ParamUtil.getNumberParam(this.subscribed ? "wm_check_update_duration" : "wm_check_time_no_subscription") * 60L * 1000L, 900000L);
        // Example: a setting of 5 gives 300000 ms, which is raised to 900000; a setting of 30
        // gives 1800000. A fetch happens only when strictly more time than that has passed since
        // the stored fetch time.
        if (System.currentTimeMillis() - lastCheckTime > checkDuration) 
        {
            this.checkingUpdate = true;
            fetchNotifications();
        }
        // Removing the pending message first keeps a single poll queued, so calls from
        // resetAndRefresh and from the handler don't stack timers.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, checkDuration);
    }
    
    private void fetchNotifications() 
    {
        // Before startup has finished nothing is sent and the stored time is unchanged, so the
        // next scheduleCheck tries again.
        if (SystemConfig.startupFinished) 
        {
            RequestBuilder request = new WeMediaRequestBuilder().appendPath("users/feeds/notify");
            request.method = "GET";
            request.converter = model.replyConverter;
            request.build().execute(this.notifyObserver);
            // The time is stored when the request is sent, not when the reply arrives. A failed
            // request therefore still restarts the interval, since onError does nothing.
            KeyValueStore.setLongValue("6782D5414D068E1D48CE602B1E63EC8C", System.currentTimeMillis());
        }
    }
}
