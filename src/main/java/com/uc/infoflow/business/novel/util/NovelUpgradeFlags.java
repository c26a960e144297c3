package com.uc.infoflow.business.novel.util;

import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * 小说标记处理.
 */
public final class NovelUpgradeFlags {

    private static boolean sFlagPending = true;

    public static void resetFlag() {
        sFlagPending = true;
    }

    public static void clearLegacyFlag() {
        String flag = KeyValueStore.getStringValue("D8F68373FD0F90E8DC164BE23093736F", "1");
        try {
            int flagBit = Integer.parseInt(flag);
            boolean firstBitSet = (flagBit & 0x01) == 1;
            if (firstBitSet) {
                flagBit = flagBit & ~1;
                KeyValueStore.setStringValue("D8F68373FD0F90E8DC164BE23093736F", String.valueOf(flagBit));
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
    }
}
