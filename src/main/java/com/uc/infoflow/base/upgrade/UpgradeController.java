/*
 * Drives the app's self-upgrade check and prompt. Message handlers and push data call
 * requestUpgrade, which builds an UpgradeRequest, attaches the installed APK's MD5 and hands the
 * request to UpgradeService; the MD5 is computed once in a background task and then cached. The
 * result comes back through onModelShow or onModelDismiss. These update the red-point state, a
 * stored forced-upgrade flag and a wifi retry timestamp, and build the upgrade dialog. The dialog
 * listener callbacks implemented here supply button texts, record the user's choice and route a
 * confirm to an app store, a message or a page load. dialogCancelled, reset by each request, drops
 * later results after a cancel.
 */
package com.uc.infoflow.base.upgrade;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.text.Html;

import com.uc.base.push.IPushDataListener;
import com.uc.base.push.PushMessage;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.PanelManager;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.MsgDispatcher;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.dialog.GenericDialog;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.AppKeys;
import com.uc.infoflow.R;
import com.uc.infoflow.base.upgrade.model.UpgradeModel;
import com.uc.infoflow.base.upgrade.model.UpgradeRequest;
import com.uc.infoflow.base.upgrade.model.UpgradeService;
import com.uc.infoflow.base.upgrade.model.UpgradeTaskStore;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.util.ArrayList;

public final class UpgradeController extends UpgradeDialogBase implements IPushDataListener, UpgradeDialogManager.IUpgradeDialogListener
{
	/**
	 * Set by onUpgradingDialogCancel and cleared by each requestUpgrade; while set, onModelShow
	 * and the MD5 task's follow-up check do nothing.
	 */
	private boolean dialogCancelled = false;
	private UpgradeDialogManager dialogManager;
	private long lastAutoCheckTime;
	/**
	 * Stays null until a background computation returns a value, so a failed computation is
	 * retried on the next request.
	 */
	private String apkMd5;
	private IDefaultWindowCallBacks windowCallBacks;
	private FrameworkWindow window;

	/**
	 * Any non-null push queues the same check as checkUpgrade does (reservedId42 with arg1 1); the
	 * method returns true even for a null message.
	 */
	@Override
	public boolean onDataReceived(PushMessage pushMessage)
	{
		if (pushMessage != null)
		{
			msgDispatcher.sendMessage(MsgIds.reservedId42, 1, 0, null);
		}
		return true;
	}

	public UpgradeController(Context context, FrameworkWindow window, MsgDispatcher msgDispatcher, IDefaultWindowCallBacks windowCallBacks, PanelManager panelManager)
	{
		super(context, msgDispatcher, panelManager);
		this.windowCallBacks = windowCallBacks;
		this.window =window;
		dialogManager = new UpgradeDialogManager(context);
		dialogManager.listener = this;
	}

	@Override
	public void handleMessage(Message msg)
	{
		 // arg1 becomes the request mode; only mode 1 can be forced, and only while the wifi retry
		 // window is open, which this check consumes.
		 if (msg.what == MsgIds.reservedId42)
		{
			boolean isWifiForceUpgradeDue;
			if (msg.arg1 == 1 && isWifiForceUpgradeDue())
			{
				isWifiForceUpgradeDue = true;
			}
			else
			{
				isWifiForceUpgradeDue = false;
			}
			requestUpgrade(msg.arg1, isWifiForceUpgradeDue, 0);
		}
		else if (msg.what == MsgIds.reservedId44)
		{
			// A mode 1, non-forced check tagged with trigger action 1.
			requestUpgrade(1, false, 1);
		}
		else if (msg.what == MsgIds.reservedId23 || msg.what == MsgIds.reservedId26 || msg.what == MsgIds.reservedId25)
		{
		}
		else if (msg.what == MsgIds.reservedId45)
		{
			// A forced mode 2 check.
			requestUpgrade(2, true, 0);
		}
		else if (msg.what == MsgIds.reservedId173)
		{
			// A string payload is re-posted as reservedId22 with arg1 1505; any other payload is
			// ignored.
			if (msg.obj instanceof String)
			{
				String url = (String) msg.obj;
				Message msg1 = new Message();
				msg1.what = MsgIds.reservedId22;
				msg1.arg1 = 1505;
				msg1.obj = url;
				msgDispatcher.sendMessageDelayed(msg1, 0);
			}
		}
	}

