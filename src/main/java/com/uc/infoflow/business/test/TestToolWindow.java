/*
 * Controller behind the developer test tools: it builds the tools window on request, turns
 * numbered UI actions into new windows or background tasks, and reacts to two test messages.
 * Actions 3001, 3003 and 3004 push the choice, server data and parameter windows, and 3002 replays
 * selected mock items as infoflow addresses. Actions 3005 and 3006 start AsyncTasks whose
 * doInBackground does the network fetches and whose onPostExecute opens a dialog or window on the
 * UI thread. Each task keeps its results in its return value or its own fields, so a task object
 * serves one execute only, as AsyncTask requires.
 */
package com.uc.infoflow.business.test;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.uc.application.infoflow.model.network.framework.RequestEncryption;
import com.uc.base.system.SystemHelper;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MsgIds;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class TestToolWindow extends AbstractController implements IDefaultWindowCallBacks, IUiObserver {
    // startTime is given in seconds; a non-positive value sends right away
    static void schedulePush(TestToolWindow window, PushSetting pushSetting) {
        // The task runs on the work thread. For example, startTime 5 gives a 5000 ms delay, while
        // the default -1 gives 0.
        ThreadManager.postDelayed(ThreadManager.THREAD_WORK, new DelayedPushTask(window, pushSetting), pushSetting.startTime > 0L ? pushSetting.startTime * 1000L : 0L);
    }

    public TestToolWindow(ControllerEnvironment environment) {
        super(environment);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        // Unknown action ids fall through and, like the handled ones, return false.
        switch (actionId) {
            case 3001:
                ExpandableChoiceView expandableChoiceView = new ExpandableChoiceView(this.mContext, this, this);
                this.mWindowMgr.pushWindow(expandableChoiceView, true);
                break;
            case 3002:
                // Each item becomes one OPEN_INFOFLOW_URI message, sent in list order.
                for (String message : (ArrayList<String>) params.get(ParamKeys.KEY_MOCK_ITEMS)) {
                    Message obtain = Message.obtain();
                    // An "infoflow:" address, as a scanned one: its articles load into the current channel.
                    obtain.what = MsgIds.OPEN_INFOFLOW_URI;
                    obtain.obj = "infoflow:" + message;
                    this.mDispatcher.sendMessage(obtain, 0);
                }
                // This message is sent after the loop, so it follows all the item messages queued
                // above.
                this.mDispatcher.sendEmptyMessage(MsgIds.MSG_MOCK_LOAD_FINISHED, 0);
                Toast.makeText(this.mContext, ResTools.getUCString(R.string.test_mock_load_finish), Toast.LENGTH_SHORT).show();
                break;
            case 3003:
                ServerDataWindow serverDataWindow = new ServerDataWindow(this.mContext, this);
                this.mWindowMgr.pushWindow(serverDataWindow, true);
                break;
            case 3004:
                ParamSettingWindow paramSettingWindow = new ParamSettingWindow(this.mContext, this);
                this.mWindowMgr.pushWindow(paramSettingWindow, true);
                break;
            case 3005:
                // A new task is created on each action because an AsyncTask instance can run only
                // once.
                new PushSettingTask().execute(new String[0]);
                break;
            case 3006:
                // ClientInfoTask gets this controller as the callback that the user portrait
                // window will use.
                new ClientInfoTask(this).execute(new String[0]);
                break;
        }
        return false;
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // Only the create-tools-window message returns a value here; every other synchronous
        // message gets null.
        if (MsgIds.MSG_TEST_CREATE_TOOLS_WINDOW == message.what) {
            return new TestToolsWindow(this.mContext, this, this);
        }
        return null;
    }

    @Override
    public final void onGoBackClicked() {
        // Back pops the top window, whichever test window pushed it.
        this.mWindowMgr.popWindow(true);
    }

    @Override
    public final void onMenuItemClick(MenuItemView menuItemView) {
    }

    @Override
    public final void handleMessage(Message message) {
        if (MsgIds.MSG_TEST_CHECK_UPGRADE == message.what) {
            new UpgradeCheckTask().execute(new String[0]);
        } else if (MsgIds.MSG_TEST_APPLY_NETWORK_SETTING == message.what) {
            // Reads a stored boolean flag, defaulting to true when it is absent, and applies it as
            // the request encryption switch.
            RequestEncryption.setEncryptionEnabled(KeyValueStore.getBoolean("57F1703C9B883DBF3ED882B6AF60F66A", true));
        }
    }

    final class UpgradeCheckTask extends AsyncTask {
        private UpgradeCheckTask() {
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchUpgradeInfo();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // A null result, or one without a build URL, shows nothing, so a failed check stays
            // silent.
            TestUpgradeInfo upgradeInfo = (TestUpgradeInfo) result;
            if (upgradeInfo != null && upgradeInfo.buildUrl() != null) {
                TestUpgradeDialog dialog = new TestUpgradeDialog(TestToolWindow.this.mContext, new UpgradeDialogDataSource(this, upgradeInfo));
                dialog.setClickListener(new UpgradeClickListener(this, upgradeInfo));
                dialog.show();
            }
        }

        /**
         * Makes two fetches. The first gets the branch info, which names the branch, the download
         * path prefix and the build info URL, and the second gets that build info. Any parse or
         * network failure is caught and the partly filled TestUpgradeInfo is returned; the result
         * is null if the first fetch returned null.
         */
        private TestUpgradeInfo fetchUpgradeInfo() {
            TestUpgradeInfo upgradeInfo = null;
            String fetchUrlText = HttpTextFetcher.fetchUrlText("http://mock.example:8024/testupgrade/check_branch");
            if (fetchUrlText != null) {
                try {
                    JSONObject branchInfo = new JSONObject(fetchUrlText);
                    fetchUrlText = branchInfo.getString("branch_name");
                    upgradeInfo = new TestUpgradeInfo(fetchUrlText, branchInfo.getString("dlpath_prefix"));
                    fetchUrlText = HttpTextFetcher.fetchUrlText(branchInfo.getString("build_info"));
                    JSONObject buildInfo = new JSONObject(fetchUrlText);
                    JSONArray artifacts = buildInfo.getJSONArray("artifacts");
                    if (artifacts.length() > 0) {
                        for (int i = 0; i < artifacts.length(); i++) {
                            fetchUrlText = artifacts.getJSONObject(i).get("fileName").toString();
                            // Only the first artifact ending in .apk is considered, and the loop
                            // stops at it whether or not its name holds parentheses.
                            if (fetchUrlText.endsWith(".apk")) {
                                if (!(fetchUrlText == null || fetchUrlText.indexOf("(") == -1 || fetchUrlText.indexOf(")") == -1)) {
                                    upgradeInfo.urlSuffix = fetchUrlText;
                                    String[] parts = fetchUrlText.split("_");
                                    // The build id is the last underscore-separated part with the
                                    // build markers removed. For example, a name ending in
                                    // _(Build123).apk gives the part (Build123).apk and then
                                    // buildId 123.
                                    upgradeInfo.buildId = parts[parts.length - 1].replace("(Build", "").replace(").apk", "");
                                }
                                break;
                            }
                        }
                    }
                    JSONArray items = buildInfo.getJSONObject("changeSet").getJSONArray("items");
                    if (items.length() > 0) {
                        int i = 0;
                        while (i < items.length()) {
                            JSONObject item = items.getJSONObject(i);
                            String author = ((JSONObject) item.get("author")).get("fullName").toString();
                            String commitId = item.get("commitId").toString();
                            String msg = item.get("msg").toString();
                            // updateNotes is created lazily, so it stays null when the change set
                            // has no items.
                            if (upgradeInfo.updateNotes == null) {
                                upgradeInfo.updateNotes = new LinkedList();
                            }
                            // Each note gives the author, commit id and message separated by
                            // vertical bars.
                            upgradeInfo.updateNotes.add(author + " | " + commitId + " | " + msg);
                            i++;
                        }
                    }
                } catch (Exception e) {
                    ExceptionHandler.processHarmlessException(e);
                }
            }
            return upgradeInfo;
        }
    }

    /**
     * Looks up the user id for this device, then loads that user's dislike history and read
     * profile. The two maps are stored in fields during doInBackground and read in onPostExecute.
     * onPostExecute always opens a UserPortraitWindow, even when the id is empty and both maps are
     * still null.
     */
    private final class ClientInfoTask extends AsyncTask {
        private HashMap dislikeMap;
        private IDefaultWindowCallBacks callback;
        private HashMap readProfile;

        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchClientInfo();
        }

        @Override
        protected final void onPostExecute(Object result) {
            String userId = (String) result;
            UserPortraitWindow userPortraitWindow = new UserPortraitWindow(TestToolWindow.this.mContext, this.callback, userId, this.readProfile, this.dislikeMap);
            TestToolWindow.this.mWindowMgr.pushWindow(userPortraitWindow, true);
        }

        public ClientInfoTask(IDefaultWindowCallBacks iDefaultWindowCallBacks) {
            this.callback = iDefaultWindowCallBacks;
        }

        private String fetchClientInfo() {
            StringBuilder stringBuilder = new StringBuilder("http://feed.example/api/v1/client_info?app=YOUR_APP_TOKEN&uc_param_str=dndsni&dn=");
            stringBuilder.append(HttpTextFetcher.getUbiDeviceId());
            stringBuilder.append("&ds=");
            // The ds value is the encoded device id cached in the key-value store. On first use it
            // is computed from the UTDevice id, encoded and cached; an empty device id leaves ds
            // empty and caches nothing.
            String stringValue = KeyValueStore.getStringValue("UBIEnUtdId");
            if (StringUtils.isEmpty(stringValue)) {
                String utdid = UTDevice.getUtdid(SystemContextHolder.AppContext.getApplicationContext());
                if (StringUtils.isNotEmpty(utdid)) {
                    stringValue = SystemHelper.encodeValue(utdid);
                    KeyValueStore.setStringValue("UBIEnUtdId", stringValue);
                } else {
                    stringValue = "";
                }
            }
            stringBuilder.append(stringValue);
            stringBuilder.append("&ni=");
            stringBuilder.append(KeyValueStore.getStringValue("UBIEnSn"));
            // If the fetch returns null, the split below throws and the catch leaves userId empty.
            String response = HttpTextFetcher.fetchUrlText(stringBuilder.toString());
            String userId = "";
            try {
                // the user id is in the last paragraph of the response page
                String[] split = response.split("</p>");
                if (split.length > 0) {
                    String lastParagraph = split[split.length - 1];
                    // The tag, the label and all spaces are stripped. For example, a final
                    // paragraph <p>userId: 42 becomes userId: 42, then " 42", then 42.
                    userId = lastParagraph.replace("<p>", "").replace("userId:", "").replace(" ", "");
                    if (userId.length() > 0) {
                        // The two profile lookups run only for a non-empty id, and both stay on
                        // the background thread.
                        this.dislikeMap = fetchDislikeHistory(userId);
                        this.readProfile = fetchReadProfile(userId);
                    }
                }
            } catch (Exception e) {
                ExceptionHandler.processHarmlessException(e);
            }
            return userId;
        }

        /**
         * Groups dislike entries by type: each data element adds its name to the list for its
         * type, and the list is created the first time that type appears. A failure partway
         * returns the entries gathered so far.
         */
        private HashMap fetchDislikeHistory(String userId) {
            String fetchUrlText;
            HashMap hashMap = new HashMap();
            StringBuilder stringBuilder = new StringBuilder("http://profile.example/editor/reco_history/dislikeProfile?appToken=YOUR_APP_TOKEN");
            stringBuilder.append("&searchValue=");
            stringBuilder.append(userId);
            fetchUrlText = HttpTextFetcher.fetchUrlText(stringBuilder.toString());
            try {
                JSONArray jSONArray = new JSONObject(fetchUrlText).getJSONArray("data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject item = jSONArray.getJSONObject(i);
                    fetchUrlText = item.getString("type");
                    ArrayList arrayList = !hashMap.containsKey(fetchUrlText) ? new ArrayList() : (ArrayList) hashMap.get(fetchUrlText);
                    arrayList.add(item.getString("name"));
                    hashMap.put(fetchUrlText, arrayList);
                }
            } catch (Exception e) {
                ExceptionHandler.processHarmlessException(e);
            } catch (Throwable th) {
            }
            return hashMap;
        }

        /**
         * Posts appToken and userId as a UTF-8 form. On HTTP 200 it copies each key of
         * data.detailProfile.readProfile into the map as a string. Any other status returns an
         * empty map, and a failure returns an empty or partial one.
         */
        private HashMap fetchReadProfile(String str) {
            HashMap hashMap = new HashMap();
            HttpPost httpPost = new HttpPost(HttpTextFetcher.local("http://profile.example/editor/profile/info"));
            List arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("appToken", "YOUR_APP_TOKEN"));
            arrayList.add(new BasicNameValuePair("userId", str));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
                HttpResponse execute = new DefaultHttpClient().execute(httpPost);
                if (execute.getStatusLine().getStatusCode() == 200) {
                    JSONObject jSONObject = new JSONObject(EntityUtils.toString(execute.getEntity())).getJSONObject("data").getJSONObject("detailProfile").getJSONObject("readProfile");
                    Iterator keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        // The parameter str is reused as the loop's key variable, since the user
                        // id is no longer needed once the form is built.
                        str = (String) keys.next();
                        hashMap.put(str, jSONObject.getString(str));
                    }
                }
            } catch (Exception e) {
                ExceptionHandler.processHarmlessException(e);
            } catch (Throwable th) {
            }
            return hashMap;
        }
    }

    /**
     * Fetches the push settings and, on the UI thread, shows a PushSettingWindow only when at
     * least one setting was parsed.
     */
    final class PushSettingTask extends AsyncTask {
        private PushSettingTask() {
        }

        /** The window this task belongs to (the dialog's listener schedules pushes on it). */
        final TestToolWindow owner() {
            return TestToolWindow.this;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchPushSettings();
        }

        @Override
        protected final void onPostExecute(Object result) {
            ArrayList list = (ArrayList) result;
            if (list != null && list.size() > 0) {
                PushSettingWindow pushSettingWindow = new PushSettingWindow(TestToolWindow.this.mContext, list);
                // The click listener gets this task so it can reach the owning controller and
                // schedule the chosen push.
                pushSettingWindow.setClickListener(new PushDialogClickListener(this, pushSettingWindow));
                pushSettingWindow.show();
            }
        }

        /**
         * Each top-level key of the JSON is a push name, and its object supplies the keys, the
         * sender, the server URL and the message set. A null response returns null, while a parse
         * failure returns the settings read before it.
         */
        private ArrayList fetchPushSettings() {
            String fetchUrlText = HttpTextFetcher.fetchUrlText("http://mock.example:8024/push_setting");
            if (fetchUrlText == null) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            try {
                JSONObject settings = new JSONObject(fetchUrlText);
                Iterator keys = settings.keys();
                while (keys.hasNext()) {
                    String pushName = (String) keys.next();
                    JSONObject setting = settings.getJSONObject(pushName);
                    PushSetting pushSetting = new PushSetting(pushName);
                    pushSetting.appKey = setting.getString("appKey");
                    pushSetting.sender = setting.getString("sender");
                    pushSetting.digitKey = setting.getString("digitKey");
                    pushSetting.serverUrl = setting.getString("server_url");
                    pushSetting.msgs = setting.getJSONObject("msgs");
                    // styleItems is optional. When it is present its keys must be integer strings,
                    // stored in styleIds beside their names in styleNames at the same index;
                    // without it both lists stay null.
                    if (setting.has("styleItems")) {
                        JSONObject styleItems = setting.getJSONObject("styleItems");
                        Iterator keys2 = styleItems.keys();
                        pushSetting.styleIds = new ArrayList();
                        pushSetting.styleNames = new ArrayList();
                        while (keys2.hasNext()) {
                            fetchUrlText = (String) keys2.next();
                            pushSetting.styleIds.add(Integer.valueOf(Integer.parseInt(fetchUrlText)));
                            pushSetting.styleNames.add(styleItems.getString(fetchUrlText));
                        }
                    }
                    arrayList.add(pushSetting);
                }
            } catch (Exception e) {
                ExceptionHandler.processHarmlessException(e);
            }
            return arrayList;
        }
    }
}
