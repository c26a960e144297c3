/*
 * Decides whether the emoji albums must be fetched again. It returns true when nothing is cached.
 * When groups are already loaded, the time since the last success is compared with
 * emoji_request_interval. When cached JSON exists but the groups are missing or empty, the groups
 * are rebuilt from that JSON and true is still returned.
 */
package com.uc.infoflow.business.qiqu.parse;

import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.business.ParamUtil;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

public final class EmojiUpdateChecker {
    public static boolean needsUpdate() {
        QiquManager manager;

        boolean needsUpdate = true;
        String stringValue = SharedPreferencesUtil.getStringValue("emotion_response_key", "");
        if (!StringUtils.isEmpty(stringValue)) {
            manager = QiquManager.getInstance();
            if (manager.channelGroups != null) {
                manager = QiquManager.getInstance();
                if (manager.channelGroups.size() != 0) {
                    long longValue = KeyValueStore.getLongValue("73FFFC520A7811135299312907C3C584");
                    long eg = ParamUtil.getLongParam("emoji_request_interval");
                    // 距上次成功请求未超过间隔时不再请求
                    if (System.currentTimeMillis() - longValue <= eg) {
                        needsUpdate = false;
                    }
                    return needsUpdate;
                }
            }
            // This runs only when the groups are null or empty: they are restored from the cached
            // JSON, yet the method still reports that an update is needed.
            EmojiResponse response = QiquJsonParser.parseAlbums(stringValue);
            manager = QiquManager.getInstance();
            manager.channelGroups = QiquJsonParser.getEmojiLists(response);
            manager = QiquManager.getInstance();
            manager.pendingGroups = QiquJsonParser.getAlbumIcons(response);
        }
        return needsUpdate;
    }
}
