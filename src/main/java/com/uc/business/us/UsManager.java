/*
 * Keeps the singleton registry of update servers and their resource items in a UsData bean that is
 * loaded at construction and saved in the background. Server lists pushed through onUsItemChange
 * rebuild the registry, and markUpdated and refreshServerTime restamp update times. Each of these
 * sets the dirty flag, and the next onBusinessResult callback turns that flag into one background
 * save. Lookups scan the servers in list order and return the first match. A default server
 * (serverType 0) is expected to exist, and the constructor adds one when loading finds none.
 */
package com.uc.business.us;

import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.context.AppContext;
import com.uc.browser.DataService;
import com.uc.business.BusinessConfig;
import com.uc.business.IBusinessListener;
import com.uc.business.model.UsInfo;
import com.uc.business.model.UsItem;
import com.uc.business.model.UsResData;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class UsManager implements IBusinessListener, IUsItemChangeListener {
    public static UsManager getInstance() {
        return instance;
    }

    private static UsManager instance = new UsManager();
    public UsData resData;
    private boolean enabled = true;

    /**
     * Set by every change that should be persisted; cleared in onBusinessResult right after a save
     * is posted.
     */
    boolean dirty = false;

    /**
     * Loading must come first because getDefaultServer iterates resData.servers.
     */
    private UsManager() {
        this.loadData();
        if (this.getDefaultServer() == null) {
            ServerRes resServer = new ServerRes();
            resServer.serverType = 0;
            resServer.serverUrl = "http://query.example/usquery.php";
            this.resData.servers.add(resServer);
        }

    }

    /**
     * Load failures are swallowed and replaced by an empty UsData, so resData is never null
     * afterwards and the method always returns true.
     */
    private boolean loadData() {
        try {
            this.resData = DataService.loadBean("us", "resdata", UsData.class);
        } catch (Exception e) {

        }

        if (this.resData == null) {
            this.resData = new UsData();
        }

        return true;
    }

    /**
     * Returns at once; the write happens later on the background thread, snapshotting resData as
     * it is then.
     */
    public final boolean save() {
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new SaveTask(this));
        return true;
    }

    /**
     * Rebuilds the server list from a pushed UsItem. The entry whose URL matches the default
     * server is removed from the list and used to update the default server. The list then becomes
     * the default server followed by one secondary server per remaining entry, which drops any
     * earlier secondary servers and their items.
     */
    @Override
    public final void onUsItemChange(UsItem us_item) {
        if (us_item != null) {
            byte[] data = UsItemCodec.toBytes(us_item);
            if (data != null && data.length > 0) {
                UsInfo us_info = new UsInfo();
                if (us_info.parseFrom(data)) {
                    ArrayList servers = this.resData.servers;
                    ArrayList res_list = us_info.resList;
                    ServerRes default_server = this.getDefaultServer();
                    if (default_server != null) {
                        int pos = -1;
                        String def_url = default_server.serverUrl;
                        if (res_list != null && !StringUtils.isEmpty(def_url)) {
                            int size = res_list.size();
                            for (int index = 0; index < size; ++index) {
                                UsResData res_data = (UsResData) res_list.get(index);
                                if (res_data != null && def_url.equals(res_data.getUrl())) {
                                    pos = index;
                                    break;
                                }
                            }
                        }

                        if (pos >= 0) {
                            UsResData res_data = (UsResData) res_list.remove(pos);
                            if (default_server != null && res_data != null) {
                                // A zero or negative validTime keeps the default's previous
                                // recycle; unlike secondary servers, no min/max clamp applies
                                // here.
                                if (res_data.validTime > 0) {
                                    int vaild_time = res_data.validTime;
                                    default_server.recycle = vaild_time;
                                }

                                default_server.lastUpdateTime = SystemUtil.currentTimeSeconds();
                                if (res_data.getUploadList() != null) {
                                    default_server.uploadList = res_data.getUploadList();
                                }
                            }
                        }

                        // Runs even when no entry matched, so the default server always stays at
                        // index 0 of the rebuilt list.
                        servers.clear();
                        servers.add(default_server);

                        for (UsResData item : (ArrayList<UsResData>) res_list) {
                            ServerRes server2 = this.createServer(item);
                            if (server2 != null) {
                                servers.add(server2);
                            }
                        }

                        this.dirty = true;
                    }
                }
            }
        }
    }

    /**
     * Returns the first server whose URL equals the argument; StringUtils.equals compares servers
     * with a null URL as well.
     */
    final ServerRes findServerByUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        } else {
            ArrayList servers = this.resData.servers;
            if (servers != null) {
                Iterator itr = servers.iterator();

                ServerRes server;
                do {
                    if (!itr.hasNext()) {
                        return null;
                    }

                    server = (ServerRes) itr.next();
                } while (!StringUtils.equals(server.serverUrl, url));

                return server;
            } else {
                return null;
            }
        }
    }

    /**
     * Skips null servers and returns the first one holding an item with this code.
     */
    public final ServerRes findServerByItem(String res_code) {
        if (StringUtils.isEmpty(res_code)) {
            return null;
        } else {
            ArrayList servers = this.resData.servers;
            if (servers != null && !servers.isEmpty()) {
                Iterator iterator = servers.iterator();

                ServerRes server;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    server = (ServerRes) iterator.next();
                } while (server == null || findItem(server.itemsList, res_code) == null);

                return server;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns only the first item whose resCode equals the code, or null.
     */
    static ResItem findItem(ArrayList items, String res_code) {
        Iterator iterator = items.iterator();

        ResItem item;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            item = (ResItem) iterator.next();
        } while (!item.resCode.equals(res_code));

        return item;
    }

    /**
     * Builds a secondary server holding just this item, with the default recycle and stamped with
     * the current time.
     */
    static ServerRes createServer(String serverUrl, ResItem item) {
        if (StringUtils.isEmpty(serverUrl)) {
            return null;
        } else {
            ServerRes server = new ServerRes();
            server.serverType = 1;
            server.serverUrl = serverUrl;
            server.recycle = BusinessConfig.defaultRecycle;
            server.lastUpdateTime = SystemUtil.currentTimeSeconds();
            server.itemsList.add(item);
            return server;
        }
    }

    /**
     * Turns one pushed entry into a secondary server, with validTime used as recycle.
     */
    private ServerRes createServer(UsResData res_data) {
        if (res_data == null) {
            return null;
        } else {
            ServerRes s = new ServerRes();
            s.serverType = 1;
            s.serverUrl = res_data.getUrl();
            s.uploadList = res_data.getUploadList();
            int vaild_time = res_data.validTime;
            // Example: with minRecycle 300 and maxRecycle 86400, a validTime of 60 falls back to
            // defaultRecycle.
            if (vaild_time < BusinessConfig.minRecycle || vaild_time > BusinessConfig.maxRecycle) {
                vaild_time = BusinessConfig.defaultRecycle;
            }

            s.recycle = vaild_time;
            // Example: with recycle 3600 and recycleAdvance 600, lastUpdateTime becomes now minus
            // 3000; if recycle were 500, now minus 600.
            if (res_data.commandId == 1) {
                // back-date the last update so the server becomes due earlier
                vaild_time = s.recycle - BusinessConfig.recycleAdvance;
                if (vaild_time <= 0) {
                    vaild_time = BusinessConfig.recycleAdvance;
                }

                s.lastUpdateTime = SystemUtil.currentTimeSeconds() - vaild_time;
            } else {
                s.lastUpdateTime = SystemUtil.currentTimeSeconds();
            }

            return s;
        }
    }

    /**
     * Removes at most one matching item per server, because findItem stops at the first, but does
     * so in every server; returns true if any server lost an item.
     */
    public final boolean removeItem(String res_code) {
        boolean removed = false;
        if (StringUtils.isEmpty(res_code)) {
            return false;
        } else {
            ArrayList servers = this.resData.servers;
            if (servers != null && !servers.isEmpty()) {
                for (ServerRes item_container : (ArrayList<ServerRes>) servers) {
                    if (item_container != null) {
                        ArrayList items = item_container.itemsList;
                        ResItem res = findItem(items, res_code);
                        if (res != null) {
                            items.remove(res);
                            removed = true;
                        }
                    }
                }

                return removed;
            } else {
                return false;
            }
        }
    }

    /**
     * Servers are searched in list order, so an item in the default server wins when
     * onUsItemChange has placed it first.
     */
    public final ResItem getItem(String res_code) {
        if (StringUtils.isEmpty(res_code)) {
            return null;
        } else {
            ArrayList servers = this.resData.servers;
            if (servers != null && !servers.isEmpty()) {
                for (ServerRes item_container : (ArrayList<ServerRes>) servers) {
                    if (item_container != null) {
                        ResItem res = findItem(item_container.itemsList, res_code);
                        if (res != null) {
                            return res;
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Returns the first server with serverType 0, or null.
     */
    public final ServerRes getDefaultServer() {
        Iterator iter = this.resData.servers.iterator();
        ServerRes server;
        do {
            if (!iter.hasNext()) {
                return null;
            }

            server = (ServerRes) iter.next();
        } while (server.serverType != (byte) 0);

        return server;
    }

    /**
     * Restamps the server and all of its items with the current time and marks the data for
     * saving.
     */
    public final void markUpdated(ServerRes server) {
        setUpdateTime(server, SystemUtil.currentTimeSeconds());
        this.dirty = true;
    }

    private static void setUpdateTime(ServerRes server, int res_time) {
        if (server != null) {
            server.lastUpdateTime = res_time;
            for (ResItem item : (ArrayList<ResItem>) server.itemsList) {
                if (item != null) {
                    item.lastUpdateTime = res_time;
                }
            }
        }

    }

    /**
     * Without a default server nothing changes and nothing is marked dirty.
     */
    public final void refreshServerTime() {
        ServerRes get_server = this.getDefaultServer();
        if (get_server != null) {
            // makes the default server due for an update in ten minutes
            try {
                // Example: with interval 1800 and now 100000, every time is set to 98800. A
                // missing or non-numeric parameter throws NumberFormatException before anything is
                // set.
                setUpdateTime(get_server, SystemUtil.currentTimeSeconds() - getUpdateInterval() + 600);
                this.dirty = true;
            } catch (NumberFormatException e) {
                // Without a usable interval the server's times stay as they are.
            }
        }

    }

    /**
     * Saves at most once per callback, however many changes accumulated since the last one.
     */
    @Override
    public final void onBusinessResult(IBusinessListener.BusinessResult business_event) {
        if (this.dirty) {
            this.save();
            this.dirty = false;
        }
    }

    /**
     * Reads the parameter in minutes and returns seconds; "30" gives 1800.
     */
    public static int getUpdateInterval() {
        String time = UcParamService.getInstance().getUcParam("us_update_interval");
        int interval = Integer.parseInt(time) * 60;
        return interval;
    }

    /**
     * Reports with code 1 and success true when PackageInfoListener is available for the app
     * context; otherwise reports code 0 with the caller's success flag.
     */
    static void reportStat(int upload_size, boolean success) {
        if (PackageInfoListener.isAvailable(AppContext.getContext())) {
            InfoFlowStatReporter.getInstance().reportUsUpdate(1, upload_size, true);
        } else {
            InfoFlowStatReporter.getInstance().reportUsUpdate(0, upload_size, success);
        }
    }
}
