/*
 * Window controller that owns an UpgradeController and routes messages and notifications to it.
 * Check results arriving as reservedId267 are routed by product name: the app's own results go to
 * onModelShow or onModelDismiss, and ApolloSo results are re-posted as reservedId155. Other
 * messages are looked up in a handler map whose seven registered ids all point to the same
 * controller. Check requests and network changes start checks only when isUpdateCheckSuppressed
 * allows.
 */
package com.uc.infoflow.base.upgrade;

import android.annotation.SuppressLint;
import android.os.Message;

import com.uc.base.NetworkState;
import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.SystemUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseWindowController;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Notification2;
import com.uc.infoflow.base.upgrade.model.UpgradeModel;
import com.uc.model.KeyValueStore;

import java.util.HashMap;

public final class UpgradeWindow extends BaseWindowController
{
	@SuppressLint("UseSparseArrays")
	private HashMap handlers = new HashMap();
	/**
	 * Field initializers run after super(context) returns, so mContext, windowManager,
	 * msgDispatcher and panelManager are already set; windowManager is passed as the controller's
	 * window.
	 */
	private UpgradeController upgradeController = new UpgradeController(mContext, windowManager, msgDispatcher, this, panelManager);

	public UpgradeWindow(ControllerEnvironment context)
	{
		super(context);
		registerHandler(MsgIds.reservedId42, upgradeController);
		registerHandler(MsgIds.reservedId44, upgradeController);
		registerHandler(MsgIds.reservedId23, upgradeController);
		registerHandler(MsgIds.reservedId26, upgradeController);
		registerHandler(MsgIds.reservedId25, upgradeController);
		registerHandler(MsgIds.reservedId45, upgradeController);
		registerHandler(MsgIds.reservedId173, upgradeController);
	}

	private void registerHandler(int msgID, UpgradeDialogBase handler)
	{
		handlers.put(msgID, handler);
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == MsgIds.reservedId267)
		{
			// arg1 2 carries a check response and 3 a dismissal; other values are ignored, and
			// ApolloSo gets the same split as arg1 1 and 2 of reservedId155.
			switch (msg.arg1)
			{
				case 2:
					if (msg.obj instanceof UpgradeModel)
					{
						UpgradeModel upgrade = (UpgradeModel) msg.obj;
						if (upgrade != null)
						{
							String productName = upgrade.productName;
							new StringBuilder("[").append(productName).append("]已收到检查更新响应.");
							if ("UCNewsApp".equalsIgnoreCase(productName))
							{
								upgradeController.onModelShow(upgrade);
							}
							else if ("ApolloSo".equalsIgnoreCase(productName))
							{
								msgDispatcher.sendMessage(MsgIds.reservedId155, 1, 0, upgrade);
							}
						}
					}
					break;
				case 3:
					if (msg.obj instanceof UpgradeModel)
					{
						UpgradeModel upgrade = (UpgradeModel) msg.obj;
						if (upgrade != null)
						{
							String productName = upgrade.productName;
							if (productName != null)
							{
								if ("UCNewsApp".equalsIgnoreCase(productName))
								{
									upgradeController.onModelDismiss(upgrade);
								}
								else if ("ApolloSo".equalsIgnoreCase(productName))
								{
									msgDispatcher.sendMessage(MsgIds.reservedId155, 2, 0, upgrade);
								}
							}
						}
					}
					break;
				default:
					break;
			}
		}
		else
		{
			// Ids missing from the map fall through; only reservedId46 is acted on, by calling
			// onWindowExitEvent(true).
			UpgradeDialogBase handler = (UpgradeDialogBase) handlers.get(msg.what);
			if (handler != null)
			{
				handler.handleMessage(msg);
			}
			else
			{
				if (msg.what == MsgIds.reservedId46)
				{
					onWindowExitEvent(true);
				}
			}
		}
	}

	@Override
	public void notify(Notification2 notification)
	{
		if (notification.id == NotificationIds.checkUpgradeRequest)
		{
			if (!isUpdateCheckSuppressed())
			{
				upgradeController.checkUpgrade();
			}
		}
		else
		{
			if (notification.id == NotificationIds.networkStateChanged)
			{
				// Only network changes carrying NetworkState data run the wifi check.
				if (!isUpdateCheckSuppressed() && notification.data instanceof NetworkState)
				{
					upgradeController.checkWifiForceUpgrade();
				}
			}
		}
	}

	@Override
	public void onWindowStateChange(AbstractWindow window, byte state)
	{
	}

	/**
	 * Checks are suppressed right after a new or replaced install, which also records that moment
	 * in seconds. Afterwards they stay suppressed until more than newuser_notupdate_time days have
	 * passed. Example: with "3" and a record 300000 s old, 300000 > 259200, so checks resume; with
	 * no record (0 or less) they stay suppressed.
	 */
	private boolean isUpdateCheckSuppressed()
	{
		boolean restrictUpgrade = true;
		if (!PackageInfoListener.isNewInstall(mContext) && !PackageInfoListener.isReplaceInstall(mContext))
		{
			String value = UcParamService.getInstance().getUcParam("newuser_notupdate_time");
			long last_run_time = KeyValueStore.getLongValue("A68ECE2DEFF267ADCEF45DFC5DF3738A");

			if (last_run_time > 0)
			{
				long time_value_in_seconds = SystemUtil.currentTimeSeconds() - last_run_time;
				try
				{
					if (time_value_in_seconds > Integer.valueOf(value) * 24 * 60 * 60)
					{
						restrictUpgrade = false;
					}
				}
				catch (NumberFormatException e)
				{
					// Without a usable day count, checks stay suppressed.
				}
			}
		}
		else
		{
			KeyValueStore.setLongValue("A68ECE2DEFF267ADCEF45DFC5DF3738A", SystemUtil.currentTimeSeconds());
		}
		return restrictUpgrade;
	}
}