	/**
	 * Queues the normal check, then also issues a forced mode 1 check directly when the last
	 * result demanded a forced upgrade or the wifi retry window is open. isWifiForceUpgradeDue
	 * clears its timestamp when it returns true, so the window is consumed by whichever check
	 * reads it first.
	 */
	public final void checkUpgrade()
	{
		msgDispatcher.sendMessage(MsgIds.reservedId42, 1, 0, null);

		// Stored by onModelShow: true when the last result had upgradeLevel 3, false otherwise.
		boolean force_upgrade = KeyValueStore.getBooleanValue("7D48CDD87986AC412509473EBF60A7D8");
		boolean shouldForceUpgrade = isWifiForceUpgradeDue();

		if (force_upgrade || shouldForceUpgrade)
		{
			requestUpgrade(1, true, 0);
		}
	}

	public final void checkWifiForceUpgrade()
	{
		if (isWifiForceUpgradeDue())
		{
			requestUpgrade(1, true, 0);
		}
	}

	private void requestUpgrade(int mode, boolean force, int action)
	{
		// Clearing the cancel flag re-enables result handling for this new request.
		dialogCancelled = false;
		UpgradeRequest request = new UpgradeRequest();
		request.productName = "UCNewsApp";
		request.mMode = mode;
		request.forceCheck = force;
		request.triggerAction = action;
		// The edition flag is attached only when it is non-empty.
		if (StringUtils.isNotEmpty(AppKeys.getEditionFlag()))
		{
			request.editionFlag = AppKeys.getEditionFlag();
		}

		// The first request hashes the APK off the main thread and sends the check from
		// onPostExecute; later requests reuse the cached value and send at once.
		if (apkMd5 == null)
		{
			String sourceDir = mContext.getApplicationInfo().sourceDir;
			new ApkMd5Task(request).execute(new String[]{sourceDir});
		}
		else
		{
			request.apkMd5 = apkMd5;
			UpgradeService.getInstance().check(request);
		}
	}

