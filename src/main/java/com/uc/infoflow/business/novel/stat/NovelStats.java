/*
 * Reports novel clicks to the "noveltab" stat event through WaEntry. Each body pairs a fixed
 * ev_ct/ev_ac with the caller's target.
 */
package com.uc.infoflow.business.novel.stat;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

/**
 * 小说
 *        书架tab:       点击事件 ev_ct=open_bookshelf & ev_ac=bs_ck & shelf_ck=#shelf_ck#
 *        小说阅读页面: 点击menu事件 ev_ct=open_novelread & ev_ac=novel_rd & menu_ck=#menu_ck#
 */
public final class NovelStats {
    private NovelStats() {
    }

    /**
     * The instance is created when the holder class initializes. The static reporting methods
     * don't use it.
     */
    public static final class InstanceHolder {
        private static NovelStats instance = new NovelStats();

        public static NovelStats getInstance() {
            return instance;
        }
    }

    /**
     * 书架编辑状态
     */
    public static final class EditStats {
        /**
         * Entering edit mode is counted as a bookshelf click with target "edit".
         */
        public static void onEnterEditMode() {
            reportBookshelfClick("edit");
        }
    }

    /**
     * 书架tab，点击按钮
     * @param target 目标
     */
    public static void reportBookshelfClick(String target) {
        WaEntry.statEvent("noveltab", new WaBodyBuilder().put("ev_ct", "open_bookshelf")
                .put("ev_ac", "bs_ck")
                .put("shelf_ck", target).build(),
                new String[0]);
    }

    /**
     * 小说阅读页面，点击菜单按钮
     * @param target 目标
     */
    public static void reportNovelReadClick(String target) {
        WaEntry.statEvent("noveltab", new WaBodyBuilder().put("ev_ct", "open_novelread")
                .put("ev_ac", "novel_rd")
                .put("menu_ck", target).build(),
                new String[0]);
    }
}
