package com.uc.infoflow.business.novel.catalog.database;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.endecode.Md5Utils;

public final class CatalogUtils {
    /**
     * The table name is "C_" plus the MD5 of the book id, so any id maps to a valid SQL
     * identifier.
     */
    public static String tableNameFor(String bookId) {
        NovelUtils.getDefaultNovelType();
        return "C" + '_' + Md5Utils.getMD5(bookId);
    }

    // The pay mode is stored shifted left by four bits on top of the whole-update value
    public static String buildBookInfoExt(int wholeUpdate, int payMode) {
        int i = (payMode << 4) + wholeUpdate;
        return String.valueOf(i);
    }

    public static String getValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * Unknown field names, an empty field name or a non-numeric bookInfo all yield 0.
     */
    public static int parseBookInfoField(String bookInfo, String fieldName) {
        if (TextUtils.isEmpty(fieldName)) {
            return 0;
        }
        try {
        	int parseInt =Integer.parseInt(bookInfo);
        	// whole_update is read back as the low four bits, and pay_mode as bits four to
        	// eleven. For 33, whole_update is 33 & 15 = 1 and pay_mode is 33 >> 4 = 2. So
        	// wholeUpdate only round-trips when it is below 16.
        	return TextUtils.equals(fieldName, "whole_update") ? 15 & parseInt : TextUtils.equals(fieldName, "pay_mode") ? (parseInt >> 4) & 255 : 0;
        } catch (NumberFormatException e) {
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
            return 0;
        }
    }
}
