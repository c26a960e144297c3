/*
 * Controller for the user-role window and the interest panel that can open over it. Message
 * reservedId436 builds a new UserRoleWindow and starts gravity-sensor listening. It then either
 * shows a read-more prompt from a stored count or submits a role request whose answer arrives in
 * onGetUserRole. Cards appear only once both the data and the window's shown state are in;
 * tryShowRoles joins the two and enforces a 300 ms minimum delay, after which sensor events tilt
 * the card view. A close resets the shared flags, and the articles-read notification rewrites the
 * stored count that decides whether the next open sends a request.
 */
package com.uc.infoflow.business.userrole;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.channelmodel.IInfoFlowUserRoleCallback;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.request.RoleMergedRequest;
import com.uc.application.infoflow.model.userrole.RoleResponseListener;
import com.uc.application.infoflow.model.userrole.UserRoleManager;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.controller.InterestCardManager;
import com.uc.infoflow.channel.widget.interest.InterestWindow;
import com.uc.infoflow.model.ExtUrlHandler;
import com.uc.model.KeyValueStore;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class UserRoleController extends AbstractController implements
    SensorEventListener, IInfoFlowUserRoleCallback, IDefaultWindowCallBacks, IUiObserver {

    /**
     * False only after a response without a list; showRoles then shows the network error instead
     * of cards.
     */
    private boolean requestSucceeded;
    private UserRoleWindow userRolePanel;
    /**
     * True from the interest panel's push until its close, so window state changes in that time
     * are treated as the panel's.
     */
    private boolean interestPanelActive;
    /**
     * When the role window last became visible; tryShowRoles measures the 300 ms wait from this
     * time.
     */
    private long lastShownTime;
    /**
     * dataLoaded and windowShown are the two conditions tryShowRoles waits for; both are cleared
     * on every open and on close.
     */
    private boolean dataLoaded;
    private boolean windowShown;
    /**
     * Six card items built by onGetUserRole; null before the first response and after close.
     */
    List roleList;
    InterestWindow interestPanel;
    ExtUrlHandler channelDispatcher;

    /**
     * Static and package-visible: it takes the controller whose channelDispatcher handles the
     * fixed ext url, passing null as the second argument.
     */
    static void openInterestChannel(UserRoleController controller) {
        UrlRequest request = new UrlRequest();
        request.url = "ext:iflow_open_channel_100";
        controller.channelDispatcher.handleUrl(request, null);
    }

    public UserRoleController(ControllerContext uiEventHandler) {
        super(uiEventHandler);
        // One handler per controller, built over the inherited dispatcher.
        channelDispatcher = new ExtUrlHandler(dispatcher);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each open builds a new panel and clears the load flags, so data from an earlier panel is
        // never shown.
        if (MsgIds.reservedId436 == msg.what) {
            userRolePanel = new UserRoleWindow(this.mContext, this, this);
            windowManager.pushWindow(userRolePanel, true);
            // Listening starts on every open and stops on state 3 or 5 of this window.
            setSensorListening(true);
            interestPanelActive = false;
            dataLoaded = false;
            windowShown = false;
            // While the stored count is positive, the window only shows the read-more prompt with
            // that number and sends no request. The default is 20.
            int modifyTime = KeyValueStore.getIntValue("7993C1A29EB81C07C4E23B7DFCDEC508", 20);
            if (modifyTime > 0) {
                UserRoleWindow wind = userRolePanel;
                wind.resetCard();
                // The stored count fills the single format argument of the read-more string.
                wind.titleItem.setTitle(String.format(ResTools.getUCString(R.string.user_role_desc_read_more), Integer.valueOf(modifyTime)));
                wind.titleItem.setTitleColor("constant_yellow");
                wind.emptyIcon.setVisibility(View.VISIBLE);

                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportUserRoleShow(0, modifyTime);
            } else {
                UserRoleManager roleMgr = UserRoleManager.SingletonHolder.getInstance();
                ApiParams apiParams = ApiParams.getInstance();
                // This controller is passed to the response listener along with the role manager.
                RoleResponseListener listener = new RoleResponseListener(roleMgr, this);
                RoleMergedRequest request = RoleMergedRequest.create(NetworkUtils.nonNullParams(apiParams), listener);
                RequestQueue.getInstance().submit(request);
            }
            // This is reset to true on each open. onGetUserRole clears it when the role list is
            // null, which makes showRoles show the network error.
            requestSucceeded = true;
        }
        // The base class still receives every message, this one included.
        super.handleMessage(msg);
    }

    @Override
    public final void onGetUserRole(List roleList) {
        // A response that arrives after close is dropped, because close nulls userRolePanel.
        if (userRolePanel != null) {
            if (roleList == null) {
                // A null list marks failure but still builds six default cards below, so roleList
                // is set and tryShowRoles runs; showRoles then shows the error.
                requestSucceeded = false;
            }
            // A capacity of 6 matches the minimum item count showRoles needs before it creates the
            // card view.
            List<RotatingCardView.CardItem> itemList = new ArrayList<RotatingCardView.CardItem>(6);
            int count = 6;
            if (roleList != null) {
                for (final RoleItem role : (List<RoleItem>) roleList) {
                    new StringBuilder("UserRoleController : user role : ").append(role.name).append(" ori score : ").append(role.score).append(" calculated score : ").append(normalizeScore((float) role.score));
                }

                // At most six roles are taken, and count tracks the slots left; 4 roles leave
                // count at 2.
                for (int i = 0; i < roleList.size() && count > 0; i++, count--) {
                    RotatingCardView.CardItem item = new RotatingCardView.CardItem();
                    item.name = ((RoleItem) roleList.get(i)).name;
                    // Each raw score goes through normalizeScore; for example 6 becomes 8.
                    item.value = normalizeScore((float) ((RoleItem) roleList.get(i)).score);
                    itemList.add(item);
                }
            }

            // Remaining slots are filled from six default names scored normalizeScore(0) = 5,
            // skipping any already in the list. A null role list still gets a full set.
            if (count > 0) {
                List<RotatingCardView.CardItem> defaultRoleList = new ArrayList<RotatingCardView.CardItem>(6);
                float defaultScore = normalizeScore(0F);
                RotatingCardView.CardItem item = new RotatingCardView.CardItem();
                item.name = ResTools.getUCString(R.string.user_role_default_score_name1);
                item.value = defaultScore;
                defaultRoleList.add(item);

                item = new RotatingCardView.CardItem();
                item.name = ResTools.getUCString(R.string.user_role_default_score_name2);
                item.value = defaultScore;
                defaultRoleList.add(item);

                item = new RotatingCardView.CardItem();
                item.name = ResTools.getUCString(R.string.user_role_default_score_name3);
                item.value = defaultScore;
                defaultRoleList.add(item);

                item = new RotatingCardView.CardItem();
                item.name = ResTools.getUCString(R.string.user_role_default_score_name4);
                item.value = defaultScore;
                defaultRoleList.add(item);

                item = new RotatingCardView.CardItem();
                item.name = ResTools.getUCString(R.string.user_role_default_score_name5);
                item.value = defaultScore;
                defaultRoleList.add(item);

                item = new RotatingCardView.CardItem();
                item.name = ResTools.getUCString(R.string.user_role_default_score_name6);
                item.value = defaultScore;
                defaultRoleList.add(item);

                // With 4 roles, count is 2, so only the first two defaults not already in the list
                // are added, for six items in total.
                for (int i = 0; i < defaultRoleList.size() && count > 0; i++) {
                    RotatingCardView.CardItem card = defaultRoleList.get(i);
                    // contains relies on CardItem's equals, so whether a role already present
                    // blocks a default depends on that method.
                    if (!itemList.contains(card)) {
                        itemList.add(card);
                        count--;
                    }
                }
            }

            // Once any response arrives this is non-null, even after a failed request, so the
            // roleList check in tryShowRoles passes.
            this.roleList = itemList;
            dataLoaded = true;
            tryShowRoles();
        }
    }

    private void tryShowRoles() {
        // Roles are shown only once data has arrived, the window is on top and the panel still
        // exists. Whichever of onGetUserRole or onWindowStateChange comes last triggers the
        // display.
        if (roleList != null && dataLoaded && windowShown && userRolePanel != null) {
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastShownTime;
            // This keeps at least 300 ms between the window becoming visible and the cards
            // appearing. A window shown 120 ms ago posts the task after 180 ms.
            if (duration > 300) {
                showRoles(roleList);
            } else {
                // The task runs on the UI thread after the rest of the 300 ms; a duration of
                // exactly 300 falls here and posts with no delay.
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ShowCardRunnable(this), 300L - duration);
            }
        }
    }

    final void showRoles(List list) {
        if (userRolePanel != null) {
            // The error case takes priority over any list, including the default cards built for a
            // null response.
            if (!requestSucceeded) {
                UserRoleWindow wind = userRolePanel;
                wind.resetCard();
                wind.emptyHint.setVisibility(View.VISIBLE);
                wind.emptyHint.setText(ResTools.getUCString(R.string.infoflow_network_error_tip));

                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportUserRoleShow(1, 0);
            } else if (list != null) {
                UserRoleWindow wind = userRolePanel;
                // resetCard runs on every display. When cardView already exists or the list holds
                // fewer than six items, nothing is added after the reset.
                wind.resetCard();
                // The card view is created only once per panel and only when there are at least
                // six items.
                if (wind.cardView == null && list != null && list.size() >= 6) {
                    wind.cardView = new RotatingCardView(wind.getContext(), list);
                    wind.cardContainer.addView(wind.cardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    wind.cardContainer.setClipChildren(false);

                    InfoFlowStatReporter.getInstance();
                    // Show reports use 0 in the prompt branch, 1 in the error branch and 2 here.
                    InfoFlowStatReporter.reportUserRoleShow(2, 0);
                }
            }
        }
    }

    /**
     * The score is capped at 10 and then mapped as (s + 10) / 2, so 10 gives 10, 4 gives 7, 0
     * gives 5 and -10 gives 0. Scores below -10 come out negative.
     */
    private static float normalizeScore(float score) {
        return (Math.min(10F, score) + 10F) / 2F;
    }

    @Override
    public final void onGoBackClicked() {
        windowManager.popWindow(true);
    }

    @Override
    public final void onWindowStateChange(AbstractWindow abstractwindow, byte state) {
        // States 1 and 2 start the display wait, 3 and 5 stop the sensor, and 7 clears state; any
        // other value is ignored.
        switch (state) {
            case 1:
            case 2:
                // This is ignored while the interest panel is up or another window is on top, so
                // only this window's own appearance starts the 300 ms timer.
                if (!interestPanelActive && windowManager.getCurrentWindow() == userRolePanel) {
                    windowShown = true;
                    lastShownTime = System.currentTimeMillis();
                    tryShowRoles();
                }
                break;
            case 3:
            case 5:
                if (!interestPanelActive && windowManager.getCurrentWindow() == userRolePanel) {
                    // Listening resumes only with the next open message, because states 1 and 2 do
                    // not register the listener again.
                    setSensorListening(false);
                }
                break;
            // A close while the interest panel is active belongs to that panel, so only its
            // reference is cleared. Otherwise the role window itself is gone, and all load state
            // is reset for the next open.
            case 7:
                if (interestPanelActive) {
                    interestPanelActive = false;
                    interestPanel = null;
                } else {
                    // With the panel nulled, later role responses, display calls and sensor events
                    // do nothing.
                    userRolePanel = null;
                    roleList = null;
                    dataLoaded = false;
                    windowShown = false;
                }
                break;
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorevent) {
        // Events are dropped until showRoles has created the card view.
        if (userRolePanel != null) {
            UserRoleWindow wind = userRolePanel;
            if (wind.cardView != null) {
                RotatingCardView cardView = wind.cardView;
                // Only three-axis events move the cards, and y is shifted by -5 before scaling. A
                // raw x of 2.5 gives tiltY -4.25, a raw y of 9 gives tiltX -4, and a raw y of 5
                // gives 0.
                if (sensorevent.values.length == 3) {
                    cardView.animationDone = true;
                    float x = sensorevent.values[0];
                    float y = sensorevent.values[1] + -5F;
                    cardView.tiltY = -(x / 1.25F) / 8F * 17F;
                    cardView.tiltX = -(y / 2F) / 5F * 10F;
                    // The matrices are rebuilt before invalidate so the next draw uses the new
                    // tilt.
                    cardView.updateMatrices();
                    cardView.invalidate();
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    private void setSensorListening(boolean on) {
        // The service is looked up through the controller's context on each call, and a missing
        // service leaves listening unchanged.
        SensorManager sensorMgr = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorMgr != null) {
            Sensor gravitySensor = sensorMgr.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (gravitySensor != null) {
                if (on) {
                    sensorMgr.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_GAME);
                } else {
                    // unregisterListener(this) removes this listener from every sensor. Nothing is
                    // registered or removed when the device has no gravity sensor.
                    sensorMgr.unregisterListener(this);
                }
            }
        }
    }

    @Override
    public final void notify(Notification2 notification) {
        if (NotificationIds.themeChanged == notification.id) {
            if (userRolePanel != null) {
                // Only an open panel is re-themed; a closed one has no window to update.
                userRolePanel.onThemeChange();
            }
        } else if (NotificationIds.articlesRead == notification.id) {
            int modifyTime = KeyValueStore.getIntValue("7993C1A29EB81C07C4E23B7DFCDEC508", 20);
            if (modifyTime > 0) {
                // The stored count is set to 20 minus the number in extra rather than reduced from
                // its current value, and only while it is still positive. extra must be an
                // Integer. A result of 0 or below makes the next open send the role request.
                KeyValueStore.setIntValue("7993C1A29EB81C07C4E23B7DFCDEC508", 20 - ((Integer) notification.extra).intValue());
            }
        }
    }

    @Override
    public final void onMenuItemClick(MenuItemView menuitemview) {
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params sender) {
        if (380 == actionId) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportUserRoleClick(0);
            // Action 380 reports a click and sends the history message with argument 0.
            dispatcher.sendMessage(MsgIds.MSG_OPEN_HISTORY, 0L);
        } else if (464 == actionId) {
            if (interestPanel == null) {
                interestPanel = new InterestWindow(mContext, this, this, null, 1);
                // This is set before the push, so onWindowStateChange ignores role-window state
                // changes while the interest panel is up. A second action while a panel exists
                // does nothing.
                interestPanelActive = true;
                windowManager.pushWindow(interestPanel, false);

                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportUserRoleClick(1);
            }
        } else if (225 == actionId) {
            if (interestPanel != null) {
                // Action 225 pops the top window only while an interest panel exists; the close
                // that follows (state 7) clears the panel through onWindowStateChange.
                windowManager.popWindow(false);
            }
        } else if (224 == actionId) {
            // Action 224 reads the interest list from params and uploads it, with the result going
            // to an UploadResultListener built over this controller.
            ArrayList<Integer> interests = (ArrayList) params.get(ParamKeys.interestList);
            InterestCardManager.getInstance().uploadInterests(interests, new UploadResultListener(this));
        }
        // This always returns false, whichever action was handled.
        return false;
    }

    /**
     * Static, and uses no controller state; the toast gets duration argument 0.
     */
    protected static void showUploadFailToast() {
        String content = ResTools.getUCString(R.string.infoflow_interest_upload_fail_tip);
        ToastManager.getInstance().showToast(content, 0);
    }
}