	@Override
	public final void onModelShow(UpgradeModel upgrade)
	{
		boolean upgradeDialogShown;

		// Results that arrive after the user cancelled are dropped until the next requestUpgrade.
		if (dialogCancelled)
		{
			return;
		}
		// A null result is treated as a dismissal, which only closes an open dialog.
		if (upgrade == null)
		{
			onModelDismiss(upgrade);
			return;
		}
		if (upgrade.hasNewVersion())
		{
			boolean hideCornerMark;
			int state = upgrade.upgradeState;
			// The red point is hidden only when the extra hide_redpoint is "true" and upgradeState
			// is not 4; the logged flag is true when the point is shown.
			if ("true".equalsIgnoreCase(upgrade.getExtraValue("hide_redpoint")) && state != 4)
			{
				sendRedPointMessage(false);
				hideCornerMark = false;
			}
			else
			{
				sendRedPointMessage(true);
				hideCornerMark = true;
			}
			UpgradeLogger.logRedPointState(upgrade.productName, hideCornerMark);
			UpgradeLogger.logUpgradeCheckResult(upgrade.productName, true);
		}
		else
		{
			sendRedPointMessage(false);
			UpgradeLogger.logUpgradeCheckResult(upgrade.productName, false);
		}
		// Persisting level 3 makes checkUpgrade issue a forced check on its next call; any other
		// level clears the flag.
		if (upgrade.upgradeLevel == 3)
		{
			upgradeDialogShown = true;
		}
		else
		{
			upgradeDialogShown = false;
		}
		KeyValueStore.setBooleanValue("7D48CDD87986AC412509473EBF60A7D8", upgradeDialogShown);

		// For level 3 this method only closes an existing dialog and marks the result shown; it
		// builds no dialog itself.
		if (upgradeDialogShown)
		{
			dialogManager.dismissDialog();
			UpgradeService.getInstance().markShown("UCNewsApp");
			String name = upgrade.productName;
			new StringBuilder("[").append(name).append("]显示强制更新对话框.");
		}
		else
		{
			int mode = upgrade.mMode;
			// mode 0 is the automatic check; mode 1 sets the wifi retry window and skips the state
			// notification when no version is found.
			boolean autoChecking = mode == 0 ? true : false;
			boolean isSpecialUpgrade = mode == 1 ? true : false;
			if (!upgrade.hasNewVersion())
			{
				UpgradeService.getInstance();
				UpgradeService.recordUserChoice(upgrade, true);
				if (!isSpecialUpgrade)
				{
					NotificationCenter.getInstance().notify(Notification2.obtain(NotificationIds.upgradeStateChanged));
				}
			}
			else
			{
				UpgradeDialogManager manager = dialogManager;
				String title = upgrade.mTitle;
				// An empty title falls back to a resource string and an empty description to empty
				// text; after applyTextColor, the description is flattened to plain text through
				// Html.fromHtml(...).toString().
				String titleText = UpgradeDialogManager.applyTextColor(StringUtils.isEmpty(title)
						? ResTools.getUCString(R.string.upgrade_dialog_new_version_tip) : title);
				String description = upgrade.description;
				String descriptionText = UpgradeDialogManager.applyTextColor(StringUtils.isEmpty(description) ? "" : description);
				String defaultConfirmText = ResTools.getUCString(R.string.upgrade_dialog_yes);
				// The constructor sets listener to this controller, so the button texts normally
				// come from getUpgradeDialogCancelText and getUpgradeDialogConfirmText.
				String confirmText = manager.listener != null ? manager.listener.getUpgradeDialogConfirmText(upgrade) : defaultConfirmText;
				String defaultCancelText = ResTools.getUCString(R.string.upgrade_dialog_no);
				String cancelText = manager.listener != null ? manager.listener.getUpgradeDialogCancelText(upgrade) : defaultCancelText;
				GenericDialog dialog = new GenericDialog(AppContext.getContext());
				dialog.setTitleText(titleText);
				dialog.setMessage(Html.fromHtml(descriptionText).toString(), ResTools.getDimen(R.dimen.common_text_size_14)).setButtons(cancelText, confirmText);
				dialog.clickListener = new UpgradeDialogClickListener(manager, upgrade);
				dialog.show();//注意，正常的更新弹窗显示在这
				UpgradeService.getInstance().markShown("UCNewsApp");
				NotificationCenter.getInstance().notify(Notification2.obtainWithData(NotificationIds.upgradeStateChanged, upgrade.mVersion));
				KeyValueStore.setStringValue("VerifyHost", upgrade.downloadUrl);
				// For mode 1 off wifi, storing the current time opens a 24-hour window in which
				// isWifiForceUpgradeDue forces one new check once wifi is on; on wifi the window
				// is closed with -1.
				if (1 == mode)
				{
					if (!NetworkUtil.isWifiNetwork())
					{
						KeyValueStore.setLongValue("wifi_force_upgrade", System.currentTimeMillis());
					}
					else
					{
						KeyValueStore.setLongValue("wifi_force_upgrade", -1);
					}
				}
				if (autoChecking)
				{
					lastAutoCheckTime = System.currentTimeMillis();
				}
			}
		}
	}

	/**
	 * Targets a single package with the URI as data; any exception from startActivity, such as no
	 * matching activity, yields false so the caller tries the next package.
	 */
	private boolean launchPackageWithUri(String packageName, String uriString)
	{
		Intent intent = new Intent();
		intent.setPackage(packageName);
		intent.setData(Uri.parse(uriString));
		try
		{
			mContext.startActivity(intent);
			return true;
		}
		catch (Exception ignored)
		{
		}
		return false;
	}

	@Override
	public final void onModelDismiss(UpgradeModel upgrade)
	{
		// upgradeLevel 4 empties the upgrade task store and its three caches instead of touching
		// the dialog.
		if (upgrade != null && upgrade.upgradeLevel == 4)
		{
			UpgradeTaskStore.getInstance().setTaskList(new ArrayList<>());
			UpgradeTaskStore taskStore = UpgradeTaskStore.getInstance();
			taskStore.cachedTasks.clear();
			taskStore.cachedIndex.clear();
			taskStore.cachedStates.clear();
		}
		else
		{
			dialogManager.dismissDialog();
			// Only automatic checks (mode 0) post reservedId43 and show a one-second failure
			// toast; a null model only closes the dialog.
			if (upgrade != null && 0 == upgrade.mMode)
			{
				msgDispatcher.sendEmptyMessageDelayed(MsgIds.reservedId43, 0);
				String msg = Theme.getString(R.string.upgrade_msg_detect_failed);
				ToastManager.getInstance().showStyledToast((byte) 5, msg, 1000, ResTools.getColor("default_grayblue"));
			}
		}
	}

	@Override
	public void onUpgradeDialogShow()
	{
	}

	/**
	 * Uses the model's text, or the default resource string when that text is empty, then applies
	 * the dialog text color; upgradeInfo must not be null.
	 */
	@Override
	public String getUpgradeDialogCancelText(UpgradeModel upgradeInfo)
	{
		String cancelText = upgradeInfo.cancelText;
		if (StringUtils.isEmpty(cancelText))
		{
			cancelText = ResTools.getUCString(R.string.upgrade_dialog_no);
		}
		cancelText = UpgradeDialogManager.applyTextColor(cancelText);

		return cancelText;
	}

	/**
	 * Same rule as the cancel text, with the confirm resource as the fallback.
	 */
	@Override
	public String getUpgradeDialogConfirmText(UpgradeModel upgradeInfo)
	{
		String confirmText = upgradeInfo.confirmText;
		if (StringUtils.isEmpty(confirmText))
		{
			confirmText = ResTools.getUCString(R.string.upgrade_dialog_yes);
		}
		confirmText = UpgradeDialogManager.applyTextColor(confirmText);

		return confirmText;
	}

	@Override
	public void onUpgradingDialogCancel()
	{
		// Holds until the next requestUpgrade clears it.
		dialogCancelled = true;
	}

	@Override
	public void onUpgradeDialogConfirm(UpgradeModel upgratdeInfo)
	{
		// Notification 1003 is cancelled even when upgratdeInfo is null.
		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1003);

		if (upgratdeInfo != null)
		{
			UpgradeService.getInstance();
			UpgradeService.recordUserChoice(upgratdeInfo, true);
			// downloadType 1 makes pageUrl the target instead of downloadUrl.
			int upgradeType = upgratdeInfo.downloadType;
			String strURL = upgratdeInfo.downloadUrl;
			if (upgradeType == 1)
			{
				strURL = upgratdeInfo.pageUrl;
			}
			if (strURL != null)
			{
				// Lowercasing is only for the prefix test. Each package in apkstore_pkname, split
				// on '|', is tried with pageUrl until one starts; for example "a|b" tries a, then
				// b, and a launch ends the method.
				if (isMarketUrl(strURL.toLowerCase()))
				{
					boolean launched = false;
					String pkgNames = upgratdeInfo.getExtraValue("apkstore_pkname");
					String uri = upgratdeInfo.pageUrl;
					if (!StringUtils.isEmpty(pkgNames))
					{
						String[] pkgNamesArray = pkgNames.split("\\|");
						for (String packageName : pkgNamesArray)
						{
							if (launchPackageWithUri(packageName, uri))
							{
								launched = true;
								break;
							}
						}
					}
					if (launched)
					{
						return;
					}
				}
				// Store URLs with no launchable package, and every target that is not type 1, go
				// to reservedId22 with the model. A type 1 page URL that is not a store URL is
				// opened synchronously as a UrlRequest with type code 24.
				if (isMarketUrl(strURL.toLowerCase()) || 1 != upgradeType)
				{
					Message message = new Message();
					message.what = MsgIds.reservedId22;
					message.obj = upgratdeInfo;
					msgDispatcher.sendMessageDelayed(message, 0);
				}
				else
				{
					if (!StringUtils.isEmpty(strURL))
					{
						UrlRequest request = new UrlRequest();
						request.url = strURL;
						request.typeCode = 24;
						msgDispatcher.sendMessageSync(MsgIds.reservedId20, 0, 0, request);
					}
				}
			}
		}
	}

	@Override
	public void onUpgradeDialogClose(UpgradeModel upgratdeInfo)
	{
		UpgradeService.getInstance();
		UpgradeService.recordUserChoice(upgratdeInfo, false);
	}

	@Override
	public void onUpgradeDialogCancel(UpgradeModel upgratdeInfo)
	{
		UpgradeService.getInstance();
		UpgradeService.recordUserChoice(upgratdeInfo, false);
	}

	private void sendRedPointMessage(boolean show)
	{
		int msgId;
		if (show)
		{
			msgId = MsgIds.reservedId106;
		}
		else
		{
			msgId = MsgIds.reservedId107;
		}
		Message msg = Message.obtain();
		msg.what = msgId;
		msgDispatcher.sendMessageDelayed(msg, 0);
	}

	/**
	 * True only when a positive timestamp lies within 86400000 ms (24 hours) of now, in either
	 * direction, and the device is on wifi. A true result resets the key to -1. Example: stored at
	 * 10:00 and checked on wifi at 20:00 gives true; a second call gives false.
	 */
	private static boolean isWifiForceUpgradeDue()
	{
		long lastShowTime = KeyValueStore.getLongValue("wifi_force_upgrade");
		if (lastShowTime > 0 && Math.abs(System.currentTimeMillis() - lastShowTime) <= 86400000L && NetworkUtil.isWifiNetwork())
		{
			KeyValueStore.setLongValue("wifi_force_upgrade", -1);
			return true;
		}
		return false;
	}

	/**
	 * Expects a lowercased URL; null or empty gives false.
	 */
	private static boolean isMarketUrl(String url)
	{
		if (!StringUtils.isEmpty(url))
		{
			if (url.startsWith("market://") || url.startsWith("https://market.android.com/") || url.startsWith("https://play.google.com/store/apps/") || url.startsWith("samsungapps://"))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Hashes the APK in doInBackground, then on the main thread caches the hash and sends the
	 * waiting request.
	 */
	private final class ApkMd5Task extends AsyncTask<String,Integer,String>
	{
		private UpgradeRequest request;

		public ApkMd5Task(UpgradeRequest request)
		{
			this.request = request;
		}

		protected String doInBackground(String... args)
		{
			return computeApkMd5(args);
		}

		protected void onPostExecute(String apkMd5)
		{
			// The hash is cached even after a cancel; only the check is skipped.
			UpgradeController.this.apkMd5 = apkMd5;
			if (dialogCancelled)
			{
				return;
			}
			request.apkMd5 = apkMd5;
			UpgradeService.getInstance().check(request);
		}

		/**
		 * Returns null when no path is given or when hashing throws; an exception is passed to
		 * ExceptionHandler first.
		 */
		private static String computeApkMd5(String... sourceDir)
		{
			String md5 = null;
			if (sourceDir != null && sourceDir.length > 0 && sourceDir[0] != null)
			{
				try
				{
					String apkPath = sourceDir[0];
					md5 = FileUtils.getFileMD5String(new File(apkPath), 4000L);
				}
				catch (Exception e)
				{
					ExceptionHandler.processFatalException(e);
				}
			}
			return md5;
		}
	}
}
